/*
 * Checks a packet's framing: byte 2 gives the payload length n, and the packet must be n + 4 bytes
 * long. Its last byte must equal ByteUtils.checksum over bytes 2 through n + 2. Also pads small
 * ints to two digits.
 */
package com.minevia.modus.ble;

import com.minevia.modus.time.ByteUtils;

public class PacketValidator {
    public static boolean isValid(byte[] packet) {
        if (packet == null || packet.length <= 3) {
            return false;
        }
        int length = packet.length;
        int payloadLength = packet[2] & 255;
        if (payloadLength + 4 != length) {
            return false;
        }
        int lastIndex = length - 1;
        int packetChecksum = packet[lastIndex];
        // For n = 1, the packet is 5 bytes and the checksum covers indices 2 and 3.
        byte[] payload = new byte[payloadLength + 1];
        System.arraycopy(packet, 2, payload, 0, payloadLength + 1);
        int checksum = ByteUtils.checksum(payload);
        if (checksum == packetChecksum) {
            return true;
        }
        return false;
    }

    public static String formatTwoDigits(int i) {
        // Values 0 to 9 get a leading zero: 7 gives "07".
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }
}
