package com.dalsaria.dbmusic.model.play.ui.fragment

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews
import com.dalsaria.dbmusic.common.widget.business.MSongLongStyleItemView
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter

class CommonSongItemAdapter(val fragment: CommonSongListFragment) : PlaySongListAdapter() {

    override fun onBindViewHolder(holder: CommonViewHolder, item: SongBean) {
        super.onBindViewHolder(holder, item)
        val view: MSongItemViews = holder.itemView as MSongItemViews
        // The position is read at bind time and only drives the top-three badges below.
        val p = getItemPosition(this@CommonSongItemAdapter, holder)
        //来源类型为2时,前三首显示序号图标
        if (fragment.mPlayViewModel?.musicSource != null &&
            fragment.mPlayViewModel!!.musicSource.type() == 2) {
            // Only rows 0 to 2 get a badge. Other rows leave the order image untouched here.
            when (p) {
                0 -> view.setOrderImage(R.drawable.icon_playlist_number_one)
                1 -> view.setOrderImage(R.drawable.icon_playlist_number_two)
                2 -> view.setOrderImage(R.drawable.icon_playlist_number_three)
                else -> {
                }
            }
        }
        if (holder.itemView is MSongLongStyleItemView) {
            val longView = holder.itemView as MSongLongStyleItemView
            if (fragment.mPlayViewModel?.musicSource != null) {
                when {
                    fragment.mPlayViewModel!!.musicSource.type() == 5 -> {
                        //来源为专辑时,同一专辑的歌曲不显示专辑
                        if (TextUtils.isEmpty(item.album_id) || TextUtils.equals(
                                fragment.mPlayViewModel!!.musicSource.id(),
                                item.album_id
                            )
                        ) {
                            longView.setShowAlbum(false)
                        } else if (!TextUtils.isEmpty(fragment.mPlayViewModel!!.musicSource.id())) {
                            longView.setShowAlbum(true)
                        } else {
                            longView.setShowAlbum(false)
                        }
                        longView.setShowSinger(!TextUtils.isEmpty(item.singerId))
                    }
                    fragment.mPlayViewModel!!.musicSource.type() == 60 ->{
                        //来源为歌手时,同一歌手的歌曲不显示歌手
                        val singerId = item.singerId
                        if (TextUtils.isEmpty(singerId) || TextUtils.equals(singerId, fragment.mPlayViewModel!!.musicSource.id())) {
                            longView.setShowSinger(false)
                        } else {
                            // The current singer id is passed only when the song's singer differs
                            // from the source singer.
                            longView.setShowSinger(true)
                            longView.setCurrentSingerId(fragment.mPlayViewModel!!.musicSource.id())
                        }
                        longView.setShowAlbum(!TextUtils.isEmpty(item.album_id))
                    }
                    fragment.mPlayViewModel!!.musicSource.type()==70 ->{
                        longView.setShowCollect(false)
                    }
                    else -> {
                    }
                }
            }else{
                longView.setShowSinger(false)
                longView.setShowAlbum(false)
                return
            }
        }
        val longView = holder.itemView as? MSongLongStyleItemView ?: return
        longView.setSingerId(item.singerId)
        longView.setSingerName(item.singerName)
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        super.initViewHolder(commonViewHolder)
        val songItem = commonViewHolder.itemView as MSongItemViews
        // The listener keeps the holder, not a position. Each click looks the position up again,
        // so moves or removals after binding are reflected.
        songItem.setOnSongItemClickListener(SongItemClickListener(fragment,this,commonViewHolder,songItem))
    }

    companion object {
        fun getAdapter(d: CommonSongItemAdapter): MultiTypeAdapter {
            return d.adapter
        }

        fun getItemPosition(d: CommonSongItemAdapter, holder: RecyclerView.ViewHolder?): Int {
            return d.getPosition(holder!!)
        }
    }
}
