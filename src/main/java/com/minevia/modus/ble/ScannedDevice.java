/*
 * One scan result: the device's name, possibly null, and its address.
 */
package com.minevia.modus.ble;

public final class ScannedDevice {
    String name;

    public String address;
}
