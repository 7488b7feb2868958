/*
 * Shows a screensaver page for the current song, with its cover, title and singer, a scrolling
 * lyric view, an animated lyric line, and a loading overlay that follows playback state. On view
 * creation it wraps the lyric area in a load service, subscribes to the view model's song, lyric
 * and cover streams, and posts the current song. It then builds the presenter and gives it the
 * same song. Playback state 30 events are throttled, and each throttled emission reposts the
 * current song to both the view model and the presenter. Progress always goes to the lyric view
 * and the presenter together, and the throttle subscription is disposed in onDestroyView.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentLyricShaderBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.AlbumPlayView
import com.dalsaria.dbmusic.model.play.ui.screensaver.vm.AlbumPlayViewModel
import com.kingja.loadsir.callback.SuccessCallback
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.image.ImageLoader
import player.PlayerManager
import app.util2.LyricLine
import playback.ui.PlaybackTouchHandler
import scheduler.Schedulers
import ui.FragmentHost
import com.dalsaria.utils.MainThreadHelper
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService

/**
 * 屏保样式
 */
class LyricShaderFragment : LyricBaseFragment(), FragmentHost, LyricPlayEffectContract.IView {

    private val mViewModel by viewModels<AlbumPlayViewModel>()
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentLyricShaderBinding
    /**
     * Holds the throttled refresh subscription, which is disposed in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned in onViewCreated after the observers are set up; updateProgress3 and the throttle
     * callback both use it, so neither may run before then.
     */
    private lateinit var playPresenter: LyricPlayEffectPresenter
    /**
     * Needs mBinding, because the play view is built inside its container.
     */
    override fun createPlayView(): PlaybackTouchHandler {
        return AlbumPlayView(mBinding.fragmentAlbumPlayFlContainer)
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun requestFocus(): Boolean {
        return false
    }

    override fun onPlayListChanged(size: Int) {
        // 空实现
    }

    /**
     * Each onNext asks for a refresh, and throttleLast keeps only the latest request per 300 ms
     * window. For example, state 30 events at 0, 100 and 250 ms give one refresh when the window
     * closes.
     */
    private var throttleSubject: PublishSubject<Int> = PublishSubject.create()

    private fun requestRecordPermission() {
        // Callbacks for song info, lyric text with parsed lines, and cover URL are all bound to
        // the view lifecycle.
        mViewModel.observeWithLyricList(viewLifecycleOwner,
            { sb -> handleSongInfo(sb) },
            { content, relateds ->
                handleViewByLyric(content, relateds)
            },
            { handleCoverUrl(it) })
        disposable = throttleSubject.throttleLast(300, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.scheduler())
            .subscribe({
                mViewModel.postSong(PlayerManager.getInstance().currentSong)
                playPresenter.onSongChanged(PlayerManager.getInstance().currentSong)
            }, { })
    }

    private fun refreshSongInfo() {
        mViewModel.postSong(PlayerManager.getInstance().currentSong)
    }

    private fun showContent() {
        // Checking the current callback first avoids re-showing the same layout on repeated
        // events.
        if (loadService.currentCallback != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }

    private fun showLoading() {
        if (loadService.currentCallback != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    lateinit var loadService: LoadService<*>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false lets the fragment machinery attach the root itself.
        mBinding = FragmentLyricShaderBinding.bind(
            inflater.inflate(
                R.layout.fragment_lyric_shader,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears any loading overlay left by state 32 each time the fragment resumes.
        loadService.showSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the lyric container is wrapped, so the loading layout replaces that area and not
        // the whole page.
        loadService = LoadSir.getDefault().register(mBinding.fragmentAlbumFlLyric)
        requestRecordPermission()
        // 获取歌曲信息
        refreshSongInfo()
        playPresenter = LyricPlayEffectPresenter(this)
        playPresenter.onSongChanged(PlayerManager.getInstance().currentSong)
    }

    private fun getCoverUrl(songBean: SongBean): String {
        // Returns an empty string when every image field is empty.
        var coverUrl = ""
        // The first non-empty field wins, in the order medium, small, mini, album_img, img. For
        // example, an empty medium and a small of "a.jpg" give "a.jpg".
        if (!TextUtils.isEmpty(songBean.album_img_medium)) {
            coverUrl = songBean.album_img_medium!!
        } else if (!TextUtils.isEmpty(songBean.album_img_small)) {
            coverUrl = songBean.album_img_small!!
        } else if (!TextUtils.isEmpty(songBean.album_img_mini)) {
            coverUrl = songBean.album_img_mini!!
        } else if (!TextUtils.isEmpty(songBean.album_img)) {
            coverUrl = songBean.album_img!!
        } else if (!TextUtils.isEmpty(songBean.img)) {
            coverUrl = songBean.img!!
        }
        return coverUrl
    }

    private fun handleSongInfo(songBean: SongBean?) {
        XLog.e("handleSongInfo songBean ${songBean?.songName}")
        songBean?.let {
            // Resets progress to zero for the new song before its cover and text are shown.
            updateProgress3(0, 0)
            val coverUrl = getCoverUrl(songBean)
            ImageLoader.loadOrPlaceholderWithDefaults(mBinding.fragmentShaderCover, coverUrl)
            mBinding.fragmentShaderName.text = songBean.songName //歌名
            mBinding.fragmentShaderSinger.text = songBean.singerName //歌手、艺人名
        }
    }

    private fun updateProgress3(currentPosition: Long, duration: Long) {
        mBinding.fragmentShaderLyric.updateProgress(currentPosition)
        playPresenter.updateProgress(currentPosition, duration)
    }

    private fun handleViewByLyric(lyrics: String, list: List<LyricLine>) {
        // Only more than one parsed line counts as having lyrics, so a single line logs false.
        XLog.e("当前歌曲是否包含歌词 :" + (list.size > 1))
        // Defers setLyrics until the calling thread's queue is idle, and returning false removes
        // the handler after one run.
        Looper.myQueue().addIdleHandler {
            mBinding.fragmentShaderLyric.setLyrics(lyrics, list)
            false
        }
    }

    override fun updateProgress(currentPosition: Long, duration: Long) {
        updateProgress3(currentPosition, duration)
    }

    private fun handleCoverUrl(coverUrl: String) {

    }

    override fun onPlayStatusChanged(event: PlayStatusChangedEvent?) {
        XLog.e("onPlayStatusChanged: $event ")
        // 状态 32 显示加载页，30 时节流刷新歌曲信息
        when (event?.state) {
            // Shows the loading overlay while in this state.
            32 -> {
                showLoading()
            }
            30 -> {
                throttleSubject.onNext(0)
                showContent()
            }
            else -> {
                showContent()
            }
        }
    }

    override fun showLyricLine(lyric: String?, speed: Long) {
        // Switches to the UI thread before touching the view, so callers may invoke this from any
        // thread.
        MainThreadHelper.runOnUiThread {
            mBinding.fragmentShaderLyricAnim.animateLyric(lyric, speed)
        }
    }

    override fun showSongInfo(rawLyric: MutableList<String>?, songName: String?, singerName: String?, coverUrl: String?, rawLyricOffset: Int) {
        // Ignores every argument and only clears the animated lyric line.
        mBinding.fragmentShaderLyricAnim.clearLyric()
    }

    companion object {
        fun newInstance(): LyricShaderFragment = LyricShaderFragment()
    }
}
