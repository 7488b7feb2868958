/*
 * True only when the top activity's class is exactly LiveActivity; a subclass, or no top activity,
 * gives false.
 */
package app.live;

import android.app.Activity;

import com.dalsaria.dbmusic.model.live.LiveActivity;
import com.dalsaria.utils.ActivityUtils;

/**
 * 判断直播Activity是否活跃
 */
public final class LiveActivityChecks {


    public static boolean isLiveActivityActive() {
        Activity activity = ActivityUtils.getTopActivity();
        return activity != null && activity.getClass() == LiveActivity.class;
    }


}
