/*
 * Static Android view utilities. They cover visibility toggles that skip no-op writes, focus and
 * lifecycle helpers that walk a view's context chain to its Activity, and layout helpers that size
 * or offset a content child from another view's measurements. There is also an RxJava pipeline
 * that turns a bitmap's Palette into a translucent rounded background, and a play-state dispatcher
 * for HomeAdapter rows. The class keeps no fields: setVisible delegates to setShown and setGone,
 * addLifecycleObserver goes through getActivity, the align methods wrap setSquareSize and
 * setContentTopMargin, and updatePlayState wraps updatePlayStateFor.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.floatwindow.MagnetKeyViewListener;
import androidx.leanback.widget.BaseGridView;

import callback.BiCallback;
import callback2.Supplier;
import lib.app.main.business.MusicManager;
import player.PlayerManager;
import lib.app.main.business.scheduler.ExcuteProvider;
import lib.app.main.common.contract.play.PlayStateListener;
import lib.app.main.common.util.KeyHelper;
import lib.app.main.common.util.ResUtil;
import app.screen.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.dalsaria.utils.AppContext;

public final class ViewHelper {
    /**
     * 设置view显示或隐藏
     *
     * @param view
     * @param visible
     */
    public static void setVisible(View view, boolean visible) {
        // Both branches ignore a null view, so callers need no null check.
        if (visible) {
            setShown(view);
        } else {
            setGone(view);
        }
    }

    public static void setShown(View view) {
        if (null == view) {
            return;
        }
        // Reading the current visibility first means setVisibility is only called when the state
        // actually changes.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setGone(View view) {
        if (null == view) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike setGone.
     */
    public static void setInvisible(View view) {
        if (null == view) {
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the view's top-left corner as [x, y] in screen pixels; the view must be non-null,
     * and the values reflect its last layout.
     */
    public static int[] getScreenLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * For a leanback BaseGridView, the method recurses into the holder at the selected adapter
     * position when its item view contains something focusable, so nested grids focus their
     * selected child rather than the grid. If the holder is not bound or not focusable, the view
     * itself takes focus.
     */
    public static void requestFocusDeep(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof BaseGridView) {
            BaseGridView baseGridView = (BaseGridView) view;
            RecyclerView.ViewHolder viewHolder = baseGridView.findViewHolderForAdapterPosition(baseGridView.getSelectedPosition());
            if (viewHolder != null && viewHolder.itemView.hasFocusable()) {
                requestFocusDeep(viewHolder.itemView);
                return;
            }
        }
        // requestFocusFromTouch also takes focus when the device is in touch mode, where plain
        // requestFocus can be refused.
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * Registers the observer on the hosting activity's lifecycle and returns that activity as the
     * owner. If no Activity is found, or it is not a LifecycleOwner, it returns null and registers
     * nothing.
     */
    public static LifecycleOwner addLifecycleObserver(View view, LifecycleObserver observer) {
        Activity activity = getActivity(view);
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity;
            lifecycleOwner.getLifecycle().addObserver(observer);
            return lifecycleOwner;
        }
        return null;
    }


    /**
     * Squares videoView via setSquareSize with no completion callback, measuring contentParentView
     * as the container.
     */
    public static void alignContentToDefault(View contentParentView, View videoView) {
        setSquareSize(contentParentView, videoView, null);
    }

    /**
     * A null view throws NullPointerException here, unlike the visibility helpers.
     */
    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it meets an Activity. It returns
     * null once the chain reaches a context that is not a wrapper.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置文本，避免重复
     *
     * @param textView
     * @param text
     */
    public static void setTextIfChanged(TextView textView, String text) {
        // setText is skipped when the shown text already equals text, which avoids a redundant
        // update; textView must be non-null.
        if (!TextUtils.equals(textView.getText().toString(), text)) {
            textView.setText(text);
        }
    }

    /**
     * 设置背景
     *
     * @param view
     * @param res
     */
    public static void setBackgroundRes(View view, int res) {
        // Resource id 0 means no resource, so the current background is kept rather than cleared.
        if (res == 0) {
            return;
        }
        view.setBackground(ResUtil.getDrawable(res));
    }


    public static void alignContentTo(View contentParentView, View videoView) {
        setContentTopMargin(contentParentView, videoView, 200);
    }


    public static void setContentTopMargin(View contentParentView, View videoView, int margin) {
        // contentParentView must contain a child with id layout_content whose params are
        // FrameLayout.LayoutParams, or the lookup or cast fails.
        FrameLayout.LayoutParams contentLayoutParms = (FrameLayout.LayoutParams) contentParentView.findViewById(R.id.layout_content).getLayoutParams();
        int toScreenY = getScreenLocation(videoView)[1];

        // The absolute distance between videoView's screen Y and margin goes through
        // ScreenUtils.dipToPx, so the top margin is never negative. For example, screen Y 500 with
        // margin 200 gives 300, and screen Y 100 gives 100.
        contentLayoutParms.topMargin = ScreenUtils.dipToPx(videoView.getContext(), Math.abs(toScreenY - margin));
        // The params must be set back for the new top margin to take effect.
        contentParentView.findViewById(R.id.layout_content).setLayoutParams(contentLayoutParms);
    }

    public static void setSquareSize(View contentParentView, View targetSquareView, BiCallback<Integer, Integer> onHeightFinalListener) {
        // Posting runs the sizing later on the UI thread, after the current layout work, so the
        // container's width and height are available; the listener is called from there too.
        contentParentView.post(new Runnable() {
            @Override
            public void run() {
                int contentParentWidth = contentParentView.getWidth();
                int contentParentHeight = contentParentView.getHeight();

                // targetSquareView must sit in a FrameLayout so this cast succeeds.
                FrameLayout.LayoutParams videoLayoutParms = (FrameLayout.LayoutParams) targetSquareView.getLayoutParams();
                // The square side is the smaller of two thirds of the width and two thirds of the
                // height, with integer division. For example, a 1920x1080 container gives aspect
                // 1280 and heightTwoHe 720, so the side is 720.
                int aspect = contentParentWidth * 2 / 3;
                int heightTwoHe = contentParentHeight * 2 / 3;
                if (aspect > heightTwoHe) {
                    videoLayoutParms.width = heightTwoHe;
                    videoLayoutParms.height = heightTwoHe;
                } else {
                    videoLayoutParms.width = aspect;
                    videoLayoutParms.height = aspect;
                }
                targetSquareView.setLayoutParams(videoLayoutParms);
                if (onHeightFinalListener != null) {
                    // The callback receives two thirds of the width and the full container height,
                    // not the chosen side length.
                    onHeightFinalListener.call(aspect, contentParentHeight);
                }
            }
        });


    }


    /**
     * 计算主题背景
     *
     * @param bitmap
     * @param callback
     * @return
     */
    @WorkerThread
    public static Disposable generatePaletteBackground(Bitmap bitmap, final int cornerRadius, final callback2.Consumer<GradientDrawable> callback) {
        // Palette is computed off the UI thread and the drawable is delivered on the UI thread;
        // disposing the returned Disposable drops a pending result.
        return Observable.just(bitmap)
                .subscribeOn(ExcuteProvider.io())
                .flatMap(bitmap1 -> {

                    // A zero-sized bitmap goes straight to the error path, so callback receives
                    // null.
                    if (bitmap1.getHeight() == 0 || bitmap1.getWidth() == 0) {
                        return Observable.error(new NullPointerException("bitmap 为空"));
                    }

                    // Palette.generate is asynchronous, so its listener is bridged into an
                    // Observable. A null palette completes without an item, and in that case
                    // callback is never called.
                    return Observable.create(e -> Palette.from(bitmap1).generate(palette -> {
                        if (palette != null) {
                            e.onNext(palette);
                        }
                        e.onComplete();
                    }));
                })
                .map(palette -> {
                    Palette.Swatch primeSwatch;
                    // The swatch choice falls back in order: dark vibrant, dark muted, dominant,
                    // then light muted. Each getXColor(0) returns 0 when that swatch is absent.
                    if (palette.getDarkVibrantColor(0) != 0) {
                        primeSwatch = palette.getDarkVibrantSwatch();
                    } else if (palette.getDarkMutedColor(0) != 0) {
                        primeSwatch = palette.getDarkMutedSwatch();
                    } else if (palette.getDominantColor(0) != 0) {
                        primeSwatch = palette.getDominantSwatch();
                    } else {
                        primeSwatch = palette.getLightMutedSwatch();
                    }
                    if (primeSwatch != null) {
                        GradientDrawable g = new GradientDrawable();
                        // Alpha is scaled to 80%, so an opaque swatch colour gets alpha round(255
                        // * 0.8) = 204.
                        g.setColor(scaleAlpha(0.8f, primeSwatch.getRgb()));
                        g.setCornerRadius(ScreenUtils.dipToPx(AppContext.getApp(), cornerRadius));
                        return g;
                    }
                    // RxJava 2 turns a null map result into a NullPointerException, which reaches
                    // the error consumer, so callback still gets null.
                    return null;
                })
                .observeOn(ExcuteProvider.ui())
                .subscribe(new Consumer<GradientDrawable>() {
                    @Override
                    public void accept(GradientDrawable gradientDrawable) throws Exception {
                        callback.call(gradientDrawable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.call(null);
                    }
                });
    }


    /**
     * Only the alpha channel is multiplied by scale and rounded, and RGB is kept; scale is
     * expected in 0..1 so alpha stays within 0..255.
     */
    public static int scaleAlpha(float scale, int color) {
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);
        int alpha = Color.alpha(color);
        return Color.argb(Math.round(alpha * scale), red, green, blue);
    }

    /**
     * Passes key as the rank type and isSwitch as true to updatePlayStateFor.
     */
    public static void updatePlayState(MultiTypeAdapter mAdapter, boolean isRefresh,
                                       int rankId, String key,
                                       PlayStateListener updatePlayState) {
        updatePlayStateFor(mAdapter, isRefresh, rankId, key, true, updatePlayState);
    }

    /**
     * Tells the listener whether to show the play affordance. It is hidden only when the adapter
     * is a HomeAdapter whose current data id equals rankId and whose current play key equals
     * rankType. In that case the listener then gets playing or noPlaying from PlayerManager, with
     * isRefresh passed through; every other case gets isShowPlay(true).
     */
    public static void updatePlayStateFor(MultiTypeAdapter mAdapter, boolean isRefresh,
                                          int rankId, String rankType,
                                          boolean isSwitch,
                                          PlayStateListener updatePlayState) {

        if (mAdapter instanceof HomeAdapter) {
            HomeAdapter adapter = (HomeAdapter) mAdapter;
            int CurrentDataId = adapter.getCurrentDataId();
            String currentPlayKey = adapter.getCurrentPlayKey();
            MusicManager.getInstance().getCurrentPlayInfo();

            // TextUtils.equals treats two nulls as equal, so a null rankType matches a null
            // current key.
            if (CurrentDataId == rankId && TextUtils.equals(rankType, currentPlayKey)) {
                updatePlayState.isShowPlay(false);

                if (PlayerManager.getInstance().isPlaying()){
                    updatePlayState.playing(isRefresh);
                } else {
                    updatePlayState.noPlaying(isRefresh);
                }
            } else {
                updatePlayState.isShowPlay(true);
            }
        } else {
            updatePlayState.isShowPlay(true);
        }
    }

    /**
     * Sets a key listener on FloatingView.get() that reacts only to back-key down events and
     * returns the supplier's answer as "consumed". A null interceptor, or any other key, returns
     * false, so the event is not consumed.
     */
    public static void setKeyInterceptor(Supplier<Boolean> interceptor) {
        FloatingView.get().setOnKeyListener(new MagnetKeyViewListener() {
            @Override
            public boolean onKey(KeyEvent event) {
                if (KeyHelper.isDown(event) && KeyHelper.isBackKey(event.getKeyCode())) {
                    return interceptor != null ? interceptor.call() : false;
                }
                return false;
            }
        });
    }

    /**
     * 在activity暂停时记录当前焦点view，
     * 恢复时让该view重新获取焦点
     *
     * @param activity
     */
    public static void restoreFocusOnResume(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The anonymous observer holds the focused view between pause and resume. On destroy it
        // clears that reference and removes itself, so it does not outlive the activity.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            View focusedView;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                focusedView = null;
                activity.getLifecycle().removeObserver(this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // findFocus returns null when nothing is focused, and then resume does nothing.
                focusedView = activity.getWindow().getDecorView().findFocus();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }
        });
    }
}
