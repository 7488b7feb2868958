/*
 * Maps a lyric location to fixed pixel offsets and picks a point at which to split a lyric line in
 * two.
 */
package com.dalsaria.dbmusic.model.play.view.base;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class LyricLocationUtil {


    /**
     * 获得动态歌词位置偏移
     */
    public static int getLyricOffsetY(LyricLocation location) {
        if (location == LyricLocation.TOP) {
            return ResourceUtils2.dimenToPx(687);
        } else if (location == LyricLocation.BOTTOM) {
            return ResourceUtils2.dimenToPx(1150);
        }
        // A null location, or any value other than TOP and BOTTOM, gives 0.
        return 0;
    }

    public static int getLyricOffsetX(LyricLocation location) {
        if (location == LyricLocation.TOP) {
            return ResourceUtils2.dimenToPx(360);
        } else if (location == LyricLocation.BOTTOM) {
            return ResourceUtils2.dimenToPx(786);
        }
        return 0;
    }



    /**
     * Returns the lengths of the two parts; with three or more space-separated words it cuts after
     * the first word that crosses half the length, so "ab cd ef" (length 8) gives [6, 2], while
     * with fewer words it cuts at len/2, so "hello" gives [2, 3].
     */
    public static int[] splitLyricAt(String lyric) {
        int[] inds = new int[2];
        int len = lyric.length();
        String[] strs = lyric.split("[ ]");
        if (strs.length > 2) {
            int leftLen = 0;
            for (String s : strs) {
                leftLen += s.length() + 1;
                if (leftLen > len >> 1) {
                    inds[0] = leftLen;
                    // Counting a space after the last word can reach len, so it is pulled back by
                    // one to keep the second part non-empty.
                    if (inds[0] >= len) {
                        inds[0]--;
                    }
                    inds[1] = len - inds[0];
                    break;
                }
            }
        } else {
            inds[0] = len >> 1;
            inds[1] = len - inds[0];
        }
        return inds;
    }

    public enum LyricLocation {
        TOP,
        BOTTOM
    }

}
