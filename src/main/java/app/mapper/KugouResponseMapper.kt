/*
 * Converts the wrapper responses from the remote music library into the app's own HTTP response
 * beans, with one function for each response shape. The areas covered are the playlist square,
 * karaoke accompaniments, song lists, singers, albums, search, the user's playlists, favorites and
 * MVs. Most mappers return null for a null input and copy code and msg into code and message. They
 * fill data only when isSuccess is true and data is non-null, copying entity fields one by one
 * into new beans. Paged results round total / pageSize up to get totalPage. Several results also
 * depend on UserHelper follow and collect flags, or on AppCore's stored backup info, as read at
 * the moment of mapping.
 */
package app.mapper

import android.text.TextUtils

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean
import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse
import com.dalsaria.dbmusic.model.http.response.search.SearchPlayListResponse
import com.dalsaria.dbmusic.model.http.response.search.SearchRecommendHotResponse
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.AccCategoryList
import com.zaltatro.ultimatetv.entity.AccSearchInfoList
import com.zaltatro.ultimatetv.entity.AccompanimentList
import com.zaltatro.ultimatetv.entity.AccompanyInfo
import com.zaltatro.ultimatetv.entity.AlbumInfo
import com.zaltatro.ultimatetv.entity.AlbumList
import com.zaltatro.ultimatetv.entity.ApiRespondStatus
import com.zaltatro.ultimatetv.entity.FavAccResponses
import com.zaltatro.ultimatetv.entity.FavAlbumResponses
import com.zaltatro.ultimatetv.entity.FavMvList
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses
import com.zaltatro.ultimatetv.entity.FavSongResponses
import com.zaltatro.ultimatetv.entity.FavoriteAccList
import com.zaltatro.ultimatetv.entity.FollowedSingerList
import com.zaltatro.ultimatetv.entity.KeywordList
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.entity.MvList
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList
import com.zaltatro.ultimatetv.entity.PlaylistList
import com.zaltatro.ultimatetv.entity.RadioList
import com.zaltatro.ultimatetv.entity.SearchSongList
import com.zaltatro.ultimatetv.entity.SearchTipList
import com.zaltatro.ultimatetv.entity.SelfBuildPlayList
import com.zaltatro.ultimatetv.entity.Singer
import com.zaltatro.ultimatetv.entity.SingerList
import com.zaltatro.ultimatetv.entity.SongList
import com.zaltatro.ultimatetv.entity.SongLyric

import java.util.ArrayList

import kotlin.math.ceil

import util.collection.CollectionUtils

import app.core2.AppCore
import app.core2.UserHelper

/**
 * Declares no fields. The only shared state these functions touch is whatever UserHelper and
 * AppCore hold when a mapper is called.
 */
object KugouResponseMapper {

    // ==================== 广场相关 ====================

