/*
 * Binds String titles to the rows of the horizontal strip owned by MSelectItemView. Each new
 * holder gets the strip's width and its focus and click listeners. Each bind sets the text, the
 * red-dot tag for the player options entry and the selected state. The adapter reads and changes
 * mSelectPosition, the background view and the page listener of its MSelectItemView directly.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import app.core2.AppCore;

public class ItemAdapter extends BaseItemBinder<String> {

    public final MSelectItemView selectItemView;

    public ItemAdapter(MSelectItemView selectSourceView) {
        selectItemView = selectSourceView;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        MTypefaceTextView tv = holder.itemView.findViewById(R.id.tv_item_view_select_item);
        FrameLayout fl = (FrameLayout) holder.itemView.findViewById(R.id.fl_item_view_select_item);
        // newWidth is read only when a holder is created, so setNewWidth affects only rows created
        // after it is called. The shared background is resized here as well, so that it matches
        // one row.
        int newWidth = ResourceUtils2.dimenToPx(selectItemView.newWidth);
        ViewGroup.LayoutParams layoutParams = selectItemView.mViewBinding.background.getLayoutParams();
        layoutParams.width = newWidth;
        selectItemView.mViewBinding.background.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = tv.getLayoutParams();
        layoutParams1.width = newWidth;
        tv.setLayoutParams(layoutParams1);
        fl.setLayoutParams(layoutParams1);

        // The listeners are attached once per holder rather than on each bind. They look up the
        // holder's position when the event fires, so a recycled row reports its current position.
        tv.setOnFocusChangeListener(new FocusListener(this, tv, holder));
        tv.setOnClickListener(new ClickListener(this, holder));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_select_item;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String title) {
        MTypefaceTextView tv = holder.itemView.findViewById(R.id.tv_item_view_select_item);
        tv.setText(title);

        boolean equals = ResourceUtils2.getStringSafe(R.string.player_options).equals(title);

        // Sets the red dot, or clears it for other titles. FocusListener is what clears it once the tag is read.
        ImageView tagImage = holder.itemView.findViewById(R.id.iv_item_view_select_tag);
        if (equals && !AppCore.getInstance().getSettings().isSettingPlayerTipShown()) {

            tagImage.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_new_red_point));
        } else {
            tagImage.setImageDrawable(null);
        }


        // The selected mark is shown only while focus is outside the strip. While the strip has
        // focus, no row is selected and the sliding background marks the focused row instead.
        if (!selectItemView.hasFocus()) {

            tv.setSelected(selectItemView.mSelectPosition == getPosition(holder));

        } else {
            tv.setSelected(false);

        }
    }

    /**
     * Static helper the listeners use to read a holder's position through this adapter.
     */
    public static int getPositionOfHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }
}
