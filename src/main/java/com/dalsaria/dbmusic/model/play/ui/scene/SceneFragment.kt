/*
 * Runs a scene play style: a vinyl-style play view whose cover art rotates, a lyric line and a
 * scene video played in mediaView. When the view is created it builds the rotation animator,
 * registers itself as the media view's play listener and calls playSong for the current song.
 * playSong either plays the stored scene for the saved scene detail id or, when smart matching
 * ("-2") is selected and checkPlayStyle is set, fetches the song's extra info and asks the
 * presenter for a match. The match result leads to a scene detail request, and its callback either
 * starts downloads or switches style and loads the local scene. Player status events drive
 * playState and the animator, and a video error or missing scene data falls back to
 * openDefaultPlayStyle.
 */
package com.dalsaria.dbmusic.model.play.ui.scene

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.flow.ViewAnimator
import ktv.fragment.callback.FragmentProvider
import util.collection.CollectionUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.databinding.FragmentSceneBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.error.user.PlayStyleNeedLoginException
import com.dalsaria.dbmusic.model.error.user.UserNotVipException
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView
import com.dalsaria.elsarex.video.PlayListener
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.ThreadUtil2
import com.zaltatro.ultimatetv.api.UltimateSongApi
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.SongExtraInfo
import app.core2.AppCore
import app.core2.UserHelper
import io.reactivex.disposables.Disposable
import app.image.ImageLoader
import lyric.LyricUtils
import observer.Observer2
import player.PlayerManager
import playback.ui.PlaybackTouchHandler
import app.scene.AtmosphereSceneManager
import app.scene.download.SceneDownloadManager
import scheduler.Schedulers

import com.dalsaria.utils.MainThreadHelper
class SceneFragment : PlayStyleBaseFragment(), FragmentProvider, SceneContract.IView, PlayListener {
    /**
     * Last state applied by updatePlayState: 0 before any event, 1 rotating, 2 cancelled, 3
     * paused. Each branch returns early when the state is unchanged, so repeated status events do
     * not restart the animator.
     */
    private var playState = 0

    private lateinit var binding: FragmentSceneBinding
    private var vinylRecordPlayView: VinylRecordPlayView? = null

    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Pause marker for APIs below KitKat, where pause and isPaused are not used. pauseAnimation
     * sets it; startAnimation and resumeAnimation clear it.
     */
    private var isAnimatorPausedFlag = false
    /**
     * Id of the last song given to playSong. onPlayStarted compares against it, so only a real
     * change of song reloads the scene.
     */
    private var currentSongId = ""
    /**
     * Pending getSongExtraInfo subscription. It is disposed when another song is played or the
     * view is destroyed, so a late reply cannot start a match for a song that is no longer
     * current.
     */
    private var songExtraInfoDisposable: Disposable? = null

