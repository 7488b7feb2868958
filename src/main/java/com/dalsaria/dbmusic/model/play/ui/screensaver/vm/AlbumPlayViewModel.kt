/*
 * Holds the current song for the album play screen and derives its cover URL from it. postSong
 * pushes a non-null song into songLiveData, and coverUrlLiveData maps each song to the first
 * usable image field. A screen registers through either observe or observeWithLyricList with its
 * lifecycle owner. Both forward song info, lyrics (raw text or parsed lines) and the cover URL to
 * the given callbacks.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import app.util2.LyricLine

/**
 * 专辑播放界面对应的数据
 */
class AlbumPlayViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Only postSong writes this, by setting value directly, so it must be called on the main
     * thread.
     */
    val songLiveData = MutableLiveData<SongBean>()

    /**
     * Recomputed for each new song only while it has an active observer; an empty string means no
     * image field was usable.
     */
    val coverUrlLiveData = Transformations.map(songLiveData) { songBean ->
        getCoverUrl(songBean)
    }

    /**
     * Null songs are dropped, so the screen keeps showing the previous song rather than being
     * cleared.
     */
    fun postSong(songBean: SongBean?) {
        if (songBean != null) {
            songLiveData.value = songBean
        }
    }

    /**
     * Variant of observe whose lyric callback receives parsed lines instead of raw text.
     */
    fun observeWithLyricList(
        lifecycleOwner: LifecycleOwner,
        handleSongInfo: (SongBean?) -> Unit,
        handleViewByLyric: (String, List<LyricLine>) -> Unit,
        handleCoverUrl: (String) -> Unit
    ) {
        songLiveData.observe(lifecycleOwner) { songBean ->
            handleSongInfo.invoke(songBean)
            // Runs after handleSongInfo; when the song or its songInfoBean is null, the song
            // callback still fires but no lyric callback follows.
            dispatchLyricList(songBean, handleViewByLyric)
        }
        coverUrlLiveData.observe(lifecycleOwner) {
            handleCoverUrl.invoke(it)
        }
    }

    /**
     * Same wiring as observeWithLyricList, but the lyric callback gets the unparsed lyric string.
     */
    fun observe(
        lifecycleOwner: LifecycleOwner,
        handleSongInfo: (SongBean?) -> Unit,
        handleViewByLyric: (String, String) -> Unit,
        handleCoverUrl: (String) -> Unit
    ) {
        songLiveData.observe(lifecycleOwner) {
            handleSongInfo.invoke(it)
            dispatchLyricText(it, handleViewByLyric)
        }
        coverUrlLiveData.observe(lifecycleOwner) {
            handleCoverUrl.invoke(it)
        }
    }

    /**
     * 歌词解析为 [LyricLine] 列表，解析失败时回调空列表
     */
    fun dispatchLyricList(
        songBean: SongBean?,
        handleViewByLyric: (String, List<LyricLine>) -> Unit
    ) {
        // A null song or songInfoBean produces no callback at all, unlike a failed parse, which
        // reports an empty list.
        songBean?.songInfoBean?.let { songInfoBean ->

            LyricLine.parseLrcText(songInfoBean.lyric)?.also { list ->
                handleViewByLyric.invoke(songInfoBean.songIds, list)
            } ?: apply {
                // Reached only when parseLrcText returns null.
                handleViewByLyric.invoke(songInfoBean.songIds, listOf())
            }

        }
    }

    /**
     * 歌词文本，解析失败时回调空文本
     */
    fun dispatchLyricText(
        songBean: SongBean?,
        handleViewByLyric: (String, String) -> Unit
    ) {
        // Parsing only checks that the lyric is valid; when it succeeds, the original string is
        // passed on, not the parsed list.
        songBean?.songInfoBean?.let { songInfoBean ->

            LyricLine.parseLrcText(songInfoBean.lyric)?.also { list ->
                handleViewByLyric.invoke(songInfoBean.songIds, songInfoBean.lyric)
            } ?: apply {
                handleViewByLyric.invoke(songInfoBean.songIds, "")
            }

        }
    }

    /**
     * Rejects null, empty and the literal strings "null" and "NULL"; other spellings such as
     * "Null" pass as valid.
     */
    fun isValidImg(img: String?): Boolean {
        return !TextUtils.isEmpty(img) && !TextUtils.equals(img, "null") && !TextUtils.equals(
            img,
            "NULL"
        )
    }

    /**
     * Returns the first valid field, checking the song's own images from large down to img, then
     * songInfoBean's. For example, album_img_large = "null" and album_img_medium = "a.jpg" gives
     * "a.jpg".
     */
    fun getCoverUrl(songBean: SongBean): String {
        if (isValidImg(songBean.album_img_large)) {
            return songBean.album_img_large
        }
        if (isValidImg(songBean.album_img_medium)) {
            return songBean.album_img_medium
        }
        if (isValidImg(songBean.album_img_small)) {
            return songBean.album_img_small
        }
        if (isValidImg(songBean.album_img_mini)) {
            return songBean.album_img_mini
        }
        if (isValidImg(songBean.album_img)) {
            return songBean.album_img
        }
        if (isValidImg(songBean.img)) {
            return songBean.img
        }

        // The songInfoBean fallbacks begin at the medium size; if songInfoBean is null, each check
        // gets null and fails.
        if (isValidImg(songBean.songInfoBean?.album_img_medium)) {
            return songBean.songInfoBean.album_img_medium
        }
        if (isValidImg(songBean.songInfoBean?.album_img_small)) {
            return songBean.songInfoBean.album_img_small
        }
        if (isValidImg(songBean.songInfoBean?.album_img_mini)) {
            return songBean.songInfoBean.album_img_mini
        }
        if (isValidImg(songBean.songInfoBean?.album_img)) {
            return songBean.songInfoBean.album_img
        }

        // An empty string is returned when no field passes.
        return if (isValidImg(songBean.songInfoBean?.img)) {
            songBean.songInfoBean.img
        } else {
            ""
        }
    }
}
