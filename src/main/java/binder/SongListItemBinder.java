package binder;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MPlayListItemView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

/**
 * A user playlist row of the add-to-playlist list: the playlist name and, in number mode, how many
 * songs it holds.
 */
public class SongListItemBinder extends PlayListRowBinder<SongListBean> {

    public SongListItemBinder() {
        super(2);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongListBean songListBean) {
        MPlayListItemView itemView = (MPlayListItemView) holder.itemView;
        itemView.setTitleInfo(songListBean.getPlaylist_name());
        itemView.setNumInfo(String.valueOf(songListBean.getPlaylist_num()));
    }
}
