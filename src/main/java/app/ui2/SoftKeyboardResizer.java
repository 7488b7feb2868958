package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    public static class ResizerHolder {
        @SuppressLint("StaticFieldLeak")
        public static SoftKeyboardResizer instance = new SoftKeyboardResizer();

        public static SoftKeyboardResizer getInstance() {
            return instance;
        }
    }

    public View contentView;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardResizer() {
    }

    public static SoftKeyboardResizer getInstance() {
        return ResizerHolder.getInstance();
    }

    public void attach(Activity activity) {
        if (contentView != null && layoutListener != null) {
            ViewTreeObserver oldObserver = contentView.getViewTreeObserver();
            if (oldObserver.isAlive()) {
                oldObserver.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        contentView = ((FrameLayout) activity.findViewById(16908290)).getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SoftKeyboardResizer.this.adjustContentHeight();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int height = contentView.getRootView().getHeight();
            int i = height - visibleHeight;
            // More than a fifth of the screen hidden means the soft keyboard is shown.
            if (i > height / 5) {
                contentLayoutParams.height = height - i;
            } else {
                contentLayoutParams.height = height;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public final int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
