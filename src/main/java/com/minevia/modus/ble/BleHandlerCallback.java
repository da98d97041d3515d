/*
 * Runs BleManager's delayed main-thread messages. Message 5, posted by tryConnect as a connect
 * timeout, closes the link and schedules a retry. Message 7, posted by writeData, resends
 * pendingData.
 */
package com.minevia.modus.ble;

import android.os.Handler;
import android.os.Message;

public final class BleHandlerCallback implements Handler.Callback {
    final BleManager bleManager;

    public BleHandlerCallback(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 5: {
                // tryConnect returns early while connecting is set, so it must be cleared before
                // the retry runs.
                bleManager.connecting = false;
                bleManager.closeGatt();
                bleManager.scheduleReconnect();
                break;
            }
            case 7: {
                bleManager.writeData(bleManager.pendingData);
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }
}
