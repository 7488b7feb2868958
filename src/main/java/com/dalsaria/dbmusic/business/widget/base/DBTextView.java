/*
 * Text view that applies BackgroundFactory styling and can switch between a marquee and an end
 * ellipsis. Starting the marquee sets MARQUEE ellipsizing and posts a delayed MarqueeRunnable that
 * selects the view, since a TextView marquee scrolls only while selected or focused. Stopping
 * cancels that post and deselects. The runnable holds the view only weakly and is cancelled on
 * detach.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalsaria.background.BackgroundFactory;

import java.lang.ref.WeakReference;

public class DBTextView extends AppCompatTextView {

    private Runnable runnableMarquee;
    /**
     * One weak reference per view, shared by every MarqueeRunnable the view creates.
     */
    private WeakReference<DBTextView> weakReference = new WeakReference<>(this);

    public DBTextView(Context context) {
        super(context);
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    /**
     * 可以设置单行自动设置选中状态，也可以自己控制
     *
     * @param isMarquee true：自动设置选中状态 false: 不需要自动设置选中状态
     */
    public void autoMarquee(boolean isMarquee) {
        if (isMarquee) {
            startTextMarquee();
        } else {
            stopTextMarquee();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a still-pending selection and drops the runnable; a later startTextMarquee
        // builds a new one.
        removeCallbacks(runnableMarquee);
        runnableMarquee = null;
    }

    public void startTextMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Removing first keeps repeated calls from stacking posts, so only the latest 500 ms delay
        // fires.
        removeCallbacks(runnableMarquee);
        if (runnableMarquee == null) {
            runnableMarquee = new MarqueeRunnable(weakReference);
        }
        postDelayed(runnableMarquee, 500);
    }


    public void stopTextMarquee() {
        setEllipsize(TextUtils.TruncateAt.END);
        removeCallbacks(runnableMarquee);
        // Clearing the selection is what stops a marquee that is already scrolling; removing the
        // callback alone only prevents one that has not started.
        setSelected(false);
    }

    /**
     * Static and holding only a weak reference, so a queued runnable keeps no strong link to the
     * view; run does nothing once the view has been collected.
     */
    public static class MarqueeRunnable implements Runnable {

        public WeakReference<DBTextView> viewRef;

        public MarqueeRunnable(WeakReference<DBTextView> viewRef) {
            this.viewRef = viewRef;
        }
        @Override
        public void run() {
            DBTextView dbTextView = viewRef.get();
            if (dbTextView != null) {
                dbTextView.setSelected(true);
            }
        }
    }

}
