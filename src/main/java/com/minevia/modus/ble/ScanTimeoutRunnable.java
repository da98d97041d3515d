package com.minevia.modus.ble;

/**
 * Ends a scan and reports the collected devices through stopScan.
 */
public final class ScanTimeoutRunnable implements Runnable {
    final BleManager bleManager;

    public ScanTimeoutRunnable(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    public final void run() {
        bleManager.stopScan();
    }
}
