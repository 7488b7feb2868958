package com.dalsaria.euthenia.provider.bll.entry;

/**
 * Where an ad is shown; getId is the position number the ad server and the ad database use.
 */
public enum AdPosition {
    SPLASH(1),
    VIDEO_PRE(2),
    VIDEO_PAUSE(3),
    VIDEO_FLOAT(4),
    SCREEN_SAVER(5),
    AD_EXIT(6);

    private final int id;

    AdPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Null for an unknown number. */
    public static AdPosition fromId(int id) {
        for (AdPosition position : values()) {
            if (position.id == id) {
                return position;
            }
        }
        return null;
    }
}
