/*
 * Binds clarity options to ClarityItemView rows and reports the clarity type of a tapped row to
 * the callback given at construction. The click listener is attached once per holder in
 * initViewHolder. Each bind pushes the item's type, tag, description and selection flag into the
 * reused view.
 */
package clarity;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.dialog.clarity.ClarityItemView;
import com.dalsaria.dbmusic.business.dialog.clarity.ClarityRightDataItem;
import com.dalsaria.dbmusic.business.ui.R;

public class ClarityRightItem extends BaseItemBinder<ClarityRightDataItem> {
    public Consumer<Integer> clarityCallback;

    public ClarityRightItem(Consumer<Integer> clarityCallback) {
        this.clarityCallback = clarityCallback;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(this::onItemClick);
    }

    /**
     * Clicks on a root view that is not a ClarityItemView are ignored. The type comes from the
     * view, as stored by the last setClarity, not from the data item. clarityCallback is called
     * without a null check, so it must be set.
     */
    private void onItemClick(View v) {
        if (v instanceof ClarityItemView) {
            clarityCallback.call(((ClarityItemView) v).getClarityType());
        }
    }

    /**
     * The root view is cast without a check, so the layout's root must be a ClarityItemView.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ClarityRightDataItem item) {
        ((ClarityItemView) holder.itemView).setClarity(item.getType());
        ((ClarityItemView) holder.itemView).updateTag(item.getTag());
        ((ClarityItemView) holder.itemView).setDesc(item.getDesc());
        ((ClarityItemView) holder.itemView).setSelectFlag(item.isSelected());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_right_clarity;
    }
}
