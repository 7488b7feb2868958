/*
 * Holds the KTV player screen's state in LiveData fields and loads and switches accompaniments for
 * it. requestSongPlay fetches accompaniment info by id with retry, rejects entries through
 * checkTime, builds a KtvSongBean and emits it on songEvent. fetchAccompaniment takes the next
 * entry from the sing queue and switches the player to it. updateCurrentSong sets currentSong and
 * the JumpConfig3 report fields. The observe* methods bind an activity or owner to those fields,
 * and network subscriptions are handed to addDisposable so the base view model holds them.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import callback2.Consumer
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.KtvConsoleEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvMoreOptEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.TimeException
import com.dalsaria.dbmusic.model.error.music.TakeOffException
import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvGiftResponse
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.MainThreadHelper
import com.zaltatro.ultimatetv.entity.Accompaniment
import com.zenderex.dbmusic.ultimatetv.ktv.KtvInitType
import app.ktv.convert.accId
import app.ktv.convert.fromAccompanyInfo
import app.ktv.convert.fromKugouAccompaniment
import app.ktv.convert.mvId
import app.ktv.convert.setMvId
import app.ktv.convert.setSongId
import app.ktv.convert.songId
import app.ktv.convert.toKugouAccompaniment
import app.core2.AppCore
import app.core2.UserHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.ktv2.KtvHelper
import ktv.data.OrderedListData
import observer.Observer2
import app.report3.JumpConfig3
import scheduler.Schedulers

/**
 * Most state fields are created lazily on first access, so an observer attached before any value
 * is set sees nothing until a setter runs.
 */
class KtvPlayerViewModel(app: Application) : BaseViewModel(app) {

    // 加载中状态
    val loadingState by lazy { MutableLiveData(false) }

    // 播放状态
    val playingState by lazy { MutableLiveData(false) }

    // 右侧焦点事件
    val rightFocusEvent by lazy { MutableLiveData<KtvRightFocusEvent>() }

    // 控制台变化
    val consoleEvent by lazy { MutableLiveData<KtvConsoleEvent>() }

    // 更多选项变化
    val moreOptEvent by lazy { MutableLiveData<KtvMoreOptEvent>() }

    // 码流变化
    val codeEvent by lazy { MutableLiveData<Int>() }

    // 原唱/伴唱状态: 0 accompaniment, 1 original, 2 intelligent (KtvHelper.setAccState2); empty until a song starts
    val accState by lazy { MutableLiveData<Int?>() }

    // 音量
    val volume: MutableLiveData<Int> by lazy { MutableLiveData(0) }

    // 初始化类型
    val initType by lazy { MutableLiveData<Int>() }

    // 当前播放歌曲
    val currentSong by lazy { MutableLiveData<KtvSongBean?>() }

    // 当前选中的位置
    val selectedIndex by lazy { MutableLiveData<Int?>() }

    // 播放序列
    val songList by lazy { MutableLiveData<OrderedListData>() }

    // 下一首序列
    val nextSongList by lazy { MutableLiveData<OrderedListData>() }

    // seek
    val seekPosition = UnPeekLiveData<Long>()

    var autoPlay: Boolean = true


    // 歌曲事件
    val songEvent by lazy { UnPeekLiveData<KtvSongBean>() }

    /**
     * Written by both fetchAccompaniment and requestSongPlay, so it holds whichever id was
     * switched to or requested last. requestSongPlay writes it before its fetch, so it keeps that
     * id even if the fetch then fails.
     */
    var currentAccId: String = ""

    // 礼物列表
    val giftList = MutableLiveData<List<GiftBean>>()

    // 消息
    val messageEvent: MutableLiveData<String> = MutableLiveData()

    // 播放器状态
    val playerState = MutableLiveData<String>()

