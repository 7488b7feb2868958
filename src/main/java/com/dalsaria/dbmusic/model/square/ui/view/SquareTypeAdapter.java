/*
 * Binds playlist category rows for a square-type list on top of CategoryViewBinder. Each holder's
 * title view is wired once, when the holder is set up, to send clicks to the owning
 * SquareTypeRecyclerView and focus changes to a TitleFocusListener. Every bind then marks the
 * title selected or not, and sets its typeface from its current focus.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import app.playlist2.SquareTitleAdapter;

public class SquareTypeAdapter extends CategoryViewBinder {

    /**
     * Held so clicks and binds can read and notify the list's selection.
     */
    public final SquareTypeRecyclerView recyclerView;

    public SquareTypeAdapter(SquareTypeRecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Lets code holding only the adapter and a holder look up that holder's position.
     */
    public static int getPosition(SquareTypeAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        View view = holder.itemView;
        // Only a DBFrameLayouts root has its filter menu turned off; other roots are left
        // unchanged.
        if (view instanceof DBFrameLayouts) {
            DBFrameLayouts dbFrameLayouts = (DBFrameLayouts) view;
            dbFrameLayouts.setFilterMenu(false);
        }
        View viewById = holder.getView(R.id.layout_item_square_title_bg_title);
        // The position is read when the click happens, so a recycled holder reports its current
        // row.
        viewById.setOnClickListener(v -> recyclerView.onSelectItemListener(getPosition(holder)));
        viewById.setOnFocusChangeListener(new TitleFocusListener(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PlaylistCategoryBean playlistCategoryBean) {
        super.onBindViewHolder(holder, playlistCategoryBean);
        int position = getPosition(holder);
        MTypefaceTextView titleView = (MTypefaceTextView) holder.getView(R.id.layout_item_square_title_bg_title);
        int index = getPosition(holder);
        // If recyclerView.position is 3, only the row at index 3 is selected. Every other row is
        // cleared, which resets recycled views.
        titleView.setSelected(recyclerView.position == index);
        // A rebound view may already have focus, so its typeface is set from its focus now.
        titleView.setTypefaceByFocus(titleView.hasFocus());
    }
}
