package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager with a settable page scroll duration and one page listener that is also told the page
 * count, the current index and when a page change has settled.
 */
public class DBViewPager extends ViewPager {

    /**
     * ViewPager's own page change callbacks, plus:
     * onTotalCountChanged when the adapter (or its item count) changes,
     * onCurrentIndexChanged when another page becomes current,
     * onPageChangeFinished when the scroll has come to rest after such a change.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        void onTotalCountChanged(int totalCount);

        void onCurrentIndexChanged(int currentIndex);

        void onPageChangeFinished();
    }

    /**
     * An OnPageChangeListener that does nothing; override what is needed.
     */
    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onTotalCountChanged(int totalCount) {
        }

        @Override
        public void onCurrentIndexChanged(int currentIndex) {
        }

        @Override
        public void onPageChangeFinished() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public abstract static class PageChangeListener extends SimpleOnPageChangeListener {
    }

    private OnPageChangeListener pageListener;
    private int lastIndex = -1;
    private int lastCount = -1;
    private boolean changePending;
    private int scrollState = SCROLL_STATE_IDLE;
    private FixedDurationScroller scroller;

    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyCount();
        }
    };

    public DBViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public DBViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * ViewPager has no three-argument constructor; defStyleAttr is not used.
     */
    public DBViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init() {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                notifyIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
                if (state == SCROLL_STATE_IDLE && changePending) {
                    changePending = false;
                    if (pageListener != null) {
                        pageListener.onPageChangeFinished();
                    }
                }
            }
        });
    }

    /**
     * Replaces the listener set before. null removes it.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
        lastCount = -1;
        notifyCount();
    }

    @Override
    public void setAdapter(@Nullable androidx.viewpager.widget.PagerAdapter adapter) {
        androidx.viewpager.widget.PagerAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(countObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(countObserver);
        }
        notifyCount();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        if (!smoothScroll) {
            notifyIndex(getCurrentItem());
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        notifyIndex(getCurrentItem());
    }

    /**
     * How long a page scroll started by code (setCurrentItem) takes, in milliseconds.
     */
    public void setmDuration(int duration) {
        if (scroller == null) {
            scroller = new FixedDurationScroller(getContext());
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // ViewPager keeps its own scroller and its own durations.
                scroller = null;
                return;
            }
        }
        scroller.duration = duration;
    }

    private void notifyIndex(int index) {
        if (index == lastIndex) {
            return;
        }
        lastIndex = index;
        changePending = scrollState != SCROLL_STATE_IDLE;
        if (pageListener != null) {
            pageListener.onCurrentIndexChanged(index);
            if (!changePending) {
                pageListener.onPageChangeFinished();
            }
        }
    }

    private void notifyCount() {
        androidx.viewpager.widget.PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == lastCount) {
            return;
        }
        lastCount = count;
        if (pageListener != null) {
            pageListener.onTotalCountChanged(count);
        }
    }

    private static final class FixedDurationScroller extends Scroller {
        int duration = 250;

        FixedDurationScroller(Context context) {
            super(context, SMOOTH_INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * The same curve ViewPager uses for its own scrolls.
     */
    private static final Interpolator SMOOTH_INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };
}