    // 下一首
    fun fetchAccompaniment(listener: ((isEmpty: Boolean, songBean: KtvSongBean?) -> Unit)) {
        // The queue result is delivered on the main thread, so the listener and the KtvHelper
        // calls below run there.
        KtvHelper.getAccToSingQueue2(AppContext.getApp()).observeOn(Schedulers.main()).subscribe {
            // A song is taken only if the queue holds something other than the playing
            // accompaniment. With queue [A, B] and A playing, B is taken; with [A] and A playing,
            // the listener gets true; with [C] and A playing, C is taken. The size >= 2 branch
            // guarantees it[1] exists when it[0] is the playing one.
            if (it.size >= 2 || (it.size == 1 && it[0].accId != KtvHelper.getPlayingAccompaniment().accId)) {
                val ktvSongBean = KtvSongBean()
                // 队首是正在播放的伴奏时取第二首
                ktvSongBean.setAccompaniment((if (it[0].accId == KtvHelper.getPlayingAccompaniment().accId) it[1] else it[0]).fromKugouAccompaniment())
                // postValue is asynchronous, so observers of currentSong can see this song after
                // the listener below has already been called.
                currentSong.postValue(ktvSongBean)
                val accompaniment: Accompaniment = ktvSongBean.accompaniment.toKugouAccompaniment()
                accompaniment.setFormSource(ktvSongBean.getSourceApi())
                KtvRxBusHelper.postGlSurfaceStateEvent()
                // The report fields are filled with the new accompaniment's id and name before the
                // switch is requested.
                JumpConfig3.configType = "102"
                JumpConfig3.contentId = accompaniment.accId
                JumpConfig3.contentName = accompaniment.songName
                currentAccId = accompaniment.accId
                KtvHelper.switchAccompaniment(accompaniment, UserHelper.isCurrentUserKtvVip())
                listener(false, ktvSongBean)
            } else {
                listener(true, null)
            }
        }
    }

    /**
     * A song whose accompaniment matches the current one is restarted only when playerState is
     * COMPLETE or NO; in any other state a toast is shown instead. A different song replaces
     * currentSong and is switched to.
     */
    @Deprecated("没有地方调用了")
    fun playSafeSong(safe: KtvSongBean) {
        if (safe.getAccompaniment() == null) return
        // A missing current song or accompaniment compares as an empty id.
        if (TextUtils.equals(currentSong.value?.getAccompaniment()?.accId ?: "", safe.getAccompaniment().accId)) {
            if (TextUtils.equals(playerState.value, KtvPlayerViewModel.STATE_COMPLETE) || TextUtils.equals(playerState.value, KtvPlayerViewModel.STATE_NO)) {
                updateCurrentSong(safe)
                KtvHelper.restart2()
            } else ToastHelper.showToastOnMainThread("当前歌曲正在播放")
        } else {
            updateCurrentSong(safe)
            val accompaniment: Accompaniment = safe.accompaniment.toKugouAccompaniment()
            accompaniment.setFormSource(safe.getSourceApi())
            KtvRxBusHelper.postGlSurfaceStateEvent()
            KtvHelper.switchAccompaniment(accompaniment, UserHelper.isCurrentUserKtvVip())
        }
    }

