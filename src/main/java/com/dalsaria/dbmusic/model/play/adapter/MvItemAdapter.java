/*
 * Adapts the base MV item binder to a playlist layout. After the base setup, each holder's
 * rectangle title view gets a fixed gain, moving size and image height plus a single-layer title.
 * Each bind adds the singer name as subtitle.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import androidx.annotation.NonNull;

import callback2.BiConsumer;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import mv.MvItem;

public class MvItemAdapter extends MvItem {


    public MvItemAdapter(Consumer<Integer> itemClickCallback, BiConsumer<MvBean, Integer> itemLongClickCallback) {
        super(itemClickCallback, itemLongClickCallback);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);

        // The cast requires layout_playlist_item_mv2 to have an MRectangleTitleView as its root.
        MRectangleTitleView mvItemView = (MRectangleTitleView) holder.itemView;
        mvItemView.setGain(1.08F);
        mvItemView.setMovingSize(398, 224);
        mvItemView.setImageHeight(320);
        mvItemView.setSingleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvBean object) {
        super.onBindViewHolder(holder, object);
        MRectangleTitleView mvItemView = (MRectangleTitleView) holder.itemView;
        mvItemView.setSubTitle(object.getSinger_name());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_playlist_item_mv2;
    }
}
