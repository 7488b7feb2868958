/*
 * Keeps a per-user local copy of favourited MVs in step with the server and serves reads from that
 * copy. Add and remove calls go to the server first and then repeat the change in the database.
 * Reads wait on a replaying signal that fires when a version check or sync run ends. checkVersion
 * compares the stored version with the server's and, when the local one is behind, starts a
 * SyncWorker that pages through the server list, writes rows tagged with the new version, then
 * records that version and deletes older data. Reads look up the user's version row and return
 * only favourite rows tagged with its version.
 */
package com.zaltatro.ultimatetv

import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.zaltatro.ultimatetv.api.UltimateKtvApi
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.data.FavMvDatabase
import com.zaltatro.ultimatetv.data.entity.FavMvInfo
import com.zaltatro.ultimatetv.data.entity.FavMvVersion
import com.zaltatro.ultimatetv.datacollect.bi.statictis.FavoriteStatReporter
import com.zaltatro.ultimatetv.entity.FavMv
import com.zaltatro.ultimatetv.entity.FavMvList
import com.zaltatro.ultimatetv.util.DateUtil
import com.zaltatro.ultimatetv.util.KGLog
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.Observable

/**
 * The private constructor and lazy holder make this a single process-wide instance, reached
 * through instance(), so every caller shares syncContextMap and syncFinishSignal.
 */
@Keep
class FavMvManager private constructor() {
    /**
     * Holds the latest sync context for each user id; newWorkerAndStart replaces the entry, and
     * checkVersion reads it to decide whether a running worker can be kept.
     */
    private var syncContextMap: MutableMap<String, SyncInfo> = LinkedHashMap()

    /**
     * Bookkeeping for one sync run: version is the server version the worker targets, and
     * completeSync sets finished whether the run succeeded or not.
     */
    data class SyncInfo(
            var userId:String = "",
            var version:Long = 0L,
            var finished:Boolean = false,
            var syncWorker:SyncWorker,
            val mvMap:Map<String,FavMvInfo> = emptyMap()
    )
    @Keep
    companion object {

        @JvmStatic
        fun instance(): FavMvManager {
            return favMvManager
        }

        // Copies the display fields of a server item into a database entity; userId and favVersion
        // are left for the caller to set, as savePageData does.
        fun toDbType(mv: FavMv): FavMvInfo {
            val favMvInfo = FavMvInfo()
            favMvInfo.mvId = mv.mvId
            favMvInfo.mvImg = mv.mvImg
            favMvInfo.mvName = mv.mvName
            favMvInfo.singerName = mv.singerName
            favMvInfo.collectTime = mv.collectTime
            return favMvInfo
        }

        // Maps the server's version record onto the database entity, with the server's version
        // field going into favVersion.
        fun toDbType(mv: com.zaltatro.ultimatetv.entity.FavMvVersion): FavMvVersion {
            val favMvVersion = FavMvVersion()
            favMvVersion.total = mv.total
            favMvVersion.favVersion = mv.version
            favMvVersion.userId = mv.userId
            return favMvVersion
        }

        // Created on first access through instance(); Kotlin's default lazy mode synchronises that
        // first creation.
        private val favMvManager: FavMvManager by lazy {
            FavMvManager()
        }

        // Used both for the page requests to the server and for the page-count arithmetic in
        // requestAllPages.
        private const val PAGE_SIZE = 30
        private const val TAG = "FavMvManager"
    }

