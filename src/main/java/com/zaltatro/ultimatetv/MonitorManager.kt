/*
 * Collects play records and network-call records in a local database and uploads them on a
 * repeating cycle. The public report methods check or convert their input and queue the database
 * insert on the IO scheduler, so callers return at once. The first use of the object starts a
 * background loop. The loop calls clean on both DAOs once. Then, every 60 seconds, it starts one
 * play pipeline and one network pipeline. Each pipeline loads inactive and active rows, sends each
 * non-empty list to AccInnerApi, and writes the result back to those same rows. The shared
 * `working` flag keeps the loop alive, and stop clears it.
 */
package com.zaltatro.ultimatetv

import android.os.SystemClock

import com.zaltatro.ultimatetv.api.AccInnerApi
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.data.MonitorDatabase
import com.zaltatro.ultimatetv.data.entity.MonitorNetData
import com.zaltatro.ultimatetv.data.entity.MonitorPlayData
import com.zaltatro.ultimatetv.entity.InterfaceCallData
import com.zaltatro.ultimatetv.entity.PlayData
import scheduler.Schedulers
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.RxUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

object MonitorManager {
    private const val TAG = "NewMonitorManager"
    /**
     * 60 * 1000 = 60000 ms. This is the pause after starting each cycle's uploads, not the time
     * between their completions.
     */
    private const val REPORT_INTERVAL: Long = 60 * 1000

    private val ioScheduler = Schedulers.io()
    /**
     * Only init sets this to true, and init runs once per object. After stop, nothing in this
     * object starts the loop again.
     */
    private var working = false

