package com.minevia.modus.ble;

public final class ValueRounder extends PacketValidator {
    /**
     * Math.round rounds halves up: 15 -> 2, 14 -> 1, -15 -> -1.
     */
    public static int divideByTen(int i) {
        return Math.round(((float) i) / 10.0f);
    }

    public static final class Phase {
        public static final int BOOT;
        public static final int STANDBY;
        public static final int CLEAR;
        public static final int START;
        public static final int FINISH;
        private static final int[] constants;

        protected Phase() {
        }

        static {
            BOOT = 1;
            STANDBY = 2;
            CLEAR = 3;
            START = 4;
            FINISH = 5;
            constants = new int[]{BOOT, STANDBY, CLEAR, START, FINISH};
        }

        /**
         * Returns a copy, so callers cannot alter the shared constants.
         */
        public static int[] values() {
            return constants.clone();
        }
    }
}
