/*
 * Presenter for tapping songs in search results. A tap either plays the song at once when it is
 * already the player's current song, or fetches the song's details first and then plays it.
 * playSong calls playVerify, which either starts playback or sends the user to the singer page and
 * returns false. When it returns true, a once-a-second poll waits until the player reports this
 * same song playing, then opens the history screen and stops. The poll handle and currentSongId
 * are shared by the poll, the play-status listener and onDestroy, and requestDisposable lets a new
 * tap cancel an older detail request.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.text.TextUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean
import com.dalsaria.dbmusic.model.error.music.CopyrightException
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvByCopyrightException
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse
import com.dalsaria.dbmusic.model.play.PlayHelper
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.NetworkUtils2
import app.core2.AppConfigManager
import app.core2.AppCore
import app.core2.UserHelper
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import observer.Observer2
import player.PlayerManager
import scheduler.Schedulers
import app.playlist.CurrentSongSource
import app.flow.ErrorHelper
import java.util.concurrent.TimeUnit

/**
 * The init block casts the view to LifecycleOwner, so a view that does not implement it fails when
 * the presenter is constructed.
 */
class SearchMusicPresenter(viewer: SearchMusicContract.IView) : BasePresenter<SearchMusicContract.IView>(viewer), SearchMusicContract.SongListener{
    /**
     * Handle of the poll started in playSong; it is disposed by the next playSong, by the poll's
     * own match, by a matching state-1300 event and in onDestroy.
     */
    private var intervalDisposable: Disposable? = null
    /**
     * Latest song-detail request; each tap disposes it first, so only the newest request can
     * deliver a result.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Id of the song last passed to playSong; onPlayStateChanged compares it with the player's
     * current song.
     */
    private var currentSongId: String? = null

    init{
        // The listener is bound to the view's lifecycle; only events whose error argument equals 1
        // reach onPlayStateChanged, and null or any other value is ignored.
        RxBusHelper.registerPlayStatusChangedDefault(viewer as LifecycleOwner) { error: Int?, event: PlayStatusChangedEvent ->
            error?.takeIf { it == 1 }?.let {
                onPlayStateChanged(event.getState())
            }
        }
    }

    private fun onPlayStateChanged(state: Int) {
        // Only state 1300 is handled; if the player's current song is the one this presenter last
        // started, the poll is stopped.
        if (state == 1300) {
            val songBean = PlayerManager.getInstance().getCurrentSong()
            if (songBean != null && TextUtils.equals(currentSongId, songBean!!.songId)) {
                intervalDisposable?.dispose()
            }
        }
    }

