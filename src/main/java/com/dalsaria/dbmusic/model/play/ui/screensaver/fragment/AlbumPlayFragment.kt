/*
 * Shows the song that is playing now: its cover, a blurred background, the title and singer, a
 * progress bar and a lyric view that widens or narrows the layout depending on whether lyrics
 * exist. mViewModel.observe feeds three handlers (song info, lyric text and cover URL), and each
 * one skips work when its value has not changed. Play-status events and lyric-state changes go
 * through two throttled subjects, and their subscriptions deliver on the UI scheduler. The
 * subscriptions start in onViewCreated after loadService is registered, and onDestroyView disposes
 * both.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentAlbumPlayBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.AlbumPlayView
import com.dalsaria.dbmusic.model.play.ui.screensaver.vm.AlbumPlayViewModel
import app.image.ImageLoader
import player.PlayerManager
import com.dalsaria.dbmusic.business.helper.ResourceUtils2 as ScaleUtils
import app.core2.AppCore
import app.core2.UserHelper
import config.ConfigManager
import ui.FragmentHost
import playback.ui.PlaybackTouchHandler
import scheduler.Schedulers
import com.kingja.loadsir.callback.SuccessCallback
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService

class AlbumPlayFragment : LyricBaseFragment(), FragmentHost {

    lateinit var mBinding: FragmentAlbumPlayBinding

    /**
     * Assigned in onViewCreated, so onResume, showLoading and showSuccess can only run after it.
     */
    lateinit var loadService: LoadService<*>

    // 当前播放进度
    private var progressDisposable: Disposable? = null
    // 歌词状态
    private var lyricDisposable: Disposable? = null

    // 当前播放歌曲的id
    private var songId: String? = null
    /**
     * Kept with songId so that posting the same song again reloads neither the cover nor the text.
     */
    private var coverUrl: String? = null // 当前播放歌曲的封面地址
    private var hasLyric = false

    private val mViewModel by viewModels<AlbumPlayViewModel>()

    override fun createPlayView(): PlaybackTouchHandler {
        // Reads mBinding, so this can only run once onCreateView has bound the layout.
        return AlbumPlayView(mBinding.fragmentAlbumPlayFlContainer)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentAlbumPlayBinding.bind(
            inflater.inflate(
                /* layoutId = */ R.layout.fragment_album_play,
                /* root = */ container,
                /* attachToRoot = */ false
            )
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops throttled emissions that are still pending from reaching mBinding
        // after the view is gone.
        progressDisposable?.let { subscriber ->
            if (!subscriber.isDisposed) {
                subscriber.dispose()
            }
        }
        lyricDisposable?.let { subscriber ->
            if (!subscriber.isDisposed) {
                subscriber.dispose()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears any loading layout left over from before the pause.
        loadService.showSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading and success layouts cover only the lyric frame, not the whole fragment.
        loadService = LoadSir.getDefault().register(mBinding.fragmentAlbumFlLyric)

        observeViewModel()
        // Posts the current song straight away, so the screen fills without waiting for a status
        // event.
        loadCurrentSong()
    }

    /**
     * Subscribers ignore the emitted value, and each emission only triggers a re-post of the
     * current song.
     */
    private var progressSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    private val lyricStateSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * 更新当前进度和总进度
     */
    private fun updateProgress2(progress: Long, totalDuration: Long) {
        // The same position goes to both views, so the lyric line that is highlighted follows the
        // progress bar.
        mBinding.fragmentAlbumPlayProgress.updateCurTime(progress, totalDuration)
        mBinding.fragmentAlbumPlayLyricView.updateTime(progress)
    }

    /**
     * 处理歌曲信息
     */
    private fun handleSongInfo(song: SongBean?) {
        // A song with the same id as the one shown does nothing. A null song while songId is set
        // resets songId to null and draws nothing.
        if (TextUtils.isEmpty(songId) || !songId.equals(song?.songId)) {
            songId = song?.songId
            XLog.e("jdoe-- handleSongInfo ${song?.songName}")
            song?.run {
                // Resets to 0/0 so the previous song's position is not shown until the first
                // update for the new song arrives.
                updateProgress2(0, 0)
                ViewHelper.setTextIfChanged(mBinding.tvSinger, singerName)
                ViewHelper.setTextIfChanged(mBinding.tvSong, songName)
                mBinding.tvSong.setMarquee(true)
                mBinding.tvSinger.setMarquee(true)
            }
        }
    }

    /**
     * 显示或隐藏切换按钮
     */
    fun setSwitchVisible(visible: Boolean) {
        if (visible) {
            ViewHelper.show(mBinding.fragmentAlbumPlaySwitch)
        } else {
            ViewHelper.hide(mBinding.fragmentAlbumPlaySwitch)
        }
    }

    /**
     * 根据是否有歌词调整界面
     */
    private fun handleViewByLyric(songId: String, lyric: String) {
        // An empty lyric string is treated as a song without lyrics.
        val hasLrcInSong = lyric.isNotEmpty()
        XLog.e("jdoe-- 当前歌曲是否包含歌词 :$hasLrcInSong")

        hasLyric = hasLrcInSong
        // The switch button changes at once, while the layout change waits for the idle handler
        // and the throttle below.
        setSwitchVisible(hasLyric)

        // Runs once when this thread's message queue goes idle, and returning false removes the
        // handler afterwards.
        Looper.myQueue().addIdleHandler {
            if (hasLrcInSong) {
                // The lyric is saved for this songId only from loadLrc's completion callback.
                mBinding.fragmentAlbumPlayLyricView.loadLrc(lyric) {
                    // 歌词加载后保存该歌曲的歌词
                    AppCore.getInstance().getSettings().saveLyrics(songId, lyric)
                }
                lyricStateSubject.onNext(true)
            } else {
                lyricStateSubject.onNext(false)
            }
            false
        }
    }

    private fun observeViewModel() {
        mViewModel.observe(
            viewLifecycleOwner,
            ::handleSongInfo, ::handleViewByLyric, ::handleCoverUrl
        )
        // Only the last event in each 300 ms window is emitted. For example, status events at 0,
        // 100 and 250 ms produce a single re-post at the end of the window.
        progressDisposable = progressSubject
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.ui())
            .subscribe({
                // Reads PlayerManager's current song when the event is emitted, not when it was
                // queued.
                mViewModel.postSong(PlayerManager.getInstance().currentSong)
            }, {
                // 处理错误，防止崩溃不需要处理
            })
        observeLyricChanges()
    }

    private fun loadCurrentSong() {
        mViewModel.postSong(
            PlayerManager.getInstance().currentSong
        )
    }

    /**
     * 播放进度更新
     */
    override fun updateProgress(progress: Long, totalDuration: Long) {
        updateProgress2(progress, totalDuration)
    }

    /**
     * 播放状态变化
     */
    override fun onPlayStatusChanged(event: PlayStatusChangedEvent?) {
        // A null event falls into the else branch and shows success.
        when (event?.state) {
            32 -> { // 加载状态
                showLoading()
            }
            30 -> {
                // Besides showing success, state 30 makes the song info be re-posted through the
                // throttled subject.
                progressSubject.onNext(0)
                showSuccess()
            }
            else -> {
                showSuccess()
            }
        }
    }

    /**
     * 播放列表变化
     */
    override fun onPlayListChanged(count: Int) {
    }

    override fun requestFocus(): Boolean {
        return false
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    companion object {
        fun newInstance() = AlbumPlayFragment()
    }

    private fun handleCoverUrl(url: String) {
        // Same change check as in handleSongInfo: an identical URL skips both image loads.
        if (TextUtils.isEmpty(coverUrl) || !coverUrl.equals(url)) {
            XLog.e("jdoe-- handleCoverUrl $url")
            coverUrl = url
            ImageLoader.loadOrPlaceholderWithDefaults(mBinding.fragmentAlbumPlayFresco, url)
            // The blurred background is loaded only when the config does not hide it.
            if (!ConfigManager.getConfig().hideBlurBg()) {
                ImageLoader.loadBlur(mBinding.fragmentAlbumPlayBlurBg, url, 16, 6)
            }
        }
    }

    private fun isValidString(value: String?): Boolean {
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !TextUtils.equals(value, "NULL")
    }

    private fun handleWithLyric() {
        XLog.e("jdoe- handleWithLyric")
        // Animates only when the width is exactly scale(1920). If the width is already scale(1080)
        // or an animation is midway, the resize is skipped, but the lyric view is still shown.
        val startWidth = mBinding.fragmentAlbumInfoContainer.width
        if (startWidth == ScaleUtils.scale(1920)) {
            // 动画1 c 1920->1080
            val anim1 = ValueAnimator.ofInt(ScaleUtils.scale(1920), ScaleUtils.scale(1080))
            anim1.duration = 300
            anim1.addUpdateListener {
                // A height of -1 is MATCH_PARENT, so only the width changes.
                mBinding.fragmentAlbumInfoContainer.layoutParams = FrameLayout.LayoutParams(it.animatedValue as Int, -1)
            }
            anim1.start()
            // 动画2 f 720->600
            val animF = ValueAnimator.ofInt(ScaleUtils.scale(720), ScaleUtils.scale(600))
            animF.duration = 300
            animF.addUpdateListener { valueAnimator ->
                mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(
                    /* w = */ valueAnimator.animatedValue as Int,
                    /* h = */  valueAnimator.animatedValue as Int
                ).also {
                    it.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                mBinding.fragmentAlbumPlayProgress.layoutParams = RelativeLayout.LayoutParams(
                    /* w = */
                    valueAnimator.animatedValue as Int,
                    /* h = */
                    mBinding.fragmentAlbumPlayProgress.height
                ).also {
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    it.addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                    it.topMargin = ScaleUtils.scale(45)
                }

            }
            animF.start()
        }
        mBinding.fragmentAlbumPlayLyricView.visibility = View.VISIBLE
    }

    private fun handleWithoutLyric() {
        XLog.e("jdoe- handleWithoutLyric")
        val startWidth = mBinding.fragmentAlbumInfoContainer.width
        // This mirrors handleWithLyric: it grows from scale(1080) back to scale(1920) only when
        // the width is exactly scale(1080).
        if (startWidth == ScaleUtils.scale(1080)) {
            // 动画1 c 1080->1920
            val anim1 = ValueAnimator.ofInt(ScaleUtils.scale(1080), ScaleUtils.scale(1920))
            anim1.duration = 300
            anim1.addUpdateListener {
                mBinding.fragmentAlbumInfoContainer.layoutParams = FrameLayout.LayoutParams(it.animatedValue as Int, -1)
            }
            anim1.start()
            // 动画2 f 600->720
            val animF = ValueAnimator.ofInt(ScaleUtils.scale(600), ScaleUtils.scale(720))
            animF.duration = 300
            animF.addUpdateListener { valueAnimator ->
                mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(
                    /* w = */ valueAnimator.animatedValue as Int,
                    /* h = */  valueAnimator.animatedValue as Int
                ).also {
                    it.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                mBinding.fragmentAlbumPlayProgress.layoutParams = RelativeLayout.LayoutParams(
                    /* w = */
                    valueAnimator.animatedValue as Int,
                    /* h = */
                    mBinding.fragmentAlbumPlayProgress.height
                ).also {
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    it.addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                    it.topMargin = ScaleUtils.scale(45)
                }

            }
            animF.start()
        }
        // GONE also removes the lyric view from layout, so the info container can take the full
        // width.
        mBinding.fragmentAlbumPlayLyricView.visibility = View.GONE
    }

    // 添加订阅和错误处理
    private fun observeLyricChanges() {
        // Only the last state in each 1000 ms window is applied. For example, true followed by
        // false within one second runs only handleWithoutLyric.
        lyricDisposable = lyricStateSubject
            .throttleLast(1000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.ui())
            .subscribe({
                if (it) {
                    handleWithLyric()
                } else {
                    handleWithoutLyric()
                }
            }, {
                XLog.e("observeLyricChanges error:$it")
            })
    }

    private fun showLoading() {
        // Compares with the current callback, so repeated loading events do not show the same
        // layout again.
        if (loadService.getCurrentCallback() != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    private fun showSuccess() {
        // Repeated status events that are already in the success state leave loadService
        // untouched.
        if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }
}
