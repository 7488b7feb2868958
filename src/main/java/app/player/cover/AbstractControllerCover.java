/*
 * Base for remote-driven player controller overlays. It fades a cover view and slides an optional
 * top bar in and out, and a main-looper handler hides them 5 s after the last key activity. Key
 * events are either consumed here, forwarded to a KeyClickHandler that calls back into subclass
 * hooks, or left to focused views while the controller is visible. Player and error events keep
 * playerStatus current. The request methods pack their arguments into pooled bundles and send them
 * as receiver events, while subclasses supply the views and playback actions.
 */
package app.player.cover;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.play.view.MusicAndMvToastView;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.ToastUtils;

import app.handler.LockedHandler;

import callback2.Consumer;

import app.keyclick.KeyClickHandler;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import host.CoverHost;

import app.report3.AnalyticsReporter;

public abstract class AbstractControllerCover extends BaseCover implements CoverHost {
    public static final String TAG = "AbsBaseControllerCover";
    public static final int AUTO_HIDE_DELAY = 60 * 1000;

    /**
     * Rebuilt on every window attach and released on detach, so the key handlers below rely on the
     * cover having been attached.
     */
    public KeyClickHandler gestureDetector;
    /**
     * Its only message, MSG_HIDE_CONTROLLER, hides the controller on the main thread.
     */
    public LockedHandler messageDelayer;
    /**
     * Starts at 0, so the first back press with the controller hidden always shows the exit hint.
     */
    public long lastBackPressTime;
    public boolean controllerShown;
    /**
     * Created in onReceiverBind only when the root view is a ViewGroup.
     */
    public MusicAndMvToastView massToastView;
    /**
     * Holds the status from event -99031, or -1 after any error event. With -1, onViewKeyDown
     * ignores every key and togglePlayPause retries.
     */
    public int playerStatus;
    public final int MSG_HIDE_CONTROLLER = 101;

