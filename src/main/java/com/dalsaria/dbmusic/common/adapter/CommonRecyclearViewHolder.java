/*
 * Non-lazy counterpart of the lazy holder base: it carries an item overlay and a key-event filter
 * set from outside, while subclasses do the view binding.
 */
package com.dalsaria.dbmusic.common.adapter;

import android.view.View;

import com.wangjie.seizerecyclerview.BaseViewHolder;

import overlay.ItemOverlay;
import ui.overlay.KeyEventFilter;

public abstract class CommonRecyclearViewHolder extends BaseViewHolder {
    /**
     * Public, and also assignable through setKeyEventFilter; the holder itself never reads it.
     */
    public KeyEventFilter keyEventFilter;

    public ItemOverlay overlay;

    public CommonRecyclearViewHolder(View itemView) {
        super(itemView);
    }

    public ItemOverlay getOverlay() {
        return overlay;
    }

    public void setOverlay(ItemOverlay overlay) {
        this.overlay = overlay;
    }

    public void setKeyEventFilter(KeyEventFilter keyEventFilter) {
        this.keyEventFilter = keyEventFilter;
    }
}
