/*
 * Reacts to focus moving onto or off one option row. It switches the row's typeface and, when
 * focus leaves, restores the selected mark on the chosen row. It also toggles the shared highlight
 * background in MSelectItemView.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.View;
import android.widget.ImageView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import app.core2.AppCore;

public class FocusListener implements View.OnFocusChangeListener {
    private final ItemAdapter adapter;
    private final MTypefaceTextView textView;
    private final CommonViewHolder holder;

    public FocusListener(ItemAdapter adapter, MTypefaceTextView tv, CommonViewHolder hd) {
        this.adapter = adapter;
        textView = tv;
        holder = hd;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        textView.setTypefaceByFocus(hasFocus);
        if (!hasFocus) {

            // Only the row whose text matches the player_options string acts here, and only while
            // the tip setting is not yet shown: on losing focus it sets the red-tip setting and
            // drops the red-dot image.
            boolean equals = ResourceUtils2.getStringSafe(R.string.player_options).equals(textView.getText());
            if (equals && !AppCore.getInstance().getSettings().isSettingPlayerTipShown()) {
                AppCore.getInstance().getSettings().setSettingPlayerRedTip(true);
                ImageView tagImage = holder.itemView.findViewById(R.id.iv_item_view_select_tag);
                tagImage.setImageDrawable(null);
                // 设置了直接就消失
            }

            // After focus leaves, the row is marked selected exactly when its position equals the
            // recorded mSelectPosition.
            textView.setSelected(ItemAdapter.getPositionOfHolder(adapter, holder) == adapter.selectItemView.mSelectPosition);

        }

        // Gaining focus shows the highlight drawable and losing focus removes it.
        adapter.selectItemView.unSelect(hasFocus);
    }
}
