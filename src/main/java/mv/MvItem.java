/*
 * Binds MvBean records to MRectangleTitleView cards that show the name, singer, cover image and a
 * play marker. initViewHolder runs once per holder and wires two listeners. A click looks up the
 * bean at the holder's position in the adapter's item list and passes it, with the position, to
 * clickCallback. A long click reports only the position. It also sets default card sizes, which
 * LoveMvItem and SearchMvItem overwrite after calling it.
 */
package mv;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.BiConsumer;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.utils.ClickUtils;

import util.collection.CollectionUtils;

public class MvItem extends BaseItemBinder<MvBean> {

    /**
     * May be null. In that case a long click returns false and is not consumed.
     */
    public Consumer<Integer> longClickCallback;
    /**
     * Not null-checked in onItemClick, so it must be set whenever the card can be clicked.
     */
    public BiConsumer<MvBean, Integer> clickCallback;

    public MvItem(Consumer<Integer> longClickCallback, BiConsumer<MvBean, Integer> clickCallback) {
        this.longClickCallback = longClickCallback;
        this.clickCallback = clickCallback;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener((v) -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickCallback != null) {
                    longClickCallback.call(getPosition(holder));
                    return true;
                }
                return false;
            }
        });
        ((MRectangleTitleView) holder.itemView).setMovingSize(410, 230);
        ((MRectangleTitleView) holder.itemView).setFilterMenu(false);//不显示多选菜单
        ((MRectangleTitleView) holder.itemView).setDoubleLayerTitle();
        ((MRectangleTitleView) holder.itemView).setImageHeight(230);
    }

    /**
     * Repeated fast clicks are dropped by ClickUtils.isFastClick. The bean is read from the
     * adapter's list at click time rather than captured at bind. A position outside the list makes
     * getOrDefault return null, and the click is then ignored.
     */
    private void onItemClick(CommonViewHolder holder, View view) {
        if (ClickUtils.isFastClick()){
            return;
        }
        int pos = getPosition(holder);
        MvBean mvBean = (MvBean) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
        if (mvBean == null) return;
        clickCallback.accept(mvBean, pos);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvBean data) {
        ((MRectangleTitleView) holder.itemView).setTitle(data.getMv_name());
        ((MRectangleTitleView) holder.itemView).isShowPlay(true);
        ((MRectangleTitleView) holder.itemView).loadImageUrl(data.getMv_img());
        ((MRectangleTitleView) holder.itemView).setSubTitle(data.getSinger_name());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_mv;
    }
}
