// Stand-in for the player engine's native audio recorder (not in the tree): state only.
package com.zaltatro.common.player.kugouplayer;

public class NativeAudioRecord {
    private static volatile int preferRecordDeviceType;

    public static void setPreferRecordDeviceType(int type) {
        preferRecordDeviceType = type;
    }

    public static int getPreferRecordDeviceType() {
        return preferRecordDeviceType;
    }
}
