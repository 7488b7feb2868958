/*
 * Binds color entries into list rows. The binder supplies the row layout and attaches one click
 * listener when each view holder is created. On every bind it pushes the item's title, selected
 * marker and color preview into the row view. Clicks read the item back from the view, so they
 * report whatever item was last bound to that reused row.
 */
package app.dialog.right;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.ColorRightDataItem;
import com.dalsaria.dbmusic.ktv.ui.dialog.view.ColorSelectItemView;

import app.adapter.BaseItemBinder;
import callback2.Consumer;

public class ColorRightItemBinder extends BaseItemBinder<ColorRightDataItem> {

    public String type = "viper_right";
    public Consumer<ColorRightDataItem> clickCallback;

    /**
     * Only this constructor sets a click handler; type keeps its default value.
     */
    public ColorRightItemBinder(Consumer<ColorRightDataItem> clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * This constructor leaves clickCallback null, so the listener ignores row clicks.
     */
    public ColorRightItemBinder(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_color_right;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        XLog.d("jdoe", "ViperRightItemViewBinder onCreateViewState");
        ColorSelectItemView itemView = (ColorSelectItemView) commonViewHolder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a binder built without a callback still render rows.
                if (v instanceof ColorSelectItemView && clickCallback != null) {
                    clickCallback.call(((ColorSelectItemView) v).getData());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull ColorRightDataItem data) {
        XLog.d("jdoe", "ViperRightItemViewBinder onBindViewHolder");

        ColorSelectItemView itemView = (ColorSelectItemView) viewHolder.itemView;
        // Storing the item on the view is what lets the listener, attached only once, report the
        // current item after rows are recycled.
        itemView.setData(data);
        itemView.renderTitle(data.getTitle());
        // Selected items show a fixed label, and other items clear it so a recycled row doesn't
        // keep a stale one.
        itemView.renderResult(data.isSelected() ? "当前" : "");
        itemView.renderPreview(data.getColorRes());

    }
}
