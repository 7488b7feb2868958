/*
 * Binds operation entries into list rows. One click listener is attached per view holder, and it
 * forwards the item stored on the view to the callback. Each bind then renders the item's title,
 * result text and whether the right arrow shows. Because the item is read from the view at click
 * time, recycled rows report their latest item.
 */
package app.dialog.right;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;
import com.dalsaria.dbmusic.ktv.ui.dialog.view.RightOperateItemView;

import app.adapter.BaseItemBinder;
import callback2.Consumer;

public class OperateRightItemBinder extends BaseItemBinder<OperateRightDataItem> {

    public String type = "viper_right";
    public Consumer<OperateRightDataItem> clickCallback;

    /**
     * Only this constructor sets a click handler; type keeps its default value.
     */
    public OperateRightItemBinder(Consumer<OperateRightDataItem> clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * This constructor leaves clickCallback null, so row clicks do nothing.
     */
    public OperateRightItemBinder(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_operate_right;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        RightOperateItemView itemView = (RightOperateItemView) commonViewHolder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof RightOperateItemView && clickCallback != null) {
                    clickCallback.call(((RightOperateItemView) v).getData());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull OperateRightDataItem data) {
        RightOperateItemView itemView = (RightOperateItemView) viewHolder.itemView;
        // The listener set in initViewHolder depends on this stored item, so it must be set on
        // every bind.
        itemView.setData(data);
        itemView.renderTitle(data.getTitle());
        itemView.renderResult(data.getResult());
        // The arrow flag comes from the item, so rows without a right side hide it.
        itemView.renderArrowShow(data.isHasRight());
    }
}
