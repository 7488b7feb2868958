/*
 * Static helpers that act on the activity behind a Context. Two of them work only when that
 * activity is a MainViewProvider: one fades its main view in and one hides it after a delay. The
 * third registers a one-shot lifecycle observer and fetches the activity's bitmap on the io
 * scheduler, handing it over on the ui scheduler. Each helper resolves the activity through
 * ViewHelper.getActivity and returns quietly when none is found.
 */
package com.dalsaria.dbmusic.model.home.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.business.helper.ViewHelper;

import core.base.music.common.image.ActivityBitmapHelper;
import core.base.music.ui.main.MainViewProvider;
import scheduler.Schedulers;

import io.reactivex.Observable;

/**
 * @Description MainActivity动画辅助类
 */

public class MainActivityAnimHelper {

    /**
     * 缓慢渐现出主页View
     */
    public static void fadeInMainView(Context context) {
        // Below API 21 nothing changes, so the main view keeps whatever visibility and alpha it
        // already had.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        final Activity activity = ViewHelper.getActivity(context);
        if (null == activity) {
            return;
        }

        if (!(activity instanceof MainViewProvider)) {
            return;
        }

        MainViewProvider mainActivity = (MainViewProvider) activity;
        mainActivity.getMainView().setVisibility(View.VISIBLE);
        // Starting at 0.1 rather than 0 shows a faint view at once; the animation then raises it
        // to full opacity over 500 ms.
        mainActivity.getMainView().setAlpha(0.1f);
        mainActivity.getMainView().animate().alpha(1).setDuration(500).start();
    }

    /**
     * 延迟隐藏主页View
     */
    public static void hideMainViewDelayed(Context context) {
        final Activity activity = ViewHelper.getActivity(context);
        if (null == activity) {
            return;
        }

        if (!(activity instanceof MainViewProvider)) {
            return;
        }

        MainViewProvider mainActivity = (MainViewProvider) activity;
        // The runnable goes on the main view's message queue and runs about 1000 ms later, calling
        // getMainView again at that moment.
        mainActivity.getMainView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainActivity.getMainView().setVisibility(View.GONE);
            }
        }, 1000);
    }

    public static void loadBackgroundBitmap(Context context) {
        final Activity activity = ViewHelper.getActivity(context);
        if (null == activity) {
            return;
        }

        if (activity instanceof FragmentActivity) {
            // The observer removes itself on the first ON_RESUME or ON_PAUSE it receives, so it
            // reacts to at most one of those events.
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (activity instanceof MainViewProvider) {
                    }

                    ((FragmentActivity) activity).getLifecycle().removeObserver(this);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    if (activity instanceof MainViewProvider) {
                    }

                    ((FragmentActivity) activity).getLifecycle().removeObserver(this);
                }
            };

            ((FragmentActivity) activity).getLifecycle().addObserver(observer);
        }

        // defer delays getBitmap until subscription, and subscribeOn runs that call on the io
        // scheduler; a null bitmap ends the stream with no item, so the consumer runs on the ui
        // scheduler only for a non-null bitmap.
        Observable.defer(() -> {
            Bitmap bitmap = ActivityBitmapHelper.getBitmap(activity);
            if (null == bitmap) {
                return Observable.empty();
            } else {
                return Observable.just(bitmap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.ui())
                .subscribe(bitmap -> {
                    if (activity instanceof MainViewProvider) {
                    }
                });
    }
}