    /**
     * Gate for reads: take(1) on a BehaviorSubject waits for the first emission and afterwards
     * replays the latest one at once. Reads therefore wait only until the first version check or
     * sync run has ended. Once the signal has fired, the replay, and with it the database query in
     * each read's map, runs on the subscribing thread. The emitted value carries no meaning.
     */
    private var syncFinishSignal = io.reactivex.subjects.BehaviorSubject.create<Byte>()
    /**
     * 添加收藏
     */
    fun addFavMv(userId: String, mvId: String, mvName: String?, singerName: String?, mvImg: String?): Observable<Boolean> {
        val arrString = Array(1) { mvId }
        // Action code 1 adds and 2, in removeFavMv, removes; the local write happens only after
        // the server reports success.
        return UltimateKtvApi.addOrRemoveFavMv(arrString, 1).map { apiResponse ->
            var isSuccess = false
            if (apiResponse.isSuccess) {
                isSuccess = true
                // runCatching swallows local write failures, so the result stays true whenever the
                // server accepted the add, even if the database was not updated.
                runCatching {
                    val favMvInfo = FavMvInfo()
                    favMvInfo.userId = userId
                    favMvInfo.mvId = mvId
                    favMvInfo.mvName = mvName
                    favMvInfo.singerName = singerName
                    favMvInfo.mvImg = mvImg
                    addFavMvToDb(userId, listOf(favMvInfo))
                }
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addFavMv() success")
                }
            }
            isSuccess
        }
    }

    /**
     * 批量添加收藏
     */
    fun addFavMv(userId: String, mvs: List<FavMvInfo>): Observable<Boolean> {
        // The same list is sent to the server and, on success, stored locally, so each item's mvId
        // must already be set.
        val mvIds = mvs.map { it.mvId }.toTypedArray()
        return UltimateKtvApi.addOrRemoveFavMv(mvIds, 1).map { apiResponse ->
            var isSuccess = false
            if (apiResponse.isSuccess) {
                isSuccess = true
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addFavMv() success")
                }
                runCatching {
                    addFavMvToDb(userId, mvs)
                }
            }
            isSuccess
        }
    }

    /**
     * Tags the new rows with the user's current local version so that reads, which filter by that
     * version, see them at once, and keeps the version row's total in step. Example: with no
     * version row and two items, a row with version 0 and total 2 is inserted, and both items get
     * version 0.
     */
    @WorkerThread
    private fun addFavMvToDb(userId: String, favMvs: List<FavMvInfo>) {
        var isNeedInsert = false
        var oldData = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)
        if (oldData == null) {
            isNeedInsert = true
            oldData = FavMvVersion()
            oldData.userId = userId
            oldData.favVersion = 0
            oldData.total = favMvs.size
        } else {
            oldData.total += favMvs.size
        }
        // collectTime is overwritten with the current time for every item, including items that
        // arrived with a value.
        favMvs.forEach {
            it.favVersion = oldData.favVersion
            it.collectTime = DateUtil.getDateString(System.currentTimeMillis())
        }
        // Favourite rows are inserted before the version row is inserted or updated.
        FavMvDatabase.getInstance().favMvDao().insert(favMvs)
        if (isNeedInsert) {
            FavMvDatabase.getInstance().favMvVersionDao().insert(oldData)
        } else {
            FavMvDatabase.getInstance().favMvVersionDao().update(oldData)
        }
    }

    /**
     * 获取用户收藏的Mv列表
     */
    @WorkerThread
    private fun getAllFavMvListSync(userId: String): List<FavMvInfo> {
        // With no version row the user is treated as having no favourites, even if favourite rows
        // exist.
        val version = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)
        return if (version == null) {
            emptyList()
        } else {
            FavMvDatabase.getInstance().favMvDao().getFavMvs(userId, version.favVersion)
        }
    }

    /**
     * 获取用户收藏的Mv列表
     */

    fun getAllFavMvList(userId: String): Single<List<FavMvInfo>> {
        // Waits for the sync gate, reads every row of the current version and returns those rows
        // unchanged; the FavMv list built alongside only feeds the statistics report.
        return syncFinishSignal.take(1).map {
            val data = getAllFavMvListSync(userId)
            val mvList = data.map {
                FavMv().apply {
                    mvId = it.mvId
                    mvName = it.mvName
                    singerName = it.singerName
                }
            }
            // Wraps the local result as a response with code 0 so FavoriteStatReporter can take it
            // in the same form as a server reply; the subscription to the report is not kept.
            val apiResult = Response<FavMvList>(0).apply {
                this.data = FavMvList().apply {
                    mvs = mvList
                }
            }
            val response = Observable.just(apiResult)
            FavoriteStatReporter.reportMvList(response, true, 0, 0).subscribe()
            return@map data
        }.singleOrError()
    }
    /**
     * 分页获取用户收藏的Mv列表
     */
    @WorkerThread
    private fun getAllFavMvListSync(userId: String, start: Int, pageSize: Int): List<FavMvInfo> {
        val version = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)
        return if (version == null) {
            emptyList()
        } else {
            // start and pageSize reach the DAO unchanged; the DAO decides whether start is an
            // offset or a page index.
            FavMvDatabase.getInstance().favMvDao().getFavMvsByPage(userId, version.favVersion, start, pageSize)
        }
    }

    /**
     * 获取用户收藏的Mv数量
     */
    @WorkerThread
    private fun getFavMvCount(userId: String): Int {
        // Counts the rows of the current version instead of reading the stored total, so removals,
        // which leave total untouched, are reflected.
        val version = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)
        return if (version == null) {
            0
        } else {
            FavMvDatabase.getInstance().favMvDao().countFavMvs(userId, version.favVersion)
        }
    }
    /**
     * 分页获取用户收藏的Mv列表
     */
    fun getFavMvList(userId: String, start: Int, pageSize: Int): Single<List<FavMvInfo>> {
        // Follows the same flow as getAllFavMvList, limited to one page of the current version.
        return syncFinishSignal.take(1).map {
            val data = getAllFavMvListSync(userId, start, pageSize)
            val mvList = data.map {
                FavMv().apply {
                    mvId = it.mvId
                    mvName = it.mvName
                    singerName = it.singerName
                }
            }
            val apiResult = Response<FavMvList>(0).apply {
                this.data = FavMvList().apply {
                    mvs = mvList
                }
            }
            val response = Observable.just(apiResult)
            FavoriteStatReporter.reportMvList(response, true, 0, 0).subscribe()
            return@map data
        }.singleOrError()
    }

    /**
     * 是否已收藏当前Mv
     */
    fun isFavMv(userId: String, mvId: String): Single<Boolean> {
        return syncFinishSignal.take(1).map {
            // Looks the MV up by user and id only, not by version, so a row left over from an
            // older version also counts as favourited.
            val mv = FavMvDatabase.getInstance().favMvDao().getFavMv(userId, mvId)
            return@map mv != null
        }.singleOrError()
    }

    /**
     * 本地收藏的Mv总数
     */
    fun getCount(userId: String): Single<Int> {
        // Resolves to 0 when the user has no version row.
        return syncFinishSignal.take(1).map {
            val mv = getFavMvCount(userId)
            return@map mv
        }.singleOrError()
    }

    /**
     * 取消收藏
     */
    fun removeFavMv(userId: String, mvs: Array<String>): Observable<Boolean> {
        // On success the ids are deleted locally; as with adding, a failed delete is swallowed and
        // the result stays true.
        return UltimateKtvApi.addOrRemoveFavMv(mvs, 2)
                .map { apiResponse ->
                    var isSuccess = false
                    if (apiResponse.isSuccess) {
                        isSuccess = true
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "removeFavMv() success")
                        }
                        runCatching {
                            removeFavMvToDb(userId, mvs)
                        }
                    }
                    isSuccess
                }
    }

    @WorkerThread
    private fun removeFavMvToDb(userId: String, mvs: Array<String>) {
        // Deletes only favourite rows; the version row's total is not reduced here.
        FavMvDatabase.getInstance().favMvDao().deleteByMvIds(userId, mvs)
    }

    /**
     * 获取当前数据库的version
     */
    fun getLocalVersion(userId: String): Observable<Int> {
        return Observable.fromCallable {
            val version = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)
            // -1 means there is no local version; checkVersion uses the same -1L default, so any
            // server version of 0 or more starts a sync for a new user.
            version?.favVersion?.toInt() ?: -1
        }
    }

    /**
     * 检查服务端版本，获取收藏列表
     */
    private fun checkVersion() {
        // Both the request and the handling run on the io scheduler, so the database lookups below
        // stay off the caller's thread.
        UltimateKtvApi.getFavMvVersion()
                .subscribeOn(scheduler.Schedulers.io())
                .observeOn(scheduler.Schedulers.io())
                .subscribe({
                    KGLog.i(TAG, "checkVersion, netMvVersion:$it")
                    // Every exit that neither starts nor keeps a worker emits the signal, which
                    // releases waiting reads; when a worker is started or kept, that worker's
                    // completeSync emits instead.
                    val serverFavVer = it.data ?: run {
                        syncFinishSignal.onNext(Byte.MAX_VALUE)
                        return@subscribe
                    }
                    val serverVer = serverFavVer.version
                    val userId = serverFavVer.userId ?: run {
                        syncFinishSignal.onNext(Byte.MAX_VALUE)
                        return@subscribe
                    }
                    val favTotal = serverFavVer.total
                    val localVer = FavMvDatabase.getInstance().favMvVersionDao().getVersion(userId)?.favVersion ?: -1L
                    KGLog.i(TAG, "checkVersion, uid:$userId localVer:$localVer, serverVer:$serverVer")
                    // Example: local version 5, server version 7. With no context, a worker for 7
                    // starts. A context targeting 6 is cancelled and replaced. A context targeting
                    // 7 is kept if it is started or succeeded, and replaced if neither holds, as
                    // after a failure or a cancel.
                    if (localVer < serverVer) {
                        val syncInFo = syncContextMap[userId]
                        if (syncInFo == null) {
                            KGLog.i(TAG, "checkVersion, no synchronizing, start one")
                            newWorkerAndStart(userId,serverVer,favTotal)
                        } else if (syncInFo.version < serverVer) {
                            KGLog.i(TAG, "checkVersion, synchronizing ver < serVer cancel, start new one")
                            syncInFo.syncWorker.cancel()
                            newWorkerAndStart(userId,serverVer,favTotal)
                        } else {

                            KGLog.i(TAG, "checkVersion, synchronizing ver >= serVer")
                            if (!syncInFo.syncWorker.isStarted && !syncInFo.syncWorker.isSuccess) {
                                KGLog.i(TAG, "checkVersion, not running or failed, new one")
                                newWorkerAndStart(userId,serverVer,favTotal)
                            } else {
                                KGLog.i(TAG, "checkVersion, already synchronizing")
                            }
                        }
                    } else {
                        KGLog.i(TAG, "checkVersion, skip sync")
                        syncFinishSignal.onNext(Byte.MAX_VALUE)
                    }
                }, {
                    KGLog.printStackTrace(TAG, it, "checkVersion err")
                    // A failed version request still opens the gate, so reads fall back to what is
                    // already stored locally.
                    syncFinishSignal.onNext(Byte.MAX_VALUE)
                })
    }

    /**
     * The context is stored before start(), so checkVersion calls made during the run see this
     * worker.
     */
    private fun newWorkerAndStart(userId: String, serverVer: Long, favTotal: Int) {
        KGLog.i(TAG, "newWorkerAndStart for uid:$userId  serVer:$serverVer")
        val newSyncWorker = SyncWorker(userId, serverVer, favTotal)
        val newSyncInfo = SyncInfo(userId, serverVer,false,newSyncWorker)
        syncContextMap[userId] = newSyncInfo
        newSyncWorker.start()
    }

    /**
     * Until this has been called and its check or sync has ended, the Single-returning reads emit
     * nothing.
     */
    fun syncWithServer() {
        checkVersion()
    }

    /**
     * 按页拉取服务端收藏列表并写入本地数据库
     */
    inner class SyncWorker(val userId: String, val version: Long, val total: Int) {
        /**
         * Fetches one server version page by page. The version row is written only after all pages
         * are saved, so reads keep using the previous version until then.
         */
        private var disposable: Disposable? = null
        private var cancelled: Boolean = false
        private var started:Boolean = false
        private var success:Boolean = false

        val isStarted: Boolean
            get() = started
        val isCancelled: Boolean
            get() = cancelled
        val isSuccess: Boolean
            get() = success

        /**
         * started is set before the chain is built, so checkVersion sees the worker as running
         * from the start.
         */
        fun start() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "start()")
            }
            started = true
            requestAllPages()
        }


        /**
         * Also clears started, so a cancelled worker counts as neither started nor successful and
         * checkVersion may replace it; disposing stops the delivery of further pages.
         */
        fun cancel() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "cancel()")
            }
           cancelled = true
            started = false
            disposable?.dispose()
        }

        /**
         * Ends every run: records the outcome, marks the user's context finished and opens the
         * read gate.
         */
        private fun completeSync(success:Boolean) {
            started = false
            this.success = success
            syncContextMap[userId]?.finished = true
            syncFinishSignal.onNext(Byte.MAX_VALUE)
            KGLog.i(TAG, "completeSync, success:$success, cancelled:$cancelled")
        }
        private fun requestAllPages() {
            // Stops a second call from building a parallel chain while one is still live.
            if (disposable != null && !disposable!!.isDisposed) {
                return
            }
            var count = 0
            // Ceiling division: a total of 61 gives (61 + 29) / 30 = 3 pages. A total of 0 gives 0
            // pages, so range emits nothing and onComplete saves an empty version at once.
            val pages = (total + PAGE_SIZE - 1) / PAGE_SIZE
            KGLog.i(TAG, "pageCount:$pages")
            // concatMap requests the pages one after another and in order, so the cleanup on page
            // 1 runs before any later page is saved.
            disposable = Observable.range(1, pages)
                    .concatMap { curPage ->
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "concatMap page = $curPage")
                        }
                        UltimateKtvApi.getFavMvList(curPage, PAGE_SIZE).map {
                            Pair(it, curPage)
                        }
                    }
                    .subscribeOn(scheduler.Schedulers.io())
                    .subscribe({
                        val response = it.first
                        val curPage = it.second
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "onNext, curPage:$curPage, ${response.data}")
                        }
                        val favMvList = response.data
                        if (response.isSuccess && favMvList != null) {
                            // Every page must match the version and user the worker was created
                            // for. On a mismatch the run ends as failed, and checkVersion is
                            // called again to pick up the server's current version.
                            if ((favMvList.version != version.toInt()) || (favMvList.userId != userId)) {
                                KGLog.w(TAG,"requestAllFavMvData,data inconsistent,curPage:$curPage, " +
                                        "exp:[$version,$userId]," +
                                        "cur:[${favMvList.version},${favMvList.userId}]")
                                disposable?.dispose()
                                completeSync(false)
                                checkVersion()
                                return@subscribe
                            }
                            // Clears rows already stored under this version, such as rows left by
                            // an earlier failed run, before this run writes its first page.
                            if (curPage == 1) {
                                deleteVersionMvData(userId, version)
                            }
                            // count sums the rows actually saved, and that sum, not the total
                            // passed in, becomes the stored total.
                            count += savePageData(favMvList, curPage, userId)
                        } else {
                            KGLog.w(TAG, "requestAllFavMvData, page failed, curPage:$curPage")
                            // A failed page disposes the chain, so onComplete never runs and no
                            // version row is written for this run.
                            disposable?.dispose()
                            completeSync(false)
                        }
                    }, {
                        completeSync(false)
                        KGLog.printStackTrace(TAG, it, "requestAllFavMvData() err")
                    }, {
                        KGLog.i(TAG, "requestAllFavMvData done, cancelled:$cancelled")
                        // The version row is written only after every page has been saved; until
                        // then, reads keep using the older version row.
                        if (!cancelled) {
                            saveVersionData(userId, version.toInt(), count)
                        }else {
                            completeSync(false)
                        }
                    })
        }



        private fun savePageData(favMvList: FavMvList?, curPage: Int, userId: String): Int {
            val mvList = ArrayList<FavMvInfo>()
            val favMv = favMvList?.mvs ?: emptyList()
            favMv.forEach {
                val favMvInfo = toDbType(it)
                favMvInfo.userId = userId
                // Rows take the page's own version, which the check in requestAllPages has already
                // matched against the worker's version.
                favMvInfo.favVersion = favMvList?.version?.toLong() ?: -1
                mvList.add(favMvInfo)
            }
            FavMvDatabase.getInstance().favMvDao().insert(mvList)
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "savePageData() page = $curPage , size:${mvList.size}")
            }
            return mvList.size
        }

        /**
         * Saves the new version row and then removes older data; an exception in either step ends
         * the run as failed, which still releases the read gate.
         */
        @WorkerThread
        private fun saveVersionData(userId: String, version: Int, total: Int) {
            val data = FavMvVersion().apply {
                this.userId = userId
                this.favVersion = version.toLong()
                this.total = total
            }
            try {
                FavMvDatabase.getInstance().favMvVersionDao().insert(data)
                // Runs after the new version row is stored, so older rows are removed only once
                // the new version has been recorded.
                deleteOutdatedData(userId, version.toLong())
                completeSync(true)
            } catch (e: Exception) {
                KGLog.printStackTrace(TAG, e, "saveVersionData err")
                completeSync(false)
            }
            KGLog.i(TAG, "saveVersionData $data")
        }

        @WorkerThread
        private fun deleteVersionMvData(userId: String, version: Long) {
            KGLog.i(TAG, "deleteVersionMvData userId:$userId,$version")
            FavMvDatabase.getInstance().favMvDao().deleteByVersion(userId, version)
        }

        /**
         * As its log line states, removes this user's version rows and favourite rows with a
         * version below ver.
         */
        @WorkerThread
        private fun deleteOutdatedData(userId: String, ver: Long) {
            KGLog.i(TAG, "deleteOutDateData userId:$userId, ver < $ver")
            FavMvDatabase.getInstance().favMvVersionDao().deleteOutdatedVersions(userId, ver)
            FavMvDatabase.getInstance().favMvDao().deleteOutdatedMvs(userId, ver)
        }
    }
}
