package ad.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class ActivityUtils {
    public static boolean isActivityAlive(Activity activity) {
        if (null == activity) {
            return false;
        }
        boolean alive = false;
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            alive = !activity.isFinishing() && !activity.isDestroyed();
        } else {
            alive = !activity.isFinishing();
        }

        return alive;
    }

    public static boolean isContextAlive(Context context) {
        if (null == context) {
            return false;
        }

        if (context == context.getApplicationContext()) {
            return true;
        }

        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }
        return false;
    }
}
