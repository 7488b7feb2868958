/*
 * Runs the "music sea" screensaver play style: a rotating cover, song name, singer and VIP badge,
 * a lyric view, a progress bar, and a looping PAG animation whose "lyricBg" solid layers are
 * tinted with the dominant colour of the current cover. onViewCreated sets things up in a fixed
 * order: it registers the LoadSir service on the lyric container, fills in the song info, loads
 * the PAG file, starts the cover rotation, and hooks play-view show and hide events to fading the
 * info layout. After that, player callbacks drive the screen. onPlayStarted switches on the
 * numeric state, and onPlayProgress refreshes the background and progress. songId is shared
 * between loadPag and updateBackground so that the tint is worked out again only when the song
 * changes.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.BitmapUtils
import com.dalsaria.dbmusic.databinding.FragmentPlayMusicSeaBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.MusicSeaPlayView
import com.kingja.loadsir.callback.SuccessCallback
import app.image.ImageLoader
import app.image2.ImageCallbacks
import app.player.SimpleAnimatorListener
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import org.libpag.PAGFile
import org.libpag.PAGLayer
import org.libpag.PAGSolidLayer
import playback.ui.PlaybackTouchHandler
import player.PlayerManager
import ktv.fragment.callback.FragmentProvider

class PlayStyleMusicSeaFragment : PlayStyleBaseFragment(), FragmentProvider {

    companion object {
        const val TAG5 = "PlayStyleMusicSeaFragment"
        fun newInstance(): PlayStyleMusicSeaFragment {
            return PlayStyleMusicSeaFragment()
        }
    }

    private lateinit var binding: FragmentPlayMusicSeaBinding
    /**
     * Id of the song whose cover last tinted the PAG background; while it is empty, the next
     * updateBackground call always runs.
     */
    private var songId: String = ""
    /**
     * Assigned in onViewCreated; showSuccess and showLoading read it, so they must not run before
     * the view is created.
     */
    lateinit var loadService: LoadService<*>
    /**
     * Created in startRotateAnimator and replaced there; onDestroy cancels it.
     */
    private lateinit var rotateAnimator: ObjectAnimator
    /**
     * Pause flag kept by hand for devices older than KitKat, where Animator.isPaused is not
     * available.
     */
    private var rotatePaused: Boolean = false
    /**
     * Null until loadPag runs; while it is null, updateBackground records the song id but tints
     * nothing.
     */
    private var pagFile: PAGFile? = null

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_play_music_sea, container, false)
        binding = FragmentPlayMusicSeaBinding.bind(root)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        rotateAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Resuming always returns to the content view, which drops a loading overlay left by state
        // 32.
        showSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps only the lyric container, so the loading and success callbacks swap that area and
        // leave the cover and text untouched.
        loadService = LoadSir.getDefault().register(binding.fragmentAlbumFlLyric)

        // Fills the cover and text from the player's current song before any play event arrives.
        updateSongInfo(PlayerManager.getInstance().getCurrentSong())

        loadPag()

        initLyricView(binding.lyricView, binding.lyricTip)

        // Rotation starts whatever the play state is; the next onPlayStarted with a state other
        // than 30 cancels or pauses it.
        startRotateAnimator()

        (playView as? BasePlayViewV2)?.setPlayViewListener(object : BasePlayViewV2.PlayViewListener {
            // Play-view events fade the info layout in (onPlayViewEvent) and out (onPlayViewHide).
            override fun onPlayViewEvent() {
                showCover()
            }

            override fun onPlayViewHide() {
                hideCover()
            }
        })
    }

    override fun createPlayView(): PlaybackTouchHandler {
        return MusicSeaPlayView(binding.content)
    }

    override fun onPlayProgress(current: Long, total: Long, event: PlayStatusChangedEvent) {
        // Called on every progress tick, but updateBackground returns early for an unchanged
        // songId, so only the first tick of a new song does any work.
        event.songBean?.let {
            updateBackground(it)
        }
        updateProgress(current, total)
    }

    override fun onPlayStarted(event: PlayStatusChangedEvent?) {
        when (event?.state) {
            // State 30 sets the PAG composition, loops it without end (repeat count -1) and
            // removes any loading overlay.
            30 -> {
                binding.pagView.setComposition(pagFile)
                binding.pagView.setRepeatCount(-1)
                binding.pagView.play()
                showSuccess()
            }
            // State 32 shows the new song's info and background and keeps the loading overlay up
            // until another state arrives.
            32 -> {
                event.songBean?.let {
                    updateBackground(it)
                    updateSongInfo(it)
                }
                showLoading()
            }
            else -> {
                binding.pagView.stop()
                showSuccess()
            }
        }
        // The rotation follows the same state after the PAG and overlay handling.
        updateRotateAnimation(event?.state)
    }

    override fun onPlayListTypeChanged(songType: Int) {
    }

    /**
     * Shows a success callback.
     */
    private fun showSuccess() {
        // Comparing with the current callback keeps repeated events from showing the same callback
        // again.
        if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }

    /**
     * Shows a loading callback.
     */
    fun showLoading() {
        if (loadService.getCurrentCallback() != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    private fun updateSongInfo(songBean: SongBean?) {
        // With no cover URL, the default drawable is shown; otherwise the image is requested at a
        // square size of dimenToPx(360).
        val url = SongDisplayUtils.getSongImage(songBean)
        if (TextUtils.isEmpty(url)) {
            binding.fragmentPlayFrontCoverOv.clearAndDefault()
            binding.fragmentPlayFrontCoverOv.setActualImageResource(R.drawable.icon_music_play_music_sea_default)

        } else {
            val facetSzie = ResourceUtils2.dimenToPx(360)
            binding.fragmentPlayFrontCoverOv.loadImageUrl(url, facetSzie, facetSzie)
        }
        // A null song clears the name and hides the badge; the singer line keeps whatever it
        // showed before.
        if (songBean == null) {
            setSongName("")
            setVipVisible(0)
        } else {
            setSongName(songBean.songName)
            setSubtitle(SongDisplayUtils.getSingerNames2(songBean))
            setVipVisible(songBean.isVipSong)
        }
    }

    private fun setSongName(name: String?) {
        // For an empty name the marquee is stopped so nothing scrolls; marquee mode is still
        // switched on afterwards.
        if (TextUtils.isEmpty(name)) {
            binding.songName.stopTextMarquee()
        } else {
            binding.songName.startTextMarquee()
        }
        binding.songName.setMarquee(true)
        binding.songName.text = name
    }

    private fun setSubtitle(subtitle: String?) {
        // An empty singer line is set to GONE so it takes no space in the layout.
        if (TextUtils.isEmpty(subtitle)) {
            binding.singerName.visibility = View.GONE
        } else {
            binding.singerName.visibility = View.VISIBLE
            binding.singerName.text = subtitle
        }
        binding.singerName.setMarquee(true)
    }

    private fun setVipVisible(vipId: Int) {
        // Only isVipSong == 1 shows the badge; any other value hides it.
        if (vipId == 1) {
            binding.vipBadge.visibility = View.VISIBLE
        } else {
            binding.vipBadge.visibility = View.GONE
        }
    }


    /**
     * State 30 resumes or starts the rotation; states 34, 23, 35 and 12 cancel it, so the next
     * start runs again through toggleRotate's start branch; any other state pauses it only if it
     * is running.
     */
    private fun updateRotateAnimation(state: Int?) {
        when (state) {
            30 -> {
                toggleRotate()
            }
            34, 23, 35, 12 -> {
                if (rotateAnimator.isRunning) {
                    rotateAnimator.cancel()
                }
            }
            else -> {
                if (rotateAnimator.isRunning) {
                    pauseRotate()
                }
            }
        }
    }

    private fun updateProgress(current: Long, duration: Long) {
        binding.progress.updateCurTime(current, duration)
    }

    private fun updateBackground(song: SongBean) {
        // The same song as last time returns at once.
        if (!TextUtils.isEmpty(songId) && songId == song.songId) {
            return
        }
        // The id is recorded before the colour is loaded, so progress ticks that arrive while a
        // bitmap is still loading do not start another load.
        songId = song.songId

        if (pagFile != null) {
            // Only PAGSolidLayer instances named "lyricBg" are tinted; other layer types with that
            // name are skipped.
            val bg = pagFile!!.getLayersByName("lyricBg")
            bg.forEach { layer ->
                if (layer is PAGSolidLayer) {
                    val url = SongDisplayUtils.getSongImage(song)
                    // With no cover, the colour comes from the same default drawable that
                    // updateSongInfo shows, so the background matches the cover on screen.
                    if (url.isEmpty()) {
                        BitmapUtils.extractDominantColor(
                            BitmapUtils.drawableToBitmap(
                                ResourceUtils2.getDrawableSafe(
                                    R.drawable.icon_music_play_music_sea_default
                                )
                            )
                        ) {
                            layer.setSolidColor(it!!)
                        }

                    } else {
                        // The cover is loaded at 192x108, and LayerColorCallback tints the layer
                        // once the bitmap arrives.
                        ImageLoader.loadBitmapNullable(
                            context,
                            SongDisplayUtils.getSongImage(song),
                            192,
                            108,
                            LayerColorCallback(layer)
                        )
                    }
                }
            }
        }
    }

    private fun loadPag() {
        pagFile = PAGFile.Load(
            requireContext().assets,
            "pag/player_music_sea.pag"
        )
        // A freshly loaded PAGFile has untinted layers, so the id is cleared to force the next
        // progress event to tint them again.
        songId = ""
        binding.pagView.setComposition(pagFile)
        // The animation loops right away only if the player is already playing; otherwise it waits
        // for state 30.
        if (PlayerManager.getInstance().isPlaying) {
            binding.pagView.setRepeatCount(-1)
            binding.pagView.play()
        }
    }

    private fun showCover() {
        ViewHelper.cancelAnimation(binding.infoLayout)
        binding.infoLayout
            .animate()
            .alpha(1f)
            .setDuration(600)
            .setListener(object : SimpleAnimatorListener() {
                // On start, the layout is made visible and reset to alpha 0, so the fade always
                // runs from transparent even when the layout was hidden.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    ViewHelper.show(binding.infoLayout)
                    binding.infoLayout.alpha = 0f
                }
            }).start()
    }

    private fun hideCover() {
        // Nothing to fade when the layout is already GONE; otherwise the end listener hides it
        // once the fade finishes.
        if (binding.infoLayout.visibility == View.GONE) {
            return
        }
        binding.infoLayout
            .animate()
            .alpha(0f)
            .setDuration(600)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    ViewHelper.hide(binding.infoLayout)
                }
            }).start()
    }

    /**
     * Tints the given layer with a loaded bitmap's dominant colour; the layer is cast to
     * PAGSolidLayer, which updateBackground checks before creating this callback.
     */
    class LayerColorCallback(
        private val solidLayer: PAGLayer
    ) :
        ImageCallbacks.BitmapListener {
        /**
         * An empty load leaves the layer's previous colour in place.
         */
        override fun onEmpty() {

        }

        override fun onSuccess(bitmap: Bitmap) {
            BitmapUtils.extractDominantColor(
                bitmap
            ) {
                (solidLayer as PAGSolidLayer).setSolidColor(it!!)
            }

        }

    }

    private fun startRotateAnimator() {
        // The old animator is cancelled before it is replaced, so two animators never drive the
        // cover at once.
        if (::rotateAnimator.isInitialized) {
            rotateAnimator.cancel()
        }
        rotateAnimator = ViewAnimator.createAnimator(
            binding.fragmentPlayFrontCoverOv, 51428
        )
        rotateAnimator.start()
    }

    private fun isRotatePaused(): Boolean {
        // Animator.isPaused, pause and resume exist from KitKat (API 19); older devices rely on
        // the manual flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.isPaused
        } else rotatePaused
    }

    /**
     * Resumes a paused rotation where it stopped, starts one that is not running, and does nothing
     * if it is already running.
     */
    private fun toggleRotate() {
        if (isRotatePaused()) {
            resumeRotate()
        } else if (!rotateAnimator.isRunning) {
            rotateAnimator.start()
            rotatePaused = false
        }
    }

    private fun pauseRotate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause()
        } else {
            // Before KitKat, pausing is emulated by cancelling, so a later resume calls start and
            // the rotation begins again from its start value rather than keeping its angle.
            if (!rotatePaused) {
                rotateAnimator.cancel()
            }
        }
        rotatePaused = true
    }

    private fun resumeRotate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume()
        } else {
            rotateAnimator.start()
        }
        rotatePaused = false
    }
}