    public AbstractControllerCover(Context context) {
        super(context);
        messageDelayer = new LockedHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_HIDE_CONTROLLER) {
                    setControllerShown(false);
                }
                return false;
            }
        });
    }

    public abstract View getCoverView();

    public abstract View getBarView();

    /**
     * Fades the cover over 500 ms, cancelling any running fade first. When showing, the view is
     * made transparent and visible at animation start, so it fades in from zero. When hiding, it
     * is hidden only at animation end. The consumer hears the new state at animation start, and
     * from KitKat only while the root view is attached, because isAttachedToWindow needs that API.
     */
    public final void animateCoverAlpha(final boolean show, final Consumer<Boolean> consumer) {
        cancelCoverAnimation();
        getCoverView().animate().alpha(show ? 1f : 0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    getCoverView().setAlpha(0);
                    ViewHelper.show(getCoverView());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (getView().isAttachedToWindow() && consumer != null) {
                        consumer.call(show);
                    }
                } else if (consumer != null) {
                    consumer.call(show);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    ViewHelper.hide(getCoverView());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(500).start();
    }

    public final void animateCover(final boolean show) {
        animateCoverAlpha(show, null);
    }

    /**
     * Slides the bar up by dimenToPx(-240) while fading it over 600 ms, and stops both legacy and
     * property animations first. The bar becomes visible at the start of showing and is hidden at
     * the end of hiding.
     */
    public final void animateTopBar(final boolean show) {
        // A cover without a top bar (the MV controller's getBarView is null) has none to slide.
        if (getBarView() == null) {
            return;
        }
        getBarView().clearAnimation();
        cancelBarAnimation();
        getBarView().animate().translationY(show ? 0 : ResourceUtils2.dimenToPx(-240))
                .alpha(show ? 1f : 0f).setDuration(600).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    getBarView().setTranslationY(ResourceUtils2.dimenToPx(-240));
                    getBarView().setAlpha(0);
                    ViewHelper.show(getBarView());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    ViewHelper.hide(getBarView());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Closes the overlay toast, if any, so it does not overlap the short toast.
     */
    private void showLeftRightTip() {
        if (massToastView != null) {
            massToastView.close();
        }
        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.music_control_left_right_tip));
    }

    public void cancelCoverAnimation() {
        getCoverView().animate().cancel();
    }

    public void cancelBarAnimation() {
        if (getBarView() != null) getBarView().animate().cancel();
    }

    public void setControllerShown(boolean show) {
        showOrHideController(show, null);
    }

    /**
     * Showing restarts the auto-hide timer and hiding clears it, so no stray hide message stays
     * pending. The root view is only ever made visible here; hiding affects just the cover and
     * bar.
     */
    public void showOrHideController(boolean show, Consumer<Boolean> consumer) {
        if (show) {
            scheduleAutoHide();
        } else {
            cancelAutoHide();
        }
        if (show) {
            ViewHelper.show(getView());
        }
        animateTopBar(show);
        animateCoverAlpha(show, consumer);
    }

    public void toggleController() {
        if (isControllerVisible()) {
            setControllerShown(false);
        } else {
            setControllerShown(true);
        }
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Checks only the cover view, so a cover that is still fading out counts as visible until its
     * animation ends.
     */
    public boolean isControllerVisible() {
        return getCoverView().getVisibility() == View.VISIBLE;
    }

    public void onControllerShown() {

    }

    @Override
    public void onCoverAttachedToWindow() {
        XLog.d(TAG, "onCoverDetachedToWindow");
        // When each callback fires is decided inside KeyClickHandler; double clicks consult
        // canSwitchMode.
        gestureDetector = new KeyClickHandler(this::retryPlayback, this::stopAndExit, this::showLeftRightTip, this::onPanelLeft, this::onPanelRight, this::onPanelCenter);
        gestureDetector.setDoubleClickTask(this::canSwitchMode);
        gestureDetector.setOnMultiClick(this::onControllerShown);
    }

    @Override
    public void onCoverDetachedToWindow() {
        XLog.d(TAG, "onCoverDetachedToWindow");
        gestureDetector.release();
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        XLog.d(TAG, "onReceiverBind:");
        // The toast view fills the cover and starts hidden until the back key shows it.
        if (getView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) getView();
            massToastView = new MusicAndMvToastView(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(massToastView, layoutParams);
            ViewHelper.hide(massToastView);
        }
    }

    public abstract boolean canSwitchMode();

    @Override
    @CallSuper
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        XLog.d(TAG, "onPlayerEvent:" + eventCode);
        switch (eventCode) {
            case -99031:
                playerStatus= bundle.getInt("int_data");
                XLog.i(TAG+":status="+playerStatus);
                // Any status other than 4 closes the overlay toast.
                if(playerStatus!=4){
                    massToastView.close();
                }
                break;
        }
    }

    @Override
    @CallSuper
    public void onErrorEvent(int eventCode, Bundle bundle) {
        XLog.d(TAG, "eventCode:" + eventCode);
        playerStatus = -1;
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        XLog.d(TAG, "eventCode:" + eventCode);
        // MvErrorCover sends -1124 from its retry button, so retrying makes this cover visible
        // again (0 is View.VISIBLE).
        if (eventCode == -1124) {
            setCoverVisibility(0);
        }
    }

    /**
     * The stop event goes out first so the retry starts from a stopped player.
     */
    public final void retryPlayback() {
        sendStopEvent();
        onRetry();
    }

    public abstract void onRetry();

    public final void stopAndExit() {
        sendStopEvent();
        stopPlayback(false);
    }

    public abstract void stopPlayback(boolean z);

    /**
     * Every key-down cancels auto-hide, and onViewKeyUp restarts it while the controller is
     * visible, so holding a key keeps the controller up. With the controller hidden, the first
     * back press shows the exit hint and is consumed. A second press within 2000 ms returns false
     * and goes to the host. Example: presses at 10000 and 11500 ms give the hint, then false; a
     * second press at 12500 ms would show the hint again.
     */
    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        XLog.i(TAG+":keyCode="+keyCode+":status="+playerStatus);
        if(playerStatus==-1) {
            return false;
        }
        long now = System.currentTimeMillis();
        cancelAutoHide();
        boolean visible = isControllerVisible();
        if (KeyCodeUtils.isBackKey(keyCode)) {
            if (shouldInterceptKey()) {
                return true;
            }
            if (visible) {
                setControllerShown(false);
                return true;
            } else {
                if (now - lastBackPressTime > 2000) {
                    massToastView.showBack();
                    lastBackPressTime = now;
                    return true;
                }
                return false;
            }
        } else {
            // While the controller is visible, non-back keys go to its focused views.
            if (visible) {
                return false;
            }
            if (KeyCodeUtils.isEnterKey(keyCode)) {
                onMenuKey();
                return true;
            } else if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isUpKey(keyCode)) {
                gestureDetector.onKeyDown(keyCode, event);
                return true;
            } else if (KeyCodeUtils.isMenuKey(keyCode)) {
                openPlaylistIfIdle();
                return true;
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                return handleBackKey();
            } else {
                return false;
            }
        }
    }

    public abstract void onMenuKey();

    public abstract boolean handleBackKey();

    /**
     * Lets a subclass consume the back key before the hide and exit-hint logic runs.
     */
    public boolean shouldInterceptKey() {
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        XLog.i("key onViewKeyLongPress" + "  ========= keyCode:" + keyCode);
        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
            gestureDetector.onKeyLongPress(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (isControllerVisible()) {
            scheduleAutoHide();
        }
        // Up, left and right key-ups reach the gesture handler, matching key-down; long presses
        // forward only left and right.
        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isUpKey(keyCode)) {
            gestureDetector.onKeyUp(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Cancelling first keeps at most one hide message pending, so the controller hides 5000 ms
     * after the latest call.
     */
    public void scheduleAutoHide() {
        cancelAutoHide();
        messageDelayer.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000L);
    }

    public void cancelAutoHide() {
        messageDelayer.removeMessages(MSG_HIDE_CONTROLLER);
    }

    public void refreshAutoHide() {
        cancelAutoHide();
        scheduleAutoHide();
    }

    public void showFeedback() {
        AppCore.getInstance().getCacheManager().getMusicOperate().showFeedbookDialog(getContext());
        AnalyticsReporter.getInstance().reportKeyValue("controller", "feedback");
    }

    public void openPlaylist() {
        notifyReceiverEvent(-1112, null);
        AnalyticsReporter.getInstance().reportKeyValue("station", "playlist");
    }

    /**
     * Rapid repeats are dropped, so mashing the menu key opens the playlist once.
     */
    public void openPlaylistIfIdle() {
        if (!ClickUtils.isFastClick()) {
            openPlaylist();
        }
    }

    public void checkLoginAndRun(String title, final int requestCode, @NonNull final Consumer<Boolean> consumer) {
        AppConfigManager.getInstance().getEqualizerService().login(getContext(), consumer);
    }

    public final void sendStopEvent() {
        notifyReceiverEvent(-1121, null);
    }

    public abstract boolean isCoverReady();

    public abstract void onPanelLeft();

    public abstract void onPanelRight();

    public abstract void onPanelCenter();

    /**
     * Status 3 pauses, and 6 or -1 retries with no bundle. Every other status, including 0 before
     * any status event, resumes.
     */
    public void togglePlayPause() {
        int status = getPlayerStatus();
        if (status == 3) {
            XLog.i("requestPause");
            requestPause();
        } else if (status == 6 || status == -1) {
            XLog.i("requestRetry");
            requestRetry(null);
        } else {
            XLog.i("requestResume");
            requestResume();
        }
    }

    public final void requestStart(Bundle bundle) {
        notifyReceiverEvent(1140, bundle);
    }

    public final void requestStop() {
        notifyReceiverEvent(-1113, null);
    }

    public void requestPause() {
        requestPause(null);
    }

    public void requestResume() {
        requestResume(null);
    }

    public final void requestSeekTo(int position) {
        XLog.i("requestSeek:" + position);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", position);
        requestSeek(bundle);
    }

    public final void requestPlayerConfig(Bundle bundle) {
        notifyReceiverEvent(-1111, bundle);
    }

    public final void requestChangeQuality(int quality, int position) {
        XLog.i("请求切换画质的状态:" + quality);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("mv_picture_quality", quality);
        bundle.putInt("int_arg1", position);
        notifyReceiverEvent(-1116, bundle);
    }

    /**
     * If a user is logged in but AppConfigManager builds no bundle, it sends -1120 with int_arg1
     * -15 instead of playing. MvErrorCover then shows the fallback line ending in -1120:-15:.
     * Otherwise a missing bundle becomes an empty pooled one, which is filled with seek position,
     * MV id and quality for event -1119.
     */
    public final void requestPlayWithBundle(String mvId, long seekTo, int quality) {
        Bundle buildKugouBundle = AppConfigManager.getInstance().buildKugouBundle();
        if (UserHelper.isUserLoggedIn() && buildKugouBundle == null) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", -15);
            notifyReceiverEvent(-1120, bundle);
            return;
        }
        if (buildKugouBundle == null) {
            buildKugouBundle = BundlePool.obtain();
        }
        buildKugouBundle.putLong("long_data", seekTo);
        buildKugouBundle.putString("string_data", mvId);
        buildKugouBundle.putInt("int_arg1", quality);
        notifyReceiverEvent(-1119, buildKugouBundle);
    }
}
