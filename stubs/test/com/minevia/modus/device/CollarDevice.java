package com.minevia.modus.device;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Bluetooth collar: advertises "HJT" with service FFF0, notify characteristic
 * FFF1 and write characteristic FFF2. The app opens with a time sync (00 flag seconds). For
 * pairing (flag 1) the collar asks for confirmation (FF state 1) and, on the app's answer (01),
 * reports the pairing done (FE state 3). Otherwise it reports state, intensity and battery (FF):
 * state 2 while it holds records, which it sends on the app's query (20) one at a time (DF 1 with
 * the time as little-endian seconds since 2001-01-01 local time, count, intensity, battery; the
 * app acknowledges with 21 and the time bytes), ending with DF 2; state 3 when it holds none. It
 * takes a new intensity (30 v, answered CF 1) and runs the command 31 (answered CE 1).
 */
public class CollarDevice extends BleDevice {
    public int intensity = 3;
    /** How many times the app ran the command (31). */
    public int commands;
    /** Stored record frames not yet acknowledged. */
    public final List<byte[]> records = new ArrayList<>();

    public CollarDevice(String address) {
        super("HJT", address, "0000FFF0-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb",
                "0000FFF2-0000-1000-8000-00805f9b34fb");
    }

    /** Keeps a record: when, how many times (num) and at what intensity. */
    public void store(Date time, int num, int intensity) {
        Calendar epoch = Calendar.getInstance();
        epoch.clear();
        epoch.set(2001, Calendar.JANUARY, 1);
        long seconds = (time.getTime() - epoch.getTimeInMillis()) / 1000;
        records.add(frame(0xDF, join(new int[]{1}, le(seconds, 4), new int[]{num, intensity, battery})));
    }

    @Override
    void onFrame(byte[] frame) {
        switch (frame[3] & 0xFF) {
            case 0x00:
                send(frame(0xFF, frame[4] == 1 ? 1 : records.isEmpty() ? 3 : 2, intensity, battery));
                break;
            case 0x01:
                send(frame(0xFE, 3));
                break;
            case 0x21:
                if (!records.isEmpty()) {
                    records.remove(0);
                }
                // fall through: the next record, or the end
            case 0x20:
                send(records.isEmpty() ? frame(0xDF, 2) : records.get(0));
                break;
            case 0x30:
                intensity = frame[4];
                send(frame(0xCF, 1));
                break;
            case 0x31:
                commands++;
                send(frame(0xCE, 1));
                break;
        }
    }
}
