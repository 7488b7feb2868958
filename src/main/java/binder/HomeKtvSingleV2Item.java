package binder;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemViewV2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;

import adapter2.CommonAdapter;

import app.home.binder.HomeSingleItem;

/**
 * Binds a KTV song row of the home page (second style): filled as HomeSingleItem fills music song
 * rows, and opened on click as HomeKtvSingleItem opens KTV song cards (a playable code that carries
 * a message shows that message; otherwise the click is reported and its jump config opened).
 */
public class HomeKtvSingleV2Item extends CommonAdapter<HomeKtvSingleV2.HomeItemSingle> {
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeKtvSingleV2.HomeItemSingle item) {
        super.onBindViewHolder(holder, item);
        HomeSingleItem.bindSingle((KtvSingleItemViewV2) holder.itemView, item.getTitle(), item.getSubtitle(),
                item.getSingerName(), item.getAlbumName(), item.getIsVipSong(), item.getMvId(), item.getImg());
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        HomeKtvSingleItem.openOnClick(this, holder, HomeKtvSingleV2.HomeItemSingle::getPlayableCode,
                HomeKtvSingleV2.HomeItemSingle::getJumpConfig);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_ktv_single_v2;
    }
}
