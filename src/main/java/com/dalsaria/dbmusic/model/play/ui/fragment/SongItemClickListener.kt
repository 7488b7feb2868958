/*
 * Routes taps on one song row's more, delete, collect and content controls to the owning
 * CommonSongListFragment. Each handler looks up the holder's current adapter position at click
 * time and checks it against the adapter's item list before acting. The more handler may send a
 * "more" report, then opens a MusicItemOperateRightDialog whose item filter passes menu choices to
 * handleMenuItem. Content clicks start playback through the fragment's presenter, using click-time
 * fields that live on the fragment and are therefore shared by every row.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment

import android.text.TextUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.dialog.RightDialog
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog
import data.paging.DataSource2
import app.report3.ListNavReports
import util.collection.CollectionUtils

class SongItemClickListener(val fragment: CommonSongListFragment, val adapter: CommonSongItemAdapter, val holder: CommonViewHolder, val views: MSongItemViews) : MBSongItemViews.OnSongItemClickListener {
    override fun onMoreClick() {
        val songBeans = CommonSongItemAdapter.getAdapter(adapter).items as List<SongBean?>
        val position = CommonSongItemAdapter.getItemPosition(adapter, holder)
        // A negative position or one past the end of the list means the holder no longer matches a
        // current item, so the click is ignored.
        if (position >= 0 && position < songBeans.size) {
            val songBean = CollectionUtils.getOrNull(songBeans, position)
            if (songBean != null) {
                val fragment = fragment
                if (fragment.getOnSelectItemListener()?.getNavStatisticsType() != null) {
                    ListNavReports.reportListAction(
                        "more",
                        fragment.getOnSelectItemListener()?.getNavStatisticsType(),
                        songBean, 0, position
                    )
                }
            }
            // The dialog still opens when the row's item is null; it then shows as not collected,
            // and handleMenuItem rejects every choice.
            if (fragment.getContext() != null) {
                // The dialog is kept on the fragment, which gives the fragment a handle to the
                // open dialog beyond this click.
                fragment.mMusicItemOperateRightDialog = MusicItemOperateRightDialog.newInstance(fragment.getContext(), views.getMenuComponentBuild(), songBean != null && songBean.getIsCollect() == 1)
                    .setItemFilter { itemId -> handleMenuItem(songBean, fragment, position, itemId) }
                val dialog: RightDialog? = fragment.mMusicItemOperateRightDialog
                dialog?.show()
            }
        }
    }

    override fun onDeleteClick() {
        val songBeans = CommonSongItemAdapter.getAdapter(adapter).items as List<SongBean?>
        val position = CommonSongItemAdapter.getItemPosition(adapter, holder)
        if (position >= 0 && position < songBeans.size) {
            val songBean = songBeans[position]
            if (songBean != null) {
                fragment.onSongMenuDelete(position, songBean)
            }
        }
    }

    override fun onCollectClick() {
        val songBeans = CommonSongItemAdapter.getAdapter(adapter).items as List<SongBean?>
        val position = CommonSongItemAdapter.getItemPosition(adapter, holder)
        if (position >= 0 && position < songBeans.size) {
            val songBean = CollectionUtils.getOrNull(songBeans, position)
            if (songBean != null) {
                // The flag is the opposite of the current state: isCollect 1 sends false, and any
                // other value, such as 0, sends true.
                fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean)
            }
        }
    }

    override fun onContentClick() {
        val currentTimeMillis = System.currentTimeMillis()
        //过滤300ms内的重复点击
        if (currentTimeMillis - fragment.mTempLastClickTime < 300) {
            return
        }
        // The timestamp is stored on the fragment, so the 300 ms window covers all rows; tapping
        // one row and then another 200 ms later drops the second tap.
        fragment.mTempLastClickTime = currentTimeMillis
        val songBeans = CommonSongItemAdapter.getAdapter(adapter).items as List<SongBean?>
        val position = CommonSongItemAdapter.getItemPosition(adapter, holder)
        fragment.lastClickTime = 0L
        if (position < 0) {
            return
        }
        // playSongs needs both the play view model's source and the select listener. Without
        // either the click ends here, although the timestamp was already updated.
        if (fragment.mPlayViewModel == null || fragment.getOnSelectItemListener() == null) {
            return
        }
        val presenter = fragment.mPresenter
        if (presenter != null) {
            // The whole current list goes in with the tapped index, not just the single song.
            presenter.playSongs(
                fragment.mPlayViewModel!!.musicSource as DataSource2<SongBean>,
                songBeans,
                position,
                fragment.getOnSelectItemListener()!!
            )
        }
    }

    companion object {
        /**
         * Returns false only for a null song. Id 203 returns onShowSinger's result, and 205
         * returns true only when the fragment's tag is "my_love_song_list". Every other id, known
         * or not, returns true.
         */
        private fun handleMenuItem(songBean: SongBean?, fragment: CommonSongListFragment, position: Int, itemId: Int): Boolean {
            if (songBean == null) {
                return false
            }
            when (itemId) {
                201 -> fragment.onSongMenuAdd(position, songBean)
                202 -> fragment.onSongMenuNextPlay(position, songBean)
                203 -> return fragment.onShowSinger(position, songBean.getSingerId(), songBean)
                204 -> fragment.onShowAbum(position, songBean)
                205 -> {
                    fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean)
                    return TextUtils.equals(fragment.getTag(), "my_love_song_list")
                }
                206 -> fragment.onSongMenuDelete(position, songBean)
                else -> {
                }
            }
            return true
        }
    }
}
