/*
 * Shows the album-style screensaver view of the current song: cover art, blurred background,
 * title, singer, VIP badge, progress bar and lyrics. Song data comes through the view model, which
 * is fed the player's current song when the view is created and again after each throttled
 * progress event. The view model's callbacks pass song info and cover URL to handlers that redraw
 * only when the song id or URL changes. Lyric load codes become booleans on a subject and are
 * throttled to one per second. Each boolean switches the layout between a narrow info panel with
 * lyrics and a full-width panel without them. Both subscriptions are created in onViewCreated and
 * disposed in onDestroyView.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.createViewModelLazy
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentAlbumPlayBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.AlbumPlayView
import com.dalsaria.dbmusic.model.play.ui.screensaver.vm.AlbumPlayViewModel
import com.zaltatro.ultimatetv.UltimateSongPlayer
import com.kingja.loadsir.callback.SuccessCallback
import config.ConfigManager
import app.image.ImageLoader
import player.PlayerManager
import playback.ui.PlaybackTouchHandler
import ktv.fragment.callback.FragmentProvider
import app.core2.UserHelper
import java.util.concurrent.TimeUnit

class PlayStyleAlbumFragment : PlayStyleBaseFragment(), FragmentProvider {


    companion object {
        const val TAG = "PlayStyleAlbumFragment"

        fun create(): PlayStyleAlbumFragment {
            return PlayStyleAlbumFragment()
        }
    }

    lateinit var mBinding: FragmentAlbumPlayBinding
    lateinit var loadService: com.kingja.loadsir.core.LoadService<*>

    /**
     * Scoped to this fragment's own viewModelStore, so the view model lives as long as the
     * fragment, not the activity.
     */
    private val viewModelLazy = createViewModelLazy(AlbumPlayViewModel::class, { viewModelStore })
    private val viewModel
        get() = viewModelLazy.value

    /**
     * The emitted value is ignored; each emission only triggers a re-post of the player's current
     * song.
     */
    private val progressSubject = io.reactivex.subjects.PublishSubject.create<Int>()
    private val lyricSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    private var progressDisposable: io.reactivex.disposables.Disposable? = null
    private var lyricDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Code 0 emits true and 200008 emits false; any other code emits nothing, so the current
     * layout stays as it is.
     */
    override fun onLyricLoadResult(i: Int) {
        when (i) {
            0 -> lyricSubject.onNext(true)

            200008 -> lyricSubject.onNext(false)

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps the lyric frame so loading and success states replace that area; loadService is
        // lateinit and must be set here before onResume, showLoading or showSuccess touch it.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mBinding.fragmentAlbumFlLyric)
        observeViewModel()
        // Posts the player's current song so the views fill in without waiting for a play event.
        refreshCurrentPlay()
        initLyricView(mBinding.lrcView, mBinding.lrcMagicTip)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops throttled emissions, which arrive late on the main thread, from touching
        // mBinding after the view is gone.
        progressDisposable?.let { if (!it.isDisposed) it.dispose() }
        lyricDisposable?.let { if (!it.isDisposed) it.dispose() }
        // Detaches lrcView from the player so it no longer receives lyric updates for a destroyed
        // view.
        UltimateSongPlayer.getInstance().removeILyricView(mBinding.lrcView)
    }

    /**
     * Holds the VIP-only result for the latest song; it drives the songVip badge, not the lyric
     * view.
     */
    private var lyricVisible = false

    override fun onResume() {
        super.onResume()
        loadService.showSuccess()
    }

    private fun observeViewModel() {
        viewModel.observe(viewLifecycleOwner, ::handleSongInfo, ::handleViewByLyric, ::handleCoverUrl)
        // throttleLast emits only the last event in each 300 ms window, so a burst of status
        // events causes one re-post at the window's end.
        progressDisposable = progressSubject.throttleLast(300L, TimeUnit.MILLISECONDS)
            .observeOn(scheduler.Schedulers.main())
            .subscribe({ current ->
                viewModel.postSong(PlayerManager.getInstance().currentSong)
            }, {
            })
        observeLyricVisibility()
    }


    private fun observeLyricVisibility() {
        // Only the last lyric result in each second is applied, so quick true/false flips do not
        // restart the resize animations repeatedly.
        lyricDisposable = lyricSubject.throttleLast(1000L, TimeUnit.MILLISECONDS)
            .observeOn(scheduler.Schedulers.main())
            .subscribe({ hasLyricFile ->
                if (hasLyricFile) {
                    handleWithLyric()
                } else {
                    handleWithoutLyric()
                }
            }, { throwable -> XLog.e(TAG, "observeLyricChanges error:$throwable") })
    }


    private fun handleWithLyric() {
        XLog.d(TAG, "taoqx- handleWithLyric")
        loadService.showSuccess()
        // The exact-width check means the animation runs only from the full 1920 width. Example:
        // at 1920 the panel shrinks to 1080 over 300 ms while the cover and progress shrink from
        // 720 to 600. At any other width, including mid-animation, only lrcView is shown.
        if (mBinding.infoContainer.width == ResourceUtils2.dimenToPx(1920)) {
            val animator = ValueAnimator.ofInt(ResourceUtils2.dimenToPx(1920), ResourceUtils2.dimenToPx(1080))
            animator.duration = 300L
            animator.addUpdateListener {
                // A new LayoutParams object is built on every frame, which drops any margins or
                // rules the panel had before.
                mBinding.infoContainer.layoutParams = FrameLayout.LayoutParams(it.animatedValue as Int, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            animator.start()
            val transitAnimator = ValueAnimator.ofInt(ResourceUtils2.dimenToPx(720), ResourceUtils2.dimenToPx(600))
            transitAnimator.duration = 300L
            transitAnimator.addUpdateListener {
                mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(it.animatedValue as Int, it.animatedValue as Int).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                // The progress bar's width follows the cover's width, keeps its current height and
                // stays 45 below the cover.
                mBinding.progress.layoutParams = RelativeLayout.LayoutParams(it.animatedValue as Int, mBinding.progress.height).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                    topMargin = ResourceUtils2.dimenToPx(45)
                }
            }
            transitAnimator.start()
        }
        mBinding.lrcView.visibility = View.VISIBLE
    }

    private fun handleWithoutLyric() {
        XLog.d(TAG, "taoqx- handleWithoutLyric")
        // Mirrors handleWithLyric: the panel widens from 1080 back to 1920 only when it is exactly
        // 1080 wide.
        if (mBinding.infoContainer.width == ResourceUtils2.dimenToPx(1080)) {
            val animator = ValueAnimator.ofInt(ResourceUtils2.dimenToPx(1080), ResourceUtils2.dimenToPx(1920))
            animator.duration = 300L
            animator.addUpdateListener {
                mBinding.infoContainer.layoutParams = FrameLayout.LayoutParams(it.animatedValue as Int, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            animator.start()
            // Both ends are 720, so the cover keeps its size; each frame only reapplies horizontal
            // centering with a 152 top margin in place of CENTER_IN_PARENT.
            val transitAnimator = ValueAnimator.ofInt(ResourceUtils2.dimenToPx(720), ResourceUtils2.dimenToPx(720))
            transitAnimator.duration = 300L
            transitAnimator.addUpdateListener {
                mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(it.animatedValue as Int, it.animatedValue as Int).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    topMargin = ResourceUtils2.dimenToPx(152)
                }
                mBinding.progress.layoutParams = RelativeLayout.LayoutParams(it.animatedValue as Int, mBinding.progress.height).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                    topMargin = ResourceUtils2.dimenToPx(45)
                }
            }
            transitAnimator.start()
        }
        mBinding.lrcView.visibility = View.GONE
    }


    private fun handleViewByLyric(hasLyricFile: String, duration: String) {}


    private fun updateProgress(
            current: Long,
            duration: Long
    ) {
        mBinding.progress.updateCurTime(current, duration)
    }

    private fun handleSongInfo(songInfo: SongBean?) {
        // Runs only when no id is stored or the id differs, so repeated posts of the same song do
        // not reset the progress bar. A null songInfo clears songId but leaves the views
        // untouched, so the next non-null song counts as new.
        if (TextUtils.isEmpty(songId) || !songId.equals(songInfo?.songId)) {
            songId = songInfo?.songId
            XLog.d(TAG, "taoqx-- handleSongInfo ${songInfo?.songName}")
            if (songInfo != null) {
                // Resets the bar to 0/0 so the previous song's position is not shown until
                // onPlayProgress reports again.
                updateProgress(0, 0)
                ViewHelper.setTextIfChanged(mBinding.singerName, songInfo.singerName)
                ViewHelper.setTextIfChanged(mBinding.songName, songInfo.songName)
                mBinding.songName.setMarquee(true)
                mBinding.singerName.setMarquee(true)
                lyricVisible = UserHelper.isVipOnlySong(songInfo)
                setLyricTextVisible(lyricVisible)
            }
        }
    }

    private fun setLyricTextVisible(visible: Boolean) {
        if (visible) {
            ViewHelper.show(mBinding.songVip)
        } else {
            ViewHelper.hide(mBinding.songVip)
        }
    }

    private var coverUrl: String? = null
    private var songId: String? = null

    private fun handleCoverUrl(coverUrl: String) {
        // Uses the same change check as songId. While the stored URL is empty the check always
        // passes, so an empty URL reloads the default image on every post.
        if (TextUtils.isEmpty(this.coverUrl) || !this.coverUrl.equals(coverUrl)) {
            XLog.d(TAG, "taoqx-- handleCoverUrl $coverUrl")
            this.coverUrl = coverUrl
            if (TextUtils.isEmpty(coverUrl)) {
                mBinding.fragmentAlbumPlayFresco.setActualImageResource(R.drawable.icon_music_play_default_bg)
            } else {
                ImageLoader.loadOrPlaceholderWithDefaults(mBinding.fragmentAlbumPlayFresco, coverUrl)
            }
            if (!ConfigManager.getInstance().hideBlurBg())
                // This sits outside the empty-URL branch, so the background load also runs with an
                // empty URL unless the config hides the blurred background.
                ImageLoader.loadRoundedPair(mBinding.playBg, coverUrl, 16, 6)
        }
    }

    // Rejects empty values and the literal text "null"
    fun isValidImageUrl(img: String?): Boolean {
        return !TextUtils.isEmpty(img) && !TextUtils.equals(img, "null") && !TextUtils.equals(img, "NULL")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false; the framework attaches the returned root to the
        // container.
        mBinding = FragmentAlbumPlayBinding.bind(inflater.inflate(R.layout.fragment_album_play, container, false))
        return mBinding.root
    }

    override fun createPlayView(): PlaybackTouchHandler {
        // Reads mBinding, so it must not run before onCreateView.
        return AlbumPlayView(mBinding.fragmentAlbumPlayFlContainer)
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    fun showLoading() {
        // Compares against the current callback so repeated loading events do not re-show the same
        // state.
        if (loadService.getCurrentCallback() != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    fun showSuccess() {
        if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }

    override fun onPlayStarted(playStatusChangedEvent: PlayStatusChangedEvent?) {
        // State 32 shows loading. State 30 also triggers a song re-post through progressSubject
        // before showing success. A null event or any other state shows success.
        if (playStatusChangedEvent?.state == 32) {
            showLoading()
        } else if (playStatusChangedEvent?.state == 30) {
            progressSubject.onNext(0)
            showSuccess()
        } else {
            showSuccess()
        }
    }

    override fun onPlayProgress(curProgress: Long, duration: Long, playStatusChangedEvent: PlayStatusChangedEvent) {
        updateProgress(curProgress, duration)
    }

    override fun onPlayListTypeChanged(type: Int) {
    }

    private fun refreshCurrentPlay() {
        // Reads the player's song at call time; handleSongInfo drops the post if the id is
        // unchanged.
        viewModel.postSong(PlayerManager.getInstance().currentSong)
    }

}
