/*
 * A Packet variant carrying one WeightData record.
 */
package com.minevia.modus.ble;

import com.minevia.modus.data.WeightData;

public final class WeightPacket extends Packet {
    public WeightData weightData;
}
