/*
 * Delays the ItemBinder-specific binding of items while a RecyclerView, or the vertical
 * RecyclerView holding a horizontal one, is scrolling. With the holder cache on, onBindViewHolder
 * records each bound holder by position and calls onBindItem at once only when nothing is
 * scrolling. A shared scroll listener records the scroll state, and when scrolling stops it posts
 * a 100 ms DelayedTask. That task checks the state again, then calls bindItem on every cached
 * holder still in range and clears the cache. An attach-state listener on the list finds the outer
 * vertical list and registers the same scroll listener on it.
 */
package com.dalsaria.dbadapter.adapter;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemBinder;

import core.AdapterConfig;
import core.ItemDelegate;

import com.dalsaria.dbadapter.CommonViewHolder;

import java.util.List;

public class LazyMultiTypeAdapter extends MultiTypeAdapter {
    public LazyMultiTypeAdapter() {
    }

    public LazyMultiTypeAdapter(@NonNull List<?> content) {
        super(content);
    }

    public LazyMultiTypeAdapter(@NonNull List<?> content, int initialCapacity) {
        super(content, initialCapacity);
    }

    public LazyMultiTypeAdapter(@NonNull List<?> content, @NonNull AdapterConfig config) {
        super(content, config);
        // Only this constructor turns on stable ids and the cache. The others leave visibleHolders
        // null, so binding happens at once; setCacheEnabled(true) must run before attaching, or no
        // listeners get registered.
        setHasStableIds(true);
        setCacheEnabled(true);
    }


    /**
     * Keyed by the adapter position passed to onBindViewHolder; null means deferred binding is
     * off.
     */
    public ArrayMap<Integer, RecyclerView.ViewHolder> visibleHolders;
    public View.OnAttachStateChangeListener attachStateListener;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Last state reported by scrollListener, which is registered on both this list and the outer
     * list, so it holds whichever list reported last.
     */
    public int scrollState;
    public RecyclerView attachedRecyclerView;
    public DelayedTask lazyLoadTask;

