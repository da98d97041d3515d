/*
 * Decodes validated device packets and builds outgoing ones. parse rejects anything isValid
 * rejects, reads the type code at byte 3 and a state at byte 4, and for some type and state pairs
 * fills data with a packet to send back. A -33 packet with state 1 also yields a CollarData record
 * timed in seconds from 2001-01-01. buildTimeSyncPacket frames the seconds since that date in the
 * same layout that isValid checks.
 */
package com.minevia.modus.ble;

import android.util.Log;

import com.minevia.modus.data.CollarData;
import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.DateUtils;

import java.util.Date;

public final class PacketParser extends PacketValidator {
    public static ParsedPacket parse(byte[] packet) {
        if (!isValid(packet)) {
            return null;
        }
        ParsedPacket parsedPacket = new ParsedPacket();
        byte type = packet[3];
        parsedPacket.type = type;
        if (type == -1) {
            // Bytes are read as unsigned, so & 255 turns -56 into 200.
            int state = packet[4] & 255;
            int intensity = packet[5] & 255;
            int battery = packet[6] & 255;
            if (state == 1) {
                parsedPacket.data = new byte[]{-1, 22, 1, 1, 2};
            } else if (state == 2) {
                parsedPacket.data = buildQueryPacket();
            }
            parsedPacket.battery = battery;
            parsedPacket.intensity = intensity;
            parsedPacket.state = state;
        } else if (type == -2) {
            int state = packet[4] & 255;
            if (state == 2) {
                parsedPacket.data = buildQueryPacket();
            }
            parsedPacket.state = state;
        } else if (type == -17) {
            parsedPacket.state = packet[4] & 255;
        } else if (type == -33) {
            // Byte 2 counts every byte from index 3 up to the checksum. The timestamp fills what
            // remains after the type, state, num, intensity and battery bytes: packet[2] = 9 gives
            // a 4-byte timestamp at indices 5 to 8, then num, intensity and battery at 9 to 11,
            // and the checksum at 12.
            int dataLength = packet[2] & 255;
            int state = packet[4] & 255;
            if (state == 1) {
                int dateLength = dataLength - 5;
                // Fewer than 4 bytes is refused because the reply copies dateBytes[0] to
                // dateBytes[3].
                if (dateLength < 4) {
                    return null;
                }
                Log.e("c", "processData: dateLen = " + dateLength + ",dataLen=" + dataLength);
                byte[] dateBytes = new byte[dateLength];
                System.arraycopy(packet, 5, dateBytes, 0, dateLength);
                ByteUtils.reverse(dateBytes);
                String recordTime = DateUtils.addSecondsToDateTime("2001-01-01 00:00:00", ByteUtils.bytesToLong(dateBytes));
                int num = packet[dateLength + 5] & 255;
                int intensity = packet[dateLength + 6] & 255;
                int battery = packet[dateLength + 7] & 255;
                CollarData collarData = new CollarData();
                collarData.setIntensity(intensity);
                collarData.setNum(num);
                collarData.setRecordTime(DateUtils.parseDateTime(recordTime));
                parsedPacket.collarData = collarData;
                // Acknowledgement echoing the record's timestamp bytes
                byte[] reply = new byte[9];
                reply[0] = -1;
                reply[1] = 22;
                reply[2] = 5;
                reply[3] = 33;
                // For a 4-byte timestamp, these writes restore the order in which the bytes
                // arrived. Because reply[2] is 5, the 9-byte reply meets isValid's n + 4 length
                // rule.
                reply[4] = dateBytes[3];
                reply[5] = dateBytes[2];
                reply[6] = dateBytes[1];
                reply[7] = dateBytes[0];
                // The checksum covers reply[2] to reply[7], the same span that isValid checks.
                byte[] checksumBytes = new byte[6];
                System.arraycopy(reply, 2, checksumBytes, 0, 6);
                reply[8] = ByteUtils.checksum(checksumBytes);
                parsedPacket.data = reply;
            }
            parsedPacket.state = state;
        } else if (type == -49) {
            parsedPacket.state = packet[4] & 255;
        }
        return parsedPacket;
    }

    /**
     * Shared by type -1 and type -2 packets whose state is 2.
     */
    private static byte[] buildQueryPacket() {
        return new byte[]{-1, 22, 1, 32, 33};
    }

    public static byte[] buildTimeSyncPacket(boolean enabled) {
        // Seconds from 2001-01-01, parsed as a date only, up to now, turned into bytes by
        // ByteUtils.longToBytes.
        byte[] secondsBytes = ByteUtils.longToBytes(DateUtils.millisBetween(DateUtils.parseDateOnly("2001-01-01"), new Date()) / 1000);
        int length = secondsBytes.length;
        // With n seconds bytes, the packet holds two leading bytes, the length, the type, the
        // flag, the n bytes and a checksum, n + 6 in all. Byte 2 is n + 2, so n + 6 = (n + 2) + 4,
        // as isValid requires; if longToBytes returns 8 bytes, the packet is 14 bytes long.
        byte[] packet = new byte[(length + 5 + 1)];
        packet[0] = -1;
        packet[1] = 22;
        packet[2] = (byte) (length + 2);
        packet[3] = 0;
        if (enabled) {
            packet[4] = 1;
        } else {
            packet[4] = 0;
        }
        System.arraycopy(secondsBytes, 0, packet, 5, length);
        // The checksum covers bytes 2 through n + 4, which is n + 3 bytes, the payloadLength + 1
        // span that isValid checks.
        byte[] checksumBytes = new byte[(length + 3)];
        System.arraycopy(packet, 2, checksumBytes, 0, length + 3);
        packet[packet.length - 1] = ByteUtils.checksum(checksumBytes);
        return packet;
    }
}
