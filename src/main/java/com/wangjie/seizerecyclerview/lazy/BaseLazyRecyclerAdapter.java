package com.wangjie.seizerecyclerview.lazy;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lazy loading adapter implementation.
 *
 * Responsibilities:
 * - Manages lifecycle of lazy-loading ViewHolders
 * - Detects scrolling state and triggers lazy loading accordingly
 * - Holds the set of ViewHolders only weakly from the pending load task
 */
public class BaseLazyRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Pending task that triggers lazy loading on all registered ViewHolders.
     * Uses WeakReference to avoid holding a strong reference to the set of ViewHolders.
     */
    public static class LazyLoadTask implements Runnable {
        /**
         * Weak reference means this task does not keep the set alive. The set still lives as long
         * as the adapter's lazyHolders field points to it.
         */
        public WeakReference<Set<BaseLazyViewHolder>> holdersRef;

        public LazyLoadTask(Set<BaseLazyViewHolder> holders) {
            this.holdersRef = new WeakReference<>(holders);
        }

        @Override
        public void run() {
            // Null once the set has been collected, for example after setLazyEnabled replaced it
            // and nothing else refers to the old one.
            Set<BaseLazyViewHolder> holders = holdersRef.get();
            if (holders != null) {
                // Every tracked holder is asked to load. Holders already loaded since their last
                // bind return at once.
                for (BaseLazyViewHolder holder : holders) {
                    holder.lazyLoad();
                }
            }
        }
    }

    public static final String TAG = "BaseLazyRecyclerAdapter";

    public Set<BaseLazyViewHolder> lazyHolders;

    public RecyclerView.OnScrollListener scrollListener;
    public int scrollState;

    public RecyclerView.OnAttachStateChangeListener attachStateListener;
    public RecyclerView attachedRecyclerView;

    // pending runnable to schedule lazy loading after scrolling stops
    public LazyLoadTask pendingLoad;

    public BaseLazyRecyclerAdapter() {
        setHasStableIds(true);
        setLazyEnabled(true);
    }

    /**
     * Simplified factory method to create lazy adapter based on an AdapterDelegate
     */
    public static BaseLazyRecyclerAdapter create(AdapterDelegate delegate) {
        BaseLazyRecyclerAdapter adapter = new BaseLazyRecyclerAdapter();
        adapter.setAdapterDelegate(delegate);
        return adapter;
    }

    /**
     * Ids equal adapter positions, so an item at position 3 has id 3. After the item moves, its id
     * changes with the position.
     */
    @Override
    public long getItemId(int position) {
        // simple stable id strategy
        return position;
    }

    /**
     * Enable or disable lazy loading feature.
     * When enabled, adapter keeps track of active ViewHolders and triggers lazy loading on scroll.
     */
    public void setLazyEnabled(boolean enabled) {
        if (enabled) {
            // Each enable starts with an empty set and drops any holders tracked before. Null
            // means tracking is off, and bound holders load at once.
            lazyHolders = new HashSet<>();
        } else {
            lazyHolders = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listeners are registered only if tracking is enabled when the adapter attaches.
        if (lazyHolders != null) {
            // Both listeners are cached, so the same instance is removed before it is re-added and
            // is never registered twice.
            RecyclerView.OnScrollListener scrollListener = obtainScrollListener();
            RecyclerView.OnAttachStateChangeListener attachStateChangeListener = obtainAttachStateListener();
            // remove previous to avoid duplicate registration
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.removeOnAttachStateChangeListener(attachStateChangeListener);
            recyclerView.addOnAttachStateChangeListener(attachStateChangeListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        if (attachedRecyclerView != null) {
            attachedRecyclerView.removeOnScrollListener(scrollListener);
            attachedRecyclerView = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (holder instanceof BaseLazyViewHolder) {
            BaseLazyViewHolder lazyHolder = (BaseLazyViewHolder) holder;

            // call the subclass bind logic
            lazyHolder.onBind(lazyHolder, lazyHolder.getSeizePosition());

            if (lazyHolders != null) {
                // Only holders in this set get the batch load after scrolling stops. Adding one
                // again on rebind is a no-op.
                lazyHolders.add(lazyHolder);
                // If not scrolling, attempt an immediate lazy load for the newly bound holder
                if (!isScrolling()) {
                    lazyHolder.lazyLoad();
                }
            } else {
                // Lazy tracking disabled: load immediately
                lazyHolder.lazyLoad();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseLazyViewHolder) {
            BaseLazyViewHolder lazyHolder = (BaseLazyViewHolder) holder;
            lazyHolder.onRecycled();
            if (lazyHolders != null) {
                lazyHolders.remove(holder);
            }
        }
    }

    // -----------------------------
    // Scrolling detection helpers
    // -----------------------------

    public View.OnAttachStateChangeListener obtainAttachStateListener() {
        if (attachStateListener == null) {
            attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v instanceof RecyclerView) {
                        // Recomputed on every attach. It stays null unless this list scrolls
                        // horizontally and has a RecyclerView ancestor that does not.
                        attachedRecyclerView = findOuterRecyclerView((RecyclerView) v);
                    }
                    if (attachedRecyclerView != null) {
                        // ensure we have scroll listener attached to the outer recycler
                        attachedRecyclerView.removeOnScrollListener(scrollListener);
                        attachedRecyclerView.addOnScrollListener(scrollListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (attachedRecyclerView != null) {
                        // Without an outer list, isScrolling falls back to this list's own state.
                        attachedRecyclerView.removeOnScrollListener(scrollListener);
                        attachedRecyclerView = null;
                    }
                }
            };
        }
        return attachStateListener;
    }

    /**
     * For a horizontally scrolling RecyclerView, find the nearest parent RecyclerView
     * whose layout cannot scroll horizontally. Returns null otherwise.
     */
    public final RecyclerView findOuterRecyclerView(RecyclerView v) {
        if (v.getLayoutManager() != null && v.getLayoutManager().canScrollHorizontally()) {
            for (ViewParent parent = v.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) parent;
                    // Every RecyclerView ancestor reached here must have a layout manager, or this
                    // call throws NullPointerException.
                    if (!rv.getLayoutManager().canScrollHorizontally()) {
                        return rv;
                    }
                }
            }
        }
        return null;
    }

    public RecyclerView.OnScrollListener obtainScrollListener() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Stores only this list's own state. isScrolling also checks the outer list.
                    scrollState = newState;
                    if (!isScrolling()) {

                        // Removing the task first means several idle transitions within 150 ms run
                        // a single batch load.
                        recyclerView.removeCallbacks(pendingLoad);

                        if (pendingLoad == null || pendingLoad.holdersRef.get() != lazyHolders) {
                            // Created once per set and reused so removeCallbacks can find it. It is
                            // recreated when the field points to a different set.
                            pendingLoad = new LazyLoadTask(lazyHolders);
                        }
                        recyclerView.postDelayed(pendingLoad, 150);
                    }
                }
            };
        }
        return scrollListener;
    }

    public final boolean isScrolling() {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        // A horizontal list nested in a vertical one counts as scrolling while the outer list
        // moves, even if its own state is idle.
        if (attachedRecyclerView != null && attachedRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        return false;
    }

}
