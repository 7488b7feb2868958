/*
 * Binds AboutFragment.ItemData into an MRectangleTypeView row: it sets the title and subtitle and
 * shows or hides the right icon by style type. A click reads the row's current position, fetches
 * the item at that position from the adapter's list, and passes both to the listener.
 */
package ui.about;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.set.ui.AboutFragment;

import app.adapter.BaseItemBinder;

import callback2.BiConsumer;

import util.collection.CollectionUtils;

/**
 * @Description: 关于
 */
public class AboutItemAdapter extends BaseItemBinder<AboutFragment.ItemData> {

    /**
     * Called with the clicked item and its adapter position; subclasses pass in their own wrapper.
     */
    public BiConsumer<AboutFragment.ItemData, Integer> listener;


    public AboutItemAdapter(BiConsumer<AboutFragment.ItemData, Integer> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull AboutFragment.ItemData data) {
        MRectangleTypeView viewLayoutSetItem = (MRectangleTypeView) holder.getView(R.id.view_layout_set_item);
        super.onBindViewHolder(holder, data);
        // Style types 1 and 2 both show the icon; any other value, including 0, hides it.
        if (data.getRightStyleType() == 1) {
            viewLayoutSetItem.showRightIcon();
        } else if (data.getRightStyleType() == 2) {
            viewLayoutSetItem.showRightIcon();
        } else {
            viewLayoutSetItem.hideRightIcon();
        }
        viewLayoutSetItem.setLeftText(data.title);
        viewLayoutSetItem.setLeftSubTitle(data.subTitle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_set_item;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.getView(R.id.view_layout_set_item).setOnClickListener(v -> {
            // The position is read when the click happens, not when the row is bound, so it
            // matches the item's current place in the list.
            int position = getPosition(holder);
            Object data = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
            // instanceof is false for null, so a failed lookup or an item of another type skips
            // the callback.
            if (data instanceof AboutFragment.ItemData) {
                listener.accept((AboutFragment.ItemData) data, position);
            }
        });
    }
}
