package com.bridera.multilevellist;

public final class R {
    public static final class string {
        /**
         * Constant string of Application's Name
         */
        public static final int app_name = 2131755049;
    }
}
