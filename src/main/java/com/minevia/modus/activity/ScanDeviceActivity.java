/*
 * Lets the user find and bind a nearby device of the kind named by the deviceType extra. A
 * low-power BLE scan filtered on that name is started, and a ScanTimeoutRunnable is posted ten
 * seconds later; the found addresses go to the server's bind check, and the first address reported
 * as unbound becomes deviceAddress and is offered in a confirm dialog. Confirming connects through
 * bleManager. For the collar, packets parsed by PacketParser are answered, and certain type and
 * state pairs trigger the bind request. The bind reply stores a Collar record and opens the
 * success screen, while scanReady, btScanView.scanning and deviceAddress carry state between these
 * steps.
 */
package com.minevia.modus.activity;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.ble.LegacyScanCallback;
import com.minevia.modus.ble.ModernScanCallback;
import com.minevia.modus.ble.ScanTimeoutRunnable;
import com.minevia.modus.ble.PacketParser;
import com.minevia.modus.ble.ParsedPacket;
import com.minevia.modus.ble.ScannedDevice;
import com.minevia.modus.callback.Callback;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.response.BindResponse;
import com.minevia.modus.data.response.CheckBindResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.view.BtScanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BT设备扫描类
 */

public class ScanDeviceActivity extends BaseBleActivity {

    /**
     * Path segment of the server URLs; for example deviceType "f" gives "/feedingscale/bind/check"
     * and "/feedingscale/bind".
     */
    String devicePath;
    /**
     * Short code sent as the "type" extra to DeviceBindSuccessActivity after a bind.
     */
    String deviceCode;
    /**
     * The raw deviceType extra. It is also the exact device name the scan filters on and the
     * switch for the collar-only packet handling.
     */
    String deviceType;
    boolean scanning;
    // 控制开始新的扫描
    boolean scanReady;

    @BindView(R.id.bsv)
    BtScanView btScanView;

