/*
 * Scales an int down by 100, keeping one decimal: 1234 gives 12.3.
 */
package com.minevia.modus.ble;

public final class DecimalRounder extends PacketValidator {
    public static float roundToTenth(int i) {
        return Math.round(i / 10.0f) / 10.0f;
    }
}
