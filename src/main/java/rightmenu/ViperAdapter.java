/*
 * Binds audio-effect items into RightViperItemView rows and reports a clicked row's effect id
 * through a Consumer. onBindViewHolder copies effect, title, description, tag and selected flag
 * into the row. initViewHolder installs one click listener per holder that reads the effect back
 * from the view. The two constructors set different fields: one sets the callback and keeps the
 * default tag, the other sets the tag and leaves the callback null.
 */
package rightmenu;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem;
import com.dalsaria.dbmusic.model.home.dialog.view.RightViperItemView;

public class ViperAdapter extends BaseItemBinder<ViperRightDataItem> {

    public Consumer<Integer> callback;

    /**
     * Defaults to "viper_right" and is replaced only by the String constructor.
     */
    public String sourceTag = "viper_right";

    public ViperAdapter(Consumer<Integer> viperCallback) {
        this.callback = viperCallback;
    }

    /**
     * Leaves callback null, so rows bound by an adapter built this way ignore clicks.
     */
    public ViperAdapter(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull ViperRightDataItem viperRightDataItem) {

        ((RightViperItemView) commonViewHolder.itemView).setViperEffect(viperRightDataItem.getType());
        ((RightViperItemView) commonViewHolder.itemView).renderTitle(viperRightDataItem.getTitle());
        ((RightViperItemView) commonViewHolder.itemView).renderDesc(viperRightDataItem.getDesc());
        ((RightViperItemView) commonViewHolder.itemView).renderTag(viperRightDataItem.getTag());
        ((RightViperItemView) commonViewHolder.itemView).setSelectFlag(viperRightDataItem.isSelected());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_viper_right;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        ((RightViperItemView) commonViewHolder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: a non-RightViperItemView view would fail the cast, and
                // the String constructor leaves callback null.
                if (v instanceof RightViperItemView && callback != null) {
                    // The effect is read from the view, so it matches the last onBindViewHolder call for
                    // this holder.
                    callback.call(((RightViperItemView) v).getViperEffect());
                }
            }
        });
    }
}
