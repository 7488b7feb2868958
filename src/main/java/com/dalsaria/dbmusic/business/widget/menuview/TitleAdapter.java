package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * Adapter of the menu bar title tabs; it knows which tab is the selected one.
 */
public class TitleAdapter extends MultiTypeAdapter {

    private int position;

    /**
     * The title bars (MenBarVm); the menu view edits this list and sets it back.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public List<Object> getItems() {
        return (List<Object>) super.getItems();
    }

    /**
     * The selected tab.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Selects a tab; the old and the new one are bound again.
     */
    public void setPosition(int position) {
        int old = this.position;
        this.position = position;
        if (old == position) {
            return;
        }
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