    @BindView(R.id.tv_scan)
    TextView tvScan;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scan);
    }

    /**
     * Maps the extra to a path and a code. An empty, missing or unrecognised value throws
     * IllegalArgumentException, so the screen cannot continue without one of "w", "f" or "HJT";
     * for example "HJT" gives "collar" and "col".
     */
    @Override
    protected void initOther() {
        titleTv.setText(R.string.scan_device);
        deviceType = getIntent().getStringExtra("deviceType");
        if (TextUtils.isEmpty(deviceType)) {
            throw new IllegalArgumentException("param is not right");
        }
        if ("w".equals(deviceType)) {
            devicePath = "weightscale";
            deviceCode = "ws";
        } else if ("f".equals(deviceType)) {
            devicePath = "feedingscale";
            deviceCode = "fs";
        } else if ("HJT".equals(deviceType)) {
            devicePath = "collar";
            deviceCode = "col";
        } else {
            throw new IllegalArgumentException("param is not right");
        }
    }

    /**
     * Makes startBle scan only on its first call. Later scans come from taps on the scan view or
     * from onBleEnabled.
     */
    boolean needScan = true;

    @Override
    final void startBle() {
        if (needScan) {
            needScan = false;
            startScanning();
        }
    }

    /**
     * Reached from the confirm dialog once deviceAddress holds the chosen unbound address, and
     * connects to that address.
     */
    @Override
    final void onDeviceReady() {
        // 项圈使用与其他设备不同的服务和特征UUID
        if ("HJT".equals(deviceType)) {
            // Both branches pass three UUID strings in the same order; in the scale set the second
            // and third are the same string.
            bleManager.connect(deviceAddress, "0000FFF0-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb",
                    "0000FFF2-0000-1000-8000-00805f9b34fb");
        } else {
            bleManager.connect(deviceAddress, "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb",
                    "0000ffb2-0000-1000-8000-00805f9b34fb");
        }
    }

    @Override
    final void onConnected() {
        // Only the collar reacts to the connection, by writing a time sync packet built with
        // true. Scales ignore it.
        if ("w".equals(deviceType) || "f".equals(deviceType)) {
            // do nothing
        } else if ("HJT".equals(deviceType)) {
            writeData(PacketParser.buildTimeSyncPacket(true));
        }
    }

    /**
     * A dropped connection returns the screen to its idle state, so a tap on the scan view can
     * start a new scan.
     */
    @Override
    final void onDisconnected() {
        stopScanning();
    }

    @Override
    final void onConnectFailed() {
        ToastUtils.showToast(getApplicationContext(), R.string.no_connect_device);
    }

    /**
     * Scales ignore incoming data. For the collar, a parsed packet may carry a reply, which is
     * written back without response when the type is -1 and with response otherwise. The type and
     * state then decide the next step; for example type -33 with state 2 starts the bind request.
     */
    @Override
    final void onDataReceived(byte[] data) {
        if ("w".equals(deviceType) || "f".equals(deviceType)) {
            // do nothing
        } else if ("HJT".equals(deviceType)) {
            // A null parse result drops the data with no reply and no state change.
            ParsedPacket parsed = PacketParser.parse(data);
            if (parsed != null) {
                byte[] packet = parsed.data;
                int cmd = parsed.type;
                if (packet != null) {
                    if (cmd == -1) {
                        writeDataNoResponse(packet);
                    } else {
                        writeData(packet);
                    }
                }
                int state = parsed.state;
                if (cmd == -1) {
                    // Schedules the bind-fail toast for 60000 ms (one minute) later. It fires
                    // unless a type -2 packet clears the handler first.
                    if (state == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), R.string.tip_bind_device_fail);
                            }
                        }, 60000);
                    }
                } else if (cmd == -2) {
                    // Clears every pending callback and message on this handler, not just the fail
                    // toast, before the state is checked.
                    handler.removeCallbacksAndMessages(null);
                    if (state == 3) {
                        requestBind();
                    }
                } else if (cmd == -17) {
                    ToastUtils.showToast(getApplicationContext(), R.string.tip_bind_device_fail);
                } else if (cmd == -33) {
                    if (state == 2) {
                        requestBind();
                    }
                }
            }
        }
    }

    private void showNoDevices() {
        tvScan.setText(R.string.bt_scan_no_devices);
    }

    /**
     * Restarts the scan only while scanReady is true, which stopScanning sets. Taps during a scan,
     * or before the first scan ends, are ignored.
     */
    @OnClick(R.id.bsv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bsv:
                if (scanReady) {
                    startScanning();
                }
                break;
        }
    }


    /**
     * Receives the scan results and resets the scan state first. A null or empty list shows the
     * no-devices text; otherwise every address is sent as a JSON list to the bind check, whose
     * reply is handled in handleResponse.
     */
    @Override
    void onDevicesFound(List<ScannedDevice> deviceList) {
        super.onDevicesFound(deviceList);
        stopScanning();
        if (deviceList == null || deviceList.size() == 0) {
            showNoDevices();
        } else {
            List<String> addressList = new ArrayList<>();
            for (ScannedDevice device : deviceList) {
                addressList.add(device.address);
            }
            doJSONPostHttp("/" + devicePath + "/bind/check", addressList, CheckBindResponse.class);
        }
    }

    /**
     * Stops the animation flag and sets scanReady so the next tap rescans. It makes no call to the
     * BLE scanner itself.
     */
    private void stopScanning() {
        btScanView.scanning = false;
        scanReady = true;
        scanning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScanning();
    }

    /**
     * Starts a scan once Bluetooth is enabled, continuing from where startScanning stopped after
     * it asked the adapter to turn on.
     */
    @Override
    final void onBleEnabled() {
        startScanning();
    }

    /**
     * With Bluetooth off, this only requests enabling and returns without scanning. Otherwise it
     * marks a scan as running, starts the animation thread unless one is running, and clears
     * deviceAddress and the manager's found lists. It then starts the scan with a callback that is
     * created once and reused, and posts the ten-second timeout.
     */
    private void startScanning() {
        if (!bleManager.isBluetoothEnabled()) {
            // 请求开启蓝牙
            bleManager.bluetoothAdapter.enable();
        } else {
            scanning = true;
            scanReady = false;
            tvScan.setText(R.string.bt_scan_devices);
            // Keeps a second ScanThread from starting while one is still running.
            if (!btScanView.scanning) {
                btScanView.scanning = true;
                btScanView.new ScanThread().start();
            }
            // 只按设备名过滤，设备名即设备类型
            String serviceUuid = null;
            String name = deviceType;
            String address = null;
            // Cleared so that an address from an earlier round cannot be bound when the next check
            // finds nothing unbound.
            deviceAddress = null;
            if (bleManager.bluetoothAdapter != null && bleManager.bluetoothAdapter.isEnabled()) {
                // Drops the results of the previous round before scanning again.
                bleManager.devices.clear();
                bleManager.addresses.clear();
                bleManager.scanning = true;
                // Android 5.0 (API 21) and later use BluetoothLeScanner with a single ScanFilter.
                // Because serviceUuid and address are null, only the name criterion is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bleManager.scanCallback == null) {
                        bleManager.scanCallback = new ModernScanCallback(bleManager);
                    }
                    List<ScanFilter> filters = new ArrayList<>();
                    ScanFilter.Builder builder = new ScanFilter.Builder();
                    if (!TextUtils.isEmpty(serviceUuid)) {
                        builder.setServiceUuid(ParcelUuid.fromString(serviceUuid));
                    }
                    if (!TextUtils.isEmpty(name)) {
                        builder.setDeviceName(name);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        builder.setDeviceAddress(address);
                    }
                    filters.add(builder.build());
                    // A report delay of 0 delivers each result as it arrives rather than in
                    // batches. Low-power mode trades discovery speed for battery.
                    ScanSettings settings = new ScanSettings.Builder().setReportDelay(0L)
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
                    bleManager.bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, bleManager.scanCallback);
                } else {
                    if (bleManager.legacyScanCallback == null) {
                        bleManager.legacyScanCallback = new LegacyScanCallback(bleManager);
                    }
                    // On older APIs, a null serviceUuid makes the UUID array null, so startLeScan
                    // applies no filter and the name filter is not used on this path.
                    UUID[] uuids = !TextUtils.isEmpty(serviceUuid) ? new UUID[]{UUID.fromString(serviceUuid)} : null;
                    bleManager.bluetoothAdapter.startLeScan(uuids, bleManager.legacyScanCallback);
                }
                // 扫描超时
                bleManager.handler.postDelayed(new ScanTimeoutRunnable(bleManager), 10000L);
            }
        }
    }


    /**
     * Handles the two server replies. For the bind check, the first address whose value is false
     * is chosen. Key order follows the map implementation, and every value must be non-null
     * because it is unboxed.
     */
    @Override
    public void handleResponse(Response response) {
        if (response instanceof CheckBindResponse) {
            Map<String, Boolean> result = ((CheckBindResponse) response).getResult();
            if (result != null && result.size() > 0) {
                for (String address : result.keySet()) {
                    if (!result.get(address)) {
                        deviceAddress = address;
                        break;
                    }
                }
            }
            // Still null when no address came back unbound, because startScanning cleared it
            // before the scan.
            if (deviceAddress != null) {
                DialogUtils.showConfirmDialog(ScanDeviceActivity.this, R.layout.dialog_two_button, new Callback() {
                    @Override
                    public void onComplete() {
                        onDeviceReady();
                    }
                }, R.string.tip_bind_device).show();
            } else {
                showNoDevices();
            }
        } else if (response instanceof BindResponse) {
            // Stores the returned id, deviceAddress and uid as a Collar, then opens the success
            // screen with the id and deviceCode. finish removes this screen from the back stack.
            int id = ((BindResponse) response).getId();
            Collar collar = new Collar();
            collar.setId(id);
            collar.setMac(deviceAddress);
            collar.setUid(uid);
            dataTool.saveObject(collar);
            Intent intent = new Intent(ScanDeviceActivity.this, DeviceBindSuccessActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("type", deviceCode);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the loading dialog and posts mac=deviceAddress to "/<devicePath>/bind"; for "HJT" the
     * path is "/collar/bind". The reply comes back to the BindResponse branch of handleResponse.
     */
    private void requestBind() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mac", deviceAddress);
        doHttpTask("/" + devicePath + "/bind", "POST", true, params, BindResponse.class);
    }
}
