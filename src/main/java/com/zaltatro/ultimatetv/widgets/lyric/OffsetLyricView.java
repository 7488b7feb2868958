/*
 * A lyric view that shifts every line's start time by the offset stored in the lyric info map
 * before it passes the data to NewLyricView. offset parses that value and resets it to "0" in the
 * map, so running it again on the same data does not shift the times twice. It then subtracts the
 * offset from each start time and clamps the result to the range from 0 to the end time of the
 * last line.
 */
package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric2.NewLyricView;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;

public class OffsetLyricView extends NewLyricView {

    public static final String TAG = "OffsetLyricView";

    public OffsetLyricView(Context context) {
        super(context);
    }

    public OffsetLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffsetLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        // The offset runs first so the parent only sees the shifted times, and it changes the
        // caller's LyricData in place.
        offset(lyricData);
        super.setLyricData(lyricData);
    }

    /**
     * 按歌词中的 offset 平移各行开始时间，并限定在 0 到歌词结束时间之间
     */
    public static void offset(LyricData lyricData) {
        if (lyricData == null) {
            return;
        }
        long offset = 0L;
        HashMap<String, String> info = lyricData.getInfoMap();
        if (info != null && !TextUtils.isEmpty(info.get("offset"))) {
            try {
                offset = Long.parseLong(info.get("offset"));
                // The value is reset only after a successful parse, so an unparsable value leaves
                // the offset at 0 and the map unchanged.
                info.put("offset", "0");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setLyricData -> offset = " + offset);
        }
        if (offset != 0) {
            long[] startTimes = lyricData.getStartTimes();
            long[] durations = lyricData.getDurations();

            if (startTimes != null
                    && durations != null
                    && startTimes.length > 0) {
                // Worked example: with starts {0,1000,2000} and durations {900,900,900}, the end
                // is 2000+900=2900. If durations is shorter than starts, the end is just 2000.
                long duration =
                        durations.length >= startTimes.length
                                ? startTimes[startTimes.length - 1] + durations[startTimes.length - 1]
                                : startTimes[startTimes.length - 1];
                for (int i = 0; i < startTimes.length; i++) {
                    // A positive offset moves lines earlier. For example, offset 500 on start 300
                    // gives -200, which is clamped to 0, and offset -1000 on start 2000 gives
                    // 3000, which is clamped to 2900.
                    startTimes[i] = startTimes[i] - offset;
                    if (startTimes[i] < 0) {
                        startTimes[i] = 0;
                    } else if (startTimes[i] > duration) {
                        startTimes[i] = duration;
                    }
                }
                lyricData.setStartTimes(startTimes);
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, " offset=0,歌词无须进行偏移");
            }
        }
    }
}
