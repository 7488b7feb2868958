/*
 * Binds play-list song rows in an adapter that must be a SongListAdapter, since binding reads its
 * playing position and loading flag. Clicks and deletes go to an optional menu listener with the
 * row's current index and song. Each bound row shows a loading, playing or idle state.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.common.widget.business.MSongShortStyleItemViewNew;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import util.collection.CollectionUtils;
import app.core2.AppCore;
import app.core2.UserHelper;

public class PlaylistSongAdapter extends BaseItemBinder<SongBean> {

	public PlaySongListAdapter.OnSongMenuListener listener;

	public boolean useCompactStyle;

	public PlaylistSongAdapter withListener(PlaySongListAdapter.OnSongMenuListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void initViewHolder(CommonViewHolder holder) {
		final MSongShortStyleItemViewNew itemView = (MSongShortStyleItemViewNew) holder.itemView;
		// Reread from settings each time a holder is created, so the most recently created holder
		// sets the value.
		useCompactStyle = AppCore.getInstance().getSettings().isSimpleCoverVinyl();
		itemView.setOnMSongShortStyleItemViewListener(new MSongShortStyleItemViewNew.ItemActionListener() {
			@Override
			public boolean onItemClick() {
				if (listener != null) {
					// The index is read at click time, so a row moved since binding reports its
					// current place; an out-of-range index gives a null song.
					final int position = getPosition(holder);
					return listener.onSongMenuNextPlay(position, (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null));
				}
				// Without a listener a click returns true, while a delete returns false.
				return true;
			}

			@Override
			public boolean onDeleteClick() {
				if (listener != null) {
					final int position = getPosition(holder);
					return listener.onSongMenuDelete(position, (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null));
				}
				return false;
			}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongBean object) {
		final MSongShortStyleItemViewNew itemView = (MSongShortStyleItemViewNew) holder.itemView;
		boolean hasMv = !TextUtils.isEmpty(object.getMvId());
		boolean isCopyrightSong = UserHelper.isVipOnlySong(object);

		itemView.renderView(SongDisplayUtils.getSongImage(object), object.getSongName(), object.getSingerName(), hasMv, isCopyrightSong);

		final int position = getPosition(holder);
		SongListAdapter adapter = (SongListAdapter) getAdapter();
		// Only the row at the adapter's position is marked: loading while the adapter is loading,
		// otherwise playing. Every other row is reset with play(false).
		if (position == adapter.getPosition()) {
			if (adapter.isLoading()) {
				itemView.loading();
			} else {
				itemView.play(true);
			}
		} else {
			itemView.play(false);
		}

	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_play_list;
	}
}