    companion object {
        const val TAG: String = "SceneFragment"


        /**
         * The flag goes into the fragment arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(isCheckPlayStyle: Boolean): SceneFragment {
            val fragment = SceneFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_check_play_style", isCheckPlayStyle)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Does nothing unless checkPlayStyle is set. "-2" is skipped on purpose, because playSong
     * drives smart matching per song. Any other id requests details with checkResources false. In
     * that case onRequestSceneDetail only falls back to the default style when the data or videos
     * are missing.
     */
    override fun checkPlayStyle() {
        if (!checkPlayStyle) return
        val selectSceneListId = AppCore.getInstance().settings.selectedSceneId
        XLog.d("PlayStyleBaseFragment", "checkPlayStyle selectSceneListId:$selectSceneListId")
        //没有选择时切换到默认样式
        if (TextUtils.isEmpty(selectSceneListId) || "0" == selectSceneListId) {
            openDefaultPlayStyle()
        } else {
            //不是智能匹配才去请求场景详情
            if ("-2" != selectSceneListId) {
                presenter.requestSceneDetail(selectSceneListId, "2", false)
            }
        }
    }

    /**
     * Needs binding to be inflated already, because it is lateinit. The reference is kept so that
     * onViewCreated and loadSceneData can call refreshView.
     */
    override fun createPlayView(): PlaybackTouchHandler {
        val playView = VinylRecordPlayView(binding.root)
        vinylRecordPlayView = playView
        return playView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSceneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player before the view goes away and drops the pending extra-info request,
        // so its callback cannot reach the presenter afterwards.
        binding.mediaView.release()
        songExtraInfoDisposable?.dispose()
        songExtraInfoDisposable = null
    }

    override fun onResume() {
        super.onResume()
        // Brings the animator back in line with the real player, because the state may have
        // changed while the fragment was stopped. 30 means playing; 31 falls into the pause
        // branch.
        if (PlayerManager.getInstance().isPlaying) {
            updatePlayState(30)
        } else {
            updatePlayState(31)
        }
    }

    override fun onStop() {
        super.onStop()
        // Example: the player is playing, so 31 sets playState to 3 and pauses the animator. On
        // the next onResume, 30 sets playState to 1 and startAnimation resumes the rotation.
        if (PlayerManager.getInstance().isPlaying) {
            updatePlayState(31)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. initView creates the animator before playSong can trigger any state
        // change, and setListener registers before playSong may prepare a video, so its errors
        // reach onError.
        initView()
        setListener()
        playSong(PlayerManager.getInstance().currentSong)
        vinylRecordPlayView?.refreshView()

    }

    override fun onPlayStarted(playStatusChangedEvent: PlayStatusChangedEvent?) {
        XLog.d(TAG, "onPlayStatusChanged state:" + playStatusChangedEvent?.state)
        // A null event or state reaches the else branch of updatePlayState and pauses the
        // animation.
        updatePlayState(playStatusChangedEvent?.state)
        if (playStatusChangedEvent?.state == 30) {
            val songId =
                SongDisplayUtils.getSongId(PlayerManager.getInstance().currentSong)
            // Only a real change of song reloads the scene; repeated 30 events for the same song
            // are ignored. checkPlayStyle is set so playSong re-runs the smart-match check for
            // the new track.
            if ((songId?.isNotEmpty() == true) && songId != this@SceneFragment.currentSongId) {
                checkPlayStyle = true
                playSong(PlayerManager.getInstance().currentSong)
            }
        }
    }

    override fun onSceneChanged(sceneName: String?, timestamp: Long) {
        // Posted to the UI thread, so any thread may call it. The scene name stays in the lyric
        // view until the next onPlayProgress overwrites it.
        MainThreadHelper.runOnUiThread {
            binding.playSongLyric.text = sceneName
        }
    }

    override fun onRequestSceneDetail(
        byId: SceneDetailResponse?,
        checkResources: Boolean,
    ) {
        super.onRequestSceneDetail(byId, checkResources)

        val sceneDetailData = byId?.data
        XLog.d(TAG, "onRequestSceneDetail sceneDetailData:$sceneDetailData")

        // Missing data or an empty video list leaves nothing to play, so the default style is
        // opened.
        if (sceneDetailData == null || sceneDetailData.videos.isNullOrEmpty()) {
            openDefaultPlayStyle()
            return
        }

        // Only requests made with checkResources true, which come from the intelligent-match path,
        // act here. With false, valid data leads to nothing beyond the super call.
        if (checkResources) {
            val soundscapeManager = AtmosphereSceneManager
            // If the scene still needs downloading, every video of type "1" is queued for download
            // and the style is not switched now. Otherwise the local files exist, so the style is
            // switched and the scene is loaded.
            if (soundscapeManager.shouldDownload(sceneDetailData.detailId, sceneDetailData.detailMd5)){
                XLog.d(TAG, "onRequestSceneDetail checkResources true")
                if(!CollectionUtils.isEmpty(sceneDetailData.videos)){
                    sceneDetailData.videos.forEach{
                        if("1" == it.type){
                            // isTry equal to "1" maps to true. Any other value, including null,
                            // gives false.
                            val sceneTemplate = SceneTemplateBean(
                                sceneDetailData.detailId,
                                sceneDetailData.title,
                                it.url,
                                sceneDetailData.detailMd5,
                                "",
                                sceneDetailData.coverImgH,
                                "-2",
                                true,
                                sceneDetailData.isTry == "1"
                            )

                            // 执行下载
                            SceneDownloadManager.downloadScene(sceneTemplate)
                        }
                    }

                }
            }else{
                // Uses the same style code 2 that is sent in the detail and match requests, then
                // plays the stored scene for this detailId.
                switchPlayStyle(
                    2,
                    sceneDetailData.id,
                    sceneDetailData.detailId,
                    sceneDetailData.title,
                    checkResources,
                    sceneDetailData.isTry == "1",
                    false
                )
                loadSceneData(sceneDetailData.detailId)
            }
        }

    }



    override fun onPrepared(duration: Long) {

    }

    override fun onFirstFrameRender() {
    }

    override fun onBufferStart() {
    }

    override fun onBufferEnd() {
    }

    override fun onProgress(current: Long, duration: Long) {
    }

    override fun onSeekComplete() {

    }

    override fun onCompletion() {

    }

    override fun onError(what: Int, extra: Int) {
        // Any media error, whatever its codes, shows the toast and falls back to the default
        // style.
        ToastHelper.showToastSafely("氛围场景播放失败，已为您切换到默认样式")
        openDefaultPlayStyle()
    }



    override fun onPlayListTypeChanged(playingListType: Int) {
    }

    override fun onPlayProgress(
        currentPos: Long,
        totalDuration: Long,
        playStatusChangedEvent: PlayStatusChangedEvent,
    ) {
        // Progress without a song is ignored. Otherwise the lyric line for the current position
        // replaces whatever the lyric view showed.
        val song = playStatusChangedEvent.songBean ?: return
        binding.playSongLyric.text = LyricUtils.getCurrentLine(
            currentPos,
            song.songInfoBean.lyric
        )
    }

    override fun onRequestSceneDetailError(responseThrowable: RxCompatException?) {
        super.onRequestSceneDetailError(responseThrowable)
    }

    override fun showSceneInfo(
        label: List<String?>?,
        env: String?,
        refreshRate: String?,
        energyLevel: String?,
        refresh: Int,
    ) {

    }

    private fun setListener() {
        // Makes this fragment the receiver of onError and the other media callbacks. onDestroyView
        // releases the media view.
        binding.mediaView.addPlayListener(this)
    }

    /**
     * 根据音乐返回播放状态
     */
    private fun updatePlayState(playState: Int?) {
        // 30 starts or resumes the rotation. 34, 23, 35 and 12 cancel it, so the next
        // startAnimation begins a fresh run. Every other value, null included, pauses it.
        when (playState) {
            30 -> {
                //播放中
                if (this.playState == 1) {
                    return
                }
                this.playState = 1
                startAnimation()
            }

            34,
            23,
            35,
            12 -> {
                if (this.playState == 2) {
                    return
                }
                this.playState = 2
                rotateAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
            }

            else -> {
                // The pause runs before the same-state check, so even a repeated pause-type event
                // stops an animator that is still running.
                rotateAnimator?.let {
                    if (it.isRunning) {
                        pauseAnimation()
                    }
                }
                if (this.playState == 3) {
                    return
                }
                this.playState = 3
            }
        }
    }

    /**
     * 显示当前歌曲并加载对应的场景样式
     */
    private fun playSong(songBean: SongBean? = null) {
        // A null song changes nothing: the song id, the pending request and the scene all stay as
        // they are.
        if (songBean == null) {
            return
        }
        // The id is stored before any async work, so a second 30 event for this song is ignored by
        // onPlayStarted.
        this.currentSongId = SongDisplayUtils.getSongId(songBean)
        songExtraInfoDisposable?.dispose()
        songExtraInfoDisposable = null
        ImageLoader.loadImageOrDefault(
            binding.scenePlaySongPic,
            songBean.img,
            65,
            65
        )
        val selectSceneListId = AppCore.getInstance().settings.selectedSceneId
        val sceneVideoId = AppCore.getInstance().settings.sceneDetailId
        // Smart matching needs the flag, a logged-in user and VIP status, and each failure goes to
        // handleException. Without the flag or "-2", the stored scene for sceneDetailId is loaded
        // directly.
        if (checkPlayStyle && TextUtils.equals(selectSceneListId, "-2")) {
            if (UserHelper.isUserLoggedIn()) {
                if (!UserHelper.isCurrentUserVip()) {
                    handleException(UserNotVipException("请开通音乐tv会员后使用该功能"))
                } else {
                    // The song's bpmType and genre feed the match request together with the
                    // current scene detail id, and the result arrives in
                    // onRequestIntelligentMatchData. A null response or null data ends the chain
                    // without any fallback.
                    UltimateSongApi.getSongExtraInfo(songBean.songId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.ui())
                        .subscribe(object : Observer2<Response<SongExtraInfo?>>() {
                            override fun onNextCompat(songExtraInfoResponse: Response<SongExtraInfo?>?) {
                                if (null != songExtraInfoResponse) {
                                    val data = songExtraInfoResponse.data
                                    if (null != data) {
                                        presenter.requestIntelligentMatch(
                                            2,
                                            data.bpmType.toString(),
                                            data.genre.toString(),
                                            sceneVideoId
                                        )
                                    }
                                }
                            }

                            // The disposable is kept so that playSong and onDestroyView can cancel
                            // the request.
                            override fun onSubscribeCompat(d: Disposable?) {
                                songExtraInfoDisposable = d
                            }
                        })
                }
            } else {
                handleException(PlayStyleNeedLoginException("请先登录"))
            }
        } else {
            loadSceneData(sceneVideoId)
        }
    }

    /**
     * 是否暂停
     */
    private fun isAnimatorPaused(): Boolean {
        // On KitKat and later the animator's own paused state is used; below that, the manual
        // flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator?.isPaused ?: false
        } else {
            isAnimatorPausedFlag
        }
    }

    /**
     * Does nothing before initView. A paused animator is resumed, a stopped or cancelled one is
     * started from the beginning, and a running one is left alone.
     */
    private fun startAnimation() {
        if (rotateAnimator == null) {
            return
        }
        if (isAnimatorPaused()) {
            resumeAnimation()
        } else if (!rotateAnimator!!.isRunning) {
            rotateAnimator!!.start()
            isAnimatorPausedFlag = false
        }
    }

    private fun pauseAnimation() {
        // Below KitKat there is no pause, so the animator is cancelled, and the flag stops a
        // second cancel. A later resume then restarts the rotation from the beginning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator?.pause()
        } else {
            if (!isAnimatorPausedFlag) {
                rotateAnimator?.cancel()
            }
        }
        isAnimatorPausedFlag = true
    }

