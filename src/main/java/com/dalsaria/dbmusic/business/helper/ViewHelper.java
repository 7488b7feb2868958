/*
 * Static helpers for Android views. Visibility changes move to the main thread when called from
 * another thread and skip changes that alter nothing. Focus requests descend into a leanback
 * grid's selected item. Other helpers set margins, rounded clipping and backgrounds, walk a
 * Context to its Activity, and add lifecycle hooks. Many short names forward to hide, show,
 * setVisible or requestFocusDeep, so a change in those four reaches every alias.
 */
package com.dalsaria.dbmusic.business.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import androidx.leanback.widget.BaseGridView;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.MainThreadHelper;
import lib.base.view.ViewLayerHelper;

public final class ViewHelper {

    public static final int ERROR_IMAGE = R.drawable.shap_image_error;
    public static final int ERROR_IMAGE_10 = R.drawable.shap_image_error_10;
    public static final int ERROR_IMAGE_CIRCLE = R.drawable.shap_image_error_circle;
    /**
     * The placeholder image views show while, or instead of, loading theirs.
     */
    public static int defaultImageRes = ERROR_IMAGE;

    /**
     * textView must not be null. The flag alone decides whether the marquee starts or stops.
     */
    public static void setMarquee(MTypefaceTextView textView, boolean selected) {
        if (selected) {
            textView.startTextMarquee();
        } else {
            textView.stopTextMarquee();
        }

    }

    /**
     * 不占用空间的隐藏
     */
    public static void hide(View view) {
        if (view == null) {
            return;
        }
        // Off the main thread the call re-posts itself through MainThreadHelper and returns before
        // the view changes. On the main thread the change happens at once.
        if (MainThreadHelper.isMainThread()) {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.setVisibility(View.GONE);
        } else {
            MainThreadHelper.post(() -> hide(view));
        }
    }

    /**
     * 占用空间的隐藏
     */
    public static void invisible(View view) {
        if (view == null) {
            return;
        }
        // Uses the same thread handling as hide, but INVISIBLE keeps the view's layout space.
        if (MainThreadHelper.isMainThread()) {
            if (view.getVisibility() == View.INVISIBLE) {
                return;
            }
            view.setVisibility(View.INVISIBLE);
        } else {
            MainThreadHelper.post(() -> invisible(view));
        }
    }

    /**
     * 获取一个view在屏幕上的绝对位置
     *
     * @return int数组
     */
    public static int[] getLocationOnScreen(View view) {
        // Index 0 holds x and index 1 holds y, in screen pixels. view must not be null.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 请求深度焦点
     */
    public static boolean requestFocusDeep(View view) {
        if (view == null) {
            return false;
        }
        // For a leanback grid, focus goes to the selected item's view. The call recurses, so a
        // grid nested in that item forwards focus again. With no selection (a negative position),
        // position 0 is tried.
        if (view instanceof BaseGridView) {
            BaseGridView baseGridView = (BaseGridView) view;
            int selectedPosition = baseGridView.getSelectedPosition();
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
            RecyclerView.ViewHolder viewHolder = baseGridView.findViewHolderForAdapterPosition(selectedPosition);
            // If no holder is laid out at that position, or its view has nothing focusable, focus
            // falls through to the grid itself.
            if (viewHolder != null && viewHolder.itemView.hasFocusable()) {
                return requestFocusDeep(viewHolder.itemView);
            }
        }
        // requestFocusFromTouch also takes the view out of touch mode. Its result is dropped, and
        // the returned answer comes from the plain requestFocus that follows.
        view.requestFocusFromTouch();
        return view.requestFocus();
    }

    /**
     * 请求焦点（同 requestFocusDeep）
     */
    public static boolean requestFocus(View view) {
        return requestFocusDeep(view);
    }

    /**
     * 显示
     */
    public static void show(View view) {
        if (view == null) {
            return;
        }
        if (MainThreadHelper.isMainThread()) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
        } else {
            MainThreadHelper.post(() -> show(view));
        }
    }

