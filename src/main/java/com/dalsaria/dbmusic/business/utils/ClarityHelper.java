package com.dalsaria.dbmusic.business.utils;

import java.util.List;

/**
 * Video clarity codes: 4 超清 (1080p), 3 高清 (720p), 0, 1 and 2 标清 (480p).
 */
public final class ClarityHelper {

    private ClarityHelper() {
    }

    /**
     * The name of a clarity code; "" for an unknown code or null.
     */
    public static String getClarityName(Integer clarity) {
        if (clarity == null) {
            return "";
        }
        switch (clarity) {
            case 4:
                return "超清";
            case 3:
                return "高清";
            case 0:
            case 1:
            case 2:
                return "标清";
            default:
                return "";
        }
    }

    public static String getClarityName(int clarity) {
        return getClarityName(Integer.valueOf(clarity));
    }

    /**
     * The standard-definition code to use for the qualities offered: 2 if offered, else 1 if
     * offered, else 0.
     */
    public static Integer getSdQuality(List<Integer> qualities) {
        if (qualities != null && qualities.contains(2)) {
            return 2;
        }
        if (qualities != null && qualities.contains(1)) {
            return 1;
        }
        return 0;
    }

    public static Integer getDefaultClarity(List<Integer> clarities) {
        return getSdQuality(clarities);
    }
}
