package com.dalsaria.dbmusic.common.widget.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A banner: pages in a ViewPager2 (the banner's first child) that turn by themselves every
 * autoTurningTime milliseconds while auto play is on and the banner is on screen, with optional
 * page dots. next() and last() wrap around at the ends.
 */
public class Banner extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private IndicatorView indicator;
    private ViewPager2.OnPageChangeCallback outerListener;
    private ViewPager2.PageTransformer transformer;
    private MarginPageTransformer marginTransformer;
    private boolean autoPlay;
    private long autoTurningTime = 3000L;
    private long scrollDuration;
    private ValueAnimator scrollAnimator;
    private RecyclerView.Adapter<?> adapter;

    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            if (autoPlay) {
                next();
                postDelayed(this, autoTurningTime);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver countObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicator();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicator();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerListener != null) {
                    outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
                if (outerListener != null) {
                    outerListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(countObserver);
        }
        this.adapter = adapter;
        viewPager2.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(countObserver);
        }
        updateIndicator();
        restartAutoTurn();
        return this;
    }

    /**
     * Sets the adapter and opens the pager on startPosition without a scroll animation.
     */
    public Banner setAdapter(RecyclerView.Adapter<?> adapter, int startPosition) {
        setAdapter(adapter);
        viewPager2.setCurrentItem(startPosition, false);
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoTurn();
        return this;
    }

    /**
     * Milliseconds a page stays before the next one turns in.
     */
    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        restartAutoTurn();
        return this;
    }

    /**
     * Milliseconds a page turn started by next(), last() or auto play takes; 0 keeps ViewPager2's
     * own speed.
     */
    public Banner setPagerScrollDuration(long scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public Banner setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
        return this;
    }

    /**
     * Shows the neighbouring pages: multiWidth pixels of them stay visible on both sides, with
     * pageMargin pixels between the pages.
     */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            int side = multiWidth + pageMargin;
            if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                recyclerView.setPadding(side, 0, side, 0);
            } else {
                recyclerView.setPadding(0, side, 0, side);
            }
            recyclerView.setClipToPadding(false);
        }
        viewPager2.setOffscreenPageLimit(1);
        marginTransformer = new MarginPageTransformer(pageMargin);
        applyTransformers();
        return this;
    }

    public Banner setPageTransformer(ViewPager2.PageTransformer transformer) {
        this.transformer = transformer;
        applyTransformers();
        return this;
    }

    private void applyTransformers() {
        if (marginTransformer == null) {
            viewPager2.setPageTransformer(transformer);
            return;
        }
        CompositePageTransformer composite = new CompositePageTransformer();
        composite.addTransformer(marginTransformer);
        if (transformer != null) {
            composite.addTransformer(transformer);
        }
        viewPager2.setPageTransformer(composite);
    }

    /**
     * The page dots; they are placed in the banner with their own params.
     */
    public Banner setIndicator(IndicatorView indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        if (indicator != null) {
            LayoutParams params = indicator.getParams() != null ? indicator.getParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(indicator, params);
            updateIndicator();
        }
        return this;
    }

    /**
     * Whether the banner has focus, which the page dots show.
     */
    public void setIndicatorFocusState(boolean focused) {
        if (indicator != null) {
            indicator.setFocusState(focused);
        }
    }

    /**
     * Told of the page changes of the banner, in place of the one set before.
     */
    public void setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        this.outerListener = listener;
    }

    public int getCurrentPager() {
        return viewPager2.getCurrentItem();
    }

    /**
     * The next page; after the last page the first.
     */
    public void next() {
        int count = getItemCount();
        if (count <= 1) {
            return;
        }
        int current = viewPager2.getCurrentItem();
        if (current >= count - 1) {
            viewPager2.setCurrentItem(0, false);
        } else {
            turnTo(current + 1);
        }
    }

    /**
     * The page before; before the first page the last.
     */
    public void last() {
        int count = getItemCount();
        if (count <= 1) {
            return;
        }
        int current = viewPager2.getCurrentItem();
        if (current <= 0) {
            viewPager2.setCurrentItem(count - 1, false);
        } else {
            turnTo(current - 1);
        }
    }

    private void turnTo(int item) {
        if (scrollDuration <= 0 || !isLaidOut() || viewPager2.getWidth() == 0) {
            viewPager2.setCurrentItem(item, true);
            return;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // A fake drag of one page length, played over scrollDuration.
        boolean horizontal = viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        int pageSize = horizontal ? viewPager2.getWidth() : viewPager2.getHeight();
        int direction = item > viewPager2.getCurrentItem() ? 1 : -1;
        if (!viewPager2.beginFakeDrag()) {
            viewPager2.setCurrentItem(item, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, pageSize);
        final int[] dragged = {0};
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (viewPager2.isFakeDragging()) {
                viewPager2.fakeDragBy(-direction * (value - dragged[0]));
            }
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager2.isFakeDragging()) {
                    viewPager2.endFakeDrag();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (viewPager2.isFakeDragging()) {
                    viewPager2.endFakeDrag();
                }
            }
        });
        animator.setDuration(scrollDuration);
        scrollAnimator = animator;
        animator.start();
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setCount(getItemCount());
            indicator.setCurrent(viewPager2.getCurrentItem());
        }
    }

    private void restartAutoTurn() {
        removeCallbacks(autoTurn);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(autoTurn, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTurn);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