    /**
     * Gift data that comes back null leaves giftList unchanged. Errors are only printed, so the
     * list keeps its previous value.
     */
    fun loadGiftList() {
        AppCore.getInstance().getMusicService().getKtvApi().fetchGift().observeOn(Schedulers.main()).subscribe(object : Observer2<KtvGiftResponse>() {
            override fun onNextCompat(ts: KtvGiftResponse) {
                if (ts.getData() != null) {
                    giftList.postValue(ts.getData())
                }
            }

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }

            override fun onErrorCompat(throwable: RxCompatException) {
                throwable.printStackTrace()
            }
        })
    }

    fun getCopyrightObservable(songId: String): Single<String> {
        return AppCore.getInstance().getMusicService().getSongApi().fetchSongByCode(songId).map { getPlayableCodeOrDefault(it) }.map { getCopyrightMessage(it) }
    }
    /**
     * Same lookup as getCopyrightObservable, except that songs without an mvId are checked with
     * the code 10 instead of their own codes.
     */
    fun getPlayableCodeCopyright(songId: String): Single<String> {
        return AppCore.getInstance().getMusicService().getSongApi().fetchSongByCode(songId)
                .map { getPlayableCodeWithMv(it) }
                .map { getCopyrightText(it) }
    }

    /**
     * A null songInfoBean gives a null mvId, which isEmpty treats as empty. So such a response
     * yields 10, not -1.
     */
    private fun getPlayableCodeWithMv(songHttpResponse : SongHttpResponse) : Int {
        return when {
            //判断有无mv
            TextUtils.isEmpty(songHttpResponse.songInfoBean?.mvId) -> 10
            else -> songHttpResponse.songInfoBean?.playableCodes ?: -1
        }
    }



    /**
     * -1 stands in when either songInfoBean or playableCodes is null.
     */
    private fun getPlayableCodeOrDefault(songHttpResponse: SongHttpResponse): Int {
        return songHttpResponse.songInfoBean?.playableCodes ?: -1
    }

    /**
     * A null result from checkSongCopyright becomes an empty string.
     */
    private fun getCopyrightText(playableCodes: Int): String {
        return AppCore.getInstance().getCacheManager().getMusicOperate().checkSongCopyright(playableCodes) ?: ""
    }

    private fun getCopyrightMessage(playableCodes: Int): String {
        return AppCore.getInstance().getCacheManager().getMusicOperate().checkSongCopyright(playableCodes) ?: ""
    }


    /**
     * Assigning value is setValue, so this and setNextSongList must be called on the main thread.
     */
    fun setSongList(data: List<KtvSongBean>) {
        songList.value = OrderedListData(data)
    }

    fun setNextSongList(data: List<KtvSongBean>) {
        nextSongList.setValue(OrderedListData(data))
    }

    fun setInitType(@KtvInitType initType: Int) {
        this.initType.value = initType
    }

    /**
     * Posts the write to the UI thread so any thread may call it. Reads of playerState.value, as
     * in playSafeSong, see the old state until that runnable has run.
     */
    fun updatePlayerState(state: String) {
        MainThreadHelper.runOnUiThread { playerState.value = state }
    }

    /**
     * Null list data is skipped. The cast assumes OrderedListData.list holds KtvSongBean items.
     */
    fun observeNextSongList(ktvPlayActivity: FragmentActivity, observer: Consumer<List<KtvSongBean>>) {
        nextSongList.observe(ktvPlayActivity, { ktvsongBeanOrderedListData: OrderedListData? ->
            if (ktvsongBeanOrderedListData != null) observer.call(ktvsongBeanOrderedListData.list as List<KtvSongBean>)
        })
    }

    fun observeInitType(ktvPlayActivity: FragmentActivity, listener: ((initType: Int) -> Unit)) {
        initType.observe(ktvPlayActivity, { listener(it) })
    }

    fun observeVolume(owner: LifecycleOwner, observer: Observer<Int>) {
        volume.observe(owner, observer)
    }

    fun observeSeekPosition(ktvPlayActivity: FragmentActivity, listener: (seekProgress: Long) -> Unit) {
        seekPosition.observeInActivity(ktvPlayActivity) { listener(it) }
    }


    fun observePlayerState(ktvPlayActivity: FragmentActivity, observer: Observer<String>) {
        playerState.observe(ktvPlayActivity, observer)
    }

    fun observeCurrentSong(ktvPlayActivity: FragmentActivity, observer: Observer<KtvSongBean?>) {
        currentSong.observe(ktvPlayActivity, observer)
    }

    fun observeLoading(owner: LifecycleOwner, listener: (isLoading: Boolean) -> Unit) {
        loadingState.observe(owner, { listener(it) })
    }

    fun observeSongList(ktvPlayActivity: FragmentActivity, observer: Consumer<List<KtvSongBean>>) {
        songList.observe(ktvPlayActivity, { ktvSongBeanOrderedListData: OrderedListData? ->
            if (ktvSongBeanOrderedListData != null) observer.call(ktvSongBeanOrderedListData.list as List<KtvSongBean>)
        })
    }

    /**
     * A null or empty id posts an error and sends no request. Otherwise the id becomes
     * currentAccId before the fetch starts.
     */
    fun requestSongPlay(songId: String?, sourceApi: String?, sourceId: String?, freeToken: String?, orderTime: Long) {
        if (songId.isNullOrEmpty()) {
            postError()
            return
        } else
            currentAccId = songId
        // The steps run in order: fetch, biz retry, unwrap data, checkTime, build the bean with
        // the caller's token, source and order time, then deliver on the main thread.
        AppCore.getInstance().getMusicService().getKtvApi().fetchKtvSongInfo(songId).compose<KtvAccInfoResponse>(KtvRequestHelper.createBizRetry<KtvAccInfoResponse>()).map { it.data }.flatMap { checkTime(it) }.map { createSongBean(freeToken, sourceApi, sourceId, orderTime, it) }.observeOn(Schedulers.main()).subscribe(object : Observer2<KtvSongBean>() {
            override fun onErrorCompat(throwable: RxCompatException) {
                super<Observer2>.onErrorCompat(throwable)
                XLog.d(TAG, "onNextException code=${throwable.code}")
                // Network errors only restore the content view. A time error posts code 1017, a
                // take-off error posts its own code, and everything else posts the default error.
                when (throwable) {
                    is NetErrorException -> showContent()
                    is TimeException -> postError(1017)
                    is TakeOffException -> postError((throwable as TakeOffException?)!!.code)
                    else -> postError()
                }
            }

            override fun onNextCompat(t: KtvSongBean) {
                // Loading is shown before songEvent is emitted, so the consumer starting playback
                // runs with the loading state already set.
                showLoading()
                songEvent.setValue(t)
            }

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }
        })
    }

    /**
     * The order time becomes the bean's id, and the free token is stored on the accompaniment, not
     * on the bean.
     */
    private fun createSongBean(freeToken: String?, sourceApi: String?, sourceId: String?, orderTime: Long, response: AccompanyInfo): KtvSongBean {
        val song = KtvSongBean()
        song.setAccompaniment(response.fromAccompanyInfo())
        song.accompaniment.setFreeToken(freeToken)
        song.sourceApi = sourceApi
        song.sourceId = sourceId
        song.setId(orderTime)
        return song
    }

    /**
     * Runs the same fetch chain as requestSongPlay but emits nothing on songEvent. On success it
     * only copies songId and mvId into currentSong when the accIds match. Take-off errors fall
     * through to the default postError.
     */
    fun requestSongForPlay(songId: String?) {
        AppCore.getInstance().getMusicService().getKtvApi().fetchKtvSongInfo(songId).compose<KtvAccInfoResponse>(KtvRequestHelper.createBizRetry<KtvAccInfoResponse>()).map { it.data }.flatMap { checkTime(it) }.map { toKtvSongBean(it) }.observeOn(Schedulers.main()).subscribe(object : Observer2<KtvSongBean>() {
            override fun onErrorCompat(throwable: RxCompatException) {
                super<Observer2>.onErrorCompat(throwable)
                when (throwable) {
                    is NetErrorException -> showContent()
                    is TimeException -> postError(1017)
                    else -> postError()
                }
            }

            override fun onNextCompat(t: KtvSongBean) {
                showLoading()
                // With no current song the left side is null, so this matches only if the fetched
                // accId is also null, and then the let blocks below do nothing.
                if (currentSong.value?.let { it.accId }.equals(t.getAccompaniment().accId)) {
                    currentSong.value?.let { it.setSongId(t.songId) }
                    currentSong.value?.let { it.setMvId(t.mvId) }
                }
            }

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }
        })
    }

    /**
     * Uses setValue, so it must be called on the main thread. A null accompaniment clears the
     * report id and name to empty strings.
     */
    fun updateCurrentSong(mKtvSongBean: KtvSongBean) {

        JumpConfig3.contentId = mKtvSongBean.getAccompaniment()?.accId ?: ""
        JumpConfig3.contentName = mKtvSongBean.getAccompaniment()?.songName ?: ""
        currentSong.value = mKtvSongBean
    }

    companion object {

        /**
         * Tag used for XLog output from this view model.
         */
        const val TAG = "KtvPlayerViewModel"

        // 开始
        const val STATE_START: String = "START"

        // 暂停
        const val STATE_PAUSE: String = "PAUSE"

        // 完成
        const val STATE_COMPLETE: String = "COMPLETE"

        // 加载中
        const val STATE_LOAD: String = "LOAD"

        // 无状态
        const val STATE_NO: String = "NO"

        // 错误
        const val STATE_ERROR: String = "ERROR"

        // 当前时间早于伴奏时间三天以上时视为时间异常
        private fun checkTime(accompanyInfo: AccompanyInfo): ObservableSource<AccompanyInfo> {
            // Time values are compared in seconds, since currentTime is milliseconds / 1000.
            // Example: songTime 1,000,000 gives the threshold 1,000,000 − 259,200 = 740,800; a
            // current time of 700,000 errors and 800,000 passes. Any exception, such as an
            // unparsable time, lets the info through.
            return try {
                val time = accompanyInfo.getTime()
                val songTime = time.toLong()
                val currentTime = System.currentTimeMillis() / 1000
                if (currentTime < songTime - 60 * 60 * 24 * 3) Observable.error<AccompanyInfo>(TimeException()) else Observable.just(accompanyInfo)
            } catch (e: Exception) {
                Observable.just(accompanyInfo)
            }
        }

        /**
         * Only the accompaniment is set: no source, token or id, unlike createSongBean.
         */
        private fun toKtvSongBean(accompanyInfo: AccompanyInfo): KtvSongBean {
            val ktvSongBean = KtvSongBean()
            ktvSongBean.setAccompaniment(accompanyInfo.fromAccompanyInfo())
            return ktvSongBean
        }
    }
}
