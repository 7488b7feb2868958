/*
 * Wraps UltimateSongApi and UltimateKtvApi calls in RxJava streams that subscribe on
 * Schedulers.net(). Most of them map the SDK Response through KugouResponseMapper, and the `!!`
 * after each mapper call turns a null result into a NullPointerException that reaches the
 * subscriber as a stream error. Many song-list fetches add a doOnNext step that, for a logged-in
 * user, starts one isSongInMyFav lookup per song and writes the answer into that song bean. The
 * favorite syncs page through a whole list with Observable.range and concatMap and store the IDs
 * as one comma-separated string in AppCore settings. The MV and playlist syncs do this only when
 * the server version differs from the stored one, while the album and accompaniment syncs do it on
 * every call. The add and remove methods send a command and, on success, update the matching
 * collected flag in those same settings, so the sync methods and the change methods share that
 * stored state.
 */
package app.mapper

import android.annotation.SuppressLint
import app.core2.AppCore
import app.core2.UserHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean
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
import com.zaltatro.ultimatetv.api.UltimateKtvApi
import com.zaltatro.ultimatetv.api.UltimateSongApi
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.AccCategory
import com.zaltatro.ultimatetv.entity.AlbumList
import com.zaltatro.ultimatetv.entity.FavAccResponses
import com.zaltatro.ultimatetv.entity.FavAlbumResponses
import com.zaltatro.ultimatetv.entity.FavMvList
import com.zaltatro.ultimatetv.entity.FavMvVersion
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses
import com.zaltatro.ultimatetv.entity.FavPlaylistVersion
import com.zaltatro.ultimatetv.entity.FavoriteAccList
import com.zaltatro.ultimatetv.entity.Playlist
import com.zaltatro.ultimatetv.entity.PlaylistList
import com.zaltatro.ultimatetv.entity.SingerPhotoList
import com.zaltatro.ultimatetv.entity.SongList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import scheduler.Schedulers
import kotlin.math.ceil

/**
 * 酷狗业务 HTTP 管理器。
 *
 * 发起酷狗 SDK 请求，通过 [KugouResponseMapper] 转换为项目模型，
 * 并在需要时补充歌曲收藏状态、维护本地收藏缓存。
 */
object KgHttpManager {
    /**
     * Log tag for every XLog call in this object, so all request and cache logs from here can be
     * filtered together.
     */
    const val TAG = "KgHttpManager"

    /**
     * 默认分页大小。
     */
    const val DEFAULT_PAGE_SIZE = 20

    /**
     * 搜索相关接口默认分页大小。
     */
    const val SEARCH_PAGE_SIZE = 30

    /**
     * 分页全量拉取时的批量大小。
     */
    const val CACHE_PAGE_SIZE = 50

    /**
     * 搜索类型常量：
     * - "1" 走歌曲搜索热词接口；
     * - 非 "1" 走 KTV 搜索热词接口。
     */
    const val SONG_SEARCH_TYPE = "1"


