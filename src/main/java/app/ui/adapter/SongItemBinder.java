/*
 * Binds a SongBean into an MSongItemViews row. Clicking a row plays the song found at the holder's
 * current position and shows a toast if playback fails. Each bind also numbers the row and marks
 * it as playing when its position equals the position stored on the enclosing SongListAdapter2.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.adapter.BaseItemBinder;
import player.PlayerManager;
import util.collection.CollectionUtils;

public class SongItemBinder extends BaseItemBinder<SongBean> {


    @Override
    public int getLayoutRes() {
        return R.layout.item_my_song_list;
    }


    /**
     * Hides the row menu and sets the click handler on the holder's view.
     */
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MSongItemViews) holder.itemView).setIsShowMenu(false);
        ((MSongItemViews) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up when the click happens instead of capturing it at bind time,
                // because the holder can later show another item. null is the fallback passed to
                // getOrDefault.
                SongBean songBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
                // playSong signals failure by returning false. The toast goes through the
                // main-thread helper.
                if (!PlayerManager.getInstance().playSong(songBean)) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                }
            }
        });
    }

    /**
     * The playing mark casts getAdapter() to SongListAdapter2, so this binder works only inside
     * that adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongBean songBean) {
        ((MSongItemViews) holder.itemView).setSongInfo(songBean.getSongName());
        ((MSongItemViews) holder.itemView).setAlbumInfo(songBean.getAlbum_name());
        ((MSongItemViews) holder.itemView).setSingerInfo(songBean.getSingerName());
        ((MSongItemViews) holder.itemView).setDurationInfo(songBean.getOrderIndex() + "");
        ((MSongItemViews) holder.itemView).setIsCollect(songBean.getIsCollect());
        // Gives a 1-based row number padded to two digits below 10. Holder position 0 shows "01",
        // position 8 shows "09" and position 9 shows "10".
        int position = getPosition(holder) + 1;
        ((MSongItemViews) holder.itemView).setOrder(position <= 9 ? "0" + position : String.valueOf(position));
        ((MSongItemViews) holder.itemView).play(getPosition(holder) == ((SongListPageItem.SongListAdapter2) getAdapter()).getPosition());
    }
}
