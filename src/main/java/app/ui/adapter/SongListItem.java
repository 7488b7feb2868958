/*
 * Binds a SongListBean into an MRectangleMenuTitleView tile. It loads the cover image or a bundled
 * default, then sets the list type, the typed title, a two-line title layout, the play button and
 * the tag.
 */
package app.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.adapter.BaseItemBinder;

public class SongListItem extends BaseItemBinder<SongListBean> {

	@Override
	public int getLayoutRes() {
		return R.layout.layout_my_song_list_item;
	}

	/**
	 * Subclasses that override initViewHolder must call super, or the 264 by 264 moving size is
	 * never set.
	 */
	@CallSuper
	@Override
	public void initViewHolder(CommonViewHolder holder) {
		((MRectangleMenuTitleView) holder.itemView).setMovingSize(264, 264);
	}

	@Override
	public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongListBean songListBean) {
		// TextUtils.isEmpty treats null and "" alike. Either one falls back to an android.resource
		// URI built from the package name and the default drawable's resource id, so loadImageUrl
		// receives a string in both branches.
		if (TextUtils.isEmpty(songListBean.getPic())) {
			((MRectangleMenuTitleView) holder.itemView).loadImageUrl(
				Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.icon_music_play_default_new_bg)
					.toString());
		} else {
			((MRectangleMenuTitleView) holder.itemView).loadImageUrl(songListBean.getPic());
		}
		((MRectangleMenuTitleView) holder.itemView).setCurrentSongListBean(songListBean);
		((MRectangleMenuTitleView) holder.itemView).setShowSongListType(songListBean.getType());
		((MRectangleMenuTitleView) holder.itemView).setTitleWithType(songListBean.getType(),
			songListBean.getPlaylist_name());
		((MRectangleMenuTitleView) holder.itemView).setDoubleLayerTitle();
		((MRectangleMenuTitleView) holder.itemView).isShowPlay(true);
		//标签展示
		((MRectangleMenuTitleView) holder.itemView).setTagTitle(songListBean.getTag());
	}
}
