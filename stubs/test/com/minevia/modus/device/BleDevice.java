package com.minevia.modus.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth LE peripheral, the base of the weight scale, feeding scale and collar
 * stand-ins; it runs under Robolectric's Bluetooth shadows on the main looper. It advertises its
 * name and service (a scan result given to ShadowBluetoothLeScanner), takes the app's connectGatt
 * (ShadowBluetoothDevice's connection interceptor), reports the link up, offers its service for
 * discovery, hears what the app writes to the write characteristic and answers with notifications
 * once the app has enabled them in the notify characteristic's configuration descriptor (0x2902;
 * the characteristic also has a read-only user description, 0x2901). Frames both ways are
 * FF 16, length (type and payload), type, payload, then the 8-bit sum of length through payload;
 * a written frame with a wrong sum is ignored.
 */
public abstract class BleDevice {
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public final String address;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();
    public int battery = 80;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifier;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean subscribed;

    BleDevice(String name, String address, String serviceUuid, String notifyUuid, String writeUuid) {
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        boolean shared = notifyUuid.equalsIgnoreCase(writeUuid);
        notifier = characteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | (shared ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0));
        notifier.addDescriptor(new BluetoothGattDescriptor(DESCRIPTION, BluetoothGattDescriptor.PERMISSION_READ));
        notifier.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        if (!shared) {
            characteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE);
        }
        // Advertisement: flags, complete local name (0x09), complete 16-bit service UUIDs (0x03).
        byte[] nameBytes = name.getBytes();
        int uuid16 = (int) (UUID.fromString(serviceUuid).getMostSignificantBits() >>> 32);
        byte[] record = new byte[3 + 2 + nameBytes.length + 4];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (nameBytes.length + 1);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        int i = 5 + nameBytes.length;
        record[i] = 3;
        record[i + 1] = 0x03;
        record[i + 2] = (byte) uuid16;
        record[i + 3] = (byte) (uuid16 >> 8);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(record), -60, System.nanoTime()));
    }

    private BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(c);
        return c;
    }

    /** The app called connectGatt: listen in on its callback, then report the link up. */
    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        subscribed = false;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                if (CONFIG.equals(d.getUuid()) && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    subscribed = true;
                    handler.post(BleDevice.this::onSubscribed);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                final byte[] frame = c.getValue().clone();
                written.add(frame);
                if (frame.length >= 5 && (frame[2] & 0xFF) + 4 == frame.length && frame[frame.length - 1] == sum(frame)) {
                    handler.post(() -> onFrame(frame));
                }
            }
        });
        handler.post(() -> shadowOf(newGatt).notifyConnection(address));
    }

    /** Whether the app holds an open link to this device. */
    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** Notifies a frame to the app, when the main looper next runs, if the app is listening. */
    public void send(final byte[] frame) {
        handler.post(() -> {
            if (subscribed && isConnected()) {
                notifier.setValue(frame);
                app.onCharacteristicChanged(gatt, notifier);
            }
        });
    }

    /** The app enabled notifications. */
    void onSubscribed() {
    }

    /** A well-formed frame the app wrote. */
    abstract void onFrame(byte[] frame);

    /** FF 16, length, type, payload, sum. */
    public static byte[] frame(int type, int... payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) 0xFF;
        f[1] = 0x16;
        f[2] = (byte) (payload.length + 1);
        f[3] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            f[4 + i] = (byte) payload[i];
        }
        f[f.length - 1] = sum(f);
        return f;
    }

    static byte sum(byte[] f) {
        int s = 0;
        for (int i = 2; i < f.length - 1; i++) {
            s += f[i];
        }
        return (byte) s;
    }

    static int[] join(int[]... parts) {
        int n = 0;
        for (int[] p : parts) {
            n += p.length;
        }
        int[] all = new int[n];
        n = 0;
        for (int[] p : parts) {
            System.arraycopy(p, 0, all, n, p.length);
            n += p.length;
        }
        return all;
    }

    /** Little-endian, low byte first. */
    static int[] le(long value, int bytes) {
        int[] out = new int[bytes];
        for (int i = 0; i < bytes; i++) {
            out[i] = (int) (value >> (8 * i)) & 0xFF;
        }
        return out;
    }

    /** The scales' clock fields: year - 2000, month, day, hour, minute, second. */
    static int[] clock(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }
}
