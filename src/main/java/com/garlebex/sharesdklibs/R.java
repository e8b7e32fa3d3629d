package com.garlebex.sharesdklibs;

public final class R {

    public static final class string {
        /**  Activity和应用程序的名称。 
         */
        public static final int app_name=0x7f080099;
    }
}
