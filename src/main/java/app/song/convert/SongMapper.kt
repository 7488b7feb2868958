/*
 * Converts between the SDK's KGMusic/Song types and the app's SongBean, and maps play-mode codes
 * in both directions. toSongBean turns boolean VIP and trial flags into 1 or 0. toSong copies
 * those ints back as they are and sets several Song fields to fixed values rather than reading
 * them from SongBean.
 */
package app.song.convert

import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.zaltatro.ultimatetv.entity.Song
import com.zaltatro.ultimatetv.framework.entity.KGMusic

fun KGMusic.toSongBean(): SongBean {
    return SongBean().apply {
        songId = this@toSongBean.songId
        songName = this@toSongBean.songName
        singerId = this@toSongBean.singerId
        singerName = this@toSongBean.singerName
        singerImg = this@toSongBean.singerImg
        album_id = this@toSongBean.albumId
        album_name = this@toSongBean.albumName
        album_img = this@toSongBean.albumImg
        album_img_mini = this@toSongBean.albumImgMini
        album_img_small = this@toSongBean.albumImgSmall
        album_img_medium = this@toSongBean.albumImgMedium
        album_img_large = this@toSongBean.albumImgLarge
        songExtraId = this@toSongBean.songExtraId
        mvId = this@toSongBean.mvId
        playableCode = this@toSongBean.playableCode
        // Boolean flags are stored as ints: true becomes 1, false becomes 0.
        isVipSong = if (this@toSongBean.isVipSong) 1 else 0
        tryPlayable = if (this@toSongBean.tryPlayable) 1 else 0
        duration = this@toSongBean.duration
    }
}

fun SongBean.toSong(): Song {
    val song = Song()
    song.songId = this.songId
    song.songName = this.songName
    song.singerId = this.singerId
    song.singerName = this.singerName
    song.singerImg = this.singerImg
    song.albumId = this.album_id
    song.albumName = this.album_name
    song.albumImg = this.album_img
    song.albumImgMini = this.album_img_mini
    song.albumImgSmall = this.album_img_small
    song.albumImgMedium = this.album_img_medium
    song.albumImgLarge = this.album_img_large
    song.songExtraId = this.songExtraId
    song.mvId = this.mvId
    // hasAccompany and the empty strings below are constants, not read from SongBean.
    song.hasAccompany = -1
    song.playableCode = this.playableCode
    song.isVipSong = this.isVipSong
    song.tryPlayable = this.tryPlayable
    song.language = ""
    song.duration = this.duration.toInt()
    song.topicUrl = ""
    song.highestQuality = ""
    song.fromSource = ""
    song.fromSourceId = ""
    return song
}

/**
 * 1 maps to 2, 3 to 3, and any other value, such as 0, 2 or -1, to 1.
 */
fun mapPlayMode(mode: Int): Int = when (mode) {
    1 -> 2
    3 -> 3
    else -> 1
}

/**
 * Undoes mapPlayMode for 1 and 3: reverse(mapPlayMode(1)) is reverse(2), which is 1. But
 * mapPlayMode(2) is 1, and reverse(1) falls to else, giving 2.
 */
fun mapPlayModeReverse(mode: Int): Int = when (mode) {
    2 -> 1
    3 -> 3
    else -> 2
}
