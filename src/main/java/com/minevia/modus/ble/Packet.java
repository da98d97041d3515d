/*
 * Fields shared by the packet types: the type byte, an error code and a byte array.
 */
package com.minevia.modus.ble;

public class Packet {
    public byte type;
    public int errorCode;
    public byte[] data;
}
