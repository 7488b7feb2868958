/*
 * Shows a screensaver page with the current song's cover, name, singer, scrolling lyrics and an
 * animated lyric line driven by a presenter. In onViewCreated, a LoadSir service is registered on
 * the lyric container, the observers are attached, the current song is posted to the view model,
 * and the presenter is built and given that song. Play status events switch between the loading
 * and success layouts. One state also feeds a throttled subject that re-posts the current song to
 * both the view model and the presenter.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.reactivex.subjects.PublishSubject
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.databinding.FragmentLyricShaderBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.AlbumPlayView
import com.dalsaria.dbmusic.model.play.ui.screensaver.vm.AlbumPlayViewModel
import com.dalsaria.utils.MainThreadHelper
import com.kingja.loadsir.callback.SuccessCallback
import io.reactivex.disposables.Disposable
import app.image.ImageLoader
import java.util.concurrent.TimeUnit
import app.util2.LyricLine
import player.PlayerManager
import ktv.fragment.callback.FragmentProvider

class PlayStyleShaderFragment : PlayStyleBaseFragment(), FragmentProvider,
        LyricPlayEffectContract.IView {
    companion object {
        fun create() = PlayStyleShaderFragment()
    }

    /**
     * Obtained through viewModels, so it is scoped to the fragment, not to its view.
     */
    private val viewModel by viewModels<AlbumPlayViewModel>()

    /**
     * Assigned in onViewCreated; showLoading, showSuccess and onResume all read it, so none of
     * them may run before that.
     */
    lateinit var loadService: com.kingja.loadsir.core.LoadService<*>

    lateinit var mBinding: FragmentLyricShaderBinding
    /**
     * Built in onViewCreated; updateProgress and the throttled subscriber both call it.
     */
    private lateinit var playPresenter: LyricPlayEffectPresenter

    // Emits when playback becomes ready; consumed throttled to refresh the current song
    private var playStateSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    override fun onPlayStarted(playStatusChangedEvent: PlayStatusChangedEvent?) {
        XLog.e("onPlayStatusChanged: $playStatusChangedEvent ")
        // State 32 shows the loading layout. State 30 first emits into playStateSubject and then
        // shows success. Any other state, including a null event, shows success.
        when (playStatusChangedEvent?.state) {
            32 -> {
                showLoading()
            }
            30 -> {
                playStateSubject.onNext(0)
                showSuccess()
            }
            else -> {
                showSuccess()
            }
        }
    }

    override fun createPlayView() = AlbumPlayView(mBinding.fragmentAlbumPlayFlContainer)

    override fun onPlayListTypeChanged(playListType: Int) {

    }

    override fun onPlayProgress(p: Long, d: Long, event: PlayStatusChangedEvent) {
        updateProgress(p, d)
    }

    /**
     * Feeds the same position to the lyric view and the presenter; handleSongInfo passes 0, 0 to
     * reset both when the song changes.
     */
    private fun updateProgress(position: Long, duration: Long) {
        mBinding.lyricView.updateProgress(position)
        playPresenter.updateProgress(position, duration)
    }

    private fun handleSongInfo(songBean: SongBean?) {
        XLog.e("handleSongInfo songBean " + songBean?.songName)
        // A null song leaves the previous cover and texts in place.
        songBean?.let {
            updateProgress(0, 0)
            //解析图片
            val coverUrl = getCoverUrl(it)
            ImageLoader.loadOrPlaceholderWithDefaults(
                    mBinding.fragmentShaderAlbum, coverUrl
            )

            mBinding.shaderName.text = it.songName
            mBinding.shaderSinger.text = it.singerName
        }
    }

    private fun handleViewByLyric(songId: String, lyricList: List<LyricLine>) {
        // Only more than one line counts as having lyrics, so a single-line list logs false.
        XLog.e("当前歌曲是否包含歌词 :" + (lyricList.size > 1))
        // Defers setting the lyrics until this thread's message queue is idle; returning false
        // removes the handler after one run.
        Looper.myQueue().addIdleHandler {
            //设置歌词数据
            mBinding.lyricView.setLyrics(songId, lyricList)
            false
        }
    }

    private fun handleCoverUrl(coverUrl: String) {
    }

    private fun setupObservers() {
        with(viewModel) {
            observeWithLyricList(viewLifecycleOwner, ::handleSongInfo, ::handleViewByLyric, ::handleCoverUrl)
        }
        // throttleLast keeps only the last emission in each 300 ms window. For example, three
        // events within 300 ms give one refresh, and it is delivered on the main scheduler.
        lyricDisposable = playStateSubject.throttleLast(300, TimeUnit.MILLISECONDS).observeOn(scheduler.Schedulers.main())
                .subscribe({
                    viewModel.postSong(PlayerManager.getInstance().getCurrentSong())
                    playPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong())
                }, {
                    // errors are ignored
                }
                )
    }

    private fun refreshCurrentLyric() {
        viewModel.postSong(PlayerManager.getInstance().getCurrentSong())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentLyricShaderBinding.bind(inflater.inflate(R.layout.fragment_lyric_shader, container, false))
        return mBinding.root
    }

    private var lyricDisposable: Disposable? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupObservers can route play events to showLoading or showSuccess.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mBinding.fragmentAlbumFlLyric)
        setupObservers()
        refreshCurrentLyric()

        playPresenter = LyricPlayEffectPresenter(this)
        playPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong())

    }


    /**
     * Returns the first non-empty field in the order medium, small, mini, album_img, img. For
     * example, an empty medium and a set small returns small. If all five are empty, it returns
     * "".
     */
    private fun getCoverUrl(songBean: SongBean): String {
        return when {
            !TextUtils.isEmpty(songBean.album_img_medium) -> songBean.album_img_medium
            !TextUtils.isEmpty(songBean.album_img_small) -> songBean.album_img_small
            !TextUtils.isEmpty(songBean.album_img_mini) -> songBean.album_img_mini
            !TextUtils.isEmpty(songBean.album_img) -> songBean.album_img
            !TextUtils.isEmpty(songBean.img) -> songBean.img
            else -> ""
        }
    }

    override fun showLyricLine(lyric: String?, timeLine: Long) {
        // Routes the animation through MainThreadHelper so the view is touched on the UI thread,
        // whichever thread calls this.
        MainThreadHelper.runOnUiThread {
            mBinding.lyricText.animateLyric(lyric, timeLine)
        }
    }

    override fun showSongInfo(lyricList: MutableList<String>?, s1: String?, s2: String?, s3: String?, s4: Int) {
        // Only clears the animated line; none of the arguments are used.
        mBinding.lyricText.clearLyric();
    }

    private fun showLoading() {
        // Compares against the current callback so repeated events do not re-show the same layout.
        if (loadService.getCurrentCallback() != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    private fun showSuccess() {
        if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }

    override fun requestBaseFragment() = this

    override fun onDestroyView() {
        super.onDestroyView()
        // The subject outlives the view, so a recreated view subscribes again through
        // setupObservers.
        lyricDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Forces the success layout on every resume, whatever the last play state was.
        loadService.showSuccess()
    }

}
