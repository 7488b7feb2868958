package com.zaltatro.common.eq;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * Holds the EQ band gains the user has set, read from the preferences; reload() reads them again.
 */
public class EqEffectManager {
    public static final int BAND_COUNT = 10;

    private static final EqEffectManager INSTANCE = new EqEffectManager();

    private int[] bandValues;

    private EqEffectManager() {
    }

    public static EqEffectManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reload() {
        bandValues = parse(AppPreferences.getInstance().getEqValue());
    }

    public synchronized int[] getBandValues() {
        if (bandValues == null) {
            reload();
        }
        return bandValues.clone();
    }

    /** "1,2,3," style; missing or unreadable bands are 0. */
    static int[] parse(String value) {
        int[] bands = new int[BAND_COUNT];
        if (TextUtils.isEmpty(value)) {
            return bands;
        }
        String[] parts = value.split(",");
        for (int i = 0; i < BAND_COUNT && i < parts.length; i++) {
            try {
                bands[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                bands[i] = 0;
            }
        }
        return bands;
    }
}
