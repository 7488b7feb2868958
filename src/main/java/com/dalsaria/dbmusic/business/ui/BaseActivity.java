/*
 * Base activity for the app's screens: it keeps the screen on, scales resources to a 1920-wide
 * design, wraps the base context with ViewPumpContextWrapper and plays transition animations on
 * start and finish. It reads the "GO" and "is_from_third" intent extras into public int fields,
 * both in onCreate and in onNewIntent. An EventFilter installed through onEvent gets first say on
 * key events and a say after touch dispatch. Below Android 7.0 the volume keys adjust the music
 * stream directly, and the page-state callbacks are empty hooks for subclasses.
 */
package com.dalsaria.dbmusic.business.ui;

import android.annotation.SuppressLint;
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

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbviewpump.ViewPumpContextWrapper;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.utils.PreferenceUtils;
import com.dalsaria.utils.ThreadUtil2;
import com.zenderex.loading.dialog.LoadingDialog;

import app.dialog.LoadingDialogFactory;

import app.core2.DeviceInfo2;

import app.player.EventDispatcher;

import lazy.SourceHolder;

import channel.ChannelUtils;
import com.dalsaria.utils.MainThreadHelper;

public class BaseActivity extends FragmentActivity implements PageStateViewer, LoadViewer, EventDispatcher {
  /**
   * Created in onCreate and resolved lazily from the application context; onKeyDown uses it only
   * on releases below API 24.
   */
  private SourceHolder<AudioManager> mAudioManagerHelper;
  // 不为空时优先处理按键和触摸事件
  private EventFilter mDispatchScreensaveListener;
  /**
   * Fallback for isDestroyeds() below API 17, where Activity.isDestroyed() does not exist; it is
   * set in onDestroy.
   */
  private boolean isDestroy = false;
  /**
   * Parsed from the "GO" extra; a missing or non-numeric extra keeps the previous value, which
   * starts at 0.
   */
  public int mShowMainByRouter = 0;
  /**
   * 是否从第三方跳转而来
   */
  public int isFromThird = 0;

  /**
   * 拦截监听
   */
  @SuppressLint("RestrictedApi")
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The filter is asked before normal dispatch, and a true result swallows the key event.
    if (mDispatchScreensaveListener != null && mDispatchScreensaveListener.intercept(this, event.getKeyCode())) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Views receive the touch first; the filter is then asked with -1 in place of a key code, and
    // a true result reports the event as handled either way.
    boolean superTouch = super.dispatchTouchEvent(ev);
    if (mDispatchScreensaveListener != null) {
      Boolean aBoolean = mDispatchScreensaveListener.intercept(this, -1);
      if (aBoolean) {
        return true;
      }
    }
    return superTouch;
  }

  @Override
  public void finish() {
    super.finish();
    // Applies the exit animation to the transition that finish() starts.
    overridePendingTransition(R.anim.activity_resume_in, R.anim.activity_resume_out);
  }

  public boolean isDestroyeds() {
    // On API 17 and above the platform flag is used; older releases rely on the field set in
    // onDestroy.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (isDestroyed()) {
        return true;
      }
    } else {
      return isDestroy;
    }
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    XLog.e("BaseActivity", "BaseActivity onCreate class = " + this.getClass().getSimpleName());
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    mAudioManagerHelper = new SourceHolder<>(() -> (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
    setShowMainByRouter(getIntent());
    setIsFromThird(getIntent());
    // A stored boolean preference, false by default, marks the user agreement as accepted on
    // DeviceInfo2; false leaves DeviceInfo2 untouched.
    boolean protocolAccepted = (boolean) PreferenceUtils.get(this, "kugou_protocol", false);
    if (protocolAccepted) {
      DeviceInfo2.getInstance().setUserAgreementAccepted(true);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    isDestroy = true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    int sysVersion = Build.VERSION.SDK_INT;
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        // Below API 24 the app lowers STREAM_MUSIC itself and shows the volume UI. The exception
        // is API 23 with a channel that uses system volume, which goes to super; API 24 and above
        // always go to super.
        if (sysVersion < 24) {
          // 低于 Android 7.0 时由应用自行调节媒体音量
          if (ChannelUtils.useSystemVolume() && sysVersion == Build.VERSION_CODES.M) {
            return super.onKeyDown(keyCode, event);
          }
          try {
            mAudioManagerHelper.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
          } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
          }
        }
        // 未处理时交由默认的 onKeyDown 处理
        break;
      case KeyEvent.KEYCODE_VOLUME_UP:
        if (sysVersion < 24) {
          // 低于 Android 7.0 时由应用自行调节媒体音量
          if (ChannelUtils.useSystemVolume() && sysVersion == Build.VERSION_CODES.M) {
            return super.onKeyDown(keyCode, event);
          }
          try {
            mAudioManagerHelper.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
          } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setShowMainByRouter(intent);
    setIsFromThird(intent);
  }

  @Override
  public void onRequestFinish() {

  }

  @Override
  public void onRequestLoading() {

  }

  @Override
  public void onRequestPageEmpty() {

  }

  @Override
  public void onRequestPageError(int code, String errorMsg) {

  }

  @Override
  public void onRequestPageNetError() {

  }

  @Override
  public void onRequestPageSuccess() {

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
  public void showLoadingDialog() {
    if (isDestroyeds()) return;
    // The dialog is built only on the main thread; from other threads the call reposts itself, and
    // the destroyed check runs again when it executes.
    if (MainThreadHelper.isMainThread()) {
      LoadingDialog.showDialog(BaseActivity.this, new LoadingDialogFactory()).show();
    } else {
      MainThreadHelper.runOnUiThread(this::showLoadingDialog);
    }
  }

  @Override
  public void cancelLoadingDialog() {
    LoadingDialog.cancel();
  }

  @Override
  public EventDispatcher getDispatchEventInstance() {
    return this;
  }

  @Override
  public Resources getResources() {
    // Every resource lookup passes through PixelUtils.adaptWidth with a 1920 design width.
    return PixelUtils.adaptWidth(super.getResources(), 1920);
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping happens before any view is inflated, so the whole activity uses the wrapped
    // context.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  public boolean isFinish() {
    // True once the activity is destroyed or finishing, which callers can use to skip UI work.
    return isDestroyeds() || isFinishing();
  }

  @Override
  public void startActivity(Intent intent, @Nullable Bundle options) {
    super.startActivity(intent, options);
    // Applies the scale enter/exit animation to every launch made through this overload.
    overridePendingTransition(R.anim.activity_scale_enter, R.anim.activity_scale_exit);
  }

  @Override
  public void onEvent(EventFilter eventDispatcher) {
    // Passing null removes the current filter.
    this.mDispatchScreensaveListener = eventDispatcher;
  }

  private void setIsFromThird(Intent intent) {
    try {
      // Integer.parseInt throws NumberFormatException on a null or non-numeric string, so a
      // missing extra keeps the old value; for example, "1" gives 1.
      isFromThird = Integer.parseInt(intent.getStringExtra("is_from_third"));
    } catch (NumberFormatException ignore) {
    }
  }

  private void setShowMainByRouter(Intent intent) {
    try {
      mShowMainByRouter = Integer.parseInt(intent.getStringExtra("GO"));
    } catch (NumberFormatException ignore) {
    }
  }


}