    /**
     * false means GONE, not INVISIBLE.
     */
    public static void setVisible(View view, boolean visibility) {
        if (visibility) {
            show(view);
        } else {
            hide(view);
        }
    }

    /**
     * The other names the views call: gone and hideView hide (GONE), visible and showView show,
     * showOrHide is setVisible.
     */
    public static void gone(View view) {
        hide(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void showView(View view) {
        show(view);
    }

    public static void showOrHide(View view, boolean show) {
        setVisible(view, show);
    }

    /**
     * Short name the KTV views call: focus requests deep focus.
     */
    public static boolean focus(View view) {
        return requestFocusDeep(view);
    }

    /**
     * Scales the view up while it holds focus, through ViewFocusHelper.applyFocusEffect.
     */
    public static void applyFocusEffect(View view) {
        // Replaces any focus-change listener the view already had.
        view.setOnFocusChangeListener(ViewFocusHelper::applyFocusEffect);
    }

    /**
     * Cancels the view's running property animation (animate()); its end listener still runs.
     */
    public static void cancelAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
    }

    /**
     * True for a non-null view whose own visibility is VISIBLE (its parents are not checked).
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean performClick(View view) {
        // Returns false for a null view, otherwise whatever the click reports.
        return view != null && view.performClick();
    }

    public static void setVisibleState(View view, boolean visible) {
        setVisible(view, visible);
    }

    /**
     * Sets the top margin in pixels; views whose layout params carry no margins are left as they are.
     */
    public static void setTopMargin(View view, int topMargin) {
        if (view == null || !(view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        // Passing the same params object back through setLayoutParams is what makes the view lay
        // out again with the new margin.
        view.setLayoutParams(params);
    }

    /**
     * Clips the view to a rounded rectangle of the given radius in pixels.
     */
    public static void setRoundCorner(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                // Computed from the view's current size. Example: a 200×100 view with radius 16
                // clips to a 200×100 rectangle with 16-pixel corners.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows, not drawing.
        view.setClipToOutline(true);
    }

    /**
     * 监听和View同级别的生命周期监听
     */
    public static LifecycleOwner observeLifecycle(View view, LifecycleObserver lifecycleObserver) {
        // The observer is added only when the Activity is a LifecycleOwner. Otherwise nothing is
        // added and null is returned, so callers must check the result. A null view throws here.
        Activity activity = getActivity(view);
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(lifecycleObserver);
            return lifecycleOwner;
        }
        return null;
    }

    public static void setBackgroundRes(View view, int bgImage) {
        // 0 keeps the current background. For any other id, view must not be null.
        if (bgImage == 0) {
            return;
        }
        Drawable drawable = ResourceUtils2.getDrawable(bgImage);
        view.setBackground(drawable);
    }

    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    @Nullable
    public static Activity getActivity(Context context) {
        // Unwraps getBaseContext one level at a time. A ContextThemeWrapper around an Activity
        // yields that Activity, while the application context ends the chain and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setTextIfChanged(TextView textView, String text) {
        // Skips setText, and the relayout it can trigger, when the text is unchanged. A null text
        // is shown as an empty string.
        boolean equals = TextUtils.equals(textView.getText().toString(), text);
        if (!equals) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setHardwareLayer(@NonNull View view, int layerType) {
        // Runs only on API levels above KITKAT_WATCH. On older ones the layer is left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ViewLayerHelper.setLayer(view, true, layerType);
        }
    }

    /**
     * 跟随页面生命周期,当页面恢复时恢复焦点
     */
    public static void restoreFocusWithLifecycle(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Each call adds one more observer. It records the focused view at pause, asks that view
        // for focus again at resume, and removes itself at destroy.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            public View focusedView;

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // findFocus returns null when nothing holds focus. In that case the next resume
                // does nothing.
                focusedView = activity.getWindow().getDecorView().findFocus();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Dropping the reference keeps the destroyed activity's view from being held by
                // the observer.
                focusedView = null;
                activity.getLifecycle().removeObserver(this);
            }
        });
    }

}