    init {
        if (!working) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "begin work...")
            }
            working = true
            // The loop never returns while `working` is true, so it holds one IO thread for as
            // long as monitoring runs.
            Schedulers.io().scheduleDirect(MonitorLoopTask())
        }
    }

    fun stop() {
        working = false
    }

    private class MonitorLoopTask : Runnable {
        override fun run() {
            // Runs once, before the first upload cycle, for both tables.
            MonitorDatabase.getInstance().monitorPlayDataDao().clean()
            MonitorDatabase.getInstance().monitorNetDataDao().clean()
            while (true) {
                // stop takes effect only at this check, so the loop can still finish a sleep of up
                // to one interval before it exits.
                if (!working) {
                    break
                }
                startPlayReport()
                startNetReport()
                // The pipelines run on other IO threads. This sleep only spaces out the cycles and
                // does not wait for uploads to finish.
                SystemClock.sleep(REPORT_INTERVAL)
            }
        }
    }

    private var playSubscription: Disposable? = null

    private fun startPlayReport() {
        // The previous cycle's subscription is handed over before the field is overwritten, so it
        // is never simply lost. On the first cycle the field is still null.
        RxUtil.dispose(playSubscription)
        // When subscribed on an IO thread, the emitter's single value triggers one database load.
        // That load becomes at most two merged uploads. Responses are ignored here because the
        // per-batch consumers have already written the results.
        playSubscription = Observable.create(PlayTriggerEmitter())
                .map(LoadPlayDataPairFunction())
                .flatMap(ReportPlayDataFunction())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(IgnorePlayResponseConsumer(), PrintPlayErrorConsumer())
    }

    /**
     * Emits exactly one value and then completes, so each subscription loads and reports only
     * once.
     */
    private class PlayTriggerEmitter : ObservableOnSubscribe<Boolean> {
        override fun subscribe(e: ObservableEmitter<Boolean>) {
            e.onNext(true)
            e.onComplete()
        }
    }

    private class LoadPlayDataPairFunction : Function<Boolean, Pair<List<MonitorPlayData>, List<MonitorPlayData>>> {
        override fun apply(b: Boolean): Pair<List<MonitorPlayData>, List<MonitorPlayData>> {
            // Both lists come from the play DAO. The pair keeps inactive rows first and active
            // rows second.
            val inactive = MonitorDatabase.getInstance().monitorPlayDataDao().queryInactive()
            val actives = MonitorDatabase.getInstance().monitorPlayDataDao().queryActive()
            return Pair(inactive, actives)
        }
    }

    private class ReportPlayDataFunction : Function<Pair<List<MonitorPlayData>, List<MonitorPlayData>>, Observable<Response<Any>>> {
        override fun apply(playDataListPair: Pair<List<MonitorPlayData>, List<MonitorPlayData>>): Observable<Response<Any>> {
            // An empty list becomes Observable.empty. For example, 3 inactive rows and 0 active
            // rows produce one request carrying 3 records, and two empty lists complete with no
            // network call.
            val inactiveRequest = buildPlayReport(playDataListPair.first)
            val activeRequest = buildPlayReport(playDataListPair.second)
            // If either request throws, merge ends the stream with that error, which reaches
            // PrintPlayErrorConsumer. The other request is then disposed.
            return Observable.merge(inactiveRequest, activeRequest)
        }
    }

    /**
     * Database updates happen earlier, in doOnNext, so nothing is left to do with the response
     * here.
     */
    private class IgnorePlayResponseConsumer : Consumer<Response<Any>> {
        override fun accept(any: Response<Any>) {
            // ignore it.
        }
    }

    private class PrintPlayErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private var netSubscription: Disposable? = null

    private fun startNetReport() {
        RxUtil.dispose(netSubscription)
        netSubscription = Observable.create(NetTriggerEmitter())
                .map(LoadNetDataPairFunction())
                .flatMap(ReportNetDataFunction())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(IgnoreNetResponseConsumer(), PrintNetErrorConsumer())

    }

    private class NetTriggerEmitter : ObservableOnSubscribe<Boolean> {
        override fun subscribe(e: ObservableEmitter<Boolean>) {
            e.onNext(true)
            e.onComplete()
        }
    }

    private class LoadNetDataPairFunction : Function<Boolean, Pair<List<MonitorNetData>, List<MonitorNetData>>> {
        override fun apply(b: Boolean): Pair<List<MonitorNetData>, List<MonitorNetData>> {
            val inactive = MonitorDatabase.getInstance().monitorNetDataDao().queryInactive()
            val actives = MonitorDatabase.getInstance().monitorNetDataDao().queryActive()
            return Pair(inactive, actives)
        }
    }

    private class ReportNetDataFunction : Function<Pair<List<MonitorNetData>, List<MonitorNetData>>, Observable<Response<Any>>> {
        override fun apply(netDataListPair: Pair<List<MonitorNetData>, List<MonitorNetData>>): Observable<Response<Any>> {
            val inactiveRequest = buildNetReport(netDataListPair.first)
            val activeRequest = buildNetReport(netDataListPair.second)
            return Observable.merge(inactiveRequest, activeRequest)
        }
    }

    private class IgnoreNetResponseConsumer : Consumer<Response<Any>> {
        override fun accept(any: Response<Any>) {
            // ignore it.
        }
    }

    private class PrintNetErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Converts the database rows into PlayData for the request but keeps the row list so the
     * outcome can be written back.
     */
    private fun buildPlayReport(monitorDataList: List<MonitorPlayData>): Observable<Response<Any>> {
        if (monitorDataList.isEmpty()) {
            return Observable.empty()
        }
        val playDataList = MonitorPlayData.toPlayDataList(monitorDataList)
        return AccInnerApi.playDataMonitor(*playDataList.toTypedArray())
                //保留原始的monitorDataList对象是为了update状态，ps:该对象来源于数据库，具有id值。
                .doOnNext(PlayReportResultConsumer(monitorDataList))
                .doOnError(PlayReportErrorConsumer())
    }

    /**
     * On success, marks every row as uploaded and clears its failure fields. On failure, leaves
     * `upload` as it was, increments failedCount and stores the server code and message. For
     * example, a row with failedCount 2 becomes 3 after a failed response and returns to 0 after
     * the next success. Both paths stamp uploadClock with the current wall-clock time.
     */
    private class PlayReportResultConsumer(private val playDataList: List<MonitorPlayData>) : Consumer<Response<Any>> {
        override fun accept(any: Response<Any>) {
            if (any.isSuccess) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "reportPlayDataToServer success; report ${playDataList.size} records.")
                }
                playDataList.forEach {
                    it.upload = true
                    it.uploadClock = System.currentTimeMillis()
                    it.failedCount = 0
                    it.failedCode = 0
                    it.failedMessage = ""
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "reportPlayDataToServer failed; ${any.msg}")
                }
                playDataList.forEach {
                    it.uploadClock = System.currentTimeMillis()
                    it.failedCount++
                    it.failedCode = any.code
                    it.failedMessage = any.msg
                }
            }
            // Writes the whole batch in one update call, before the response reaches the
            // subscriber's consumer.
            MonitorDatabase.getInstance().monitorPlayDataDao().update(playDataList)
        }
    }

    /**
     * A thrown error, as opposed to a non-success response, updates no rows, so they keep their
     * previous state in the database.
     */
    private class PlayReportErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "reportPlayDataToServer error; ${throwable.printStackTrace()}")
            }
        }
    }

    /**
     * Same flow as buildPlayReport, except the converted list is passed to the API as a single
     * argument rather than spread.
     */
    private fun buildNetReport(monitorDataList: List<MonitorNetData>): Observable<Response<Any>> {
        if (monitorDataList.isEmpty()) {
            return Observable.empty()
        }
        val netDataList = MonitorNetData.toInterfaceCallData(monitorDataList)
        return AccInnerApi.interfaceMonitor(netDataList)
                //保留原始的monitorDataList对象是为了update状态，ps:该对象来源于数据库，具有id值。
                .doOnNext(NetReportResultConsumer(monitorDataList))
                .doOnError(NetReportErrorConsumer())
    }

    /**
     * Same state rules as PlayReportResultConsumer, applied to network rows and written through
     * the network DAO.
     */
    private class NetReportResultConsumer(private val netDataList: List<MonitorNetData>) : Consumer<Response<Any>> {
        override fun accept(any: Response<Any>) {
            if (any.isSuccess) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "reportNetDataToServer success; report ${netDataList.size} records.")
                }
                netDataList.forEach {
                    it.upload = true
                    it.uploadClock = System.currentTimeMillis()
                    it.failedCount = 0
                    it.failedCode = 0
                    it.failedMessage = ""
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "reportNetDataToServer failed; ${any.msg}")
                }
                netDataList.forEach {
                    it.uploadClock = System.currentTimeMillis()
                    it.failedCount++
                    it.failedCode = any.code
                    it.failedMessage = any.msg
                }
            }
            MonitorDatabase.getInstance().monitorNetDataDao().update(netDataList)
        }
    }

    private class NetReportErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "reportNetDataToServer error; ${throwable.printStackTrace()}")
            }
        }
    }

    /**
     * Conversion and insert both run on the IO scheduler, and there is no validation.
     */
    fun reportInterfaceCall(interfaceCallData: InterfaceCallData) {
        ioScheduler.scheduleDirect(InterfaceCallToNetDataTask(interfaceCallData))
    }

    /**
     * Drops records whose duration or playTime is zero or negative. Otherwise it clamps playTime
     * to duration on the caller's own object before queuing. For example, duration 200 and
     * playTime 250 is stored as 200, while playTime 0 is discarded.
     */
    fun reportPlayData(playData: PlayData) {
        if (playData.duration <= 0 || playData.playTime <= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "playData param error, Duration: ${playData.duration}, PlayTime:${playData.playTime}")
            }
            return
        }
        if (playData.playTime > playData.duration) {
            playData.playTime = playData.duration
        }
        ioScheduler.scheduleDirect(PlayDataToMonitorTask(playData))
    }

    /**
     * Same checks as the PlayData overload. Here the given object itself is inserted, after its
     * clientIp is replaced.
     */
    fun reportPlayData(playData: MonitorPlayData) {
        if (playData.duration <= 0 || playData.playTime <= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "playData param error, Duration: ${playData.duration}, PlayTime:${playData.playTime}")
            }
            return
        }
        if (playData.playTime > playData.duration) {
            playData.playTime = playData.duration
        }
        ioScheduler.scheduleDirect(InsertPlayDataTask(playData))
    }

    /**
     * Queues the record with no validation.
     */
    fun reportNetData(netData: MonitorNetData) {
        ioScheduler.scheduleDirect(InsertNetDataTask(netData))
    }

    /**
     * Copies the call's fields into a new row and keeps the caller's clientIp, unlike
     * InsertNetDataTask, which replaces it.
     */
    private class InterfaceCallToNetDataTask(private val callData: InterfaceCallData) : Runnable {
        override fun run() {
            val netData = MonitorNetData()
            netData.delay = callData.delay
            netData.apn = callData.apn
            netData.serverIp = callData.serverIp
            netData.errorType = callData.errorType
            netData.errorCode = callData.errorCode
            netData.requestTimeStamp = callData.requestTimeStamp
            netData.requestSize = callData.requestSize
            netData.responseSize = callData.responseSize
            netData.retry = callData.retry
            netData.api = callData.api
            netData.clientIp = callData.clientIp
            MonitorDatabase.getInstance().monitorNetDataDao().insert(listOf(netData))
        }
    }

    /**
     * Builds a new row from PlayData, storing `lvt` as playClock and keeping the caller's
     * clientIp.
     */
    private class PlayDataToMonitorTask(private val playData: PlayData) : Runnable {

        override fun run() {
            val monitorData = MonitorPlayData()
            monitorData.songId = playData.songId
            monitorData.duration = playData.duration
            monitorData.playTime = playData.playTime
            monitorData.api = playData.api
            monitorData.sourceId = playData.sourceId
            monitorData.playClock = playData.lvt
            monitorData.playType = playData.playType
            monitorData.mediaType = playData.mediaType
            monitorData.playQuality = playData.playQuality
            monitorData.tryPlay = playData.tryPlay
            monitorData.playApi = playData.playApi
            monitorData.clientIp = playData.clientIp

            MonitorDatabase.getInstance().monitorPlayDataDao().insert(listOf(monitorData))
        }
    }

    private class InsertPlayDataTask(private val monitorData: MonitorPlayData) : Runnable {

        override fun run() {
            // Overwrites any clientIp the caller set with the value current when this task runs.
            monitorData.clientIp = UltimateTv.getClientIp()
            MonitorDatabase.getInstance().monitorPlayDataDao().insert(listOf(monitorData))
        }
    }

    private class InsertNetDataTask(private val netData: MonitorNetData) : Runnable {

        override fun run() {
            // Same overwrite as InsertPlayDataTask, done on the IO thread just before the insert.
            netData.clientIp = UltimateTv.getClientIp()
            MonitorDatabase.getInstance().monitorNetDataDao().insert(listOf(netData))
        }
    }
}
