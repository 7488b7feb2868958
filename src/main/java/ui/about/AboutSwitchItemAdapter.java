/*
 * Extends the about row with a switch layout whose right icon reflects the recommended-content
 * setting. That setting is read from AppCore's settings on every bind.
 */
package ui.about;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.set.ui.AboutFragment;

import callback2.BiConsumer;

import app.core2.AppCore;

/**
 * @Description: 关于
 */
public class AboutSwitchItemAdapter extends AboutItemAdapter {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull AboutFragment.ItemData data) {
        // The super call runs first so the base show, hide and text logic happens before the
        // switch icon is applied on top of it.
        super.onBindViewHolder(holder, data);
        MRectangleTypeView viewLayoutSetItem = (MRectangleTypeView) holder.getView(R.id.view_layout_set_item);
        // The setting is read only at bind time, so the icon changes only after the row is rebound
        // once the setting flips.
        if (AppCore.getInstance().getSettings().isRecommendedSwitchOn()) {
            viewLayoutSetItem.setRightIcon(R.drawable.icon_set_about_switch_select, R.drawable.icon_set_about_switch_select_foc);
        } else {
            viewLayoutSetItem.setRightIcon(R.drawable.icon_set_about_switch_nor, R.drawable.icon_set_about_switch_foc);
        }
    }

    public AboutSwitchItemAdapter(BiConsumer<AboutFragment.ItemData, Integer> listener) {
        // Wraps the caller's listener in an anonymous BiConsumer that forwards the item and
        // position unchanged.
        super(new BiConsumer<AboutFragment.ItemData, Integer>() {
            @Override
            public void accept(AboutFragment.ItemData data, Integer integer) {
                listener.accept(data, integer);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_set_switch_item;
    }

}
