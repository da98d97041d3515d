package com.minevia.modus.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Bluetooth feeding scale: advertises "f" with service ffb0 and one
 * characteristic, ffb2, for both directions. Once the app listens it asks for the time (00). It
 * answers each phase command (81 p: 1 boot, 2 standby, 3 clear, 4 start, 5 finish) with 7E p 00
 * battery. After boot it sends its stored records (20, the next one after each acknowledgement
 * DF) and the food in the bowl (22); clear zeroes what was eaten; eat() reports what was eaten so
 * far (23); finish sends the final record of what was eaten (25). Amounts go out in tenths of a
 * gram.
 */
public class FeedingScaleDevice extends BleDevice {
    /** Grams in the bowl when the scale boots. */
    public int food;
    /** Grams eaten since the last clear. */
    public int eaten;
    /** The last phase command the app sent. */
    public int phase;
    /** Stored record frames not yet acknowledged. */
    public final List<byte[]> records = new ArrayList<>();
    private int sn;

    public FeedingScaleDevice(String address) {
        super("f", address, "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb");
    }

    /** Keeps a feeding made while no phone was connected. */
    public void store(Date time, int grams) {
        records.add(frame(0x20, join(le(grams * 10, 2), clock(time), le(++sn, 2))));
    }

    public void eat(int grams) {
        eaten += grams;
        send(frame(0x23, join(le(eaten * 10, 2), new int[]{battery})));
    }

    @Override
    void onSubscribed() {
        send(frame(0x00));
    }

    @Override
    void onFrame(byte[] frame) {
        int type = frame[3] & 0xFF;
        if (type == 0xDF && !records.isEmpty()) {
            records.remove(0);
            if (!records.isEmpty()) {
                send(records.get(0));
            }
        }
        if (type != 0x81) {
            return;
        }
        phase = frame[4];
        send(frame(0x7E, phase, 0, battery));
        if (phase == 1) {
            if (!records.isEmpty()) {
                send(records.get(0));
            }
            send(frame(0x22, join(le(food * 10, 2), new int[]{battery})));
        } else if (phase == 3) {
            eaten = 0;
        } else if (phase == 5) {
            send(frame(0x25, join(le(eaten * 10, 2), new int[]{battery}, clock(new Date()), le(++sn, 2))));
        }
    }
}
