/*
 * Divides an int by ten and rounds to the nearest whole number. Also holds Phase, five int
 * constants from 1 to 5, whose values() returns a copy of its array.
 */
package com.minevia.modus.ble;

public final class ValueRounder extends PacketValidator {
    public static int divideByTen(int i) {
        // Math.round rounds halves up: 125 gives 13, and -125 gives -12.
        return Math.round(i / 10.0f);
    }

    public static final class Phase {
        public static final int BOOT = 1;
        public static final int STANDBY = 2;
        public static final int CLEAR = 3;
        public static final int START = 4;
        public static final int FINISH = 5;
        private static final int[] constants;

        protected Phase() {
        }

        static {
            constants = new int[]{BOOT, STANDBY, CLEAR, START, FINISH};
        }

        public static int[] values() {
            return constants.clone();
        }
    }
}
