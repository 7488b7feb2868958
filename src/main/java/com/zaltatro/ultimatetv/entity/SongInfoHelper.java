package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Song qualities of the SDK. A quality is an int (0 LQ, 1 HQ, 2 SQ, 3 PQ, 4 VQ, 5 MQ, 6 DQ for
 * Dolby, 7 AQ, 8 TQ, 9 MTQ, 10 VCQ; -2 is the trial clip); the server names them by these codes
 * in support_quality, white_list_quality and vip_configs.
 */
public final class SongInfoHelper {

    private static final String[] QUALITY_CODES = {
            "LQ", "HQ", "SQ", "PQ", "VQ", "MQ", "DQ", "AQ", "TQ", "MTQ", "VCQ"
    };

    private SongInfoHelper() {
    }

    /**
     * The server code of a quality, or null for one without a code (such as the trial clip).
     */
    public static String getQualityCode(int quality) {
        return quality >= 0 && quality < QUALITY_CODES.length ? QUALITY_CODES[quality] : null;
    }

    public static boolean checkDefaultQualityValid(int quality) {
        return getQualityCode(quality) != null;
    }

    /**
     * The stored default song quality; an invalid stored value gives LQ.
     */
    public static int getDefaultQuality() {
        int quality = AppPreferences.getInstance().getDefaultSongQuality();
        return checkDefaultQualityValid(quality) ? quality : 0;
    }

    /**
     * Whether the quality is one the server lets this user play in full (white_list_quality).
     */
    public static boolean isWhiteListQuality(int quality, List<String> whiteListQuality) {
        String code = getQualityCode(quality);
        if (code == null || whiteListQuality == null) {
            return false;
        }
        for (String item : whiteListQuality) {
            if (code.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the song url carries an address for at least one of its white-listed qualities.
     */
    public static boolean containWhiteListQuality(SongUrl songUrl) {
        if (songUrl == null || songUrl.getWhiteListQuality() == null) {
            return false;
        }
        for (int quality = 0; quality < QUALITY_CODES.length; quality++) {
            if (isWhiteListQuality(quality, songUrl.getWhiteListQuality()) && hasUrl(songUrl, quality)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The VIP types that open the quality. Each vip_configs entry names a VIP type and, after a
     * colon, the quality codes it opens, comma-separated (for example "svip:SQ,PQ").
     */
    public static List<String> getVipTypeListByQuality(int quality, List<String> vipConfigs) {
        List<String> vipTypes = new ArrayList<>();
        String code = getQualityCode(quality);
        if (code == null || vipConfigs == null) {
            return vipTypes;
        }
        for (String config : vipConfigs) {
            if (TextUtils.isEmpty(config)) {
                continue;
            }
            int colon = config.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String vipType = config.substring(0, colon).trim();
            for (String qualityCode : config.substring(colon + 1).split(",")) {
                if (code.equalsIgnoreCase(qualityCode.trim()) && !vipTypes.contains(vipType)) {
                    vipTypes.add(vipType);
                }
            }
        }
        return vipTypes;
    }

    private static boolean hasUrl(SongUrl url, int quality) {
        switch (quality) {
            case 0:
                return !TextUtils.isEmpty(url.getSongUrl());
            case 1:
                return !TextUtils.isEmpty(url.getSongUrlHq());
            case 2:
                return !TextUtils.isEmpty(url.getSongUrlSq());
            case 3:
                return !TextUtils.isEmpty(url.getSongUrlPq());
            case 4:
                return !TextUtils.isEmpty(url.getSongUrlVq());
            case 5:
                return !TextUtils.isEmpty(url.getSongUrlMq());
            case 6:
                return !TextUtils.isEmpty(url.getSongUrlDolbySq());
            case 7:
                return !TextUtils.isEmpty(url.getSongUrlAq());
            case 8:
                return !TextUtils.isEmpty(url.getSongUrlTq());
            case 9:
                return !TextUtils.isEmpty(url.getSongUrlMtq());
            case 10:
                return !TextUtils.isEmpty(url.getSongUrlVcq());
            default:
                return false;
        }
    }
}
