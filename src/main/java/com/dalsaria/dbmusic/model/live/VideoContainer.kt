/*
 * Shows a focusable, rounded video tile that plays whichever banner the shared
 * VideoSelectorViewModel marks as current. init(owner) fetches that view model from the host
 * activity, then observes the current banner, the single-play flag and the source list. A banner
 * change is sent by playType to live playback, a release or MV playback through a VideoPlayer that
 * is created only when needed. The player reports back through five callbacks, each posting its UI
 * changes to the main thread and most updating the view model's playing state. Owner pause
 * releases the player and owner resume rebuilds it, so nothing plays until init has been called
 * with a lifecycle owner.
 */
package com.dalsaria.dbmusic.model.live

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import app.error.VideoPlayer
import app.error.clipRoundedCorners
import app.error.findFragmentActivity
import image.loadOrPlaceholderWithDefaults
import app.jump2.JumpLauncher
import app.report3.HomeRecordReporter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ViewVideoSubContainerBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel
import com.dalsaria.utils.ThreadUtil2
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.util.DateUtil

import com.dalsaria.utils.MainThreadHelper
//接收sourceList
class VideoContainer @JvmOverloads constructor(
        context: Context, attributeSet:AttributeSet? = null, defStyleInt:Int? = 0
): DBFrameLayouts(context, attributeSet, defStyleInt ?: 0) {

    /**
     * Built by initPlayer and set back to null by releasePlayer, so every use goes through a
     * null-safe call.
     */
    private var mPlayer: VideoPlayer? = null
    /**
     * Stays null until init finds a FragmentActivity; while null, the click handler and the
     * lifecycle callbacks have nothing to act on and no observers are registered.
     */
    private var sourceVm: VideoSelectorViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private var mViewBinding: ViewVideoSubContainerBinding

    init {
        isFocusable = true
        inflate(context, R.layout.view_video_sub_container, this)

        mViewBinding  = ViewVideoSubContainerBinding.bind(this)
        mViewBinding.viewVideoSubContainerFl.clipRoundedCorners(20)

        // Opens the current item's jump target, then reports the click; the report runs even when
        // there is no current item and passes null.
        mViewBinding.layouts.setOnClickListener{
            sourceVm?.getCurrentItem()?.also {
                JumpLauncher.startActivity(context, it.jumpConfig)
            }

            HomeRecordReporter.reportSortClick(
                sourceVm?.getCurrentItem(),
                sourceVm,
                1,
                1
            )
        }


        // The stroke border is visible only while the tile holds focus, which isFocusable above
        // allows.
        setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                mViewBinding.stroke.visibility = View.VISIBLE
            }else {
                mViewBinding.stroke.visibility = View.GONE
            }
        }
    }

    /**
     * The guard makes repeated calls harmless: the banner observer and onResume both call this,
     * and only the first call after a release builds a new player.
     */
    private fun initPlayer() {
        if (mPlayer == null && mViewBinding != null) {
            mPlayer = VideoPlayer(mViewBinding.viewVideoSubContainerFl)
            mPlayer!!.setCallbacks(::showLoading, ::hideLoading, ::onStartPlayLive, ::onStartPlayMv, ::onStartPlayMvError)
        }
    }

    /**
     * Shows the cover for the banner at the stored position and stops the spinner before any
     * playback begins; a null banner skips both steps.
     */
    private fun onWaitToPlay(banner: VideoBanner.VideoItemBanner?) {
        banner?.apply {
            updateCover(imgfront)
            hideLoading()
        }

        sourceVm?.also { return@also it.setPosition(sourceVm?.getPosition() ?: 0) }
    }

    private fun releasePlayer(){
        XLog.e("devx- releasePlayer=====")
        mPlayer?.releasePlayers()
        mPlayer = null
    }

    /**
     * An empty URL clears both the image and the background, so no earlier banner's cover lingers.
     */
    private fun updateCover(quickKeyCoverUrl: String){
        if (TextUtils.isEmpty(quickKeyCoverUrl)) {
            mViewBinding.viewVideoSubContainerLiveCover.setImageDrawable(null)
            mViewBinding.viewVideoSubContainerLiveCover.setBackgroundDrawable(null)
            return
        }
        mViewBinding.viewVideoSubContainerLiveCover.loadOrPlaceholderWithDefaults(quickKeyCoverUrl)
    }

    /**
     * A null banner or null imgfront becomes an empty string and takes the clearing path above.
     */
    private fun updateCover(banner: VideoBanner.VideoItemBanner?  ){
        updateCover(banner?.imgfront ?: "")
    }
    fun init(k: LifecycleOwner?) {
        lifecycleOwner = k

        // The activity scope means every view in the same activity shares one selection state.
        findFragmentActivity()?.also {
            sourceVm = ViewModelProviders.of(it).get(VideoSelectorViewModel::class.java)
        }

        k?.also {
            // A null banner pauses. playType 84 builds the player and plays live only on API 19 or
            // newer, otherwise it shows a toast. 85 shows the cover and calls releaseAll. Any
            // other value plays as MV.
            sourceVm?.observeCurrentBanner(it){
                XLog.e("devx-- observeToPlay $it")
                it?.let { banner ->
                    updateCover(banner)
                    when (banner.playType) {
                        84 -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                initPlayer()

                                mPlayer?.playLive(banner)
                            } else {
                                ToastUtils.showShort("版本过低，不支持播放")
                            }
                        }

                        85 -> {
                            mViewBinding.viewVideoSubContainerLiveCover.visibility = View.VISIBLE

                            mPlayer?.releaseAll()
                        }

                        else -> {
                            initPlayer()
                            mPlayer?.playMv(banner)

                        }
                    }
                } ?: pause() // 无数据或无播放器时，停止播放
            }

            // Only an explicit true keeps playback going; false or null pauses.
            sourceVm?.observeSinglePlay(k){
                if(it != true) pause()
            }

            sourceVm?.observeSourceList(k) {

                // Reads the item at the stored position, or at 0 without a view model; the safe
                // cast gives null for other item types, which onWaitToPlay ignores.
                if(it.isNotEmpty()) {

                    onWaitToPlay(
                        it[sourceVm?.getPosition()?:0] as? VideoBanner.VideoItemBanner
                    )
                }
            }


            // The owner's lifecycle decides when the player exists.
            it.lifecycle.addObserver(object: LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause(){
                    this@VideoContainer.onPause()

                    releasePlayer()

                    mViewBinding.progress.clearAnimation()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(){
                    initPlayer()
                    this@VideoContainer.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(){
                    // Removes itself on destroy, so the owner no longer holds this view.
                    k.lifecycle.removeObserver(this)
                }

            })
        }

    }

    /**
     * Pauses the player only if it is active, but always marks the state as not playing, shows the
     * cover and hides the spinner.
     */
    fun pause(){
        mPlayer?.also {
            if(it.playbackActive) it.pauseAll()
        }

        sourceVm!!.setPlayingState(false)
        mViewBinding.viewVideoSubContainerLiveCover.visibility = View.VISIBLE
        hideLoading()
    }

    /**
     * Posts to the UI thread so player callbacks can call it from any thread.
     */
    internal fun hideLoading(){
        MainThreadHelper.runOnUiThread{
            mViewBinding.progress.apply {
                visibility = View.GONE
                if(this.isPlaying()){
                    this.pause()
                }
            }
        }
    }
    @SuppressLint("SetTextI18n")
    internal fun onStartPlayLive(isFirstStart: Boolean, videoItemBanner: VideoBanner.VideoItemBanner) {
        MainThreadHelper.runOnUiThread{

            // When isFirstStart is true, the cover and the time text are hidden and the state is
            // marked as playing; when false, both are shown and the state is not playing.
            mViewBinding.viewVideoSubContainerLiveCover.visibility = if (isFirstStart) View.GONE else View.VISIBLE

            sourceVm?.setPlayingState(isFirstStart)

            mViewBinding.startTimeText.apply {
                visibility = if (isFirstStart) View.GONE else View.VISIBLE

                // liveStartTime is treated as seconds and scaled to milliseconds to compare with
                // currentTimeMillis, e.g. 90 becomes 90000. A time already passed shows the ended
                // text; otherwise the formatted start time is shown.
                text = if (System.currentTimeMillis() > (videoItemBanner.liveStartTime * 1000L)) {
                    "直播已结束"
                } else {
                    "播出时间 \n " + DateUtil.getDateString(videoItemBanner.liveStartTime * 1000L)
                }
            }
            updateCover(videoItemBanner.imgfront)
        }
    }

    /**
     * Hides the cover and the time text and shows the render frame, so the MV is visible.
     */
    internal fun onStartPlayMv(videoItemBanner: VideoBanner.VideoItemBanner){
        MainThreadHelper.runOnUiThread{
            ViewHelper.hide(mViewBinding.viewVideoSubContainerLiveCover)
            sourceVm?.setPlayingState(true)

            updateCover(videoItemBanner.imgfront)
            mViewBinding.startTimeText.visibility = View.GONE
            ViewHelper.show(mViewBinding.viewVideoSubContainerFl)
        }
    }

    /**
     * On an MV failure, frees the player's resources and falls back to the cover with the state
     * not playing.
     */
    internal fun onStartPlayMvError(){
        MainThreadHelper.runOnUiThread{
            mPlayer?.releaseAll()

            mViewBinding.viewVideoSubContainerLiveCover.visibility = View.VISIBLE
            sourceVm?.setPlayingState(false)
        }
    }

    /**
     * Starts the spinner animation, which hideLoading stops.
     */
    internal fun showLoading() {
        MainThreadHelper.runOnUiThread{
            mViewBinding.progress.apply {
                visibility = View.VISIBLE
                play()
            }
        }
    }
    /**
     * Sets the view model's single-play flag; the observer registered in init pauses playback when
     * this flag is not true.
     */
    fun onPause(){
        sourceVm?.setSinglePlay(false)
    }

    fun onResume(){
        sourceVm?.setSinglePlay(true)
    }


}
