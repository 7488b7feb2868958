/*
 * Binds each playlist category row in the horizontal category strip and keeps its title's selected
 * state and typeface in step with the owning SquareTypeRecyclerView. A click on a title sends that
 * row's adapter position to the recycler view's onSelectItemListener, which looks up the category
 * and tells the select callback. Focus changes go to a TitleFocusListener. Whether a row is
 * selected always comes from the recycler view's shared position field, which is compared with the
 * holder's current position.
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

public class CategoryViewBinder extends SquareTitleAdapter {
    public final SquareTypeRecyclerView recyclerView;

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        final View view = holder.itemView;
        // Only roots that are DBFrameLayouts get setFilterMenu(false); any other root view is left
        // as it is.
        if (view instanceof DBFrameLayouts) {
            ((DBFrameLayouts) view).setFilterMenu(false);
        }
        final View v = holder.getView(R.id.layout_item_square_title_bg_title);
        // The listener is attached once per holder, so the position is looked up at click time
        // rather than captured here; a recycled holder therefore reports the row it is bound to
        // now.
        v.setOnClickListener(item -> onItemClick(holder, item));
        v.setOnFocusChangeListener(new TitleFocusListener(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PlaylistCategoryBean playlistCategoryBean) {
        super.onBindViewHolder(holder, playlistCategoryBean);
        final int pos = positionOf(this, holder);
        final MTypefaceTextView textView = (MTypefaceTextView) holder.getView(R.id.layout_item_square_title_bg_title);
        // Only the row whose index equals recyclerView.position is shown as selected; e.g. with
        // position 2, only the third title is selected after a rebind.
        textView.setSelected(recyclerView.position == pos);
        // The typeface follows the view's real focus, so a holder that is rebound while focused
        // keeps the focused style.
        textView.setTypefaceByFocus(textView.hasFocus());
    }

    public CategoryViewBinder(SquareTypeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private void onItemClick(CommonViewHolder holder, View item) {
        recyclerView.onSelectItemListener(positionOf(this, holder));
    }

    /**
     * Static so that TitleFocusListener can get the same holder position through the binder.
     */
    public static int positionOf(@NonNull CategoryViewBinder binder, @NonNull RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }
}