    fun toPlaylistAllCategory(kgResp: Response<PlaylistCategoryGroupList>?): PlaylistAllCategoryHttpResponse? {
        // Builds a two-level category tree, with each group's categories nested under it.
        // result.data stays unassigned when the call failed or the group list is null or empty, so
        // an absent data means no categories, while code carries the failure.
        if (kgResp == null) return null
        val result = PlaylistAllCategoryHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null && kgResp.data.list != null && kgResp.data.list.isNotEmpty()) {
            val list = ArrayList<PlaylistGroupBean>()
            for (group in kgResp.data.list) {
                val groupBean = PlaylistGroupBean()
                groupBean.group_id = group.groupId
                groupBean.group_name = group.groupName
                // A group whose category list is null or empty is still added to the result, with
                // its categories field left unassigned.
                if (group.list != null && group.list.isNotEmpty()) {
                    val categories = ArrayList<PlaylistCategoryBean>()
                    for (cat in group.list) {
                        val categoryBean = PlaylistCategoryBean()
                        // category_id holds an Int, so categoryId is passed through toInt() before
                        // it is stored.
                        categoryBean.category_id = cat.categoryId.toInt()
                        categoryBean.category_name = cat.categoryName
                        categories.add(categoryBean)
                    }
                    groupBean.categories = categories
                }
                list.add(groupBean)
            }
            result.data = list
        }
        return result
    }

    fun toTransceiverTitle(kgResp: Response<RadioList>?): TransceiverTitleHttpResponse? {
        // Maps radio groups and their stations in the same two-level shape as
        // toPlaylistAllCategory. data is left unassigned when the call fails or there are no
        // groups.
        if (kgResp == null) return null
        val result = TransceiverTitleHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null && !CollectionUtils.isEmpty(kgResp.data.groups)) {
            val list = ArrayList<TransceiverTitleBean>()
            for (radioGroup in kgResp.data.groups) {
                val bean = TransceiverTitleBean()
                bean.group_id = radioGroup.groupId
                bean.group_name = radioGroup.groupName
                // A group with no stations is still added, but setRadioList is never called for
                // it.
                if (!CollectionUtils.isEmpty(radioGroup.list)) {
                    val radios = ArrayList<TransceiverBean>()
                    for (radio in radioGroup.list) {
                        val rb = TransceiverBean()
                        rb.radio_id = radio.radioId
                        rb.radio_name = radio.radioName
                        rb.radioImg = radio.radioImg
                        radios.add(rb)
                    }
                    bean.setRadioList(radios)
                }
                list.add(bean)
            }
            result.data = list
        }
        return result
    }

    fun toTransceiverInfo(kgResp: Response<SongList>?): TransceiverInfoHttpResponse? {
        // Maps the songs of one radio station. On success data is always a DataBean, but its songs
        // field is set only when the list has entries.
        if (kgResp == null) return null
        val result = TransceiverInfoHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        // Like the other mappers, data is checked for null before its list is read.
        if (kgResp.isSuccess && kgResp.data != null) {
            val data = kgResp.data
            val dataBean = TransceiverInfoHttpResponse.DataBean()
            if (!CollectionUtils.isEmpty(data.list)) {
                val songs = ArrayList<SongBean>()
                for (song in data.list) {
                    val sb = SongBean()
                    sb.songId = song.songId
                    sb.songName = song.songName
                    sb.singerId = song.singerId
                    sb.singerName = song.singerName
                    sb.singerImg = song.singerImg
                    sb.playableCode = song.playableCode
                    sb.tryPlayable = song.tryPlayable
                    sb.mvId = song.mvId
                    sb.album_id = song.albumId
                    sb.album_name = song.albumName
                    sb.album_img = song.albumImg
                    sb.album_img_mini = song.albumImgMini
                    sb.album_img_small = song.albumImgSmall
                    sb.album_img_medium = song.albumImgMedium
                    sb.album_img_large = song.albumImgLarge
                    sb.isVipSong = song.isVipSong
                    // SongBean.duration is a Long, so the source duration is widened with
                    // toLong().
                    sb.duration = song.duration.toLong()
                    songs.add(sb)
                }
                dataBean.songs = songs
            }
            result.data = dataBean
        }
        return result
    }

    fun toMvRelated(kgResp: Response<MvList>?): MvRelatedResponse? {
        // The DataBean is created up front but attached only on success. A failed call leaves data
        // unassigned, while a successful one always carries an mvs list, which is empty when the
        // service sent none.
        if (kgResp == null) return null
        val result = MvRelatedResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = MvRelatedResponse.DataBean()
        val data = kgResp.data
        if (kgResp.isSuccess() && data != null) {
            val mvs = ArrayList<MvBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (mv in data.list) {
                    val mb = MvBean()
                    mb.mv_id = mv.mvId
                    mb.mv_img = mv.mvImg
                    mb.mv_name = mv.mvName
                    mb.singer_id = mv.singerId
                    mb.singer_name = mv.singerName
                    mb.songId = mv.songId
                    mvs.add(mb)
                }
            }
            dataBean.mvs = mvs
            result.data = dataBean
        }
        return result
    }

    fun toSquareList(kgResp: Response<PlaylistList>?): SquareListHttpResponse? {
        // Maps one page of the playlist square; the session token is copied first.
        if (kgResp == null) return null
        val result = SquareListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            // kgApiSession is copied whenever data exists, even when list is null or empty, so a
            // page with no playlists still carries the session.
            result.kgApiSession = kgResp.data.session
            // data is assigned only when at least one playlist came back; an empty page leaves it
            // unassigned.
            if (kgResp.data.list != null && kgResp.data.list.isNotEmpty()) {
                val list = ArrayList<PlaylistBean>()
                for (p in kgResp.data.list) {
                    val pb = PlaylistBean()
                    pb.playlist_id = p.playlistId
                    pb.playlist_name = p.playlistName
                    pb.pic = p.picImg
                    list.add(pb)
                }
                result.data = list
            }
        }
        return result
    }

    // ==================== KTV相关 ====================

    fun toKtvSearch(kgResp: Response<AccompanimentList>?, pageSize: Int): KtvSearchResponse? {
        // Maps an accompaniment search with paging. On success data always holds total and
        // totalPage, but accompany is set only when the list has entries.
        if (kgResp == null) return null
        val result = KtvSearchResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess && kgResp.data != null) {
            val data = kgResp.data
            val dataBean = KtvSearchResponse.DataBean()
            dataBean.total = data.total
            // Both operands become Double before dividing; otherwise integer division would drop
            // the partial page. With total 45 and pageSize 20, Int division gives 2, while 2.25
            // rounded up gives 3 pages. A total of 40 gives exactly 2. A pageSize of 0 yields
            // Infinity, or NaN when total is also 0, and toInt() turns those into Int.MAX_VALUE or
            // 0.
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            if (!CollectionUtils.isEmpty(data.list)) {
                val accs = ArrayList<Accompaniment>()
                for (acc in data.list) {
                    val a = Accompaniment()
                    a.setAccId(acc.accId)
                    a.setSongName(acc.songName)
                    a.setSingerId(acc.singerId)
                    // The Boolean isHasMv becomes a 1/0 integer flag on Accompaniment.
                    a.setHasMv(if (acc.isHasMv) 1 else 0)
                    a.setSingerName(acc.singerName)
                    a.setAlbumImg(acc.albumImg)
                    a.setDuration(acc.duration)
                    accs.add(a)
                }
                dataBean.accompany = accs
            }
            result.data = dataBean
        }
        return result
    }

    fun toKtvSearchWithAuthors(kgResp: Response<AccSearchInfoList>?): KtvSearchResponse? {
        // Maps a search that returns both accompaniments and matching singers. On success both
        // lists are assigned, each possibly empty. No total or totalPage is set here.
        if (kgResp == null) return null
        val result = KtvSearchResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = KtvSearchResponse.DataBean()
        if (kgResp.isSuccess && kgResp.data != null) {
            val data = kgResp.data
            val accs = ArrayList<Accompaniment>()
            if (!CollectionUtils.isEmpty(data.accList)) {
                for (acc in data.accList) {
                    val a = Accompaniment()
                    a.accId = acc.accId
                    a.songName = acc.songName
                    a.singerId = acc.singerId
                    a.singerName = acc.singerName
                    a.albumImg = acc.albumImg
                    a.duration = acc.duration
                    a.bitRate = acc.bitRate
                    // Each Boolean capability flag (hasOrigin, hasPitch, isHQ, hasMv) is stored as
                    // 1 for true and 0 for false.
                    a.hasOrigin = if (acc.hasOrigin()) 1 else 0
                    a.hasPitch = if (acc.hasPitch()) 1 else 0
                    a.isHQ = if (acc.isHQ) 1 else 0
                    a.hasMv = if (acc.hasMv()) 1 else 0
                    a.weight = acc.weight
                    a.freeToken = acc.freeToken
                    a.songHot = acc.songHot
                    a.formSource = acc.formSource
                    a.fromSourceId = acc.fromSourceId
                    a.playableCode = acc.playableCode
                    a.albumImgLarge = acc.albumImgLarge
                    accs.add(a)
                }
            }
            // Each singer keeps only id, name and image, which goes into imgurl.
            val author = ArrayList<SingerBean>()
            if (!CollectionUtils.isEmpty(data.authorList)) {
                for (s in data.authorList) {
                    val sb = SingerBean()
                    sb.singer_id = s.singerId
                    sb.singer_name = s.singerName
                    sb.imgurl = s.singerImg
                    author.add(sb)
                }
            }
            dataBean.accompany = accs
            dataBean.author = author
            result.data = dataBean
        }
        return result
    }

    fun toKtvAccInfo(kgResp: Response<AccompanyInfo>?): KtvAccInfoResponse? {
        // Maps the detail of a single accompaniment. Unlike the list mappers, it keeps the
        // capability flags as Booleans instead of 1/0 integers. data is set only on success.
        if (kgResp == null) return null
        val result = KtvAccInfoResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        // The name is written out in full because the simple name AccompanyInfo already refers to
        // the imported input type.
        val dataBean = com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo()
        val acc = kgResp.data
        if (kgResp.isSuccess() && acc != null) {
            dataBean.isHQ = acc.isHQ()
            dataBean.mvId = acc.mvId
            dataBean.songId = acc.songId
            dataBean.accId = acc.accId
            dataBean.songName = acc.songName
            dataBean.singerId = acc.singerId
            dataBean.singerName = acc.singerName
            dataBean.duration = acc.duration
            dataBean.albumImg = acc.albumImg
            dataBean.albumImgLarge = acc.albumImgLarge
            dataBean.hasOriginl = acc.hasOriginal()
            dataBean.hasKtv = acc.hasKtv()
            dataBean.bitRate = acc.bitRate
            dataBean.hasPitch = acc.hasPitch()
            result.data = dataBean
        }
        return result
    }

    fun toKtvAccompanyList(kgResp: Response<AccompanimentList>?): KtvAccompanyListHttpResponse? {
        // Always returns a data bean holding an accompany list, so callers can iterate without
        // checking code first. On failure, or when the list is null or empty, the list is empty.
        // No total or paging is filled.
        if (kgResp == null) return null
        val result = KtvAccompanyListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = KtvAccompanyListHttpResponse.Bean()
        val accs = ArrayList<Accompaniment>()
        if (kgResp.isSuccess && kgResp.data != null && kgResp.data.list != null && kgResp.data.list.isNotEmpty()) {
            for (acc in kgResp.data.list) {
                val a = Accompaniment()
                a.setAccId(acc.accId)
                a.setAlbumImg(acc.albumImg)
                a.setAlbumImgLarge(acc.albumImgLarge)
                a.setDuration(acc.duration)
                a.setBitRate(acc.bitRate)
                a.setHasOrigin(if (acc.hasOrigin()) 1 else 0)
                a.setHasPitch(if (acc.hasPitch()) 1 else 0)
                a.isHQ = if (acc.isHQ) 1 else 0
                a.setHasMv(if (acc.isHasMv) 1 else 0)
                a.setSingerId(acc.singerId)
                a.setSingerName(acc.singerName)
                a.setSongName(acc.songName)
                accs.add(a)
            }
        }
        dataBean.accompany = accs
        result.data = dataBean
        return result
    }

    fun toKtvCategories(kgResp: Response<AccCategoryList>?): KtvCatrgoryHttpResponse? {
        // Builds titled category sections in a fixed order. The recommended section comes first
        // under the fixed title, but only when recommends has entries. Then one section follows
        // for each group, in service order. For example, three recommends plus groups A(2), B(0),
        // C(1) give the sections [fixed title(3), A(2), C(1)].
        if (kgResp == null) return null
        val result = KtvCatrgoryHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess && kgResp.data != null) {
            val list = ArrayList<KtvCatrgoryHttpResponse.DataBean>()
            val data = kgResp.data
            // 处理推荐分类
            if (data.recommends != null && data.recommends.isNotEmpty()) {
                val b = KtvCatrgoryHttpResponse.DataBean()
                b.title = "推荐"
                val cs = ArrayList<KtvCatrgoryBean>()
                for (c in data.recommends) {
                    val catrgoryBean = KtvCatrgoryBean()
                    catrgoryBean.id = c.categoryId
                    catrgoryBean.name = c.categoryName
                    catrgoryBean.img = c.categoryImg
                    // The category id is written to both id and categoryId, so either field
                    // identifies the category.
                    catrgoryBean.categoryId = c.categoryId
                    cs.add(catrgoryBean)
                }
                b.setList(cs)
                list.add(b)
            }
            // 处理分组分类
            if (data.groups != null && data.groups.isNotEmpty()) {
                for (categoryGroup in data.groups) {
                    // A group whose category list is null or empty produces no section at all, so
                    // it never appears as an empty heading.
                    if (categoryGroup.categories != null && categoryGroup.categories.isNotEmpty()) {
                        val b = KtvCatrgoryHttpResponse.DataBean()
                        b.title = categoryGroup.groupName
                        val cs = ArrayList<KtvCatrgoryBean>()
                        for (c in categoryGroup.categories) {
                            val catrgoryBean = KtvCatrgoryBean()
                            catrgoryBean.id = c.categoryId
                            catrgoryBean.name = c.categoryName
                            catrgoryBean.img = c.categoryImg
                            catrgoryBean.categoryId = c.categoryId
                            cs.add(catrgoryBean)
                        }
                        b.setList(cs)
                        list.add(b)
                    }
                }
            }
            // On success data is always a list, which is empty when neither recommends nor any
            // group had categories.
            result.data = list
        }
        return result
    }

    fun toKtvSearchResult(kgResp: Response<AccompanimentList>?): KtvSearchResponse? {
        // Like toKtvSearch, but it copies the full flag set and adds a per-item collect mark. It
        // sets total but no totalPage, and attaches data only on success.
        if (kgResp == null) return null
        val result = KtvSearchResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = KtvSearchResponse.DataBean()
        if (kgResp.isSuccess && kgResp.data != null) {
            val data = kgResp.data
            dataBean.total = data.total
            val accs = ArrayList<Accompaniment>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (acc in data.list) {
                    val a = Accompaniment()
                    a.accId = acc.accId
                    a.songName = acc.songName
                    a.singerId = acc.singerId
                    a.singerName = acc.singerName
                    a.albumImg = acc.albumImg
                    a.duration = acc.duration
                    a.bitRate = acc.bitRate
                    a.hasOrigin = if (acc.hasOrigin()) 1 else 0
                    a.hasPitch = if (acc.hasPitch()) 1 else 0
                    a.isHQ = if (acc.isHQ) 1 else 0
                    a.hasMv = if (acc.hasMv()) 1 else 0
                    a.weight = acc.weight
                    a.freeToken = acc.freeToken
                    a.songHot = acc.songHot
                    a.formSource = acc.formSource
                    a.fromSourceId = acc.fromSourceId
                    a.playableCode = acc.playableCode
                    a.albumImgLarge = acc.albumImgLarge
                    // isCollect is 1 when UserHelper.isAccountFollowed returns true for this accId
                    // at mapping time. A later change in that state is not reflected until the
                    // response is mapped again.
                    a.isCollect = if (UserHelper.isAccountFollowed(a.accId)) 1 else 0
                    accs.add(a)
                }
            }
            dataBean.accompany = accs
            result.data = dataBean
        }
        return result
    }

    // ==================== 榜单/歌曲列表 ====================

    fun toPlayListFromSongs(kgResp: Response<SongList>?, pageSize: Int = 20, title: String? = ""): PlayListHttpResponse? {
        // Maps a complete song list, with title (default "", may be null) stored as given.
        // totalPage uses the same round-up division as the other mappers, with pageSize defaulting
        // to 20.
        if (kgResp == null) return null
        val result = PlayListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = PlayListHttpResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            dataBean.title = title
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val songBeans = ArrayList<SongBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (song in data.list) {
                    val sb = SongBean()
                    sb.songId = song.getSongId()
                    sb.songExtraId = song.getSongExtraId()
                    sb.songName = song.getSongName()
                    sb.singerId = song.getSingerId()
                    sb.singerName = song.getSingerName()
                    sb.singerImg = song.getSingerImg()
                    sb.mvId = song.getMvId()
                    sb.album_id = song.getAlbumId()
                    sb.album_name = song.getAlbumName()
                    // img and album_img both receive the album image, so either field shows the
                    // same picture.
                    sb.img = song.getAlbumImg()
                    sb.album_img = song.getAlbumImg()
                    sb.album_img_mini = song.getAlbumImgMini()
                    sb.album_img_small = song.getAlbumImgSmall()
                    sb.album_img_medium = song.getAlbumImgMedium()
                    sb.isVipSong = song.getIsVipSong()
                    sb.playableCode = song.getPlayableCode()
                    sb.tryPlayable = song.getTryPlayable()
                    songBeans.add(sb)
                }
            }
            dataBean.data = songBeans
            result.data = dataBean
        }
        return result
    }

    fun toPlayListPaged(kgResp: Response<SongList>?, page: Int, pageSize: Int = 20): PlayListHttpResponse? {
        // Cuts one 1-based page out of a list the service returned whole. A page above totalPage
        // yields an empty song list, while data itself is still assigned on success.
        if (kgResp == null) return null
        val result = PlayListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = PlayListHttpResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val songBeans = ArrayList<SongBean>()
            if (page <= dataBean.totalPage && !CollectionUtils.isEmpty(data.list)) {
                // 从完整列表中按每页pageSize条截取当前页
                val endIdx = if (page < dataBean.totalPage) page * pageSize else data.list.size
                for (i in (page - 1) * pageSize until endIdx) {
                    val song = data.list[i]
                    val sb = SongBean()
                    sb.songId = song.getSongId()
                    sb.songExtraId = song.getSongExtraId()
                    sb.songName = song.getSongName()
                    sb.singerId = song.getSingerId()
                    sb.singerName = song.getSingerName()
                    sb.singerImg = song.getSingerImg()
                    sb.mvId = song.getMvId()
                    sb.album_id = song.getAlbumId()
                    sb.album_name = song.getAlbumName()
                    sb.img = song.getAlbumImg()
                    sb.album_img = song.getAlbumImg()
                    sb.album_img_mini = song.getAlbumImgMini()
                    sb.album_img_small = song.getAlbumImgSmall()
                    sb.album_img_medium = song.getAlbumImgMedium()
                    sb.isVipSong = song.getIsVipSong()
                    sb.playableCode = song.getPlayableCode()
                    sb.tryPlayable = song.getTryPlayable()
                    songBeans.add(sb)
                }
            }
            dataBean.data = songBeans
            result.data = dataBean
        }
        return result
    }

    // ==================== 歌手 ====================

    fun toSingerList(kgResp: Response<SingerList>?, pageSize: Int): SingerListHttpResponse? {
        // Maps a singer list page. On success data always holds total, totalPage and a singers
        // list, possibly empty; failure leaves data unassigned.
        if (kgResp == null) return null
        val result = SingerListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val dataBean = SingerListHttpResponse.DataBean()
            val data = kgResp.data
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val singerBeans = ArrayList<SingerBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (s in data.list) {
                    val sb = SingerBean()
                    sb.singer_id = s.getSingerId()
                    sb.singer_name = s.getSingerName()
                    sb.area = s.getArea()
                    sb.song_count = s.getSongCount()
                    sb.imgurl = s.getSingerImg()
                    sb.singerImgSizable = s.singerImgSizable
                    singerBeans.add(sb)
                }
            }
            dataBean.singers = singerBeans
            result.data = dataBean
        }
        return result
    }

    fun toSingerInfo(kgResp: Response<Singer>?): SingerInfoHttpResponse? {
        // Maps one singer's profile. The album count arrives as text and is turned into an Int,
        // and the follow flag is read from UserHelper.
        if (kgResp == null) return null
        val result = SingerInfoHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val singerBean = SingerBean()
            val singer = kgResp.data
            singerBean.singer_id = singer.getSingerId()
            singerBean.singer_name = singer.getSingerName()
            singerBean.imgurl = singer.getSingerImg()
            singerBean.song_count = singer.getSongCount()
            // TextUtils.isEmpty treats both null and "" as empty, so a missing album count becomes
            // 0, as does any value that is not a decimal integer.
            if (TextUtils.isEmpty(singer.getAlbumCount())) {
                singerBean.album_count = 0
            } else {
                singerBean.album_count = singer.getAlbumCount().toIntOrNull() ?: 0
            }
            singerBean.area = singer.getArea()
            // iscollect is 1 when UserHelper.isSingerFollowed returns true for this singer at
            // mapping time, otherwise 0.
            singerBean.iscollect = if (UserHelper.isSingerFollowed(singer.getSingerId())) 1 else 0  // 收藏状态
            result.data = singerBean
        }
        return result
    }

    // ==================== 专辑 ====================

    fun toAlbumList(kgResp: Response<AlbumList>?, keyword: String = ""): AlbumListHttpResponse? {
        // Maps album search results. data is always assigned with an albums list, which is empty
        // on failure; total, totalPage and keyword are filled only on success. Each album gets its
        // collect flag from UserHelper.isAlbumCollected.
        if (kgResp == null) return null
        val result = AlbumListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = AlbumListHttpResponse.DataBean()
        val list = ArrayList<AlbumBean>()
        if (kgResp.isSuccess() && kgResp.data != null) {
            dataBean.total = kgResp.data.total
            // Unlike the other paged mappers, this one divides by KgHttpManager.SEARCH_PAGE_SIZE
            // rather than a parameter. The rounding is the same: with a page size of 20, a total
            // of 41 gives 2.05, rounded up to 3.
            dataBean.totalPage = ceil(kgResp.data.total.toDouble() / KgHttpManager.SEARCH_PAGE_SIZE).toInt()
            dataBean.setKeyword(keyword)
            if (!CollectionUtils.isEmpty(kgResp.data.list)) {
                for (album in kgResp.data.list) {
                    val ab = AlbumBean()
                    ab.album_id = album.albumId
                    ab.album_img = album.albumImg
                    ab.album_name = album.albumName
                    ab.publish_time = album.publishTime
                    ab.singer_name = album.singerName
                    ab.total = album.songsTotal
                    ab.intro = album.intro
                    ab.iscollect = if (UserHelper.isAlbumCollected(ab.album_id)) 1 else 0
                    list.add(ab)
                }
            }
        }
        dataBean.albums = list
        result.data = dataBean
        return result
    }

    fun toAlbumListPaged(kgResp: Response<AlbumList>?, pageSize: Int): AlbumListHttpResponse? {
        // Maps an album page with the full set of image sizes plus company and translated name. No
        // collect flag is read; data is set only on success.
        if (kgResp == null) return null
        val result = AlbumListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = AlbumListHttpResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val albumBeans = ArrayList<AlbumBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (album in data.list) {
                    val ab = AlbumBean()
                    ab.album_id = album.albumId
                    ab.album_name = album.albumName
                    ab.album_translate_name = album.albumTranslateName
                    ab.album_img = album.albumImg
                    ab.album_img_large = album.albumImgLarge
                    ab.album_img_mini = album.albumImgMini
                    ab.album_img_small = album.albumImgSmall
                    ab.album_img_medium = album.albumImgMedium
                    ab.intro = album.intro
                    ab.company = album.company
                    ab.singer_id = album.singerId
                    ab.singer_name = album.singerName
                    ab.publish_time = album.publishTime
                    albumBeans.add(ab)
                }
            }
            dataBean.albums = albumBeans
            result.data = dataBean
        }
        return result
    }

    fun toAlbumDetail(kgResp: Response<AlbumInfo>?, pageSize: Int = 20): AlbumHttpResponse? {
        // Maps an album detail with its songs. The album's own fields go into AlbumBean, and its
        // tracks go into songs. title and album_name both take albumName, and img and album_img
        // both take albumImg. pageSize defaults to 20 for totalPage.
        if (kgResp == null) return null
        val result = AlbumHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val albumBean = AlbumBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            albumBean.total = data.total
            albumBean.title = data.albumName
            albumBean.album_name = data.albumName
            albumBean.img = data.albumImg
            albumBean.album_id = data.albumId
            albumBean.album_img = data.albumImg
            albumBean.album_img_large = data.albumImgLarge
            albumBean.album_img_medium = data.albumImgLarge
            albumBean.album_translate_name = data.albumTranslateName
            albumBean.company = data.company
            albumBean.intro = data.intro
            albumBean.publish_time = data.publishTime
            albumBean.singer_id = data.singerId
            albumBean.singer_name = data.singerName
            albumBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val songBeans = ArrayList<SongBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (song in data.list) {
                    val sb = SongBean()
                    sb.songId = song.getSongId()
                    sb.songName = song.getSongName()
                    sb.singerId = song.getSingerId()
                    sb.singerName = song.getSingerName()
                    sb.singerImg = song.getSingerImg()
                    sb.album_id = song.getAlbumId()
                    sb.mvId = song.getMvId()
                    sb.album_name = song.getAlbumName()
                    sb.album_img = song.getAlbumImg()
                    sb.album_img_mini = song.getAlbumImgMini()
                    sb.album_img_small = song.getAlbumImgSmall()
                    sb.album_img_medium = song.getAlbumImgMedium()
                    sb.isVipSong = song.getIsVipSong()
                    sb.playableCode = song.getPlayableCode()
                    sb.tryPlayable = song.getTryPlayable()
                    songBeans.add(sb)
                }
            }
            albumBean.songs = songBeans
            result.data = albumBean
        }
        return result
    }

    // ==================== 搜索相关 ====================

    fun toSearchRecommendHot(kgResp: Response<KeywordList>?, type: String): SearchRecommendHotResponse? {
        // Maps hot search keywords into one titled section. type "1" fills songs, and every other
        // value fills accompany. data is set only when keywords is non-null; an empty keyword list
        // still produces a section with an empty list.
        if (kgResp == null) return null
        val result = SearchRecommendHotResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val keywords = kgResp.data.keywords
            if (keywords != null) {
                val dataBean = SearchRecommendHotResponse.DataBean()
                val keyWordList = ArrayList<SearchRecommendHotResponse.DataBean.KeyWordList>()
                // Kotlin's != on Strings compares by value, so only the exact text "1" takes the
                // songs branch.
                if ("1" != type) {
                    // 伴唱
                    val accompanyList = SearchRecommendHotResponse.DataBean.AccompanyList()
                    for (kw in keywords) {
                        val kwBean = SearchRecommendHotResponse.DataBean.KeyWordList()
                        kwBean.setKeyword(kw)
                        keyWordList.add(kwBean)
                    }
                    accompanyList.setList(keyWordList)
                    // The same type is passed to getHotTitle and getHotIcon, so the title and icon
                    // come from the section this branch fills.
                    accompanyList.setTitle(getHotTitle(type))
                    accompanyList.setIcon(getHotIcon(type))
                    dataBean.accompany = accompanyList
                } else {
                    // 歌曲
                    val songList = SearchRecommendHotResponse.DataBean.MusicSongList()
                    for (kw in keywords) {
                        val kwBean = SearchRecommendHotResponse.DataBean.KeyWordList()
                        kwBean.setKeyword(kw)
                        keyWordList.add(kwBean)
                    }
                    songList.setList(keyWordList)
                    songList.setTitle(getHotTitle(type))
                    songList.setIcon(getHotIcon(type))
                    dataBean.songs = songList
                }
                result.data = dataBean
            }
        }
        return result
    }

    fun toSearchTips(kgResp: Response<SearchTipList>?): SearchTipHttpResponse? {
        // Copies each tip into a new list. data stays unassigned when tips is null, and becomes an
        // empty list when tips is empty.
        if (kgResp == null) return null
        val result = SearchTipHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess && kgResp.data != null && kgResp.data.tips != null) {
            val list = ArrayList<String>()
            for (s in kgResp.data.tips) {
                list.add(s)
            }
            result.data = list
        }
        return result
    }

    fun toSearchPlayList(kgResp: Response<PlaylistList>?, keyword: String): SearchPlayListResponse? {
        // Maps a playlist search. data is always assigned with a playlists list, which is empty on
        // failure; total and keyword are set only on success. No totalPage is computed.
        if (kgResp == null) return null
        val result = SearchPlayListResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = SearchPlayListResponse.DataBean()
        val list = ArrayList<SearchPlaylistBean>()
        if (kgResp.isSuccess() && kgResp.data != null) {
            dataBean.total = kgResp.data.total
            dataBean.setKeyword(keyword)
            if (!CollectionUtils.isEmpty(kgResp.data.list)) {
                for (p in kgResp.data.list) {
                    val spb = SearchPlaylistBean()
                    spb.setCreateTime(p.createTime)
                    spb.setPic(p.picImg)
                    spb.setPlayCount(p.playCount)
                    spb.setPlaylistId(p.playlistId)
                    spb.setPlaylistName(p.playlistName)
                    spb.setSongCount(p.songCount)
                    spb.setUpdateTime(p.updateTime)
                    // The enjoy flag is 1 when UserHelper.isPlaylistCollected returns true for
                    // this playlist id.
                    spb.setIsEnjoy(if (UserHelper.isPlaylistCollected(p.playlistId)) 1 else 0)  // 收藏状态
                    list.add(spb)
                }
            }
        }
        dataBean.playlists = list
        result.data = dataBean
        return result
    }

    fun toSearchSinger(kgResp: Response<SingerList>?, keyword: String): SearchSingerResponse? {
        // Maps a singer search. On success data always carries the keyword and a singers list;
        // failure leaves data unassigned.
        if (kgResp == null) return null
        val result = SearchSingerResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = SearchSingerResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            dataBean.setKeyword(keyword)
            val data = kgResp.data
            dataBean.total = data.total
            val singers = ArrayList<SearchSingerBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (s in data.list) {
                    val ssb = SearchSingerBean()
                    // Each count arrives as text and is parsed to an Int; a missing or
                    // non-numeric count becomes 0.
                    ssb.setAlbumCount(s.getAlbumCount()?.toIntOrNull() ?: 0)
                    ssb.setAudioCount(s.getAudioCount()?.toIntOrNull() ?: 0)
                    ssb.setSingerId(s.getSingerId())
                    ssb.setSingerImg(s.getSingerImg())
                    ssb.setSingerName(s.getSingerName())
                    ssb.setVideoCount(s.getVideoCount()?.toIntOrNull() ?: 0)
                    // isEnjoy is 1 when UserHelper.isSingerFollowed returns true for this singer
                    // at mapping time.
                    ssb.setIsEnjoy(if (UserHelper.isSingerFollowed(s.getSingerId())) 1 else 0)  // 收藏心状态
                    singers.add(ssb)
                }
            } else {
                // An empty or null list forces total to 0, replacing the service's total assigned
                // above, so total never claims results that the list lacks.
                dataBean.total = 0
            }
            dataBean.singers = singers
            result.data = dataBean
        }
        return result
    }

    fun toSearchMv(kgResp: Response<MvList>?, pageSize: Int, keyword: String): SearchMvHttpResponse? {
        // Maps an MV search with keyword, total and a rounded-up totalPage; data is set only on
        // success.
        if (kgResp == null) return null
        val result = SearchMvHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = SearchMvHttpResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            dataBean.setKeyword(keyword)
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val mvBeans = ArrayList<MvBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (mv in data.list) {
                    val mb = MvBean()
                    mb.mv_id = mv.mvId
                    mb.mv_img = mv.mvImg
                    mb.mv_name = mv.mvName
                    mb.singer_id = mv.singerId
                    mb.singer_name = mv.singerName
                    mb.songId = mv.songId
                    mvBeans.add(mb)
                }
            }
            dataBean.mvs = mvBeans
            result.data = dataBean
        }
        return result
    }

    fun toSongInfo(kgResp: Response<SongList>?): SongHttpResponse? {
        // Reduces a song list to the detail of its first song; any later entries are ignored. The
        // constructor's -1 and fixed message are overwritten right away, so the returned code and
        // message always come from kgResp.
        if (kgResp == null) return null
        val result = SongHttpResponse(-1, "默认返回参数")
        result.code = kgResp.code
        result.message = kgResp.msg
        val data = kgResp.data
        if (kgResp.isSuccess && data != null) {
            val songs = data.list
            val songInfoBean = SongInfoBean()
            // On success a SongInfoBean is attached even when the list is empty, in which case it
            // carries no fields.
            if (!CollectionUtils.isEmpty(songs)) {
                val song = songs[0]
                // setDuration takes a Float, so the duration is converted here.
                songInfoBean.setDuration(song.duration.toFloat())
                songInfoBean.setPlayableCodes(song.playableCode)
                songInfoBean.setTryPlayable(song.tryPlayable)
                songInfoBean.setSingerNames(song.singerName)
                songInfoBean.setAlbumName(song.albumName)
                songInfoBean.setSupportQuality(song.supportQuality)
                songInfoBean.setSingerIds(song.singerId)
                songInfoBean.setSongIds(song.songId)
                songInfoBean.setSongName(song.songName)
                songInfoBean.setSong_size(song.songSize)
                songInfoBean.setSong_size_hq(song.songSizeHq)
                songInfoBean.setSong_size_sq(song.songSizeSq)
                songInfoBean.setTry_begin(song.tryBegin)
                songInfoBean.setTryEnd(song.tryEnd)
                songInfoBean.setImg(song.albumImg)
                songInfoBean.setAlbum_img(song.albumImg)
                songInfoBean.setAlbum_img_mini(song.albumImgMini)
                songInfoBean.setAlbum_img_small(song.albumImgSmall)
                songInfoBean.setAlbum_img_medium(song.albumImgMedium)
                songInfoBean.setIsVipSong(song.isVipSong)
                songInfoBean.setHasAccompany(song.hasAccompany)
                songInfoBean.setMvId(song.mvId)
            }
            result.setSongInfoBean(songInfoBean)
        }
        return result
    }

    fun toSongLyric(kgResp: Response<SongLyric>?): SongHttpResponse? {
        // Puts the lyric text into an otherwise empty SongInfoBean. The bean is attached only on
        // success, so failures return no SongInfoBean.
        if (kgResp == null) return null
        val result = SongHttpResponse(-1, "默认返回参数")
        result.code = kgResp.code
        result.message = kgResp.msg
        val songInfoBean = SongInfoBean()
        if (kgResp.isSuccess && kgResp.data != null) {
            val songLyric = kgResp.data
            songInfoBean.setLyric(songLyric?.lyric)
            result.setSongInfoBean(songInfoBean)
        }
        return result
    }

    fun toPlayListFromSearchSongs(kgResp: Response<SearchSongList>?, pageSize: Int): PlayListHttpResponse? {
        // Maps a song search. The keyword comes from the response data, not a parameter, so it is
        // whatever the service reports. data is set only on success.
        if (kgResp == null) return null
        val result = PlayListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = PlayListHttpResponse.DataBean()
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            dataBean.setKeyword(kgResp.data.keyword)
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val songBeans = ArrayList<SongBean>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (song in data.list) {
                    val sb = SongBean()
                    sb.songId = song.songId
                    sb.songName = song.songName
                    sb.singerId = song.singerId
                    sb.singerName = song.singerName
                    sb.singerImg = song.singerImg
                    sb.mvId = song.mvId
                    sb.album_id = song.albumId
                    sb.album_name = song.albumName
                    sb.album_img = song.albumImg
                    sb.album_img_mini = song.albumImgMini
                    sb.album_img_small = song.albumImgSmall
                    sb.album_img_medium = song.albumImgMedium
                    sb.isVipSong = song.isVipSong
                    sb.playableCode = song.playableCode
                    sb.tryPlayable = song.tryPlayable
                    songBeans.add(sb)
                }
            }
            dataBean.data = songBeans
            result.data = dataBean
        }
        return result
    }

    // ==================== 歌单操作 ====================

    fun toCreateSongList(kgResp: Response<SelfBuildPlayList>?): CreateSongListHttpResponse? {
        // Maps a newly created playlist. data is set only when the call succeeded and playlist is
        // non-null. type is always 1, and playlist_num takes playCount.
        if (kgResp == null) return null
        val result = CreateSongListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val playlist = kgResp.data.playlist
            if (playlist != null) {
                val songListBean = SongListBean()
                songListBean.pic = playlist.picImg
                songListBean.playlist_name = playlist.playlistName
                songListBean.playlist_id = playlist.playlistId
                songListBean.playlist_extra_id = playlist.playlistExtraId
                songListBean.playlist_num = playlist.playCount
                songListBean.tag = playlist.tags
                songListBean.setType(1)
                result.data = songListBean
            }
        }
        return result
    }

    fun toSongListSkipFavorite(kgResp: Response<PlaylistList>?, pageSize: Int): SongListHttpResponse? {
        // Maps the user's playlists, dropping any entry named exactly with the fixed string. total
        // and totalPage still use the service's total, so the skipped entry is counted there. For
        // example, a total of 5 with one skipped yields 4 beans but total 5.
        if (kgResp == null) return null
        val result = SongListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            result.total = data.total
            result.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            if (!CollectionUtils.isEmpty(data.list)) {
                val list = ArrayList<SongListBean>()
                for (playlist in data.list) {
                    // 跳过"我喜欢"歌单
                    if (playlist.playlistName == "我喜欢") continue
                    val bean = SongListBean()
                    bean.pic = playlist.picImg
                    bean.playlist_name = playlist.playlistName
                    bean.playlist_id = playlist.playlistId
                    bean.playlist_extra_id = playlist.playlistExtraId
                    bean.playlist_num = playlist.playCount
                    bean.tag = playlist.tags
                    bean.create_time = playlist.createTime
                    bean.update_time = playlist.updateTime
                    bean.setType(1)
                    list.add(bean)
                }
                result.data = list
            }
        }
        return result
    }

    fun toSongList(kgResp: Response<PlaylistList>?, pageSize: Int): SongListHttpResponse? {
        // Same as toSongListSkipFavorite, except it keeps every playlist and does not copy tag or
        // playlist_num.
        if (kgResp == null) return null
        val result = SongListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            result.total = data.total
            result.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            if (!CollectionUtils.isEmpty(data.list)) {
                val list = ArrayList<SongListBean>()
                for (playlist in data.list) {
                    val bean = SongListBean()
                    bean.pic = playlist.picImg
                    bean.playlist_name = playlist.playlistName
                    bean.playlist_id = playlist.playlistId
                    bean.playlist_extra_id = playlist.playlistExtraId
                    bean.create_time = playlist.createTime
                    bean.update_time = playlist.updateTime
                    bean.setType(1)
                    list.add(bean)
                }
                result.data = list
            }
        }
        return result
    }

    fun toFollowedSingerList(kgResp: Response<FollowedSingerList>?): SingerListHttpResponse? {
        // Followed singers come back without paging information, so totalPage is 0 for none and 1
        // for any. data is always assigned, singers is set only when the list has entries, and
        // total is never set.
        if (kgResp == null) return null
        val result = SingerListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = SingerListHttpResponse.DataBean()
        // Starting at 0 makes both a failed call and an empty list report no pages.
        dataBean.totalPage = 0
        if (kgResp.isSuccess() && kgResp.data != null) {
            val data = kgResp.data
            if (data.list != null && data.list.isNotEmpty()) {
                dataBean.totalPage = 1
                val list = ArrayList<SingerBean>()
                for (f in data.list) {
                    val sb = SingerBean()
                    sb.singer_id = f.singerId
                    sb.singer_name = f.singerName
                    sb.imgurl = f.singerImg
                    list.add(sb)
                }
                dataBean.singers = list
            }
        }
        result.data = dataBean
        return result
    }

    // ==================== 通用 ====================

    fun toBaseResult(kgResp: Response<Any>?): BaseHttpResponse? {
        // Turns any response into a bare acknowledgement. code becomes 0 on success and -1
        // otherwise, discarding the service's own code, while message keeps msg.
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        result.code = if (kgResp.isSuccess) 0 else -1
        result.message = kgResp.msg
        return result
    }

    // 获取热词图标
    fun getHotIcon(type: String?): String {
        // Returns "" when no backup info is stored. type "1" picks the songs icon, and null or any
        // other value picks the accompany icon.
        val homeInfoBean = AppCore.getInstance().getSettings().getBackupInfo() ?: return "" // no backup data saved yet
        var icon: String
        if ("1" != type) {
            // 伴唱
            icon = homeInfoBean.hotData.accompany.icon
        } else {
            // 歌曲
            icon = homeInfoBean.hotData.songs.icon
        }
        return icon
    }

    fun getHotTitle(type: String?): String {
        // Uses the same rule as getHotIcon: "" without backup info, the songs title for "1", and
        // the accompany title otherwise.
        val homeInfoBean = AppCore.getInstance().getSettings().getBackupInfo() ?: return "" // no backup data saved yet
        val title: String = if ("1" != type) {
            // 伴唱
            homeInfoBean.hotData.accompany.title
        } else {
            // 歌曲
            homeInfoBean.hotData.songs.title
        }
        return title
    }

    /**
     * Wraps each library accompaniment in a KtvSongBean holding a new app-side Accompaniment,
     * keeping the input order. An empty input returns an empty list. There is no response wrapper
     * or success check here.
     */
    fun toKtvSongBeans(accList: List<com.zaltatro.ultimatetv.entity.Accompaniment>): ArrayList<KtvSongBean> {
        val ktvSongBeans = ArrayList<KtvSongBean>()
        for (acc in accList) {
            val ktvSongBean = KtvSongBean()
            val accSong = Accompaniment()
            accSong.accId = acc.getAccId()
            accSong.songName = acc.getSongName()
            accSong.singerId = acc.getSingerId()
            accSong.singerName = acc.getSingerName()
            accSong.albumImg = acc.getAlbumImg()
            accSong.duration = acc.getDuration()
            accSong.bitRate = acc.getBitRate()
            // The Boolean capability flags become 1/0 integers, matching the other accompaniment
            // mappers.
            accSong.hasOrigin = if (acc.hasOrigin()) 1 else 0
            accSong.hasPitch = if (acc.hasPitch()) 1 else 0
            accSong.isHQ = if (acc.isHQ) 1 else 0
            accSong.hasMv = if (acc.hasMv()) 1 else 0
            accSong.weight = acc.getWeight()
            accSong.freeToken = acc.getFreeToken()
            accSong.songHot = acc.getSongHot()
            accSong.formSource = acc.getFormSource()
            accSong.fromSourceId = acc.getFromSourceId()
            accSong.playableCode = acc.getPlayableCode()
            accSong.albumImgLarge = acc.getAlbumImgLarge()
            ktvSongBean.accompaniment = accSong
            ktvSongBeans.add(ktvSongBean)
        }
        return ktvSongBeans
    }

    /**
     * Reports success only when the request succeeded, data is present and status equals the text
     * "1". Any other status, or missing data, counts as failure.
     */
    fun toOperationResult(kgResp: Response<ApiRespondStatus>?): BaseHttpResponse? {
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        if (kgResp.isSuccess && kgResp.data != null && "1" == kgResp.data.status) {
            result.code = 0
            result.message = "操作成功"
            return result
        } else {
            // A failed request keeps its own code (code 7 stays 7). A request that succeeded but
            // whose status was not "1" gets -1, so callers can tell the two cases apart.
            result.code = if (!kgResp.isSuccess) kgResp.code else -1
            result.message = "操作失败"
            return result
        }
    }

    // ==================== MV相关 ====================

    fun toMvDetail(kgResp: Response<Mv>?): MvDetailInfoResponse? {
        // Maps one MV's detail, including formSource, accompanyId and songId; data is set only on
        // success.
        if (kgResp == null) return null
        val result = MvDetailInfoResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = MvBean()
        val data = kgResp.data
        if (kgResp.isSuccess && data != null) {
            dataBean.mv_id = data.mvId
            dataBean.mv_name = data.mvName
            dataBean.mv_img = data.mvImg
            dataBean.setSinger_name(data.singerName)
            dataBean.setSinger_id(data.singerId)
            dataBean.setFormSource(data.formSource)
            dataBean.setAccompanyId(data.accompanyId)
            dataBean.setSongId(data.songId)
            result.data = dataBean
        }
        return result
    }

    fun toMvPlayList(kgResp: Response<MvList>?, pageSize: Int, title: String? = ""): PlayListHttpResponse? {
        // Maps an MV list as a playlist. title (default "", may be null) is stored as both title
        // and name, and data is set only on success.
        if (kgResp == null) return null
        val result = PlayListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = PlayListHttpResponse.DataBean()
        if (kgResp.isSuccess && kgResp.data != null) {
            val data = kgResp.data
            dataBean.setTitle(title)
            dataBean.setName(title)
            dataBean.total = data.total
            dataBean.totalPage = ceil((data.total.toDouble() / pageSize.toDouble())).toInt()
            val mvBeans = ArrayList<MvBean?>()
            if (!CollectionUtils.isEmpty(data.list)) {
                for (mv in data.list) {
                    val mb = MvBean()
                    mb.mv_id = mv.mvId
                    mb.mv_img = mv.mvImg
                    mb.mv_name = mv.mvName
                    mb.singer_id = mv.singerId
                    mb.singer_name = mv.singerName
                    mb.songId = mv.songId
                    mvBeans.add(mb)
                }
            }
            dataBean.mvs = mvBeans
            result.data = dataBean
        }
        return result
    }

    // ==================== 收藏相关 ====================

    fun toFavSongResult(kgResp: Response<FavSongResponses>?): BaseHttpResponse? {
        // Succeeds only when the request succeeded and songId is non-empty. A null data makes the
        // safe call yield null, which isNullOrEmpty treats as empty. Every failure reports -1,
        // dropping the service code.
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        if (kgResp.isSuccess && !kgResp.data?.songId.isNullOrEmpty()) {
            result.code = 0
            result.message = "操作成功"
            return result
        }
        result.code = -1
        result.message = "操作失败"
        return result
    }

    fun toFavAccResult(kgResp: Response<FavAccResponses>?): BaseHttpResponse? {
        // Same rule as toFavSongResult, keyed on a non-empty accId.
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        if (kgResp.isSuccess && !kgResp.data?.accId.isNullOrEmpty()) {
            result.code = 0
            result.message = "操作成功"
            return result
        }
        result.code = -1
        result.message = "操作失败"
        return result
    }

    fun toFavAlbumResult(kgResp: Response<FavAlbumResponses>?): BaseHttpResponse? {
        // Same rule as toFavSongResult, keyed on a non-empty albumId.
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        if (kgResp.isSuccess && !kgResp.data?.albumId.isNullOrEmpty()) {
            result.code = 0
            result.message = "操作成功"
            return result
        }
        result.code = -1
        result.message = "操作失败"
        return result
    }

    fun toFavPlaylistResult(kgResp: Response<FavPlaylistResponses>?): BaseHttpResponse? {
        // Same rule as toFavSongResult, keyed on a non-empty playlistId.
        if (kgResp == null) return null
        val result = BaseHttpResponse()
        if (kgResp.isSuccess && !kgResp.data?.playlistId.isNullOrEmpty()) {
            result.code = 0
            result.message = "操作成功"
            return result
        }
        result.code = -1
        result.message = "操作失败"
        return result
    }

    fun toFavMvList(kgResp: Response<FavMvList>?, pageSize: Int): PlayListHttpResponse? {
        // Maps favorite MVs with paging. On success data always holds total and totalPage, while
        // mvs is set only when the list has entries.
        if (kgResp == null) return null
        val result = PlayListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        if (kgResp.isSuccess && kgResp.data != null) {
            val dataBean = PlayListHttpResponse.DataBean()
            dataBean.total = kgResp.data.total
            dataBean.totalPage = ceil((kgResp.data.total.toDouble() / pageSize.toDouble())).toInt()
            if (kgResp.data.mvs != null && kgResp.data.mvs.isNotEmpty()) {
                val list = ArrayList<MvBean?>()
                for (mv in kgResp.data.mvs) {
                    val mvBean = MvBean()
                    mvBean.mv_id = mv.mvId
                    mvBean.mv_img = mv.mvImg
                    mvBean.mv_name = mv.mvName
                    mvBean.singer_name = mv.singerName
                    // Every entry is marked with mvEnjoy "1" directly; UserHelper is not
                    // consulted.
                    mvBean.mvEnjoy = "1"  // 红心状态
                    list.add(mvBean)
                }
                dataBean.mvs = list
            }
            result.data = dataBean
        }
        return result
    }

    fun toKtvAccompanyListByKeyword(kgResp: Response<FavoriteAccList>?, keyword: String = ""): KtvAccompanyListHttpResponse? {
        // Maps favorite accompaniments, with keyword defaulting to "". data is always assigned
        // with an accompany list, which is empty on failure; total and keyword are set only on
        // success.
        if (kgResp == null) return null
        val result = KtvAccompanyListHttpResponse()
        result.code = kgResp.code
        result.message = kgResp.msg
        val dataBean = KtvAccompanyListHttpResponse.Bean()
        val list = ArrayList<Accompaniment?>()
        if (kgResp.isSuccess && kgResp.data != null) {
            dataBean.setTotal(kgResp.data.total)
            dataBean.setKeyword(keyword)
            if (!CollectionUtils.isEmpty(kgResp.data.list)) {
                for (acc in kgResp.data.list) {
                    val ab = Accompaniment()
                    ab.accId = acc.accId
                    ab.songName = acc.songName
                    ab.singerId = acc.singerId
                    ab.singerName = acc.singerName
                    ab.albumImg = acc.albumImg
                    ab.duration = acc.duration
                    ab.bitRate = acc.bitRate
                    ab.hasOrigin = acc.hasOriginal()
                    ab.hasPitch = acc.hasPitch()
                    ab.isHQ = acc.isHQ()
                    ab.songId = acc.songId
                    ab.songName = acc.songName
                    ab.formSource = acc.fromSource
                    // isCollect is 1 when UserHelper.isAccountFollowed returns true for this accId
                    // at mapping time.
                    ab.isCollect = if (UserHelper.isAccountFollowed(ab.accId)) 1 else 0  // 收藏状态
                    list.add(ab)
                }
            }
        }
        dataBean.setAccompany(list)
        result.data = dataBean
        return result
    }

}
