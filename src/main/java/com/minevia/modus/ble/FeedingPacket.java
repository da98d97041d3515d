package com.minevia.modus.ble;

import com.minevia.modus.data.FeedingData;

/**
 * A Packet variant carrying the phase, the error code and one FeedingData record.
 */
public final class FeedingPacket extends Packet {
    public int phase;
    public FeedingData feedingData;
}
