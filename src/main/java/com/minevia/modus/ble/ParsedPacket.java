/*
 * Result of PacketParser.parse; fields a type does not set stay 0 or null.
 */
package com.minevia.modus.ble;

import com.minevia.modus.data.CollarData;

public final class ParsedPacket extends Packet {
    public int battery;
    public CollarData collarData;
    public int intensity;
    public int state;
}
