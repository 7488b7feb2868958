package com.dalsaria.dbmusic.business.widget.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import keyevent.EdgeKeyListener;

/**
 * Exposure tracking of a list: whenever the list comes to rest, the adapter positions of the
 * items that have become visible since the last check (at least half of the item inside the list)
 * are handed to the show listener, in layout order. An item that scrolls out and back in is
 * reported again, unless the listener was made to report each position once only. reset() makes
 * every visible item count as new.
 */
public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Told the adapter positions of the items that have just become visible.
     */
    public interface IShowListener {
        void onShow(List<Integer> positions);
    }

    public interface OnShowListener extends IShowListener {
    }

    public interface OnItemShowListener extends IShowListener {
    }

    public interface ScrollStateListener extends IShowListener {
    }

    /**
     * Edge keys of a list: which of the four directions (and back) leave it.
     */
    public interface OnEdgeKeyRecyclerViewListener extends EdgeKeyListener {
    }

    private RecyclerView recyclerView;
    private IShowListener showListener;
    private final Set<Integer> visible = new LinkedHashSet<>();
    /**
     * Positions reported so far, kept only when each position is reported once.
     */
    private final Set<Integer> reported = new LinkedHashSet<>();
    private final boolean repeatShow;
    private boolean stopped;

    private final Runnable checkRunnable = this::checkShow;

    public RecyclerViewScrollListener(@Nullable RecyclerView recyclerView, @Nullable IShowListener showListener) {
        this(recyclerView, showListener, true);
    }

    /**
     * repeatShow false: each position is reported once only, until reset().
     */
    public RecyclerViewScrollListener(@Nullable RecyclerView recyclerView, @Nullable IShowListener showListener,
                                      boolean repeatShow) {
        this.recyclerView = recyclerView;
        this.showListener = showListener;
        this.repeatShow = repeatShow;
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(@Nullable RecyclerView recyclerView) {
        if (this.recyclerView != null && this.recyclerView != recyclerView) {
            this.recyclerView.removeCallbacks(checkRunnable);
        }
        this.recyclerView = recyclerView;
    }

    public void setShowListener(@Nullable IShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.recyclerView = recyclerView;
            checkShow();
        }
    }

    /**
     * Checks now, or, while the list still has a layout or an adapter change pending, once it has
     * been laid out.
     */
    public void checkShowAfterLayout() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeCallbacks(checkRunnable);
        if (recyclerView.isLayoutRequested() || recyclerView.hasPendingAdapterUpdates()) {
            recyclerView.post(checkRunnable);
        } else {
            checkShow();
        }
    }

    /**
     * Reports the items that have become visible since the last check.
     */
    public void checkShow() {
        if (stopped || recyclerView == null || showListener == null) {
            return;
        }
        Set<Integer> now = visiblePositions(recyclerView);
        List<Integer> shown = new ArrayList<>();
        for (Integer position : now) {
            if (!visible.contains(position) && (repeatShow || reported.add(position))) {
                shown.add(position);
            }
        }
        visible.clear();
        visible.addAll(now);
        if (!shown.isEmpty()) {
            showListener.onShow(shown);
        }
    }

    /**
     * Forgets what was visible, so the next check reports every visible item, and takes back a
     * stop().
     */
    public void reset() {
        visible.clear();
        reported.clear();
        stopped = false;
    }

    /**
     * No more reports until reset().
     */
    public void stop() {
        stopped = true;
        if (recyclerView != null) {
            recyclerView.removeCallbacks(checkRunnable);
        }
    }

    /**
     * Drops the pending check and what was visible; the listener can be attached again later.
     */
    public void release() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(checkRunnable);
        }
        visible.clear();
    }

    private static Set<Integer> visiblePositions(RecyclerView list) {
        Set<Integer> positions = new LinkedHashSet<>();
        int width = list.getWidth();
        int height = list.getHeight();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            int childWidth = child.getWidth();
            int childHeight = child.getHeight();
            if (childWidth <= 0 || childHeight <= 0) {
                continue;
            }
            int left = Math.max(0, (int) (child.getLeft() + child.getTranslationX()));
            int top = Math.max(0, (int) (child.getTop() + child.getTranslationY()));
            int right = Math.min(width, (int) (child.getRight() + child.getTranslationX()));
            int bottom = Math.min(height, (int) (child.getBottom() + child.getTranslationY()));
            if (right <= left || bottom <= top) {
                continue;
            }
            long inside = (long) (right - left) * (bottom - top);
            if (inside * 2 >= (long) childWidth * childHeight) {
                positions.add(position);
            }
        }
        return positions;
    }
}
