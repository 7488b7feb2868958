package com.dalsaria.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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

    /**
     * Live activities, oldest first; the one last created or resumed is at the end.
     */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static Application tracked;

    /**
     * Starts keeping the activity list and the foreground state (AppStatusUtils) for this
     * application. Called by AppContext.init; a second call for the same application does nothing.
     */
    static synchronized void track(Application application) {
        if (tracked == application) {
            return;
        }
        tracked = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppStatusUtils.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppStatusUtils.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    /**
     * A copy of the live activities, oldest first.
     */
    public static List<Activity> getActivityList() {
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }

    /**
     * The topmost activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass() == clz && isActivityAlive(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the activities above the newest one of class clz, and that one too when
     * isIncludeSelf. Returns false, finishing nothing, when no such activity is in the list.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = getActivityList();
        int target = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == clz) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return false;
        }
        for (int i = list.size() - 1; i > target; i--) {
            list.get(i).finish();
        }
        if (isIncludeSelf) {
            list.get(target).finish();
        }
        return true;
    }

    public static void finishAll() {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /**
     * Starts the activity cls of package pkg. Returns false when nothing on the device matches.
     */
    public static boolean launchActivity(String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(pkg, cls));
        return launchIntent(intent);
    }

    /**
     * Starts intent from the top activity, or from the application in a new task. Returns false
     * when nothing on the device resolves it.
     */
    public static boolean launchIntent(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = AppContext.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
