/*
 * Reports whether the device's first AVC video decoder, skipping encoders and codecs whose names
 * contain "OMX.google", advertises a given H.264 profile. A static table maps platform profile
 * constants to lowercase names. The query collects the names of that decoder's reported profiles
 * and matches the caller's string against them.
 */
package com.dalsaria.media.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MediaCodecUtils {

    /**
     * Only profiles listed here can match; a reported profile missing from this table is dropped.
     * The Constrained Baseline and Constrained High entries exist only on API level 27 (O_MR1) and
     * up, so older devices never match those names.
     */
    private static final SparseArray<String> AVC_PROFILES = new SparseArray<String>() {
        {
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, "baseline");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileMain, "main");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileExtended, "extended");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, "high");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10, "high10");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422, "high_422");
            put(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444, "high_444");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                put(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline, "constrainedBaseline");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                put(MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh, "constrainedHigh");
            }
        }
    };

    /**
     * profile must use this table's spelling, such as "high" or "high_422". Matching is
     * case-sensitive, so "High" returns false. The method returns false when no eligible decoder
     * exists.
     */
    public static boolean isSupportAVCProfile(String profile) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo codec : codecList.getCodecInfos()) {
            if (codec.isEncoder() || codec.getName().contains("OMX.google")) {
                continue;
            }

            if (!Arrays.asList(codec.getSupportedTypes()).contains(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                continue;
            }

            // Only the first non-software AVC decoder is checked.
            Set<String> mediaCodecProfiles = new HashSet<>();
            try {
                MediaCodecInfo.CodecCapabilities capabilities = codec.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                if (capabilities != null) {
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                        // The indexOfKey check keeps unknown profile constants from adding null to
                        // the set.
                        if (AVC_PROFILES.indexOfKey(profileLevel.profile) >= 0) {
                            mediaCodecProfiles.add(AVC_PROFILES.get(profileLevel.profile));
                        }
                    }
                }
            } catch (Exception e) {
                // After a failed capability lookup the method still returns from this decoder,
                // checking a set that may be empty, instead of trying the next one.
                e.printStackTrace();
            }
            return mediaCodecProfiles.contains(profile);
        }
        return false;
    }
}
