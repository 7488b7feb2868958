/*
 * Variant of MvItem for search results, with its own layout, a 242 image height and a single-layer
 * title. Click and long-click handling come unchanged from MvItem.
 */
package mv;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import callback2.BiConsumer;
import callback2.Consumer;

public class SearchMvItem extends MvItem {

    public SearchMvItem(Consumer<Integer> longClickCallback, BiConsumer<MvBean, Integer> clickCallback) {
        super(longClickCallback, clickCallback);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        MRectangleTitleView mvView = (MRectangleTitleView) holder.itemView;
        mvView.setImageHeight(242);
        mvView.setSingleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvBean data) {
        // The parent binding already sets the subtitle to the singer name. The next line writes
        // the same value again.
        super.onBindViewHolder(holder, data);
        ((MRectangleTitleView) holder.itemView).setSubTitle(data.getSinger_name());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_search_mv;
    }
}