    /**
     * 获取公开歌单分类。
     */
    fun fetchPlaylistCategories(): Observable<PlaylistAllCategoryHttpResponse> {
        // There are no paging arguments, so the whole category list comes back from one request.
        // As in every mapped call here, a null result from the mapper makes `!!` throw, and the
        // subscriber gets that as onError rather than a value.
        return UltimateSongApi.getPlaylistCategoryList()
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toPlaylistAllCategory(kgResp)!! }
    }

    /**
     * 按分类获取歌单。
     */
    fun fetchPlaylistsByCategory(categoryId: String, page: Int, pageSize: Int): Observable<SquareListHttpResponse> {
        // The SDK takes page and pageSize before categoryId, which is the reverse of this method's
        // parameter order, so any change here has to keep the SDK's order.
        return UltimateSongApi.getNewClassifyPlaylist(page, pageSize, categoryId)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toSquareList(kgResp)!! }
    }

    /**
     * 获取推荐歌单。
     */
    fun fetchRecommendPlaylists(page: Int, pageSize: Int, kgApiSession: String): Observable<SquareListHttpResponse> {
        // Uses the same toSquareList mapper as fetchPlaylistsByCategory, so both lists come out as
        // SquareListHttpResponse. kgApiSession is passed to the SDK unchanged and is not seen by
        // the mapper.
        return UltimateSongApi.getNewRecommendPlaylistV2(page, pageSize, kgApiSession)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toSquareList(kgResp)!! }
    }

    /**
     * 获取收藏的歌单列表。
     */
    @JvmOverloads
    fun fetchFavPlaylists(page: Int, pageSize: Int = SEARCH_PAGE_SIZE): Observable<SongListHttpResponse> {
        // pageSize goes to the mapper as well as the SDK, so the mapper works from the size that
        // was actually requested. @JvmOverloads gives Java callers a one-argument form that uses
        // SEARCH_PAGE_SIZE.
        return UltimateSongApi.getFavPlaylist(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toSongList(kgResp, pageSize)!! }
    }

    /**
     * 获取歌手写真，直接返回 SDK 模型。
     */
    fun fetchSingerPhotos(singerId: String): Observable<Response<SingerPhotoList>> {
        // There is no map step, so callers receive the raw SDK Response and must check its success
        // flag and data themselves.
        return UltimateKtvApi.getSingerPhotos(singerId, "2,3")
            .subscribeOn(Schedulers.net())
    }

    /**
     * 获取歌手的专辑列表。
     */
    fun fetchSingerAlbums(singerId: String, page: Int, pageSize: Int): Observable<AlbumListHttpResponse> {
        // Only pageSize reaches the paged album mapper. The singer ID and the fixed last argument
        // go to the SDK alone.
        return UltimateSongApi.getSingerAlbumList(page, pageSize, singerId, 2)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toAlbumListPaged(kgResp, pageSize)!! }
    }

    /**
     * 获取已购专辑列表，与歌手专辑列表共用同一转换。
     */
    fun fetchPurchasedAlbums(page: Int, pageSize: Int): Observable<AlbumListHttpResponse> {
        return UltimateSongApi.getPurchasedAlbumListV2(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toAlbumListPaged(kgResp, pageSize)!! }
    }

    /**
     * 获取歌手信息。
     */
    fun fetchSingerInfo(singerId: String): Observable<SingerInfoHttpResponse> {
        // A single request keyed by singerId with no paging. The mapped SingerInfoHttpResponse is
        // emitted once per SDK emission.
        return UltimateSongApi.getSingerInfo(singerId)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toSingerInfo(kgResp)!! }
    }

    /**
     * 获取关注的歌手列表，并把歌手 ID 缓存到本地。
     */
    fun fetchFollowedSingers(): Observable<SingerListHttpResponse> {
        // doOnNext runs after the mapping, so the settings cache is rewritten with the new singer
        // IDs before the subscriber sees the list. If the request or the mapping fails, the cache
        // write is skipped and the previously stored IDs stay.
        return UltimateSongApi.getFollowedSingerList()
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toFollowedSingerList(kgResp)!! }
            .doOnNext { response: SingerListHttpResponse -> cacheFollowedSingerIds(response) }
    }

    /**
     * 获取已购单曲列表，登录状态下补充收藏状态。
     */
    @SuppressLint("CheckResult")
    fun fetchPurchasedSongs(page: Int, pageSize: Int): Observable<PlayListHttpResponse> {
        // The collect-state step only starts background lookups and returns at once. The response
        // can therefore reach the subscriber before those lookups finish, and each bean's flag may
        // change afterwards.
        return UltimateSongApi.getPurchasedSongListV2(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toPlayListFromSongs(kgResp, pageSize)!! }
            .doOnNext { response: PlayListHttpResponse -> updatePurchasedSongCollectState(response) }
    }

    /**
     * 按地区、类型、首字母和语种获取歌手列表。
     */
    fun fetchSingerList(
            page: Int,
            pageSize: Int,
            area: Int,
            type: Int,
            initial: String,
            langIds: IntArray,
    ): Observable<SingerListHttpResponse> {
        // pageSize is handed to the mapper as well as the SDK. area, type, initial and langIds go
        // to the SDK as given.
        return UltimateSongApi.getSingerList(page, pageSize, area, type, initial, langIds)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toSingerList(kgResp, pageSize)!! }
    }

    /**
     * 获取歌手的单曲列表，登录状态下补充收藏状态。
     */
    @SuppressLint("CheckResult")
    fun fetchSingerSongs(singerId: String, page: Int, pageSize: Int): Observable<PlayListHttpResponse> {
        // Same shape as fetchPurchasedSongs: the mapped page is emitted first, and
        // updateSingerSongCollectState fills in the per-song flags asynchronously.
        return UltimateSongApi.getSingerSongList(singerId, page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toPlayListFromSongs(kgResp, pageSize)!! }
            .doOnNext { response: PlayListHttpResponse -> updateSingerSongCollectState(response) }
    }

    /**
     * 将关注的歌手 ID 以逗号拼接后缓存到本地。
     */
    fun cacheFollowedSingerIds(response: SingerListHttpResponse?) {
        // Each ID is followed by a comma, so singer IDs 12 and 34 give "12,34,". A null response
        // or a missing singer list leaves the builder empty.
        val ids = StringBuilder()
        response?.data?.singers?.forEach { bean ->
            ids.append(bean.singer_id).append(",")
        }
        // The write is unconditional, so an empty builder still replaces whatever follow list was
        // stored before.
        AppCore.getInstance().settings.setCollectSingers(ids.toString())
    }

    /**
     * 登录状态下逐首查询歌曲是否在“我喜欢”中，并回填收藏状态。
     */
    fun updatePurchasedSongCollectState(response: PlayListHttpResponse?) {
        // Guests get no lookups, so every bean keeps the collect value the mapper gave it.
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        // One check covers a null response, null data and an empty list. Because of it, response
        // is known to be non-null when the loop's `!!` runs.
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        // Sends one request per song: a page of 20 songs starts 20 independent isSongInMyFav
        // calls, which may finish in any order. Each writes 1 for a favorite and 0 otherwise. A
        // failed lookup only logs and leaves that bean as it was.
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * The same per-song lookup as updatePurchasedSongCollectState, with the same login and
     * empty-list guards, applied to a singer's song page.
     */
    fun updateSingerSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * The same lookup again, called from fetchRecommendSongs. It is public, so it can be run on
     * any PlayListHttpResponse.
     */
    fun updateRecommendSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 线上收藏 MV 版本号与本地不一致时，分页拉取全部收藏 MV 并缓存其 ID 与版本号。
     */
    @SuppressLint("CheckResult")
    fun fetchFavoriteMvs() {
        // The stored version is read before the network call, so the later comparison uses the
        // value saved when this sync started.
        val localFavMvVersion: Int = AppCore.getInstance().settings.collectMvVersion
        XLog.d(TAG, "requestCacheAllCollectMv localFavMvVersion:$localFavMvVersion")
        // If the version request fails, the error is only logged and nothing in settings changes,
        // so the next call repeats the whole sync.
        UltimateKtvApi.getFavMvVersion()
            .subscribeOn(Schedulers.net())
            .subscribe(
                { response: Response<FavMvVersion>? -> cacheAllCollectMvs(localFavMvVersion, response) },
                { throwable: Throwable -> XLog.e(TAG, "requestCacheAllCollectMv version error:$throwable") },
            )
    }

    /**
     * Stores nothing when the stored version already matches. Otherwise it either starts the
     * paging below or, when the total is zero, writes an empty list straight away.
     */
    fun cacheAllCollectMvs(localFavMvVersion: Int, response: Response<FavMvVersion>?) {
        // A null response or null data gives -1 here. Unless the stored version is also -1, the
        // sync then goes ahead with a total of 0.
        val netCacheVersion = response?.data?.version ?: -1
        XLog.d(TAG, "requestCacheAllCollectMv netCacheVersion:$netCacheVersion")
        XLog.d(
            TAG,
            "requestCacheAllCollectMv total:" + response?.data?.total,
        )
        // Any difference between the versions, higher or lower, triggers a full refetch. Equal
        // versions mean the cached IDs are kept as they are.
        if (localFavMvVersion != netCacheVersion) {
            val cacheCollectMvSb = StringBuilder()

            val count = response?.data?.total ?: 0
            // Example: a total of 100 gives ceil(2.0) = 2 pages of 50, and a total of 0 gives 0
            // pages.
            val maxPage = ceil(count / CACHE_PAGE_SIZE.toDouble()).toInt()
            XLog.d(TAG, "requestCacheAllCollectMv maxPage:$maxPage")

            if (maxPage > 0) {
                // Pages are requested one at a time and in order. A page whose request fails
                // ends the run through the error handler, which keeps the stored version, so the
                // next sync fetches again. The first page that arrives unsuccessful or with no MVs ends the run
                // through takeWhile, and completion then saves the ids gathered so far together
                // with the new version. Example: total 101 with CACHE_PAGE_SIZE 50 gives
                // ceil(2.02) = 3 pages.
                Observable.range(1, maxPage)
                    .concatMap { pageIndex: Int -> fetchFavoriteMvPage(CACHE_PAGE_SIZE, pageIndex) }
                    .takeWhile { kgResp: Response<FavMvList> -> hasFavMvList(kgResp) }
                    .subscribe(
                        { kgResp: Response<FavMvList> -> appendMvIds(cacheCollectMvSb, kgResp) },
                        { throwable: Throwable -> onCacheMvError(cacheCollectMvSb, localFavMvVersion, throwable) },
                        { onCacheMvComplete(cacheCollectMvSb, netCacheVersion) },
                    )
            } else {
                // With nothing to fetch, the cached MV list becomes an empty string while the new
                // version is still saved. A later sync that sees the same version therefore does
                // nothing.
                AppCore.getInstance().settings.setCollectMvs(cacheCollectMvSb.toString())
                AppCore.getInstance().settings.setCollectMvVersion(netCacheVersion)
            }
        }
    }

    /**
     * 拉取单页收藏 MV，出错时交由外层处理。
     */
    private fun fetchFavoriteMvPage(pageSize: Int, pageIndex: Int): ObservableSource<Response<FavMvList>> {
        // A failed page passes its error on to the outer error handler.
        return UltimateKtvApi.getFavMvList(pageIndex, pageSize)
            .subscribeOn(Schedulers.net())
    }

    /**
     * Returns true only for a successful response whose mvs list has at least one entry. A null
     * response, null data or null mvs all give false.
     */
    fun hasFavMvList(kgResp: Response<FavMvList>?): Boolean {
        if (kgResp?.isSuccess() == true) {
            val favMvList: FavMvList? = kgResp.data
            if (!favMvList?.mvs.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Checks the same conditions as hasFavMvList, so every page that gets past takeWhile is
     * appended. Each mvId is followed by a comma, so MVs 7 and 9 give "7,9,".
     */
    fun appendMvIds(cacheCollectMvSb: StringBuilder, kgResp: Response<FavMvList>) {
        if (kgResp.isSuccess()) {
            val favMvList: FavMvList? = kgResp.data
            if (!favMvList?.mvs.isNullOrEmpty()) {
                for (next in kgResp.data.mvs) {
                    cacheCollectMvSb.append(next.mvId)
                    cacheCollectMvSb.append(",")
                }
            }
        }
    }

    /**
     * Whatever was appended before the error is saved with the given version. The caller passes
     * the version stored before the sync, so the list is fetched again on the next sync.
     */
    fun onCacheMvError(cacheCollectMvSb: StringBuilder, netCacheVersion: Int, throwable: Throwable?) {
        // Both writes happen even when nothing was appended yet, so a failure on the first page
        // stores an empty list together with the passed version.
        XLog.d(TAG, "requestCacheAllCollectMv error:$cacheCollectMvSb")
        AppCore.getInstance().settings.setCollectMvs(cacheCollectMvSb.toString())
        AppCore.getInstance().settings.setCollectMvVersion(netCacheVersion)
    }

    /**
     * Runs when takeWhile stops the loop or all maxPage pages have been consumed. It is the only
     * path that saves the server version after paging has run.
     */
    fun onCacheMvComplete(cacheCollectMvSb: StringBuilder, netCacheVersion: Int) {
        XLog.d(TAG, "requestCacheAllCollectMv complete:$cacheCollectMvSb")
        AppCore.getInstance().settings.setCollectMvs(cacheCollectMvSb.toString())
        AppCore.getInstance().settings.setCollectMvVersion(netCacheVersion)
    }

    /**
     * 线上收藏歌单版本号与本地不一致时，统计收藏的歌单数量，
     * 分页拉取全部收藏歌单并缓存 playlistId:playlistExtraId 与版本号。
     */
    @SuppressLint("CheckResult")
    fun syncFavoritePlaylists() {
        // The stored version is read up front. The version response fetched next also carries the
        // playlist list that the page count is derived from.
        val localCollectPlaylistVersion: Int = AppCore.getInstance().settings.playlistVersion
        XLog.d(TAG, "requestCacheAllCollectPlaylist localCollectPlaylistVersion:$localCollectPlaylistVersion")
        // A failed version request only logs and leaves the cached playlists and version
        // untouched.
        UltimateSongApi.getFavPlaylistVersion()
            .subscribeOn(Schedulers.net())
            .subscribe({ response: Response<FavPlaylistVersion>? ->
                cacheAllCollectPlaylists(localCollectPlaylistVersion, response)
            }, { throwable: Throwable -> XLog.e(TAG, "requestCacheAllCollectPlaylist version error:$throwable") })
    }

    /**
     * Unlike the MV sync, the page count comes from counting qualifying entries in the version
     * response, not from a total field.
     */
    fun cacheAllCollectPlaylists(localCollectPlaylistVersion: Int, response: Response<FavPlaylistVersion>?) {
        // A null response or null data gives -1, so the comparison below then proceeds unless -1
        // is the stored version.
        val netCacheVersion = response?.data?.version ?: -1
        XLog.d(TAG, "requestCacheAllCollectPlaylist netCacheVersion:$netCacheVersion")
        XLog.d(
            TAG,
            "requestCacheAllCollectPlaylist total:" + response?.data?.list?.size,
        )
        if (localCollectPlaylistVersion != netCacheVersion) {
            val cacheCollectPlaylistSb = StringBuilder()

            var collectPlaylistCount = 0
            // A null or empty list leaves the count at 0, which leads to the else branch that
            // stores an empty list.
            if (!response?.data?.list.isNullOrEmpty()) {
                for (info in response!!.data.list) {
                    // 只统计类型为 "other" 且未删除的歌单
                    if (info.type == "other" && info.isDel == 0) {
                        collectPlaylistCount++
                    }
                }
            }
            XLog.d(TAG, "requestCacheAllCollectPlaylist collectPlaylistCount:$collectPlaylistCount")

            if (collectPlaylistCount > 0) {
                // Uses SEARCH_PAGE_SIZE, 30 per page, so 31 counted playlists give ceil(1.03) = 2
                // pages. Only "other" entries that are not deleted are counted, so this can be
                // lower than the list size logged above.
                val maxPage = ceil(collectPlaylistCount / SEARCH_PAGE_SIZE.toDouble()).toInt()
                XLog.d(TAG, "requestCacheAllCollectPlaylist maxPage:$maxPage")
                // concatMap requests one page at a time, in order. A page whose request fails
                // becomes an empty stream in fetchFavoritePlaylistPage, so that page is skipped
                // and the next index is fetched. The first successful page with an empty list ends
                // the run through takeWhile.
                Observable.range(1, maxPage)
                    .concatMap { pageIndex: Int -> fetchFavoritePlaylistPage(SEARCH_PAGE_SIZE, pageIndex) }
                    .takeWhile { kgResp: Response<PlaylistList> -> hasPlaylistList(kgResp) }
                    .subscribe(
                        { kgResp: Response<PlaylistList> -> appendPlaylistIds(cacheCollectPlaylistSb, kgResp) },
                        { throwable: Throwable ->
                            onCachePlaylistError(cacheCollectPlaylistSb, netCacheVersion, throwable)
                        },
                        { onCachePlaylistComplete(cacheCollectPlaylistSb, netCacheVersion) },
                    )
            } else {
                // When no qualifying playlists were counted, an empty string is stored together
                // with the new version, so the next sync with an equal version skips work.
                AppCore.getInstance().settings.setCollectPlaylists(cacheCollectPlaylistSb.toString())
                AppCore.getInstance().settings.setPlaylistVersion(netCacheVersion)
            }
        }
    }

    /**
     * 拉取单页收藏歌单，出错时视为空页。
     */
    private fun fetchFavoritePlaylistPage(pageSize: Int, pageIndex: Int): ObservableSource<Response<PlaylistList>> {
        // Calls the same SDK method as fetchFavPlaylists, but keeps the raw Response so that the
        // IDs can be read directly.
        return UltimateSongApi.getFavPlaylist(pageIndex, pageSize)
            .subscribeOn(Schedulers.net())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Used as the takeWhile predicate. It is true only for a successful response with a non-empty
     * list, so a page that is null, unsuccessful or empty stops the loop.
     */
    private fun hasPlaylistList(kgResp: Response<PlaylistList>?): Boolean {
        if (kgResp?.isSuccess() == true) {
            val playlistList: PlaylistList? = kgResp.data
            if (!playlistList?.list.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Each entry is written as playlistId:playlistExtraId followed by a comma, so two playlists
     * give "11:22,33:44,".
     */
    private fun appendPlaylistIds(cacheCollectPlaylistSb: StringBuilder, kgResp: Response<PlaylistList>) {
        if (kgResp.isSuccess()) {
            val playlistList: PlaylistList? = kgResp.data
            if (!playlistList?.list.isNullOrEmpty()) {
                for (next in kgResp.data.list) {
                    cacheCollectPlaylistSb.append(next.playlistId)
                    cacheCollectPlaylistSb.append(":")
                    cacheCollectPlaylistSb.append(next.playlistExtraId)
                    cacheCollectPlaylistSb.append(",")
                }
            }
        }
    }

    /**
     * cacheAllCollectPlaylists passes netCacheVersion here, so an error that reaches the
     * subscriber stores the partial list together with the new server version.
     */
    private fun onCachePlaylistError(cacheCollectPlaylistSb: StringBuilder, netCacheVersion: Int, throwable: Throwable?) {
        XLog.d(TAG, "requestCacheAllCollectPlaylist error:$cacheCollectPlaylistSb")
        AppCore.getInstance().settings.setCollectPlaylists(cacheCollectPlaylistSb.toString())
        AppCore.getInstance().settings.setPlaylistVersion(netCacheVersion)
    }

    /**
     * Stores the gathered pairs and the server version once every page has been consumed or
     * takeWhile has stopped the loop.
     */
    private fun onCachePlaylistComplete(cacheCollectPlaylistSb: StringBuilder, netCacheVersion: Int) {
        XLog.d(TAG, "requestCacheAllCollectPlaylist complete:$cacheCollectPlaylistSb")
        AppCore.getInstance().settings.setCollectPlaylists(cacheCollectPlaylistSb.toString())
        AppCore.getInstance().settings.setPlaylistVersion(netCacheVersion)
    }

    /**
     * 先取第一页得到收藏专辑总数，再按 [CACHE_PAGE_SIZE] 分页拉取全部收藏专辑，
     * 并缓存 albumId:albumExtraId。
     */
    fun syncFavoriteAlbums() {
        // This first request, with a page size of 20, is read only for its total. The paging that
        // follows starts again at page 1 with CACHE_PAGE_SIZE.
        UltimateSongApi.getFavoriteAlbumList(1, 20)
            .subscribeOn(Schedulers.net())
            .subscribe(
                { response: Response<AlbumList>? -> cacheAllCollectAlbums(response) },
                { throwable: Throwable -> XLog.e(TAG, "requestCacheAllCollectAlbum total error:$throwable") },
            )
    }

    /**
     * There is no version check: every call pages through the full favorite album list again and
     * overwrites the cache.
     */
    fun cacheAllCollectAlbums(response: Response<AlbumList>?) {
        val cacheCollectAlbumSb = StringBuilder()
        val total = response?.data?.total ?: 0

        // Example: a total of 120 gives ceil(2.4) = 3 pages of 50, and a null response gives a
        // total of 0 and no pages.
        val maxPage = ceil(total / CACHE_PAGE_SIZE.toDouble()).toInt()
        XLog.d(TAG, "requestCacheAllCollectAlbum maxPage:$maxPage")

        if (maxPage > 0) {
            // Serial paging as in the playlist sync. Failed pages are skipped by the empty
            // fallback, and the first successful empty page ends the run.
            Observable.range(1, maxPage)
                .concatMap { pageIndex: Int -> fetchFavoriteAlbumPage(CACHE_PAGE_SIZE, pageIndex) }
                .takeWhile { kgResp: Response<AlbumList> -> hasAlbumList(kgResp) }
                .subscribe(
                    { kgResp: Response<AlbumList> -> appendAlbumIds(cacheCollectAlbumSb, kgResp) },
                    { throwable: Throwable -> onCacheAlbumError(cacheCollectAlbumSb, throwable) },
                    { onCacheAlbumComplete(cacheCollectAlbumSb) },
                )
        } else {
            // With no favorite albums, the stored album list is replaced by an empty string.
            AppCore.getInstance().settings.setCollectAlbums(cacheCollectAlbumSb.toString())
        }
    }

    /**
     * Turns a failing page into an empty stream, so the album loop carries on with the next page
     * index.
     */
    private fun fetchFavoriteAlbumPage(pageSize: Int, pageIndex: Int): ObservableSource<Response<AlbumList>> {
        return UltimateSongApi.getFavoriteAlbumList(pageIndex, pageSize)
            .subscribeOn(Schedulers.net())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * takeWhile predicate for the album loop: true only for a successful response with a non-empty
     * list.
     */
    private fun hasAlbumList(kgResp: Response<AlbumList>?): Boolean {
        if (kgResp?.isSuccess() == true) {
            val albumList: AlbumList? = kgResp.data
            if (!albumList?.list.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Each album is written as albumId:albumExtraId followed by a comma, so two albums give
     * "1:2,3:4,".
     */
    private fun appendAlbumIds(cacheCollectAlbumSb: StringBuilder, kgResp: Response<AlbumList>) {
        if (kgResp.isSuccess()) {
            val albumList: AlbumList? = kgResp.data
            if (!albumList?.list.isNullOrEmpty()) {
                for (next in kgResp.data.list) {
                    cacheCollectAlbumSb.append(next.albumId)
                    cacheCollectAlbumSb.append(":")
                    cacheCollectAlbumSb.append(next.albumExtraId)
                    cacheCollectAlbumSb.append(",")
                }
            }
        }
    }

    /**
     * Only errors that get past the per-page fallback reach this point. Whatever IDs were appended
     * before the error are still stored.
     */
    private fun onCacheAlbumError(cacheCollectAlbumSb: StringBuilder, throwable: Throwable?) {
        XLog.d(TAG, "requestCacheAllCollectAlbum error:$cacheCollectAlbumSb")
        AppCore.getInstance().settings.setCollectAlbums(cacheCollectAlbumSb.toString())
    }

    /**
     * Stores the final album list. There is no album version to save alongside it.
     */
    private fun onCacheAlbumComplete(cacheCollectAlbumSb: StringBuilder) {
        XLog.d(TAG, "requestCacheAllCollectAlbum complete:$cacheCollectAlbumSb")
        AppCore.getInstance().settings.setCollectAlbums(cacheCollectAlbumSb.toString())
    }

    /**
     * 获取 TME LIVE 完整演唱会视频列表。
     */
    fun fetchSelfBuiltSongLists(playlistId: Int, page: Int): Observable<PlayListHttpResponse> {
        // The title is a fixed label passed into the mapper, and the page size is always
        // DEFAULT_PAGE_SIZE whatever the caller's page.
        val title = "TME LIVE 完整演唱会视频"
        return UltimateKtvApi.getTmeLiveMvList(page, DEFAULT_PAGE_SIZE, playlistId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toMvPlayList(kgResp, DEFAULT_PAGE_SIZE, title)!!
            }
    }

    /**
     * 获取自建歌单列表。
     */
    @JvmOverloads
    fun fetchSelfBuiltSongLists2(page: Int, pageSize: Int = SEARCH_PAGE_SIZE): Observable<SongListHttpResponse> {
        // Uses the same paging parameters as fetchFavPlaylists but a different SDK call and the
        // toSongListSkipFavorite mapper. @JvmOverloads again supplies the one-argument form.
        return UltimateSongApi.getSelfBuiltPlaylist(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toSongListSkipFavorite(kgResp, pageSize)!!
            }
    }

    /**
     * 先取第一页得到收藏伴奏总数，再按 [CACHE_PAGE_SIZE] 分页拉取全部收藏伴奏，并缓存 accId。
     */
    fun syncFavoriteAccs() {
        // The first request uses DEFAULT_PAGE_SIZE and is read only for its total. Paging then
        // restarts at page 1 with CACHE_PAGE_SIZE.
        UltimateKtvApi.getFavoriteAccList(1, DEFAULT_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .subscribe(
                { response: Response<FavoriteAccList>? -> cacheAllCollectAccs(response) },
                { throwable: Throwable -> XLog.e(TAG, "requestCacheAllCollectAcc total error:$throwable") },
            )
    }

    /**
     * There is no version comparison: each call refetches every favorite accompaniment and
     * overwrites the cache.
     */
    private fun cacheAllCollectAccs(response: Response<FavoriteAccList>?) {
        val cacheCollectAccSb = StringBuilder()
        val total = response?.data?.total ?: 0
        // Example: a total of 51 gives ceil(1.02) = 2 pages of 50.
        val maxPage = ceil(total / CACHE_PAGE_SIZE.toDouble()).toInt()
        XLog.d(TAG, "requestCacheAllCollectAcc maxPage:$maxPage")
        if (maxPage > 0) {
            // Failed pages are skipped by the empty fallback in fetchFavoriteAccPage. The first
            // successful page with an empty list ends the run.
            Observable.range(1, maxPage)
                .concatMap { pageIndex: Int -> fetchFavoriteAccPage(CACHE_PAGE_SIZE, pageIndex) }
                .takeWhile { kgResp: Response<FavoriteAccList> -> hasFavAccList(kgResp) }
                .subscribe(
                    { kgResp: Response<FavoriteAccList> -> appendAccIds(cacheCollectAccSb, kgResp) },
                    { throwable: Throwable -> onCacheAccError(cacheCollectAccSb, throwable) },
                    { onCacheAccComplete(cacheCollectAccSb) },
                )
        } else {
            // When the total is 0, an empty string is written through setCollectAccounts without
            // any paging.
            AppCore.getInstance().settings.setCollectAccounts(cacheCollectAccSb.toString())
        }
    }

    private fun fetchFavoriteAccPage(pageSize: Int, pageIndex: Int): ObservableSource<Response<FavoriteAccList>> {
        // The empty fallback means a failed page emits nothing, so concatMap continues with the
        // next index.
        return UltimateKtvApi.getFavoriteAccList(pageIndex, pageSize)
            .subscribeOn(Schedulers.net())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * takeWhile predicate for the accompaniment loop: true only for a successful response with a
     * non-empty list.
     */
    private fun hasFavAccList(kgResp: Response<FavoriteAccList>?): Boolean {
        if (kgResp?.isSuccess() == true) {
            val favoriteAccList: FavoriteAccList? = kgResp.data
            if (!favoriteAccList?.list.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Only accId is stored, each followed by a comma, so two accompaniments give "5,6,".
     */
    private fun appendAccIds(cacheCollectAccSb: StringBuilder, kgResp: Response<FavoriteAccList>) {
        if (kgResp.isSuccess()) {
            val favoriteAccList: FavoriteAccList? = kgResp.data
            if (!favoriteAccList?.list.isNullOrEmpty()) {
                for (next in kgResp.data.list) {
                    cacheCollectAccSb.append(next.accId)
                    cacheCollectAccSb.append(",")
                }
            }
        }
    }

    /**
     * Stores the complete accompaniment ID string once paging ends normally.
     */
    private fun onCacheAccComplete(cacheCollectAlbumSb: StringBuilder) {
        XLog.d(TAG, "requestCacheAllCollectAcc complete:$cacheCollectAlbumSb")
        AppCore.getInstance().settings.setCollectAccounts(cacheCollectAlbumSb.toString())
    }

    /**
     * Stores whatever IDs were appended before the error reached the subscriber.
     */
    private fun onCacheAccError(cacheCollectAccSb: StringBuilder, throwable: Throwable) {
        XLog.d(TAG, "requestCacheAllCollectAcc error:$cacheCollectAccSb")

        AppCore.getInstance().settings.setCollectAccounts(cacheCollectAccSb.toString())
    }

    /**
     * 获取飙升排行的伴奏列表。
     */
    fun fetchRiseRankingAccs(page: Int, pageSize: Int): Observable<KtvAccompanyListHttpResponse> {
        // A single ranking page mapped with the shared accompaniment list mapper. pageSize goes
        // only to the SDK.
        return UltimateKtvApi.getRiseRankingList(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toKtvAccompanyList(kgResp)!! }
    }

    /**
     * 取消收藏歌曲的链路分两步：
     * 1. 没有 extraId 时，先从收藏列表里查出它；
     * 2. 再发取消收藏请求，查不到 extraId 时用 songId 代替。
     */
    @SuppressLint("CheckResult")
    fun removeSongFromFavorite(songId: String, songExtraId: String?): Single<BaseHttpResponse> {
        // Holds either the extraId the caller supplied or one looked up from the full favorite
        // list. Either way, one string flows into the cancel request.
        val observable: Observable<String>
        // Both null and an empty string trigger the lookup.
        if (songExtraId.isNullOrEmpty()) {
            // Fetches the whole favorite song list with the same false argument
            // fetchFavoriteSongPage uses, then searches it for songId.
            observable = UltimateSongApi.getAllFavSongList(false)
                .map { kgResp -> findSongExtraId(songId, kgResp) }
        } else {
            observable = Observable.just(songExtraId)
        }

        // subscribeOn sits after the choice of source, so it covers the lookup branch too. single
        // emits the default BaseHttpResponse(-1, ...) when the stream completes with no item, and
        // fails when more than one item arrives.
        return observable.subscribeOn(Schedulers.net())
            .flatMap { extraId -> cancelSongFavorite(songId, extraId) }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * Returns "" when the response failed, has no data or list, or holds no song with this songId.
     * The first matching song wins.
     */
    fun findSongExtraId(songId: String, kgResp: Response<SongList>): String {
        var extraId = ""
        if (kgResp.isSuccess() && kgResp.data != null && !kgResp.data!!.list.isNullOrEmpty()) {
            for (song in kgResp.data!!.list) {
                XLog.d(TAG, "requestCancelToFavorite item:$song")
                if (song.songId == songId) {
                    XLog.d(
                        TAG,
                        "requestCancelToFavorite return extraId:${song.songExtraId}",
                    )
                    // A null songExtraId on the matched song also yields "", which
                    // cancelSongFavorite then replaces with songId.
                    extraId = song.songExtraId ?: ""
                    break
                }
            }
        }
        return extraId
    }

    private fun cancelSongFavorite(songId: String, extraId: String): ObservableSource<BaseHttpResponse> {
        XLog.d(TAG, "requestCancelToFavorite extraId:$extraId")
        // With ifEmpty, a song 123 with no extraId found is cancelled as
        // cancelCollectToFavorite(123, 123).
        return UltimateSongApi.cancelCollectToFavorite(songId, extraId.ifEmpty { songId })
            .subscribeOn(Schedulers.net())
            .map { KugouResponseMapper.toFavSongResult(it)!! }
    }

    /**
     * cmd 1 marks the playlist as collected, and any other value marks it as not collected.
     * Nothing changes when the response failed or carries no data.
     */
    fun updateFavoritePlaylistState(cmd: Int, kgResp: Response<FavPlaylistResponses>) {
        if (kgResp.isSuccess() && kgResp.data != null) {
            val curExtraId = kgResp.data!!.playlistExtraId
            AppCore.getInstance().settings.setPlaylistCollected(
                kgResp.data!!.playlistId,
                curExtraId,
                cmd == 1,
            )
        }
    }

    /**
     * Uses the albumId and albumExtraId from the response, not the ones sent, so the cache key is
     * whatever the server returns.
     */
    fun updateFavoriteAlbumState(cmd: Int, kgResp: Response<FavAlbumResponses>) {
        if (kgResp.isSuccess() && kgResp.data != null) {
            AppCore.getInstance().settings.setAlbumCollected(
                kgResp.data!!.albumId,
                kgResp.data!!.albumExtraId,
                cmd == 1,
            )
        }
    }

    /**
     * Same rule as the playlist and album variants: cmd 1 means collected, and only a successful
     * response with data writes anything.
     */
    fun updateFavoriteAccState(cmd: Int, kgResp: Response<FavAccResponses>) {
        if (kgResp.isSuccess() && kgResp.data != null) {
            val curAccId = (kgResp.data as FavAccResponses).accId
            AppCore.getInstance().settings.setAccountCollected(curAccId, cmd == 1)
        }
    }

    /**
     * 收藏或取消收藏专辑，成功后同步本地缓存。
     */
    fun changeFavoriteAlbum(cmd: Int, albumId: String, albumExtraId: String): Single<BaseHttpResponse> {
        // doOnNext sees the raw SDK response before mapping, so the local cache is updated from
        // the server result even if the mapping step then fails. A stream that completes empty
        // yields the default BaseHttpResponse(-1, ...).
        return UltimateSongApi.addOrRemoveFavAlbum(cmd, albumId, albumExtraId)
            .subscribeOn(
                Schedulers.net(),
            )
            .doOnNext { kgResp ->
                updateFavoriteAlbumState(cmd, kgResp)
            }
            .map { kgResp ->
                KugouResponseMapper.toFavAlbumResult(kgResp)!!
            }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * 发给 UltimateKtvApi.addOrRemoveFavMv 不需要 ExtraId。
     */
    fun changeFavoriteMv(type: Int, mvId: String): Observable<BaseHttpResponse> {
        // The single mvId is wrapped in a one-element array, and the SDK takes the ID array before
        // the type.
        return UltimateKtvApi.addOrRemoveFavMv(arrayOf(mvId), type)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toBaseResult(kgResp)!! }
            .doOnNext { response: BaseHttpResponse -> updateFavoriteMvState(mvId, type, response) }
    }

    /**
     * The type from changeFavoriteMv arrives here as cmd, where 1 means collected and any other
     * value means not collected. Nothing is written unless model is non-null and
     * isBizSucceed(false) is true.
     */
    fun updateFavoriteMvState(mvId: String, cmd: Int, model: BaseHttpResponse?) {
        if (model != null) {
            if (model.isBizSucceed(false)) {
                AppCore.getInstance().settings.setMvCollected(mvId, cmd == 1)
            }
        }
    }

    /**
     * 获取全部收藏歌曲，并把其中的歌曲标记为已收藏。
     */
    @SuppressLint("CheckResult")
    fun fetchFavoriteSongPage(page: Int): Observable<PlayListHttpResponse> =
        UltimateSongApi.getAllFavSongList(false).subscribeOn(Schedulers.net())
            .map { KugouResponseMapper.toPlayListPaged(it, page)!! }
            .doOnNext { response: PlayListHttpResponse -> updateSongCollectState(response) }

    /**
     * 强制刷新 SDK 的收藏歌曲缓存；失败只记日志。
     */
    @SuppressLint("CheckResult")
    fun syncFavoriteSongs() {
        // Passes true to getAllFavSongList where the other callers pass false. The emitted result
        // is discarded, and only errors are logged.
        UltimateSongApi.getAllFavSongList(true)
            .subscribeOn(Schedulers.net())
            .subscribe({ }, { throwable -> XLog.e(TAG, "syncFavoriteSongs error:$throwable") })
    }

    /**
     * 收藏列表中的歌曲均标记为已收藏。
     */
    fun updateSongCollectState(response: PlayListHttpResponse?) {
        // There is no login check, unlike the lookup-based methods. Every song in this list is
        // marked 1 directly, because the list comes from getAllFavSongList.
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }

        for (bean in response!!.data.data) {
            XLog.d(TAG, "requestCollectSong item:$bean")
            bean.setIsCollect(1)
        }
    }

    /**
     * 收藏歌曲。
     */
    fun addSongToFavorite(songId: String): Single<BaseHttpResponse> {
        // No local cache is updated on success, and a stream with no item produces the default
        // BaseHttpResponse(-1, ...).
        return UltimateSongApi.collectToFavorite(songId)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toFavSongResult(kgResp)!! }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * 获取专辑信息及歌曲列表。
     */
    @SuppressLint("CheckResult")
    fun fetchAlbumSongs(albumId: String, page: Int): Observable<AlbumHttpResponse> {
        // The page size is fixed at DEFAULT_PAGE_SIZE, and one mapped response carries both the
        // album info and its songs.
        return UltimateSongApi.getAlbumInfoList(albumId, page, DEFAULT_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toAlbumDetail(response)!!
            }
            .doOnNext { response -> updateAlbumSongCollectState(response) }
    }

    /**
     * Reads the songs from data.songs, the AlbumHttpResponse field, rather than data.data as the
     * playlist variants do.
     */
    private fun updateAlbumSongCollectState(response: AlbumHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.songs.isNullOrEmpty()) {
            return
        }

        for (bean in response!!.data.songs) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 获取首发单曲列表。
     */
    @SuppressLint("CheckResult")
    fun fetchFirstPublishSongs(page: Int, topId: Int): Observable<PlayListHttpResponse> {
        // topId is passed after the page size, and the mapper is called without a page size.
        return UltimateSongApi.getFirstPublishSongList(page, DEFAULT_PAGE_SIZE, topId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateFirstPublishSongCollectState(
                    data,
                )
            }
    }

    /**
     * The same login guard, empty guard and per-song lookup as the other list variants, for the
     * first-publish page.
     */
    fun updateFirstPublishSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }

        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 获取相似歌曲列表。
     */
    fun fetchSimilarSongs(songId: String): Observable<PlayListHttpResponse> {
        // One request keyed by songId with no paging. Collect flags follow through
        // updateSimilarSongCollectState.
        return UltimateSongApi.getSimilarSongListBySongId(songId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateSimilarSongCollectState(
                    data,
                )
            }
    }

    /**
     * Same per-song lookup over data.data. Guests and empty lists return early.
     */
    fun updateSimilarSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }

        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * Works on a single SongInfoBean, looked up by its songIds field, rather than on a list.
     */
    fun updateSongInfoCollectState(response: SongHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }

        if (response?.getSongInfoBean() != null) {
            val songInfoBean: SongInfoBean = response.getSongInfoBean()!!
            // The success callback reads getSongInfoBean() from the response again instead of
            // using the local songInfoBean.
            UltimateSongApi.isSongInMyFav(songInfoBean.songIds)
                .subscribeOn(Schedulers.net())
                .subscribe({ isCollect: Boolean ->
                    response.getSongInfoBean().setIscollect(if (isCollect) 1 else 0)
                }, { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") })
        }
    }

    /**
     * 获取电台列表。
     */
    fun fetchRadioList(): Observable<TransceiverTitleHttpResponse> {
        // No arguments and no paging: the whole radio list is one mapped response.
        return UltimateSongApi.getRadioList()
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toTransceiverTitle(kgResp)!!
            }
    }

    /**
     * 获取电台下的歌曲列表。
     */
    @SuppressLint("CheckResult")
    fun fetchRadioSongs(radioId: String): Observable<TransceiverInfoHttpResponse> {
        // The mapped radio songs are emitted first, and updateRadioSongCollectState fills in their
        // flags in the background.
        return UltimateSongApi.getRadioSongList(radioId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toTransceiverInfo(kgResp)!!
            }.doOnNext { data: TransceiverInfoHttpResponse ->
                updateRadioSongCollectState(
                    data,
                )
            }
    }

    /**
     * Radio songs are read from data.songs. Otherwise this is the same login-gated per-song
     * lookup.
     */
    fun updateRadioSongCollectState(response: TransceiverInfoHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.songs.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.songs) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 创建自己歌单
     */
    fun createPlaylist(name: String): Observable<CreateSongListHttpResponse> {
        // The name is the only input, and the mapped CreateSongListHttpResponse is emitted as is,
        // with no local cache update.
        return UltimateSongApi.createSelfBuiltPlaylist(name)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toCreateSongList(kgResp)!!
            }
    }

    /**
     * 修改自建歌单名称，其他信息沿用原歌单。
     */
    fun renamePlaylist(songListBean: SongListBean, newName: String): Observable<CreateSongListHttpResponse> {
        // Only the name changes. playlist_id, intro, pic and tag are read from songListBean and
        // sent back with their current values.
        return UltimateSongApi.editSelfBuiltPlaylist(
            songListBean.playlist_id,
            newName,
            songListBean.intro,
            songListBean.pic,
            songListBean.tag,
        )
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toCreateSongList(kgResp)!!
            }
    }

    /**
     * 查询单首歌曲信息，登录状态下补充收藏状态。
     */
    @SuppressLint("CheckResult")
    fun fetchSongInfo(songId: String): Single<SongHttpResponse> {
        // The single songId is sent as a one-element batch. single emits SongHttpResponse(-1, ...)
        // when the stream completes without an item.
        return UltimateSongApi.getBatchQuerySongInfoList(arrayOf(songId))
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toSongInfo(kgResp)!!
            }.doOnNext { response: SongHttpResponse? ->
                updateSongInfoCollectState(
                    response,
                )
            }
            .single(SongHttpResponse(-1, "默认返回参数"))
    }

    /**
     * 获取歌词。
     */
    fun fetchSongLyric(songId: String, songQuality: Int): Single<SongHttpResponse> {
        // Has the same single default as fetchSongInfo, but there is no collect-state step because
        // only the lyric is fetched.
        return UltimateSongApi.getSongLyric(songId, songQuality)
            .subscribeOn(Schedulers.net())
            .map { KugouResponseMapper.toSongLyric(it)!! }
            .single(SongHttpResponse(-1, "默认返回参数"))
    }

    /**
     * 每日推荐歌曲
     */
    @SuppressLint("CheckResult")
    fun fetchDailyRecommend(): Observable<PlayListHttpResponse> {
        // Passes 0 to the mapper where the paged calls pass a page size.
        return UltimateSongApi.getDailyRecommendList()
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp, 0)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateDailyRecommendCollectState(
                    data,
                )
            }
    }

    /**
     * Login-gated per-song lookup for the daily list, run after the page has already been emitted.
     */
    fun updateDailyRecommendCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }

        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 推荐歌曲
     */
    @SuppressLint("CheckResult")
    fun fetchRecommendSongs(): Observable<PlayListHttpResponse> {
        // Collect flags come from updateRecommendSongCollectState, declared earlier in this
        // object.
        return UltimateSongApi.getRecommendSongList()
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp, 0)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateRecommendSongCollectState(
                    data,
                )
            }
    }

    /**
     * 获取排行榜歌曲，成功时把榜单 ID 写回结果，登录状态下补充收藏状态。
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun fetchTopSongs(topId: String, page: Int, pageSize: Int = DEFAULT_PAGE_SIZE): Observable<PlayListHttpResponse> {
        // pageSize defaults to DEFAULT_PAGE_SIZE, and @JvmOverloads gives Java callers the
        // two-argument form.
        return UltimateSongApi.getTopSongList(page, pageSize, topId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateTopSongCollectState(topId, data)
            }
    }

    /**
     * The playlist ID is written before the login check, so guests get it too. It is written only
     * when response is non-null and isBizSucceed(false) is true.
     */
    fun updateTopSongCollectState(topId: String, response: PlayListHttpResponse?) {
        if (response != null && response.isBizSucceed(false)) {
            response.data.setPlaylistId(topId)
        }
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 获取歌单内的歌曲列表。
     */
    @SuppressLint("CheckResult")
    fun fetchPlaylistSongs(playlistId: String, page: Int): Observable<PlayListHttpResponse> {
        // Page size is fixed at DEFAULT_PAGE_SIZE, and the mapper gets no page size argument.
        return UltimateSongApi.getSongListInPlayList(playlistId, page, DEFAULT_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updatePlaylistSongCollectState(data)
            }
    }

    /**
     * Private variant of the same per-song lookup, used only by fetchPlaylistSongs.
     */
    private fun updatePlaylistSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 获取收藏歌单内的歌曲列表，sourceType 为 0 时按 "other" 查询，否则按 "self" 查询。
     */
    @SuppressLint("CheckResult")
    fun fetchCollectPlaylistSongs(playlistId: String, page: Int, sourceType: Int = 0): Observable<PlayListHttpResponse> {
        // sourceType 0 selects "other", and any other value, for example 1 or -1, selects "self".
        return UltimateSongApi.getSongListInCollectPlaylistList(
            playlistId,
            page,
            DEFAULT_PAGE_SIZE,
            if (sourceType == 0) "other" else "self",
        )
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSongs(kgResp)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateCollectPlaylistSongCollectState(data)
            }
    }

    /**
     * The same login-gated per-song lookup, used only by fetchCollectPlaylistSongs.
     */
    private fun updateCollectPlaylistSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * Same rule as updateFavoriteMvState: it writes only when isBizSucceed(false) is true, and cmd
     * 1 means followed.
     */
    fun updateSingerFollowState(singerId: String, cmd: Int, model: BaseHttpResponse?) {
        if (model != null) {
            if (model.isBizSucceed(false)) {
                AppCore.getInstance().settings.setSingerCollected(singerId, cmd == 1)
            }
        }
    }

    /**
     * 获取 MV 详情。
     */
    fun fetchMvDetail(mvId: String): Observable<MvDetailInfoResponse> {
        // A single lookup by mvId, mapped to MvDetailInfoResponse.
        return UltimateKtvApi.getMvByMvId(mvId)
            .subscribeOn(Schedulers.net())
            .map { response -> KugouResponseMapper.toMvDetail(response)!! }
    }

    /**
     * 获取搜索联想词。
     */
    fun fetchSearchTips(keyword: String): Observable<SearchTipHttpResponse> {
        // The keyword goes to the SDK alone, and the mapper sees only the response.
        return UltimateSongApi.getSongSearchTips(keyword)
            .subscribeOn(Schedulers.net())
            .map { response -> KugouResponseMapper.toSearchTips(response)!! }
    }

    /**
     * 按关键字获取相关 MV。
     */
    fun searchMvRelated(keyword: String): Observable<MvRelatedResponse> {
        // Fixed to page 1 with 10 results, so related MVs are never paged.
        return UltimateKtvApi.getSearchMvList(1, 10, keyword)
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toMvRelated(response)!!
            }
    }

    /**
     * 搜索 MV。
     */
    fun searchMvs(keyword: String, page: Int): Observable<SearchMvHttpResponse> {
        // The keyword and SEARCH_PAGE_SIZE go to the mapper as well as to the request.
        return UltimateKtvApi.getSearchMvList(page, SEARCH_PAGE_SIZE, keyword)
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toSearchMv(response, SEARCH_PAGE_SIZE, keyword)!!
            }
    }

    /**
     * 搜索专辑。
     */
    fun searchAlbums(keyword: String, page: Int): Observable<AlbumListHttpResponse> {
        // The keyword is passed to the mapper along with the response.
        return UltimateSongApi.getSearchAlbum(keyword, page, SEARCH_PAGE_SIZE, "")
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toAlbumList(response, keyword)!!
            }
    }

    /**
     * 搜索歌手。
     */
    fun searchSingers(keyword: String, page: Int): Observable<SearchSingerResponse> {
        // Same pattern as searchAlbums: SEARCH_PAGE_SIZE for the request and the keyword passed
        // into the mapper.
        return UltimateSongApi.getSearchSingerListV2(keyword, page, SEARCH_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toSearchSinger(response, keyword)!!
            }
    }

    /**
     * 搜索歌单。
     */
    fun searchPlaylists(keyword: String, page: Int): Observable<SearchPlayListResponse> {
        // Same request and mapping pattern as the other keyword searches, with SEARCH_PAGE_SIZE.
        return UltimateSongApi.getSearchPlaylist(keyword, page, SEARCH_PAGE_SIZE, "")
            .subscribeOn(Schedulers.net())
            .map { response ->
                KugouResponseMapper.toSearchPlayList(response, keyword)!!
            }
    }

    /**
     * 搜索歌曲
     */
    @SuppressLint("CheckResult")
    fun searchSongs(keyword: String, page: Int): Observable<PlayListHttpResponse> {
        // Uses the search-specific mapper, with SEARCH_PAGE_SIZE for both the request and the
        // mapping.
        return UltimateSongApi.getSearchSongList(page, SEARCH_PAGE_SIZE, keyword)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toPlayListFromSearchSongs(kgResp, SEARCH_PAGE_SIZE)!!
            }.doOnNext { data: PlayListHttpResponse ->
                updateSearchSongCollectState(
                    data,
                )
            }
    }

    /**
     * Login-gated per-song lookup for search results.
     */
    private fun updateSearchSongCollectState(response: PlayListHttpResponse?) {
        if (!UserHelper.isUserLoggedIn()) {
            return
        }
        if (response?.data?.data.isNullOrEmpty()) {
            return
        }
        for (bean in response!!.data.data) {
            UltimateSongApi.isSongInMyFav(bean.songId)
                .subscribeOn(Schedulers.net())
                .subscribe(
                    { isCollect: Boolean -> bean.setIsCollect(if (isCollect) 1 else 0) },
                    { throwable: Throwable -> XLog.e(TAG, "isSongInMyFav error:$throwable") },
                )
        }
    }

    /**
     * 获取搜索热词：type 为 [SONG_SEARCH_TYPE] 时取歌曲热词，否则取 KTV 热词。
     */
    fun fetchSearchHot(type: String): Observable<SearchRecommendHotResponse> {
        // Only the exact string "1" selects the song API, and every other value goes to the KTV
        // API. Both branches pass type through to the same mapper.
        return if (SONG_SEARCH_TYPE != type) {
            UltimateKtvApi.searchHotTab()
                .subscribeOn(Schedulers.net())
                .map { kgr -> KugouResponseMapper.toSearchRecommendHot(kgr, type)!! }
        } else {
            UltimateSongApi.searchHotTab()
                .subscribeOn(Schedulers.net())
                .map { kgr -> KugouResponseMapper.toSearchRecommendHot(kgr, type)!! }
        }
    }

    /**
     * 搜索KTV伴奏
     */
    fun searchAccompaniments(keyword: String): Observable<KtvSearchResponse> {
        // Requests only the first page, with up to CACHE_PAGE_SIZE results. There is no paging
        // argument.
        return UltimateKtvApi.searchAccompaniment(keyword, 1, CACHE_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { response -> KugouResponseMapper.toKtvSearchWithAuthors(response)!! }
    }

    /**
     * 获取收藏的KTV伴奏
     */
    fun fetchFavAccs(page: Int): Observable<KtvAccompanyListHttpResponse> {
        // The same SDK call the accompaniment sync uses, here one page mapped for display with
        // DEFAULT_PAGE_SIZE.
        return UltimateKtvApi.getFavoriteAccList(page, DEFAULT_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyListByKeyword(kgResp)!!
            }
    }

    /**
     * 获取 MV 收藏
     */
    fun fetchFavMvs(page: Int, pageSize: Int): Observable<PlayListHttpResponse> {
        // pageSize goes to the mapper as well as the SDK.
        return UltimateKtvApi.getFavMvList(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toFavMvList(kgResp, pageSize)!!
            }
    }

    /**
     * 获取 专辑收藏
     */
    fun fetchFavAlbums(page: Int): Observable<AlbumListHttpResponse> {
        // The same SDK call as the album sync, but here a single page is mapped for display.
        return UltimateSongApi.getFavoriteAlbumList(page, DEFAULT_PAGE_SIZE)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toAlbumListPaged(kgResp, DEFAULT_PAGE_SIZE)!!
            }
    }

    /**
     * 获取伴奏分类。
     */
    fun fetchAccCategories(): Observable<KtvCatrgoryHttpResponse> {
        // No arguments. The full category list is one mapped response.
        return UltimateKtvApi.getAccCategoryV2()
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvCategories(kgResp)!!
            }
    }

    /**
     * 获取具体伴奏分类信息
     */
    fun fetchAccCategoryInfo(categoryId: String): Observable<Response<AccCategory>> {
        // Returns the SDK Response unmapped, so callers must check it themselves.
        return UltimateKtvApi.getAccCategoryInfo(categoryId)
            .subscribeOn(Schedulers.net())
    }

    /**
     * 按分类获取伴奏列表。
     */
    fun fetchAccsByCategory(categoryId: String, page: Int, pageSize: Int): Observable<KtvAccompanyListHttpResponse> {
        // Uses the shared accompaniment list mapper, which receives no page size.
        return UltimateKtvApi.getAccListByCategoryId(categoryId, page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyList(kgResp)!!
            }
    }

    /**
     * 按分组获取伴奏列表。
     */
    fun fetchAccsByGroup(groupId: String, subGroupId: String, page: Int, pageSize: Int): Observable<KtvAccompanyListHttpResponse> {
        // groupId and subGroupId go to the SDK as given, and the mapping matches
        // fetchAccsByCategory.
        return UltimateKtvApi.getAccListByGroupId(groupId, subGroupId, page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyList(kgResp)!!
            }
    }

    /**
     * 收藏或取消收藏伴奏，成功后同步本地缓存。
     */
    fun changeFavoriteAcc(cmd: Int, accId: String): Single<BaseHttpResponse> {
        // The local cache is updated from the raw response before mapping, as in
        // changeFavoriteAlbum. A stream with no item yields BaseHttpResponse(-1, ...).
        return UltimateKtvApi.addOrRemoveFavoriteAcc(cmd, accId)
            .subscribeOn(Schedulers.net())
            .doOnNext { kgResp ->
                updateFavoriteAccState(cmd, kgResp)
            }.map { kgResp -> KugouResponseMapper.toFavAccResult(kgResp)!! }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * 获取为用户推荐的伴奏。
     */
    fun fetchRecommendAccs(page: Int, pageSize: Int): Observable<KtvAccompanyListHttpResponse> {
        // pageSize goes only to the SDK, and the shared mapper builds the list.
        return UltimateKtvApi.getUserRecommnedAcc(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyList(kgResp)!!
            }
    }

    /**
     * 获取免费伴奏列表
     */
    fun fetchFreeAccs(groupId: String, topId: String): Observable<KtvAccompanyListHttpResponse> {
        // No paging arguments. groupId and topId select the list.
        return UltimateKtvApi.getFreeAccList(groupId, topId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyList(kgResp)!!
            }
    }

    /**
     * 获取热门排行的伴奏列表。
     */
    fun fetchHotRankingAccs(page: Int, pageSize: Int): Observable<KtvAccompanyListHttpResponse> {
        // Same request and mapping shape as fetchRiseRankingAccs, for the hot ranking.
        return UltimateKtvApi.getHotRankingList(page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccompanyList(kgResp)!!
            }
    }

    /**
     * 按首字母搜索伴奏。
     */
    fun searchAccByInitials2(keyWord: String): Observable<KtvSearchResponse> {
        // A single request by keyword, mapped with toKtvSearchResult.
        return UltimateKtvApi.searchAccByInitials(keyWord)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvSearchResult(kgResp)!!
            }
    }

    /**
     * 歌手的KTV伴奏列表
     */
    fun fetchSingerAccs(singerId: String, page: Int, pageSize: Int): Observable<KtvSearchResponse> {
        // pageSize goes to the mapper as well as the SDK.
        return UltimateKtvApi.getSingerAccList(singerId, page, pageSize)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvSearch(kgResp, pageSize)!!
            }
    }

    /**
     * 获取伴奏信息。
     */
    fun fetchAccInfo(accId: String): Observable<KtvAccInfoResponse> {
        // A single lookup by accId, mapped to KtvAccInfoResponse.
        return UltimateKtvApi.getAccInfo(accId)
            .subscribeOn(Schedulers.net())
            .map { kgResp ->
                KugouResponseMapper.toKtvAccInfo(kgResp)!!
            }
    }

    /**
     * 收藏或取消收藏歌单，成功后同步本地缓存。
     */
    fun changeFavoritePlaylist(cmd: Int, playlistId: String, playlistExtraId: String): Single<BaseHttpResponse> {
        // The cache update runs on the raw SDK response before mapping, so setPlaylistCollected
        // uses the playlistId and playlistExtraId the server returned.
        return UltimateSongApi.setFavoriteOrUncollectPlaylist(cmd, playlistId, playlistExtraId)
            .subscribeOn(Schedulers.net())
            .doOnNext { kgResp ->
                updateFavoritePlaylistState(cmd, kgResp)
            }.map { kgResp -> KugouResponseMapper.toFavPlaylistResult(kgResp)!! }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * 将歌曲加入或移出指定歌单。
     */
    fun changeFavoriteSong(cmd: Int, playlistId: String, songId: String, songExtraId: String): Single<BaseHttpResponse> =
        UltimateSongApi.setFavoriteOrUncollectSong(cmd, playlistId, songId, songExtraId)
            .subscribeOn(Schedulers.net())
            .map { KugouResponseMapper.toFavSongResult(it)!! }
            .single(BaseHttpResponse(-1, "操作失败"))

    /**
     * 关注或取消关注歌手，成功后同步本地缓存。
     */
    fun changeSingerFollow(cmd: Int, singerId: String): Single<BaseHttpResponse> {
        // Here the cache update runs after mapping, on the mapped BaseHttpResponse, and writes
        // only when isBizSucceed(false) passes.
        return UltimateSongApi.FollowOrCancelSinger(cmd, singerId)
            .subscribeOn(Schedulers.net())
            .map { kgResp -> KugouResponseMapper.toOperationResult(kgResp)!! }
            .doOnNext { model -> updateSingerFollowState(singerId, cmd, model) }
            .single(BaseHttpResponse(-1, "操作失败"))
    }

    /**
     * 获取歌单信息。
     */
    fun fetchPlaylistInfo(playlistId: String): Observable<Response<Playlist>> =
        UltimateSongApi.getPlaylistInfo(playlistId).subscribeOn(Schedulers.net())
}