    override fun onSongItemClick(position: Int, songBean: SongBean) {
        // An empty id ends the tap with no feedback.
        if (TextUtils.isEmpty(songBean.getSongId())) {
            return
        }
        // When offline, the tap only writes a network-error log line; no toast or dialog appears.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        // Cancels a detail request still running from an earlier tap before choosing a path.
        requestDisposable?.dispose()
        val currentSong = PlayerManager.getInstance().getCurrentSong()
        // Tapping the song that is already current skips the fetch and goes straight to playSong,
        // where playVerify decides whether anything must change.
        if (currentSong != null && TextUtils.equals(currentSong!!.getSongId(), songBean.getSongId())) {
            playSong(songBean)
        } else {
            // The dialog opened here is closed in both onNextCompat and onErrorCompat.
            view.showLoadingDialog()
            val songBeanTemp = AppCore.getInstance().getPlaybackController().getSongById(songBean.getSongId())
            // Network is requested when the playback controller has no copy of the song, the copy
            // has no info, or its info has an empty lyric; a stored song that has lyrics passes
            // false.
            val isNeedNet = songBeanTemp == null
                    || songBeanTemp.getSongInfoBean() == null
                    || TextUtils.isEmpty(songBeanTemp.getSongInfoBean().getLyric())
            // The response passes the song transformer, its info is set on the tapped SongBean
            // itself, and that same bean is delivered on the main thread.
            AppCore.getInstance().getMusicService().getSongApi()
                .fetchSongDetail(songBean.getSongId(), 0, isNeedNet)
                .compose(ErrorHelper.songResponseTransformer<SongHttpResponse>(songBean, true, true))
                .map<SongInfoBean?>({ songHttpResponse: SongHttpResponse -> songHttpResponse.getSongInfoBean() })
                .map({ songInfoBean: SongInfoBean? ->
                    songBean.setSongInfoBean(songInfoBean)
                    songBean
                })
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<SongBean>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        // Kept so the next tap can dispose it, and also given to the presenter
                        // through add.
                        requestDisposable = d
                        add(d)
                    }

                    override fun onNextCompat(songBean: SongBean) {
                        view.cancelLoadingDialog()
                        playSong(songBean)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        view.cancelLoadingDialog()
                        view.onSongSelected2(position, songBean)
                        PlayHelper.sendPlayState(36)
                        if (e is OnlyPlayMvByCopyrightException) {
                            ToastHelper.show("这首歌曲暂无版权，我们正在努力争取，您先听听其他歌曲")
                        }
                        if (e is CopyrightException) {
                            ToastHelper.show(e.getErrorMessage())
                        }
                    }
                })
        }
    }

    private fun playSong(songBean: SongBean) {
        // Sets the bean's from-type before it is verified and played.
        songBean.setFromType("63")
        // Polling starts only when playVerify returns true; an empty id or the singer-page route
        // ends here.
        if (playVerify(songBean)) {
            // Stops any earlier poll so at most one runs.
            intervalDisposable?.dispose()
            currentSongId = songBean.songId
            // Check once a second until the selected song is actually playing
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map({ aLong ->
                    val isPlaying = PlayerManager.getInstance().isPlaying()
                    // A tick emits true only when the player is playing and its current song id
                    // equals this bean's id; every other tick emits false and is filtered out.
                    if (isPlaying) {
                        val playingSong = PlayerManager.getInstance().getCurrentSong()
                        currentSongId = songBean.songId
                        return@map playingSong != null
                                && TextUtils.equals(playingSong!!.songId, songBean.songId)
                                && isPlaying
                    }
                    false
                })
                .filter({ `val` -> `val` })
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<Boolean?>() {
                    override fun onResult(aBoolean: Boolean?) {
                        // If no handle has been stored yet, the match is ignored.
                        if (intervalDisposable == null) {
                            return
                        }
                        // On the first match the history screen opens once, then the poll is
                        // disposed so it emits nothing more.
                        AppConfigManager.getInstance().getPlayService().gotoHistory(AppContext.getApp(), false)
                        if (intervalDisposable != null) {
                            intervalDisposable!!.dispose()
                        }
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        // Stored so onPlayStateChanged, the next playSong and onDestroy can stop
                        // this poll.
                        intervalDisposable = d
                    }
                })
        }
    }

    /**
     * Returns true when playback was started or the song was already playing, and false for an
     * empty id or when the singer page was opened instead.
     */
    private fun playVerify(songBean: SongBean): Boolean {
        val songId = songBean.getSongId()
        if (TextUtils.isEmpty(songId)) {
            ToastHelper.show("播放失败，歌曲数据存在问题")
            return false
        }
        val playingSongBean = PlayerManager.getInstance().getCurrentSong()
        // Acts when nothing is current, a different song is current, or this song is current but
        // not playing; if this song is already playing, nothing changes and true is returned.
        if (playingSongBean == null || !TextUtils.equals(playingSongBean!!.getSongId(), songId) || TextUtils.equals(
                playingSongBean!!.getSongId(),
                songId
            ) && !PlayerManager.getInstance().isPlaying()
        ) {

            val songSource  = PlayerManager.getInstance().getDataSource()
            // When the player's data source type is 66, the queue is replaced by a one-song list
            // under a CurrentSongSource, starting at index 0.
            if (songSource != null && songSource.type() == 66) {
                val currentSongSource = CurrentSongSource()
                PlayerManager.getInstance().playMusic(
                    currentSongSource.type(), currentSongSource.getTypeName(), SingleSongList(songBean), 0
                )
            } else {
                // A song with an MV id goes to the singer page when the settings prefer MV or
                // UserHelper returns a non-empty playable message; it is queued with false, made
                // the play index, and false means no poll starts.
                if (!TextUtils.isEmpty(songBean.getMvId())) {
                    val isCashSong = !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean))
                    if (AppCore.getInstance().getSettings().isMvPriority() || isCashSong) {
                        PlayerManager.getInstance().insertSong(songBean, false)
                        PlayerManager.getInstance().setPlayIndex(songBean)
                        AppConfigManager.getInstance().getPlayService().gotoSinger(AppContext.getApp(), songBean.getSongId())
                        return false
                    }
                }
                // Every other song is inserted with true.
                PlayerManager.getInstance().insertSong(songBean, true)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The poll's subscription was never passed to add, so it is disposed here directly.
        intervalDisposable?.dispose()
    }
}
