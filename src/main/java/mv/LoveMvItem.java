/*
 * Variant of MvItem with its own layout. It keeps the parent's click, long-click and card setup,
 * then changes the image height to 202 and switches to a single-layer title.
 */
package mv;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import callback2.BiConsumer;
import callback2.Consumer;

public class LoveMvItem extends MvItem {

    public LoveMvItem(Consumer<Integer> longClickCallback, BiConsumer<MvBean, Integer> clickCallback) {
        super(longClickCallback, clickCallback);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The super call must come first: MvItem.initViewHolder sets a 230 image height and a
        // double-layer title, and the next two lines overwrite them.
        super.initViewHolder(holder);
        ((MRectangleTitleView) holder.itemView).setImageHeight(202);
        ((MRectangleTitleView) holder.itemView).setSingleLayerTitle();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_love_mv;
    }
}
