/*
 * Binds right-menu items into ElsaRexItemView rows, each carrying a screensaver type, a
 * description and a selected flag. initViewHolder attaches one click listener per holder. A click
 * sends the type last bound to that row to the callback given at construction, so types flow from
 * item to view on bind and from view to callback on click.
 */
package rightmenu;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.dialog.data.ElsaRexRightDataItem;
import com.dalsaria.dbmusic.model.home.dialog.view.ElsaRexItemView;

public class ElsaRexAdapter extends BaseItemBinder<ElsaRexRightDataItem> {

    public Consumer<Integer> callback;

    public ElsaRexAdapter(Consumer<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Ignores clicks on anything that is not an ElsaRexItemView.
     */
    private void onLyricTypeSelected(View itemView) {
        if (itemView instanceof ElsaRexItemView) {
            // The type comes from the view, so it is the one set by the latest onBindViewHolder
            // for this holder.
            callback.call(((ElsaRexItemView) itemView).getScreensaverType());
        }
    }

    /**
     * The layout's root must be an ElsaRexItemView, because itemView is cast here without a check.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull ElsaRexRightDataItem elsaRexRightDataItem) {
        ((ElsaRexItemView) commonViewHolder.itemView).setScreenSaverType(elsaRexRightDataItem.getType());
        ((ElsaRexItemView) commonViewHolder.itemView).setDesc(elsaRexRightDataItem.getDesc());
        ((ElsaRexItemView) commonViewHolder.itemView).setSelectFlag(elsaRexRightDataItem.isSelected());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_right_lyric_show;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        ((ElsaRexItemView) commonViewHolder.itemView).setOnClickListener(v -> onLyricTypeSelected(v));
    }
}
