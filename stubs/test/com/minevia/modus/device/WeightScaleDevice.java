package com.minevia.modus.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Bluetooth weight scale: advertises "w" with service ffb0 and one characteristic,
 * ffb2, for both directions. Once the app listens it asks for the time (00); after the app's time
 * reply (FF 00 ...) it sends its stored records (10), the next one after each acknowledgement
 * (EF). live() sends a reading while the pet stands on it (12), weigh() the final one (14), which
 * the app acknowledges (EB). Weights go out in hundredths of the unit the app shows.
 */
public class WeightScaleDevice extends BleDevice {
    /** Stored record frames not yet acknowledged. */
    public final List<byte[]> records = new ArrayList<>();
    private int sn;

    public WeightScaleDevice(String address) {
        super("w", address, "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb");
    }

    /** Keeps a weighing made while no phone was connected. */
    public void store(Date time, float pet, float owner) {
        records.add(frame(0x10, join(weights(pet, owner), clock(time), le(++sn, 2))));
    }

    public void live(float pet, float owner) {
        send(frame(0x12, join(weights(pet, owner), clock(new Date()))));
    }

    public void weigh(float pet, float owner) {
        send(frame(0x14, join(weights(pet, owner), new int[]{battery}, clock(new Date()), le(++sn, 2))));
    }

    @Override
    void onSubscribed() {
        send(frame(0x00));
    }

    @Override
    void onFrame(byte[] frame) {
        int type = frame[3] & 0xFF;
        if (type == 0xEF && !records.isEmpty()) {
            records.remove(0);
        }
        if ((type == 0xFF || type == 0xEF) && !records.isEmpty()) {
            send(records.get(0));
        }
    }

    private static int[] weights(float pet, float owner) {
        return join(le(Math.round(owner * 100), 2), le(Math.round(pet * 100), 2));
    }
}