    private fun resumeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator?.resume()
        } else {
            rotateAnimator?.start()
        }
        isAnimatorPausedFlag = false
    }

    private fun initView() {
        // A raised z and elevation draw the cover and its background above sibling views with
        // lower elevation, such as the media view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.playSongBg.z = 1000f
            binding.playSongBg.elevation = 1000f
            binding.scenePlaySongPic.z = 1000f
            binding.scenePlaySongPic.elevation = 1000f
        }
        // Until this runs, rotateAnimator is null and every animation call is a no-op.
        rotateAnimator = ViewAnimator.createLongAnimator(binding.playSongBg)
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun openDefaultPlayStyle() {
        XLog.d(TAG, "openDefaultPlayStyle")
        super.openDefaultPlayStyle()
    }

    override fun onRequestIntelligentMatchData(
        type: Int,
        intelligentSelectListBean: IntelligentMatchResponse?,
    ) {
        super.onRequestIntelligentMatchData(type, intelligentSelectListBean)
        // The matched scene is requested with checkResources true, so onRequestSceneDetail either
        // downloads it or switches to it. A null match does nothing.
        if (intelligentSelectListBean?.data != null) {
            presenter.requestSceneDetail(
                intelligentSelectListBean.data.id,
                "2",
                true
            )
        }
    }

    override fun onRequestIntelligentMatchDataError(responseThrowable: RxCompatException?) {
        super.onRequestIntelligentMatchDataError(responseThrowable)
    }


    override fun onSubtitleData() {

    }

    /**
     * A null template does nothing, with no fallback. A template that still needs downloading
     * opens the default style. Otherwise, on the UI thread, the file is prepared or the default
     * style is opened when the URL is null, and the play view is refreshed in both cases.
     */
    private fun loadSceneData(detailId: String) {
        val soundscapeManager = AtmosphereSceneManager
        val sceneTemplateBean = soundscapeManager.loadSceneTemplate(detailId)

        if (sceneTemplateBean != null) {
            XLog.d(TAG, "loadData sceneTemplate:$sceneTemplateBean")
            XLog.d(TAG, "fileUrl:${sceneTemplateBean.fileUrl}")

            // 检查是否需要下载
            if (soundscapeManager.shouldDownload(sceneTemplateBean.id, sceneTemplateBean.downLoadMd5)) {
                openDefaultPlayStyle()
            } else {
                MainThreadHelper.runOnUiThread {
                    val fileUrl = sceneTemplateBean.fileUrl

                    fileUrl?.let {
                        binding.mediaView.prepare(it)
                    } ?: run {
                        // 文件URL为空，显示默认样式
                        openDefaultPlayStyle()
                    }

                    vinylRecordPlayView?.refreshView()
                }
            }
        }
    }
}
