/*
 * Drives one Bluetooth LE link through a process-wide singleton. init sets up a main-thread
 * Handler and an adapter-state receiver. connect builds a GATT callback for the given service,
 * notify and write UUIDs, then starts tryConnect; writeData sends packets whose replies arrive
 * through handleReceived. Timeouts and retries run on that Handler: tryConnect posts message 5 and
 * writeData posts message 7, which BleHandlerCallback turns into a reconnect or a resend.
 * removeCallbacks cancels every pending message and runnable at once. release resets the shared
 * state and blocks connecting until init runs again.
 */
package com.minevia.modus.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BleManager {
    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static BleManager instance = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Target set by connect and cleared by release; tryConnect does nothing while it is null.
     */
    private String address;
    public BluetoothAdapter bluetoothAdapter;
    public BleCallback callback;
    public Handler handler;
    /**
     * The current link, null after closeGatt; tryConnect closes any old link before opening a new
     * one.
     */
    public BluetoothGatt gatt;
    /**
     * Set in onServicesDiscovered. It stays null if the service or characteristic is missing, and
     * writeData then returns false.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCallback gattCallback;
    public Context context;
    /**
     * Only disconnect sets this to false, and init and release set it back to true. While it is
     * false, tryConnect returns early, so the reconnect that a disconnect schedules does nothing.
     */
    public volatile boolean autoConnect;
    /**
     * Last bytes passed to writeData; message 7 resends them.
     */
    byte[] pendingData;
    /**
     * Holds a notification shorter than 4 bytes until the next one is appended to it.
     */
    byte[] receiveBuffer;
    /**
     * Set while a connectGatt attempt waits for a result. It is cleared when the link comes up or
     * by the message 5 timeout, and tryConnect returns early while it is set.
     */
    public volatile boolean connecting;

    /**
     * The scan callbacks fill both lists; addresses keeps one entry per address, so each device
     * enters devices once.
     */
    public List<ScannedDevice> devices = new ArrayList<>();
    public List<String> addresses = new ArrayList<>();
    public volatile boolean scanning;
    /**
     * Set by release and cleared by init; while it is set, tryConnect does nothing.
     */
    public volatile boolean released;
    /**
     * stopScan passes scanCallback to the LE scanner on API 21 and up, and legacyScanCallback to
     * the adapter on older systems.
     */
    public ScanCallback scanCallback;
    public BluetoothAdapter.LeScanCallback legacyScanCallback;

    /**
     * Counts connect attempts since connect or the last successful link; tryConnect gives up once
     * the count passes 4.
     */
    int connectCount = 0;

    /**
     * Counts writes of the current packet that got no reply. It is reset to 0 by a reply, by the
     * timeout report or by release.
     */
    public int sendCount = 0;

    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_ON: {
                            if (callback != null) {
                                callback.onBluetoothOn();
                            }
                            break;
                        }
                        // With the adapter off, a running scan stops and reports the devices found
                        // so far, and an attempt still waiting for its link has that link closed.
                        case BluetoothAdapter.STATE_OFF: {
                            if (callback != null) {
                                callback.onBluetoothOff();
                            }
                            if (scanning) {
                                stopScan();
                            }
                            if (connecting) {
                                closeGatt();
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    };

    private BleManager() {
    }

    public static BleManager getInstance() {
        return instance;
    }

    /**
     * Takes the context and callback, registers stateReceiver (release unregisters it) and allows
     * connecting again. Returns false where the device has no Bluetooth LE.
     */
    public final boolean init(Context context, BleCallback callback) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        this.context = context;
        this.callback = callback;
        this.bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Uses the main looper, so the timeout and resend messages, and any tryConnect they
        // trigger, run on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), new BleHandlerCallback(this));
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        released = false;
        autoConnect = true;
        return true;
    }

    /**
     * Drops the link; no reconnect follows until the next init.
     */
    public final void disconnect() {
        autoConnect = false;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public final boolean isBluetoothEnabled() {
        // Returns false before init has set an adapter.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public final void connect(String address, final String serviceUuid, final String notifyUuid, final String writeUuid) {
        // A null or empty argument throws before any state changes.
        if (StringUtils.anyNullOrEmpty(address, serviceUuid, notifyUuid, writeUuid)) {
            throw new IllegalArgumentException("param is not right");
        }
        // Each call builds a new callback that captures these UUID strings; it is used from the
        // next connectGatt on.
        this.gattCallback = new BluetoothGattCallback() {
            public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectCount = 0;
                    connecting = false;
                    // Cancels the pending message 5 timeout, and also any queued resend or
                    // reconnect.
                    removeCallbacks();
                    if (gatt != null) {
                        gatt.discoverServices();
                        return;
                    }
                    return;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // The link is closed and a reconnect is scheduled 500 ms later. That reconnect
                    // does nothing after disconnect or release.
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                    closeGatt();
                    scheduleReconnect();
                }
            }

            public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Enable notifications on the notify characteristic and remember the write characteristic
                    if (gatt != null) {
                        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                        if (service != null) {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(notifyUuid));
                            if (characteristic != null) {
                                // setCharacteristicNotification only acts locally. Writing
                                // ENABLE_NOTIFICATION_VALUE to the client configuration descriptor
                                // (0x2902) is what asks the device to send notifications.
                                gatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor);
                                }
                            }
                            writeCharacteristic = service.getCharacteristic(UUID.fromString(writeUuid));
                        }
                    }
                    // Reported on any successful discovery, even when the service or a
                    // characteristic was not found.
                    if (callback != null) {
                        callback.onServicesDiscovered();
                    }
                }
            }

            public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Both reads and notifications feed the same reassembly in handleReceived.
                    handleReceived(characteristic);
                }
            }

            public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            }

            public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
                handleReceived(characteristic);
            }
        };
        this.connectCount = 0;
        this.address = address;
        tryConnect();
    }

    final synchronized void tryConnect() {
        if (bluetoothAdapter != null && address != null) {
            // Skips the attempt after disconnect or release, or while another attempt is still
            // waiting.
            if (!autoConnect || released || connecting) {
                return;
            }
            removeCallbacks();
            // connectCount grows after each connectGatt, so five attempts are made: the count goes
            // 1 to 5, and the sixth call sees 5 > 4 and reports failure.
            if (connectCount > 4) {
                callback.onConnectFailed();
                connecting = false;
                return;
            }
            // Set before connectGatt so that a second tryConnect in the meantime returns early.
            connecting = true;
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
            if (remoteDevice == null) {
                if (callback != null) {
                    callback.onConnectFailed();
                }
                return;
            }
            // connectGatt's autoConnect is false here; retries come from this class's own timeout
            // and reconnect logic. A link still held is closed first, so its callbacks stop.
            closeGatt();
            this.gatt = remoteDevice.connectGatt(this.context, false, gattCallback);
            this.connectCount++;
            // Connection timeout, handled in BleHandlerCallback
            this.handler.sendMessageDelayed(this.handler.obtainMessage(5), 5000);
        }
    }

    final synchronized void scheduleReconnect() {
        // Waits 500 ms on the handler before calling tryConnect. removeCallbacks drops this
        // runnable too, so a link that comes up in the meantime cancels it.
        this.handler.postDelayed(new Runnable() {
            public final void run() {
                tryConnect();
            }
        }, 500);
    }

    final void handleReceived(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // Null or empty values are ignored and leave any buffered fragment in place.
        if (value != null && value.length > 0) {
            // Append to the partial packet left from earlier notifications
            if (receiveBuffer != null) {
                if (value == null) {
                    value = receiveBuffer;
                } else {
                    byte[] buffer = receiveBuffer;
                    byte[] combined = new byte[(buffer.length + value.length)];
                    System.arraycopy(buffer, 0, combined, 0, buffer.length);
                    System.arraycopy(value, 0, combined, buffer.length, value.length);
                    value = combined;
                }
            }
            receiveBuffer = value;
            // Under 4 bytes in total, the data is kept for the next notification. For example, a
            // 3-byte piece followed by a 6-byte piece is delivered as one 9-byte array.
            if (receiveBuffer.length >= 4) {
                // Over 20 bytes is dropped without a callback; for example, a 3-byte piece plus an
                // 18-byte piece makes 21.
                if (receiveBuffer.length > 20) {
                    receiveBuffer = null;
                    return;
                }
                if (callback != null) {
                    callback.onDataReceived(receiveBuffer);
                }
                // A reply ends the resend cycle: sendCount returns to 0, and removeCallbacks
                // cancels the pending message 7.
                sendCount = 0;
                removeCallbacks();
                receiveBuffer = null;
            }
        }
    }

    public final boolean writeData(byte[] data) {
        boolean result = false;
        new StringBuilder("writeData: sendDataCount = ").append(sendCount)
                .append(",send package :").append(ByteUtils.toHexString(data));
        if (callback != null && data != null) {
            // Three writes are allowed per packet. The first call takes sendCount from 0 to 1 and
            // each message 7 resend adds one. The call that finds 3 reports onWriteTimeout
            // instead, 15 s after the first write if no reply came.
            if (this.sendCount < 3) {
                // With no link or no write characteristic, nothing is sent or scheduled and false
                // is returned.
                if (writeCharacteristic == null || gatt == null) {
                    return result;
                }

                this.pendingData = data;
                this.sendCount++;
                // Discards any fragment from before this write so it cannot prefix the reply.
                receiveBuffer = null;
                this.writeCharacteristic.setValue(data);
                // Resend timeout, handled in BleHandlerCallback
                this.handler.sendMessageDelayed(this.handler.obtainMessage(7), 5000);
                // Returns whether the stack accepted the write; the resend stays scheduled either
                // way.
                return this.gatt.writeCharacteristic(this.writeCharacteristic);
            } else {
                callback.onWriteTimeout();
                sendCount = 0;
                receiveBuffer = null;
            }
        }
        return result;
    }

    public final synchronized void release() {
        // Acts only once until init clears released again.
        if (!released) {
            if (scanning) {
                stopScan();
            }
            if (context != null) {
                // Unregisters the receiver that init registered.
                context.unregisterReceiver(stateReceiver);
            }
            removeCallbacks();
            address = null;
            callback = null;
            pendingData = null;
            devices.clear();
            closeGatt();
            sendCount = 0;
            connectCount = 0;
            scanning = false;
            // autoConnect goes back to true, but released still blocks tryConnect until init runs.
            autoConnect = true;
            connecting = false;
            released = true;
        }
    }

    public final void closeGatt() {
        // close releases the link and stops its callbacks. Setting gatt to null makes later calls
        // and the callbacks' null checks skip it.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    final void removeCallbacks() {
        if (handler != null) {
            // A null token removes every pending message and runnable on this handler: the connect
            // timeout, the resend and any reconnect alike. Does nothing before init.
            handler.removeCallbacksAndMessages(null);
        }
    }

    final void stopScan() {
        // scanning is cleared first. The collected list is reported whenever an adapter is set,
        // even if no LE scanner was available.
        this.scanning = false;
        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
            } else {
                bluetoothAdapter.stopLeScan(legacyScanCallback);
            }

            if (callback != null) {
                callback.onDevicesFound(devices);
            }
        }
    }

}
