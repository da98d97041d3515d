/*
 * Adds devices found by an API 21+ LE scan to BleManager.devices, one entry per address.
 * BleManager.addresses remembers which addresses are already in the list.
 */
package com.minevia.modus.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

public final class ModernScanCallback extends ScanCallback {
    final BleManager bleManager;

    public ModernScanCallback(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    public final void onScanResult(int callbackType, ScanResult scanResult) {
        super.onScanResult(callbackType, scanResult);
        String address = scanResult.getDevice().getAddress();
        // A device reported again is skipped, so two results with the same address leave one
        // entry. Its name may be null.
        if (!bleManager.addresses.contains(address)) {
            bleManager.addresses.add(address);
            ScannedDevice scannedDevice = new ScannedDevice();
            scannedDevice.address = address;
            scannedDevice.name = scanResult.getDevice().getName();
            bleManager.devices.add(scannedDevice);
        }
    }

    public final void onBatchScanResults(List<ScanResult> list) {
        for (ScanResult scanResult : list) {
            new StringBuilder("onBatchScanResults: ").append(scanResult);
        }
    }

    public final void onScanFailed(int errorCode) {
    }
}