    /**
     * Enables or disables caching of bound holders for deferred binding.
     */
    public void setCacheEnabled(boolean enabled) {
        if (enabled) {
            // Turning the cache on always replaces the map, dropping any holders cached so far.
            visibleHolders = new ArrayMap<>();
        } else {
            visibleHolders = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (visibleHolders != null) {
            RecyclerView.OnScrollListener scrollListener = getScrollListener();
            View.OnAttachStateChangeListener attachStateListener = getAttachStateListener();
            // Removing before adding keeps each listener registered only once if the adapter is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.removeOnAttachStateChangeListener(attachStateListener);
            recyclerView.addOnAttachStateChangeListener(attachStateListener);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        final Object item = getItems().get(position);
        final ItemDelegate delegate = getItemDelegate(holder);
        delegate.onBindViewHolder(holder, item, payloads);
        // delegate.onBindViewHolder always runs at once; only the ItemBinder step can be deferred.
        if (delegate instanceof ItemBinder) {
            ItemBinder binder = (ItemBinder) delegate;
            if (visibleHolders != null) {
                // The holder is cached even when it is bound right away, so the next flush also
                // calls bindItem on it.
                visibleHolders.put(position, holder);
                if (!isScrolling()) {
                    binder.onBindItem((CommonViewHolder) holder, item);
                }
            } else {
                binder.onBindItem((CommonViewHolder) holder, item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        final ItemDelegate delegate = getItemDelegate(holder);
        delegate.onViewRecycled(holder);
        if (delegate instanceof ItemBinder) {
            if (visibleHolders != null) {
                // The entry is removed by the position the delegate reports for the holder.
                int position = delegate.getPosition(holder);
                visibleHolders.remove(position);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // These remove the listeners from this list; the outer list's listener and the pending
        // task are removed separately below.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (attachStateListener != null) {
            recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        }
        if (lazyLoadTask != null) {
            recyclerView.removeCallbacks(lazyLoadTask);
        }
        if (attachedRecyclerView != null) {
            attachedRecyclerView.removeOnScrollListener(scrollListener);
            if (lazyLoadTask != null) {
                attachedRecyclerView.removeCallbacks(lazyLoadTask);
            }
            attachedRecyclerView = null;
        }
    }

    /**
     * Whether this list or its outer vertical list is scrolling.
     */
    public final boolean isScrolling() {
        // && binds tighter than ||, so this is true when the last reported state is not idle, or
        // when an outer list exists and is not idle.
        return scrollState != RecyclerView.SCROLL_STATE_IDLE || attachedRecyclerView != null && attachedRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }


    /**
     * Get the listener that tracks the outer vertical RecyclerView
     */
    public View.OnAttachStateChangeListener getAttachStateListener() {
        if (attachStateListener == null) {
            attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v instanceof RecyclerView) {
                        // findHorizontalParentRecyclerView returns null unless v scrolls
                        // horizontally, so a vertical list never tracks an outer list.
                        attachedRecyclerView = findHorizontalParentRecyclerView((RecyclerView) v);
                    }
                    if (attachedRecyclerView != null) {
                        // Remove-then-add avoids a double registration when the view is attached
                        // again.
                        attachedRecyclerView.removeOnScrollListener(scrollListener);
                        attachedRecyclerView.addOnScrollListener(scrollListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (attachedRecyclerView != null) {
                        attachedRecyclerView.removeOnScrollListener(scrollListener);
                        attachedRecyclerView = null;
                    }
                }
            };
        }
        return attachStateListener;
    }

    /**
     * Get scroll listener
     */
    public final RecyclerView.OnScrollListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    // Each state change may restart the pending flush; while scrolling,
                    // scheduleLazyLoad does nothing.
                    scheduleLazyLoad(recyclerView);
                }
            };
        }
        return scrollListener;
    }

    /**
     * For a horizontal RecyclerView, finds the nearest ancestor RecyclerView that does not scroll horizontally.
     */
    public final RecyclerView findHorizontalParentRecyclerView(RecyclerView v) {
        RecyclerView.LayoutManager lm = v.getLayoutManager();
        // Vertical lists, or lists with no layout manager, return null without walking up.
        if (lm != null && lm.canScrollHorizontally()) {
            ViewParent parent = v.getParent();
            while (parent != null) {
                if (parent instanceof RecyclerView) {
                    RecyclerView av = (RecyclerView) parent;
                    // Horizontally scrolling ancestors are skipped, so the nearest non-horizontal
                    // RecyclerView is returned.
                    if (!av.getLayoutManager().canScrollHorizontally()) {
                        return av;
                    }
                }
                parent = parent.getParent();
            }
        }
        return null;
    }

    /**
     * Bind the cached visible holders and clear the cache
     */
    @SuppressWarnings("unchecked")
    public final void flushVisibleHolders() {
        if (visibleHolders != null) {
            // Positions that are now outside getItemCount, for example after items were removed
            // since the bind, are skipped rather than looked up.
            for (int i = visibleHolders.size() - 1; i > -1; i--) {
                final RecyclerView.ViewHolder holder = visibleHolders.valueAt(i);
                if (holder != null) {
                    final ItemDelegate delegate = getItemDelegate(holder);
                    if (delegate instanceof ItemBinder) {
                        final int position = visibleHolders.keyAt(i);
                        if (position < 0 || position >= getItemCount()) {
                            continue;
                        }
                        final Object item = getItems().get(visibleHolders.keyAt(i));
                        ((ItemBinder) delegate).bindItem((CommonViewHolder) holder, item);
                    }
                }
            }
            // Clearing after the loop means each cached holder gets bindItem at most once per
            // flush.
            visibleHolders.clear();
        }
    }

    /**
     * Schedule Lazy Task
     */
    public final void scheduleLazyLoad(final RecyclerView view) {
        if (!isScrolling()) {
            // Removing the pending task before posting it again restarts the 100 ms delay, so
            // rapid idle reports lead to a single flush.
            view.removeCallbacks(lazyLoadTask);
            if (lazyLoadTask == null) {
                // The task is created once and captures the first view passed in; later calls
                // reuse it, so its reschedule always targets that view.
                lazyLoadTask = new DelayedTask(new Callback() {
                    @Override
                    public void call() {
                        if (isScrolling()) {
                            // If scrolling resumed during the delay, this call returns without
                            // posting, and the flush waits for the next idle state change.
                            scheduleLazyLoad(view);
                        } else {
                            flushVisibleHolders();
                        }
                    }
                });
            }
            view.postDelayed(lazyLoadTask, 100);
        }
    }

    /**
     * Runnable posted to the view that forwards to its callback; with a null callback, run does
     * nothing.
     */
    public static class DelayedTask implements Runnable {
        public Callback callback;

        public DelayedTask(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.call();
            }
        }
    }

    /**
     * Work run by DelayedTask when the delay ends.
     */
    public interface Callback {
        void call();
    }
}
