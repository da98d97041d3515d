/*
 * Adds each device from a pre-Lollipop LE scan to BleManager.devices once, checking
 * BleManager.addresses first. The device name may be null.
 */
package com.minevia.modus.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleManager bleManager;

    public LegacyScanCallback(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        String address = bluetoothDevice.getAddress();
        if (!bleManager.addresses.contains(address)) {
            bleManager.addresses.add(address);
            ScannedDevice scannedDevice = new ScannedDevice();
            scannedDevice.name = bluetoothDevice.getName();
            scannedDevice.address = address;
            bleManager.devices.add(scannedDevice);
        }
    }
}
