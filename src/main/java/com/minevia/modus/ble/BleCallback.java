/*
 * Event sink for the Bluetooth layer. An implementer must handle all eight events, since the
 * interface has no default methods. Scan results arrive as lists of ScannedDevice, and frames as
 * raw byte arrays.
 */
package com.minevia.modus.ble;

import java.util.List;

/**
 * What BleManager reports: Bluetooth switched on or off, the link ready (services discovered) or
 * lost, no link after five tries, a received frame, a write unanswered after three sends, and the
 * devices a scan found.
 */
public interface BleCallback {
    void onBluetoothOn();

    void onBluetoothOff();

    void onServicesDiscovered();

    void onDisconnected();

    void onConnectFailed();

    void onDataReceived(byte[] data);

    void onWriteTimeout();

    void onDevicesFound(List<ScannedDevice> devices);
}
