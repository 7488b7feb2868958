/*
 * Base activity for the app's pages: it wraps the base context with ViewPumpContextWrapper, keeps
 * the screen on, adapts resources by width, plays fixed enter and exit transitions, and reports
 * resume and pause to PageLifecycleManager. Key and touch events first go to a screensaver
 * callback set through onEvent, which can consume them. On destroy, when no activities remain and
 * background play is off, it pauses the player and stops InitService; it then clears the memory
 * cache. The page-state callbacks are empty hooks for subclasses.
 */
package com.dalsaria.dbmusic.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbviewpump.ViewPumpContextWrapper;
import com.zenderex.loading.dialog.LoadingDialog;

import com.dalsaria.dbmusic.business.helper.MemoryCacheUtils;
import lib.app.feature.common.page.PageLifecycleManager;
import lib.app.feature.common.page.loading.DefaultLoadingStyle;
import app.core2.AppCore;
import com.dalsaria.dbmusic.model.server.InitService;
import player.PlayerManager;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.PixelUtils;
import lib.app.tools.callback.Callback2;
import lazy.SourceHolder;

public class BaseActivity extends FragmentActivity implements
        PageStateViewer, LoadViewer, ScreensaverHelper.DispatchEventListener {

    /**
     * Set in onDestroy; isDestroyeds reads it only below API 17, where the framework isDestroyed
     * is not available.
     */
    public boolean isDestroy = false;
    /**
     * Callback given the activity and a key code (-1 for touches); a true result consumes the
     * event. Null means events dispatch normally.
     */
    public Callback2<Activity, Integer, Boolean> mDispatchScreensaveListener;

    /**
     * Holds a supplier that fetches the AudioManager from the application context. It stays null
     * until onCreate, and onKeyDown uses it.
     */
    public SourceHolder<AudioManager> mAudioManagerHelper;


    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapper must be applied before super so the activity's base context is the wrapped
        // one.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showLoadingDialog() {
        // Skips showing when the activity is destroyed, since a dialog cannot attach to a dead
        // window.
        if (isDestroyeds()) {
            return;
        }
        LoadingDialog.create(this, new DefaultLoadingStyle()).show();
    }

    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag keeps the display on while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManagerHelper = new SourceHolder<>(() -> (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
    }

    @Override
    public void onDestroy() {
        // Set before super so isDestroyeds reports true during the rest of teardown on old API
        // levels.
        isDestroy = true;
        super.onDestroy();
        // Last activity gone: stop playback unless it may continue in the background
        if (ActivityUtils.getActivityList().size() == 0) {
            if (!AppCore.getInstance().getUserDataStore().isBackgroundPlay()){
                PlayerManager.getInstance().pause();
                InitService.stopInitService(getApplicationContext());
            }
        }
        // Runs for every destroyed activity, not just the last one.
        MemoryCacheUtils.cleanup();
    }

    public boolean isDestroyeds() {
        // isDestroyed exists from API 17; older devices fall back to the flag set in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return isDestroy;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the scale transition after each single-argument startActivity; other
        // startActivity overloads keep their default animation.
        overridePendingTransition(R.anim.activity_scale_enter, R.anim.activity_scale_exit);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so that it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.activity_resume_in, R.anim.activity_resume_out);
    }

    public boolean isFinish() {
        return isDestroyeds() || this.isFinishing();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees every key event, both down and up, before the views do; returning true
        // stops dispatch here.
        if (mDispatchScreensaveListener != null && mDispatchScreensaveListener.call(this, event.getKeyCode())) { return true; }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass -1 in place of a key code, so the listener can tell them from keys.
        if (mDispatchScreensaveListener != null && mDispatchScreensaveListener.call(this, -1)) { return true; }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onEvent(Callback2<Activity, Integer, Boolean> event) {
        mDispatchScreensaveListener = event;
    }

    @Override
    public Resources getResources() {
        // Runs on every call, so each resource lookup gets the width-adapted Resources for 1920.
        return PixelUtils.adaptWidth(super.getResources(), 1920);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void onResume() {
        // The page manager is notified before super, so it sees the page resuming before fragments
        // do.
        PageLifecycleManager.getInstance().onPageResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        PageLifecycleManager.getInstance().onPagePause(this);
        super.onPause();
    }

    /**
     * Returns this activity, so the screensaver listener is installed through this activity's own
     * onEvent.
     */
    @Override public ScreensaverHelper.DispatchEventListener getDispatchEventInstance() { return this; }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Below Android N the volume keys adjust the music stream directly
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // On N and above this case falls through to the volume-up case, whose check also
                // fails, and so reaches the default handler.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        // Lowers the music stream by one step and shows the system volume UI;
                        // returning true marks the key as handled.
                        mAudioManagerHelper.get().adjustStreamVolume(
                                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI);
                        return true;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        // Same as volume down but raises the music stream.
                        mAudioManagerHelper.get().adjustStreamVolume(
                                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI);
                        return true;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestPageEmpty() {

    }

    @Override
    public void onRequestPageNetError() {

    }

    @Override
    public void onRequestPageError(int errorCode) {

    }

    @Override
    public void onRequestPageError(int code, String errorMsg) {
        // Drops the message and forwards only the code, so subclasses need to override just the
        // one-argument form.
        onRequestPageError(code);
    }

}
