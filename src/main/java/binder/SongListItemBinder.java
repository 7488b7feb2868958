package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MPlayListItemView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.adapter.BaseItemBinder;

/**
 * A user playlist row of the add-to-playlist list: the playlist name and, in number mode, how many
 * songs it holds.
 */
public class SongListItemBinder extends BaseItemBinder<SongListBean> {

    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row view inflates its own layout.
        return new MPlayListItemView(parent.getContext());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_list;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MPlayListItemView) holder.itemView).setMode(2);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongListBean songListBean) {
        MPlayListItemView itemView = (MPlayListItemView) holder.itemView;
        itemView.setTitleInfo(songListBean.getPlaylist_name());
        itemView.setNumInfo(String.valueOf(songListBean.getPlaylist_num()));
    }
}
