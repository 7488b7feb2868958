/*
 * Keeps the signed-in user's favorite songs in an in-memory list backed by a per-user database
 * table, and decides when to reload them from the server. Server work starts by paging the
 * self-built playlists until one named favPlaylistName yields the playlist id, which is cached in
 * AppPreferences, and its version. That version is compared with a stored per-user version to
 * choose between the local copy and a full paged song download that rewrites memory and database.
 * loadingSubject tells readers when a load is running, and fetchingCountSubject counts in-flight
 * collect lookups so that local reads wait for them. clearCache resets this state and hands the
 * tracked subscriptions to RxUtil.dispose.
 */
package com.zaltatro.ultimatetv;

import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.FavSongDatabase;
import com.zaltatro.ultimatetv.data.entity.SongEntity;
import com.zaltatro.ultimatetv.datacollect.bi.statictis.FavoriteStatReporter;
import com.zaltatro.ultimatetv.entity.FavPlaylistVersion;
import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class FavoriteCacheManager {

    private static final String TAG = "FavoriteCacheManager";

    /**
     * Page sizes sent to the playlist and song listing calls; SONG_PAGE_SIZE also drives the
     * last-page arithmetic in isLastSongPage.
     */
    private static final int PLAYLIST_PAGE_SIZE = 30;
    private static final int SONG_PAGE_SIZE = 50;
    private static final String SELF_SOURCE = "self";
    /**
     * Command codes for setFavoriteOrUncollectSong; updateFavCacheWhenCollect treats every value
     * other than CMD_COLLECT as a removal.
     */
    private static final int CMD_COLLECT = 1;
    private static final int CMD_UNCOLLECT = 2;
    /**
     * Exact playlist name that onPlaylistPage looks for among the self-built playlists; matching
     * uses equals, so case and spacing must agree.
     */
    private static final String favPlaylistName = "我喜欢";

    private static volatile FavoriteCacheManager sInstance = null;

    /**
     * Reset to 1 before a playlist scan and advanced once per successful playlist page in
     * onPlaylistPage; the page requests themselves take their number from Observable.range.
     */
    private int playlistPageIndex = 1;
    private int songPageIndex = 1;
    /**
     * Version of the matched favorite playlist as last seen in the playlist listing; it keeps its
     * previous value if no page contains a match, and reloadFavPlaylists resets it to 0.
     */
    private int favPlaylistVersion = 0;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copy-on-write, so iteration on one thread while another thread adds or removes does not
     * throw ConcurrentModificationException; each iterator sees a snapshot.
     */
    private final CopyOnWriteArrayList<Song> favSongs = new CopyOnWriteArrayList<>();
    private Disposable refreshDisposable;
    private String lastUserId;
    /**
     * Number of collect lookups started by updateFavCacheWhenCollect and not yet answered; each
     * change is pushed to fetchingCountSubject, and clearCache forces it back to 0.
     */
    private int fetchingCount = 0;
    /**
     * Starts at 0; fetchLocalFavSongs waits for it to reach 0, so a local read includes songs
     * whose details are still being fetched.
     */
    private final io.reactivex.subjects.BehaviorSubject<Integer> fetchingCountSubject = io.reactivex.subjects.BehaviorSubject.createDefault(0);
    /**
     * True while a refresh or local read is running; as a BehaviorSubject it gives new subscribers
     * the current state at once, which waitForSongCache relies on.
     */
    private final io.reactivex.subjects.BehaviorSubject<Boolean> loadingSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);

    /**
     * Double-checked locking: the volatile field makes the unsynchronised first check see a fully
     * built instance, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static FavoriteCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (FavoriteCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new FavoriteCacheManager();
                }
            }
        }
        return sInstance;
    }

    private FavoriteCacheManager() {

    }

    /**
     * Emits once whether songId is in the in-memory favorites. If no load is running, the current
     * false value passes the filter at once; otherwise it waits for loading to end, and after 2
     * seconds without that the timeout switches to the fallback. Either way the final map
     * re-checks the list on the main thread, so the emitted value never depends on which branch
     * fired.
     */
    public Observable<Boolean> waitForSongCache(final String songId) {
        return loadingSubject
                .filter(FavoriteCacheManager::isFalse)// 只等待 loading = false
                .timeout(2000, TimeUnit.MILLISECONDS, Observable.fromCallable(() -> checkSongCached(songId)))// 超时 2 秒则 fallback
                .take(1)// 取第一个结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(loading -> isSongCached(songId, loading));
    }

    private static boolean isFalse(Boolean loading) throws Exception {
        return !loading;
    }

    /**
     * The loading argument only fits the map signature; the answer comes solely from the current
     * list.
     */
    private Boolean isSongCached(String songId, Boolean loading) throws Exception {
        return containsSongLocally(songId);
    }

    private Boolean checkSongCached(String songId) throws Exception {
        return containsSongLocally(songId);
    }

    /**
     * Emits the cached favorite playlist id directly when one is stored; otherwise
     * ensurePlaylistId scans the playlist pages first.
     */
    public Observable<String> getFavPlaylistId() {
        return Observable.just(AppPreferences.getInstance().getFavoritePlaylistIdCache())
                .flatMap(this::ensurePlaylistId)
                ;
    }

    /**
     * Linear scan by songId; entries with a null songId are skipped, and a null argument never
     * matches because equals(null) is false.
     */
    private boolean containsSongLocally(String songId) {
        if (!favSongs.isEmpty()) {
            for (Song song : favSongs) {
                if (song.songId != null && song.songId.equals(songId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the playlist pages to learn the favorite playlist's server version and id, then loads
     * songs locally or from the server depending on that version. Fails at once when nobody is
     * logged in. Subscription happens on io and results arrive on the main thread, where loading
     * is switched off on success or error.
     */
    public Observable<Response<SongList>> refreshFavSongs() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start refreshFavoriteDataIfNeed");
        }
        if (!UserManager.getInstance().isLogin() || UserManager.getInstance().getLoginUser() == null) {
            return Observable.error(new Exception("user not login!"));
        }

        // Set when the method is called, not when the result is subscribed, so isLoading reports
        // true from this point.
        loadingSubject.onNext(true);
        String userId = UserManager.getInstance().getLoginUser().getUserId();
        // takeLast(1) waits for the page scan to finish and passes on only its last page, by which
        // point onPlaylistPage has recorded the matched version and id that toVersionPair reads.
        return fetchFavPlaylistPages()
                .takeLast(1)
                .map(this::toVersionPair)
                .switchMap(pair -> checkFavVersionAndLoad(userId, pair))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(response -> onLoadingFinished(response))
                .doOnError(this::onRefreshError)
                ;
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.e(TAG, "refreshFavoriteDataIfNeed error:" + throwable);
        }
        loadingSubject.onNext(false);
    }

    private void onLoadingFinished(Response response) throws Exception {
        loadingSubject.onNext(false);
    }

    /**
     * Ignores the page response and packs the version and cached id left by the scan as (version,
     * id).
     */
    private Pair toVersionPair(Response response) throws Exception {
        return new Pair(favPlaylistVersion, AppPreferences.getInstance().getFavoritePlaylistIdCache());
    }

    /**
     * Chooses the song source. A local cache counts as present when either the memory list or the
     * user's database rows are non-empty. The local path is reported to FavoriteStatReporter with
     * true and the server path with false.
     */
    private ObservableSource<Response<SongList>> checkFavVersionAndLoad(String userId, Pair pair) throws Exception {
        int localVersion = AppPreferences.getInstance().getFavoritePlaylistVersion(userId);
        int serverVersion = (Integer) pair.first;
        String favPlaylistId = (String) pair.second;
        boolean hasLocalCache = !favSongs.isEmpty()
                || FavSongDatabase.getInstance().favSongDao().countByUserId(userId) > 0;

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshFavoriteDataIfNeed checkVersion. local:" + localVersion + ", server:" + serverVersion
                    + ", id:" + favPlaylistId + ", hasLocal:" + hasLocalCache);
        }

        // Example: local version 5, server version 5 and cached rows present read locally; server
        // version 6, or no cache at all even with equal versions, triggers a full download.
        if (hasLocalCache && serverVersion <= localVersion) {
            return FavoriteStatReporter.INSTANCE.reportSongList(
                    favPlaylistId,
                    fetchLocalFavSongs(userId),
                    true,
                    0,
                    0
            );
        } else {
            // The new server version is saved only when the full download completes, so an error
            // part-way keeps the old version and the next refresh downloads again.
            return FavoriteStatReporter.INSTANCE.reportSongList(
                    favPlaylistId,
                    fetchFavSongList(favPlaylistId, userId)
                            .doOnComplete(() -> saveFavPlaylistVersion(userId, serverVersion)),
                    false,
                    0,
                    0
            );
        }
    }

    /**
     * Without forceRefresh the local cache is tried first and the server is used only when it
     * yields no songs; with forceRefresh, fetchFavPlaylistVersion decides the rest. A user who is
     * not logged in gets an error.
     */
    public Observable<Response<SongList>> getFavSongList(boolean forceRefresh) {
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getLoginUser() != null) {
            String userId = UserManager.getInstance().getLoginUser().getUserId();
            if (!forceRefresh) {
                // 先读本地缓存，缓存为空时再走服务端
                return fetchLocalFavSongs(userId)
                        .flatMap(this::resolveSongList);
            }
            return fetchFavPlaylistVersion();
        }
        return Observable.error(new Exception("user not login!"));
    }

    /**
     * A response with a non-empty list is passed through and reported as local; null data, a null
     * list or an empty list all fall back to fetchFavPlaylistVersion.
     */
    private ObservableSource resolveSongList(Response response) throws Exception {
        if (response != null && response.data != null && ((SongList) response.data).list != null
                && !((SongList) response.data).list.isEmpty()) {
            return FavoriteStatReporter.INSTANCE.reportSongList(
                    AppPreferences.getInstance().getFavoritePlaylistIdCache(),
                    Observable.just(response),
                    true,
                    0,
                    0);
        }
        return fetchFavPlaylistVersion();
    }

    /**
     * Emits one response holding the whole favorite list as a single page, read from memory or,
     * when memory is empty, from the database. The read waits until no collect lookups are
     * running, for 5 seconds at most.
     */
    private Observable<Response<SongList>> fetchLocalFavSongs(final String userId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchLocalFavSongListData size:" + favSongs.size() + ", fetchingCount: " + fetchingCount);
        }
        loadingSubject.onNext(true);

        // The same response object is emitted whichever branch fires, and onLocalSongsLoaded fills
        // its data in doOnNext, so the subscriber receives the filled list rather than the empty
        // SongList set here.
        final Response response = new Response<>(0);
        response.data = new SongList();

        // This response doubles as the timeout fallback; combineLatest fires only once
        // fetchingCountSubject reports 0, which is immediate when nothing is in flight because the
        // subject replays its current value.
        Observable<Response<SongList>> fallback = Observable.just(response);

        // 等待进行中的收藏请求全部完成后再读取本地缓存
        return Observable.combineLatest(
                fallback,
                fetchingCountSubject.filter(FavoriteCacheManager::isZero),
                (res, count) -> res
        )
                .timeout(5, TimeUnit.SECONDS, fallback)
                .take(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(it -> onLocalSongsLoaded(userId, response, it))
                .doOnError(this::onLocalFetchError)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static boolean isZero(Integer count) throws Exception {
        return count == 0;
    }

    private void onLocalFetchError(Throwable throwable) throws Exception {
        loadingSubject.onNext(false);
    }

    /**
     * Runs on the io thread. Reloads from the database only when memory is empty, then presents
     * every song as page 1 with total and pagesize equal to the count. For example, 12 cached
     * songs give page 1, total 12, pagesize 12, while 0 songs give an empty list that makes
     * resolveSongList go to the server.
     */
    private void onLocalSongsLoaded(String userId, Response response, Response result) throws Exception {
        if (favSongs.isEmpty()) {
            reloadLocalFavSongs(userId);
        }
        loadingSubject.onNext(false);
        SongList data = (SongList) response.data;
        data.list = new ArrayList<>(favSongs);
        data.page = 1;
        data.total = data.list.size();
        data.pagesize = data.list.size();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchLocalFavSongListData reach. count:" + favSongs.size());
        }
    }

    private static void saveFavPlaylistVersion(String userId, int version) throws Exception {
        AppPreferences.getInstance().setFavoritePlaylistVersion(userId, version);
    }

    /**
     * Entry point for a server-side refresh. A stored getFavPlaylistVersion value of at least 0
     * sends control straight to refreshFavSongs; otherwise the version API is called first.
     */
    public Observable<Response<SongList>> fetchFavPlaylistVersion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getFavPlaylistVersion start");
        }
        if (!UserManager.getInstance().isLogin() || UserManager.getInstance().getLoginUser() == null) {
            return Observable.error(new Exception("user not login!"));
        }
        final String userId = UserManager.getInstance().getLoginUser().getUserId();
        if (AppPreferences.getInstance().getFavPlaylistVersion(userId) >= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getFavPlaylistVersion already get, refreshFavoriteDataIfNeed direct");
            }
            return refreshFavSongs();
        }

        return UltimateSongApi.getFavPlaylistVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(response -> saveVersionAndFetchSongs(userId, response))
                .doOnError(FavoriteCacheManager::onVersionError);
    }

    /**
     * On a successful response the version is stored when data is present, and refreshFavSongs
     * follows even when data is null; a null or unsuccessful response ends in an error.
     */
    private ObservableSource<Response<SongList>> saveVersionAndFetchSongs(String userId, Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getFavPlaylistVersion response");
        }
        if (response != null && response.isSuccess()) {
            if (response.data != null) {
                AppPreferences.getInstance().setFavPlaylistVersion(userId, ((FavPlaylistVersion) response.data).version);
            }
            return refreshFavSongs();
        }
        return Observable.error(new Exception("getFavPlaylistVersion Fail"));
    }

    private static void onVersionError(Throwable throwable) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.e(TAG, "getFavPlaylistVersion error: " + throwable);
        }
    }

    /**
     * With a known id the songs are downloaded directly; otherwise the playlist scan runs first
     * and each scanned page triggers fetchFavSongsForPlaylist.
     */
    private Observable<Response<SongList>> fetchFavSongList(String favPlaylistId, String userId) {
        if (!TextUtils.isEmpty(favPlaylistId)) {
            return fetchAllFavSongs(favPlaylistId, userId);
        }
        return fetchFavPlaylistPages()
                .flatMap(emptyResponse -> fetchFavSongsForPlaylist(userId, emptyResponse));
    }

    /**
     * Reads the id the scan stored; if it is still empty, an IllegalStateException error is
     * emitted instead of a download.
     */
    private ObservableSource fetchFavSongsForPlaylist(String userId, Response response) throws Exception {
        String playlistId = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        if (TextUtils.isEmpty(playlistId)) {
            return Observable.error(new IllegalStateException("Invalid; try again later"));
        }
        return fetchAllFavSongs(playlistId, userId);
    }

    /**
     * Downloads every page of songs in the playlist into allSongs and, on completion, replaces
     * memory and database with them. concatMap requests page n+1 only after page n finishes, and
     * takeUntil stops after emitting the page isLastSongPage marks as last, so the range up to
     * Integer.MAX_VALUE is never exhausted.
     */
    private Observable<Response<SongList>> fetchAllFavSongs(String favPlaylistId, String userId) {
        final ArrayList<Song> allSongs = new ArrayList<>();
        return Observable.range(1, Integer.MAX_VALUE)
                .concatMap(pageIndex -> fetchFavSongPage(favPlaylistId, pageIndex))
                .takeUntil(FavoriteCacheManager::isLastSongPage)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(response -> appendSongPage(allSongs, response))
                .doOnComplete(() -> replaceFavSongsInDb(allSongs, userId));
    }

    /**
     * Requests self-built playlist pages 1, 2, 3 and so on, one at a time. Each page goes through
     * onPlaylistPage, which throws on failure or on an empty page, ending the stream with an
     * error. The stream completes after the first page at whose end a favorite playlist id is
     * cached. Page 1 is always requested, even if an id was cached beforehand.
     */
    private Observable<Response<PlaylistList>> fetchFavPlaylistPages() {
        return
                Observable.range(1, Integer.MAX_VALUE)
                .concatMap(page -> fetchSelfBuiltPlaylistPage(page))
                .doOnNext(response -> onPlaylistPage(response))
                .takeUntil(FavoriteCacheManager::hasCurrentPlaylistId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> logFetchComplete())
                .doOnError(FavoriteCacheManager::onFetchFavError);
    }

    private void logFetchComplete() throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(TAG,
                    String.format("complete getFavoritePlaylistIdAndVersion and result is: [%d, %s]", favPlaylistVersion, AppPreferences.getInstance().getFavoritePlaylistIdCache()));
        }
    }

    /**
     * Returns true when there is nothing more to fetch; a null response, data or list also counts
     * as last, so paging stops instead of looping.
     */
    private static boolean isLastSongPage(Response response) throws Exception {
        boolean isLast = true;
        if (response != null && response.data != null && ((SongList) response.data).list != null) {
            SongList songList = (SongList) response.data;

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "fetchServerFavSongListAll test -->page:" + songList.page +
                        ",total:" + songList.total + ",data size:" + songList.getListSize());
            }

            int totalCount = songList.total;
            // Example: a total of 120 with pages of 50 gives ceil(2.4) = 3, so page 3 is last; a
            // total of 0 gives 0 pages, and page 1 already ends the download.
            int totalPage = (int) Math.ceil(totalCount * 1.0F / SONG_PAGE_SIZE);
            isLast = songList.page >= totalPage;
        }
        return isLast;
    }

    private static void onFetchFavError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (KGLog.DEBUG) {
            String msg = String.format("throw exception when getFavoritePlaylistIdAndVersion: [%s]", throwable.getMessage());
            KGLog.d(TAG, msg);
        }
    }

    private static ObservableSource<Response<SongList>> fetchFavSongPage(String favPlaylistId, Integer pageIndex) throws Exception {
        return UltimateSongApi.getSongListInCollectPlaylistList(
                favPlaylistId,
                pageIndex,
                SONG_PAGE_SIZE,
                SELF_SOURCE);
    }

    /**
     * Pages without a list add nothing; otherwise songs are appended in page order.
     */
    private static void appendSongPage(ArrayList<Song> allSongs, Response response) throws Exception {
        if (response != null && response.data != null && ((SongList) response.data).list != null) {
            List<Song> pageSongs = ((SongList) response.data).list;
            allSongs.addAll(pageSongs);
            if (KGLog.DEBUG) {
                KGLog.d(TAG,
                        "update fav cache. fetchSize: " + pageSongs.size() + ", allSize:" + allSongs.size());
            }
        }
    }

    /**
     * Runs after the last page. The in-memory list is replaced first, then the user's database
     * rows are deleted and rewritten.
     */
    private void replaceFavSongsInDb(ArrayList<Song> allSongs, String userId) throws Exception {
        favSongs.clear();
        favSongs.addAll(allSongs);
        FavSongDatabase.getInstance().favSongDao().deleteByUserId(userId);
        // Walks the list backwards, so the first downloaded song is the last row inserted.
        for (int i = allSongs.size() - 1; i >= 0; i--) {
            FavSongDatabase.getInstance().favSongDao().insert(SongEntity.map(allSongs.get(i), userId));
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "update fav cache finish: " + allSongs.size());
        }
    }

    /**
     * No-op handlers for fire-and-forget subscriptions whose outcome is not used.
     */
    private static void onIgnoredError(Throwable throwable) throws Exception {

    }

    private static void onIgnoredResponse(Response response) throws Exception {

    }

    /**
     * Compares the argument with the cached favorite playlist id; updateFavCacheWhenCollect passes
     * a playlist id here. An empty cache always yields false.
     */
    public boolean isCurrentUser(String userId) {
        String favId = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        return !TextUtils.isEmpty(favId) && favId.equals(userId);
    }

    /**
     * Clears memory before reading, so the list matches the user's database rows in the order the
     * DAO returns them.
     */
    private void reloadLocalFavSongs(String userId) {
        favSongs.clear();
        List<SongEntity> songEntities = FavSongDatabase.getInstance().favSongDao().getSongsByUserId(userId);
        for (SongEntity songEntity : songEntities) {
            favSongs.add(SongEntity.map(songEntity));
        }
    }

    /**
     * The null check guards the unboxing of the subject's current value.
     */
    public boolean isLoading() {
        Boolean flag = loadingSubject.getValue();
        return flag != null && flag;
    }

    /**
     * 用户变化时清空缓存并重新拉取收藏歌单
     */
    public void refreshFavoritePlaylistData(String userId) {
        // Does nothing for the user already loaded or when nobody is logged in; otherwise it
        // clears everything and starts a server refresh whose result is discarded.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshFavoritePlaylistData userId" + "：" + userId + ", lstUserId: " + lastUserId);
        }

        // userId must be non-null, since equals is called on it; refreshFavPlaylistForCurrentUser
        // passes an empty string when logged out.
        if (userId.equals(lastUserId)) {
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isNotLogin and no need to refreshFavoritePlaylistId");
            }
            return;
        }

        // clearCache sets lastUserId to an empty string, so lastUserId must be assigned after it;
        // the value comes from the logged-in user, not from the argument.
        clearCache();
        lastUserId = UserManager.getInstance().getLoginUser().getUserId();

        RxUtil.dispose(refreshDisposable);
        // Added to the CompositeDisposable that clearCache just created, so a later clearCache
        // also covers this refresh.
        disposables.add(
        fetchFavPlaylistVersion()
                .subscribe(
                        FavoriteCacheManager::onIgnoredResponse,
                        FavoriteCacheManager::onIgnoredError)
        );
    }

    /**
     * When logged out, an empty string is passed, which either matches the cleared lastUserId or
     * hits the login check, so nothing is fetched.
     */
    public void refreshFavPlaylistForCurrentUser() {
        refreshFavoritePlaylistData(UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUser().getUserId() : "");
    }

    /**
     * An empty id needs a login and a playlist scan, and each scanned page then emits whatever id
     * is cached at that moment. A non-empty id is emitted as is.
     */
    private ObservableSource ensurePlaylistId(String playlistId) throws Exception {
        if (TextUtils.isEmpty(playlistId)) {
            if (!UserManager.getInstance().isLogin()) {
                throw new IllegalStateException("no user is login.");
            }
            playlistPageIndex = 1;
            RxUtil.dispose(refreshDisposable);
            return fetchFavPlaylistPages()
                    .flatMap(FavoriteCacheManager::emitCurrentPlaylistId);
        } else {
            return Observable.just(playlistId);
        }
    }

    private static ObservableSource emitCurrentPlaylistId(Response response) throws Exception {
        return Observable.just(AppPreferences.getInstance().getFavoritePlaylistIdCache());
    }

    private static ObservableSource<Response<PlaylistList>> fetchSelfBuiltPlaylistPage(Integer page) throws Exception {
        return UltimateSongApi.getSelfBuiltPlaylist(page, PLAYLIST_PAGE_SIZE);
    }

    /**
     * Side effects of one playlist page. An unsuccessful response throws, and so does a page with
     * no data or no playlists, which is how a scan with no matching playlist ends. The first
     * playlist on the page whose name equals favPlaylistName sets favPlaylistVersion and the
     * cached id; later matches are ignored.
     */
    private void onPlaylistPage(Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("getFavoritePlaylistIdAndVersion: doOnNext: page = [%s]", response.data == null ? 0 : ((PlaylistList) response.data).page));
        }
        if (!response.isSuccess()) {
            throw new IllegalStateException("Fail Respond");
        }

        playlistPageIndex++;
        if (response.getData() == null || ((PlaylistList) response.getData()).getListSize() <= 0) {
            throw new IllegalStateException("InvalidPlaylist");
        }

        for (Playlist playlist : ((PlaylistList) response.getData()).getList()) {
            if (playlist.getPlaylistName().equals(favPlaylistName)) {
                favPlaylistVersion = playlist.getVersion();
                AppPreferences.getInstance().setFavoritePlaylistIdCache(playlist.getPlaylistId());
                break;
            }
        }
    }

    /**
     * Ignores the page and checks the preference that onPlaylistPage may just have written, so the
     * scan stops on the page where the match appeared.
     */
    private static boolean hasCurrentPlaylistId(Response response) throws Exception {
        return !TextUtils.isEmpty(AppPreferences.getInstance().getFavoritePlaylistIdCache());
    }

    /**
     * Rescans the playlists and emits favPlaylistVersion after each page; because it is reset to 0
     * first, pages before the match emit 0. Fails at once when not logged in.
     */
    public Observable<Integer> reloadFavPlaylists() {
        if (!UserManager.getInstance().isLogin()) {
            return Observable.error(new IllegalStateException("no user is login."));
        }
        songPageIndex = 1;
        favPlaylistVersion = 0;
        return fetchFavPlaylistPages()
                .flatMap(this::emitFavPlaylistVersion);
    }

    private ObservableSource emitFavPlaylistVersion(Response response) throws Exception {
        return Observable.just(favPlaylistVersion);
    }

    /**
     * Mirrors a collect or uncollect into the local cache, but only for a logged-in user and only
     * when playListId is the cached favorite playlist id. A removal is applied to memory at once
     * and to the database on io. An addition first fetches the song's details, so fetchingCount
     * stays raised until that call answers.
     */
    public void updateFavCacheWhenCollect(final int cmd, String playListId, final String songId, final String mixId) {
        if (KGLog.DEBUG) {
            KGLog.e(TAG,
                    "updateFavCacheWhenCollectSong cmd:" + cmd
                            + ", songId:" + songId + ", playListId:" + playListId);
        }
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        if (isCurrentUser(playListId)) {
            final String userId = UserManager.getInstance().getLoginUser().getUserId();
            if (cmd != CMD_COLLECT) {  // 取消收藏
                Song removedSong = null;
                // Only the first song with a matching songId is removed.
                for (Song song : favSongs) {
                    if (song.songId != null && song.songId.equals(songId)) {
                        removedSong = song;
                        break;
                    }
                }
                if (removedSong != null) {
                    favSongs.remove(removedSong);
                    final Song fRemovedSong = removedSong;
                    // The row count returned by deleteSong is discarded; a database error is only
                    // logged.
                    disposables.add(
                            Observable.fromCallable(() -> findSongEntityId(userId, fRemovedSong))
                                .subscribeOn(Schedulers.io())
                                .subscribe(FavoriteCacheManager::onIgnoredResult,
                                        FavoriteCacheManager::onRemoveSongError)
                    );
                }
            } else { // 收藏
                // Raised before the request, so a local read started meanwhile waits for this
                // song; it is decremented on the main thread on success or error.
                fetchingCountSubject.onNext(++fetchingCount);
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "getBatchQuerySongInfoList fetch songInfo:" + songId + ", fetchingCount:" + fetchingCount);
                }
                disposables.add(
                        UltimateSongApi.getBatchQuerySongInfoList(new String[]{songId})
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .doOnNext(response -> onSongInfoFetched(mixId, songId, userId, response))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::decrementFetchingCount, this::onBatchQueryError)
                );
            }
        }
    }

    private static void onIgnoredResult(Integer row) throws Exception {

    }

    private static void onRemoveSongError(Throwable throwable) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.e(TAG, "remove favSongDao:" + throwable);
        }
    }

    /**
     * Returns whatever deleteSong returns; onIgnoredResult discards it.
     */
    private static Integer findSongEntityId(String userId, Song removedSong) throws Exception {
        return FavSongDatabase.getInstance().favSongDao().deleteSong(userId, removedSong.songId);
    }

    /**
     * Runs on io. Uses the first song of a successful, non-empty response, tags it with mixId as
     * songExtraId and inserts it into the database; failed or empty responses change nothing.
     */
    private void onSongInfoFetched(String mixId, String songId, String userId, Response response) throws Exception {
        if (response != null && response.isSuccess() && response.data != null
                && ((SongList) response.data).list != null && !((SongList) response.data).list.isEmpty()) {
            Song song = ((SongList) response.data).list.get(0);
            song.songExtraId = mixId;
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "getBatchQuerySongInfoList suc. songId:" + songId);
            }
            FavSongDatabase.getInstance().favSongDao().insert(SongEntity.map(song, userId));
            // Any existing entry with the same songId is removed first, so re-collecting moves the
            // song to the front instead of duplicating it.
            Song removedSong = null;
            for (Song entry : favSongs) {
                if (entry.songId != null && entry.songId.equals(songId)) {
                    removedSong = entry;
                    break;
                }
            }
            if (removedSong != null) {
                favSongs.remove(removedSong);
            }
            // Both branches place the song at index 0, the front of the list.
            if (favSongs.isEmpty()) {
                favSongs.add(song);
            } else {
                favSongs.add(0, song);
            }
        }
    }

    /**
     * Errors still lower the count; without this, fetchLocalFavSongs would wait until its 5-second
     * timeout.
     */
    private void onBatchQueryError(Throwable throwable) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.e(TAG, "getBatchQuerySongInfoList error" + throwable);
        }
        fetchingCountSubject.onNext(--fetchingCount);
    }

    private void decrementFetchingCount(Response response) throws Exception {
        fetchingCountSubject.onNext(--fetchingCount);
    }

    /**
     * Resets to the logged-out state: it clears the cached playlist id, the memory list, the
     * counters and lastUserId, and hands the tracked subscriptions to RxUtil.dispose.
     */
    public void clearCache() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "clearCache");
        }
        RxUtil.dispose(refreshDisposable);
        AppPreferences.getInstance().setFavoritePlaylistIdCache("");
        playlistPageIndex = 1;
        lastUserId = "";
        favSongs.clear();

        fetchingCount = 0;
        // Publishing 0 and false releases anything waiting in fetchLocalFavSongs or
        // waitForSongCache.
        fetchingCountSubject.onNext(0);
        loadingSubject.onNext(false);

        // A fresh container is created so that subscriptions added after clearing are tracked
        // apart from the one just passed to RxUtil.dispose.
        RxUtil.dispose(disposables);
        disposables = new CompositeDisposable();
    }

    /**
     * With a cached id the collect request goes straight out; otherwise a logged-in user triggers
     * a playlist scan, and each scanned page runs collectSongForPlaylist.
     */
    public Observable<Response<FavSongResponses>> collectSong(String songId) {
        String favoritePlaylistIdCache = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        if (!TextUtils.isEmpty(favoritePlaylistIdCache)) {
            // songId fills both the third and fourth arguments; uncollectSong passes extraId and
            // songId there instead.
            return UltimateSongApi.setFavoriteOrUncollectSong(CMD_COLLECT, favoritePlaylistIdCache, songId, songId);
        }
        if (!UserManager.getInstance().isLogin()) { //未登录
            return Observable.error(new IllegalStateException("Invalid; check user account is login"));
        }

        return fetchFavPlaylistPages()
                .flatMap(response -> collectSongForPlaylist(songId, response));
    }

    /**
     * Emits an IllegalStateException error when the scan left the cached id empty; otherwise it
     * sends the collect request for that playlist.
     */
    private static ObservableSource collectSongForPlaylist(String songId, Response response) throws Exception {
        String playlistId = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        if (TextUtils.isEmpty(playlistId)) {
            return Observable.error(new IllegalStateException("Invalid; try again later"));
        }
        return UltimateSongApi.setFavoriteOrUncollectSong(CMD_COLLECT, playlistId, songId, songId);
    }

    /**
     * Same flow as collectSong but with CMD_UNCOLLECT, sending extraId alongside songId.
     */
    public Observable<Response<FavSongResponses>> uncollectSong(String extraId, String songId) {
        String favoritePlaylistIdCache = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        if (!TextUtils.isEmpty(favoritePlaylistIdCache)) {
            return UltimateSongApi.setFavoriteOrUncollectSong(CMD_UNCOLLECT, favoritePlaylistIdCache, extraId, songId);
        }
        if (!UserManager.getInstance().isLogin()) { //未登录
            return Observable.error(new IllegalStateException("Invalid; check user account is login"));
        }

        return fetchFavPlaylistPages()
                .flatMap(response -> uncollectSongForPlaylist(extraId, songId, response));
    }

    /**
     * Errors when the cached id is still empty; otherwise it sends the uncollect request.
     */
    private static ObservableSource uncollectSongForPlaylist(String extraId, String songId, Response response) throws Exception {
        String playlistId = AppPreferences.getInstance().getFavoritePlaylistIdCache();
        if (TextUtils.isEmpty(playlistId)) {
            return Observable.error(new IllegalStateException("Invalid; try again later"));
        }
        return UltimateSongApi.setFavoriteOrUncollectSong(CMD_UNCOLLECT, playlistId, extraId, songId);
    }
}
