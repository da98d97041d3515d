package com.minevia.modus.ble;

import com.minevia.modus.data.FeedingData;

/**
 * A Packet variant carrying a count and one FeedingData record.
 */
public final class FeedingPacket extends Packet {
    public int count;
    public FeedingData feedingData;
}
