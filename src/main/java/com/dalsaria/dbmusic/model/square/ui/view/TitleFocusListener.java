/*
 * Keeps a category title's typeface and selected state in step with its focus. A focused title is
 * always marked selected. When it loses focus, it stays selected only if its row position equals
 * the recycler view's stored position. CategoryViewBinder creates one listener for each view
 * holder.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public class TitleFocusListener implements View.OnFocusChangeListener {
    public final CategoryViewBinder binder;
    public final CommonViewHolder holder;

    public TitleFocusListener(CategoryViewBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final MTypefaceTextView textView = (MTypefaceTextView) holder.getView(R.id.layout_item_square_title_bg_title);
        textView.setTypefaceByFocus(hasFocus);
        if (!hasFocus) {
            final int pos = CategoryViewBinder.positionOf(binder, holder);
            textView.setSelected(binder.recyclerView.position == pos);
        } else {
            textView.setSelected(true);
        }
    }
}
