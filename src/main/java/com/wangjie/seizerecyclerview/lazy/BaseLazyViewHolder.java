package com.wangjie.seizerecyclerview.lazy;

import android.view.View;

import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Base ViewHolder that supports lazy loading.
 *
 * Behavior:
 * - onBind is called by the adapter each time the holder is bound
 * - lazyLoad runs onLazyLoad at most once per bind, when the adapter decides
 *   loading may happen (not scrolling, or lazy tracking disabled)
 */
public abstract class BaseLazyViewHolder extends BaseViewHolder {
    public boolean loaded;

    public BaseLazyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called when the view is bound and the item is (re)bound.
     */
    public abstract void onBind(BaseViewHolder holder, SeizePosition position);

    /**
     * Called when the view is actually lazily loaded.
     * Implementations should populate data that is expensive to load.
     */
    public abstract void onLazyLoad(BaseViewHolder holder, SeizePosition position);

    /**
     * Called when view recycled so that the subclass can cancel pending loads and reset states.
     */
    public void onRecycled() {
        // optional override
    }

    /**
     * Called by adapter to perform the lazy load.
     * It will call subclass-provided onLazyLoad if not already loaded.
     */
    public final void lazyLoad() {
        loadIfNeeded(this, getSeizePosition());
    }

    /**
     * Calls onLazyLoad only once until the load state is reset.
     */
    public final void loadIfNeeded(BaseViewHolder holder, SeizePosition position) {
        // Bind and the post-scroll task can both call this. The flag keeps onLazyLoad to one run
        // per bind.
        if (loaded) {
            return;
        }
        // Set before onLazyLoad, so a re-entrant call returns at once. If onLazyLoad throws, the
        // holder still counts as loaded until the next bind.
        loaded = true;
        onLazyLoad(holder, position);
    }

    /**
     * Final so subclasses cannot skip the reset. They put their bind logic in onBind instead.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        // reset load state on bind
        loaded = false;
    }

    /**
     * Optional view hook; returns null by default.
     */
    public View getPlaceholderView() {
        return null;
    }

    /**
     * Optional text hook; returns null by default.
     */
    public String getPlaceholderText() {
        return null;
    }
}
