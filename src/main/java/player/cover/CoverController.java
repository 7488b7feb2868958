/*
 * Process-wide player controller that keeps a data source, an on/off switch and a listener, and
 * manages the screensaver cover. getInstance builds the single instance on first use, rechecking
 * inside a lock on the class, and destroy clears it so the next call builds a fresh one. Its event
 * receiver group forwards events only while the top activity has the same class as the one given
 * to setActivity. Receiver event -99016 replays the stored data source when enabled, and
 * controller events drive the listener or a reset.
 */
package player.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;

import java.lang.ref.WeakReference;

import app.player.control.BasePlayerController;
import lombok.Getter;
import playerevent.EventListener;
import playerevent.EventReceiverGroup;
import playerevent.PlayerEvent;
import ui.screensaver.ScreensaverCoverReceiver;

public class CoverController extends BasePlayerController {
    @Getter
    public int mode = 0;

    public static CoverController instance;

    public static CoverController getInstance() {
        if (instance == null) {
            synchronized (CoverController.class) {
                if (instance == null) {
                    instance = new CoverController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }


    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            // Needs both the switch on and a data source set; otherwise the event is dropped.
            if (enabled && dataSource != null) {
                CoverController.getInstance().play(dataSource);
            }
        }
    }

    public boolean enabled = false;//开关

    public DataSource dataSource;

    @Override
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public EventReceiverGroup createEventReceiverGroup() {
        EventReceiverGroup eventReceiverGroup = new EventReceiverGroup(AppContext.getContext(), 1, null);
        eventReceiverGroup.addEventListener(new EventListener() {
            @Override
            public void onEvent(PlayerEvent event, Bundle bundle) {

                Activity activity = ActivityUtils.getTopActivity();
                WeakReference<Activity> activityRef = CoverController.this.activityRef;
                // Drops the event when there is no top activity, or when the stored activity is
                // unset or already collected.
                if (activity == null || activityRef == null || activityRef.get() == null) {
                    return;
                }
                // Compares class names, so a different instance of the same activity class still
                // receives events.
                if (!TextUtils.equals(activity.getClass().getName(), activityRef.get().getClass()
                        .getName())) {
                    return;
                }
                // Passes the event on to the base EventListener handling.
                super.onEvent(event, bundle);
            }
        });
        return eventReceiverGroup;
    }

    @Override
    public void onControllerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case PlayerConstants.PlayerEventCode.EVENT_NEXT_VIDEO:
                //播放下一个视频
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case PlayerConstants.PlayerEventCode.EVENT_ERROR_111:
                reset();
                break;
            case PlayerConstants.PlayerEventCode.EVENT_ERROR_104:
                if (listener != null) {
                    listener.onStop();
                }
                break;


        }
    }

    @Override
    public void onReset() {

    }

    public CoverEventListener listener;

    //仅设置给一个变量 cover监听播放事件
    public void setListener(CoverEventListener listener) {
        this.listener = listener;
    }

    public WeakReference<Activity> activityRef;


    public void setActivity(Activity activity) {
        // The old reference is cleared before it is replaced.
        clearActivity();
        activityRef = new WeakReference<>(activity);
    }


    public final void clearActivity() {

        if (activityRef != null) {
            activityRef.clear();
        }
    }


    public void showCover(Context context, int mode) {
        // The default cover group, which already holds the screensaver cover, is created only on
        // the first call.
        if (getReceiverGroup() == null) {
            CoverViewFactory coverFactory = CoverViewFactory.getInstance();
            setReceiverGroup(coverFactory.createDefaultCoverView(context));
        }
        switch (mode) {
            // Mode 2 takes the screensaver cover away, modes 3 and 4 register a new one, and any
            // other mode only ensures that the group exists.
            case 2:
                removeReceiver(PlayerConstants.CoverKeys.SCREENSAVER_COVER);
                break;
            case 3:
            case 4:

                addReceiver(PlayerConstants.CoverKeys.SCREENSAVER_COVER, new ScreensaverCoverReceiver(context));
                break;

        }

    }

    @Override
    public void destroy() {
        // Dropping instance lets the next getInstance build a new controller.
        super.destroy();
        clearActivity();
        instance = null;
        listener = null;
    }


}
