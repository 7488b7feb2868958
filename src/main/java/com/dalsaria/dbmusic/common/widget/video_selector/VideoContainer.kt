/*
 * Shows the banner selected in a shared VideoSelectorViewModel inside a rounded frame, with a
 * cover image, a loading animation, start-time text and a button. init() gets the view model from
 * the hosting FragmentActivity and observes the current item, the toggle state and the display
 * list under the given LifecycleOwner. Each new item loads its cover and then starts live
 * playback, shows only the cover, or plays an MV, depending on playType. The VideoPlayer is
 * created lazily and reports back through four callbacks. These callbacks switch loading and cover
 * visibility on the main thread and set the model's singing flag. The owner's resume rebuilds the
 * player and turns the toggle on, and its pause turns the toggle off and releases the player.
 */
package com.dalsaria.dbmusic.common.widget.video_selector

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.video_selector.controler.VideoSelectorViewModel
import com.dalsaria.dbmusic.databinding.ViewVideoSubContainerBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner.VideoItemBanner
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.util.DateUtil
import shared.base.app.common.util.jump.JumpUtil
import app.error.findFragmentActivity
import app.error.clipRoundedCorners
import shared.base.app.module.video.widget.player.VideoPlayer
import shared.base.app.statistics.event.EventReporter
import shared.base.image.ImageUtil
import com.dalsaria.utils.MainThreadHelper
class VideoContainer @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) :
    FrameLayout(context, attributeSet, defStyleInt ?: 0) {

    private lateinit var mViewBinding: ViewVideoSubContainerBinding
    /**
     * Null until initPlayer() and set back to null by releasePlayer() on ON_PAUSE, so each resume
     * works with a newly built player.
     */
    private var mPlayer: VideoPlayer? = null
    /**
     * Comes from ViewModelProviders.of(activity), so other views in the same activity share this
     * instance. It stays null until init() finds a FragmentActivity, and every ?. call on it then
     * does nothing.
     */
    private var sourceVm: VideoSelectorViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        inflate(context, R.layout.view_video_sub_container, this)
        mViewBinding = ViewVideoSubContainerBinding.bind(this)
        mViewBinding.viewVideoSubContainerFl.clipRoundedCorners(20)
        // Opens the selected banner's jump target only if one is selected, but reports the click
        // either way, with empty strings for any missing fields.
        mViewBinding.viewVideoSubContainerBtn.setOnClickListener {
            val currentItem = this.sourceVm?.selectedBanner
            if (currentItem != null) {
                JumpUtil.jump(context, currentItem.jumpConfig)
            }
            EventReporter.getInstance().report(
                "13", "视频", "", "",
                currentItem?.mvId ?: "",
                currentItem?.playType?.toString() ?: "",
                currentItem?.singerName ?: "",
                1, 0
            )
        }
    }

    /**
     * Does nothing if a player already exists, so the observer and ON_RESUME can both call it and
     * share one instance. The four callbacks are handed over in the order setCallbacks takes them.
     */
    private fun initPlayer() {
        if (mPlayer == null) {
            if (mViewBinding != null) {
                mPlayer = VideoPlayer(mViewBinding.viewVideoSubContainerFl).apply {
                    setCallbacks(
                        this@VideoContainer::showLoading,
                        this@VideoContainer::hideLoading,
                        this@VideoContainer::onStartPlayLive,
                        this@VideoContainer::onStartPlayMv
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onStartPlayLive(isinterval: Boolean, nextMvBean: VideoItemBanner) {
        // View changes go through MainThreadHelper so that the callback works on whatever thread
        // the player calls it from.
        MainThreadHelper.runOnUiThread {
            mViewBinding.viewVideoSubContainerLiveCover.visibility = if (isinterval) View.GONE else View.VISIBLE
            sourceVm?.setSinging(isinterval)
            mViewBinding.viewVideoSubContainerStartTimeText.visibility = if (!isinterval) View.VISIBLE else View.GONE
            val currentTimeMillis = System.currentTimeMillis()
            val millis = nextMvBean.liveStartTime.toLong() * 1000
            mViewBinding.viewVideoSubContainerStartTimeText.text =
                if (currentTimeMillis > millis)
                    "直播已结束"
                else
                    "播出时间 \n ${DateUtil.getDateString(nextMvBean.liveStartTime.toLong() * 1000)}"
            updateCover(nextMvBean.imgfront)

        }
    }

    /**
     * Hides the cover and marks singing once an MV starts, though the cover image is still
     * reloaded for the next pause.
     */
    private fun onStartPlayMv(nextMvBean: VideoItemBanner) {
        MainThreadHelper.runOnUiThread {
            mViewBinding.viewVideoSubContainerLiveCover.visibility = View.GONE
            sourceVm?.setSinging(true)
            updateCover(nextMvBean.imgfront)
            mViewBinding.viewVideoSubContainerStartTimeText.visibility = View.GONE
        }
    }

    /**
     * Runs when the display list arrives. It shows the selected banner's cover, stops the loading
     * animation, and sends selectedIndex back through setPosition, or 0 if the model is missing.
     */
    private fun onWaitToPlay(bean: VideoItemBanner?) {
        bean?.let {
            updateCover(it.imgfront)
            hideLoading()
        }
        this.sourceVm?.setPosition(this.sourceVm?.selectedIndex ?: 0)
    }

    private fun releasePlayer() {
        XLog.e("jdoe- " + "releasePlayer=====")
        mPlayer?.release()
        mPlayer = null
    }

    private fun showLoading() {
        MainThreadHelper.runOnUiThread {
            mViewBinding.viewVideoSubContainerLoading.visibility = View.VISIBLE
            mViewBinding.viewVideoSubContainerLoading.playAnimation()
        }
    }

    private fun hideLoading() {
        MainThreadHelper.runOnUiThread {
            mViewBinding.viewVideoSubContainerLoading.visibility = View.GONE
            // Pauses only a running animation. Visibility is set to gone either way.
            if (mViewBinding.viewVideoSubContainerLoading.isAnimating) {
                mViewBinding.viewVideoSubContainerLoading.pauseAnimation()
            }
        }
    }

    private fun updateCover(url: String) {
        ImageUtil.loadImage(mViewBinding.viewVideoSubContainerLiveCover, url)
    }

    /**
     * A null bean leaves the current cover in place.
     */
    private fun updateCover(bean: VideoItemBanner?) {
        bean?.let {
            updateCover(it.imgfront)
        }
    }

    /**
     * Every call adds another lifecycle observer to the owner. If no FragmentActivity is found,
     * the three view model observers below are skipped, but the lifecycle observer is still added.
     */
    fun init(lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner
        findFragmentActivity()?.let {
            this.sourceVm = ViewModelProviders.of(it).get(VideoSelectorViewModel::class.java)
        }
        this.lifecycleOwner?.let { owner ->

            sourceVm?.observeCurrentItem(owner, Observer { bean ->
                XLog.e("jdoe-- " + "observeToPlay $bean")
                // falls through to pause() when there is no item or no player to handle it
                bean?.let {
                    // The cover is loaded before branching, so it is in place even for the
                    // cover-only type or when playback is refused.
                    updateCover(bean)
                    // 84 plays as a live stream, 85 only shows the cover
                    if (it.playType == 84) {
                        // Below KITKAT only a toast is shown, and no player is created.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            initPlayer()
                            mPlayer?.playLive(bean)
                        } else {
                            ToastUtils.showShort("版本过低，不支持播放")
                        }
                    } else if (it.playType == 85) {
                        mViewBinding.viewVideoSubContainerLiveCover.visibility = View.VISIBLE
                        // Stops an existing player but never creates one.
                        mPlayer?.stop()
                    } else {
                        // Any other playType is played as an MV.
                        initPlayer()
                        mPlayer?.playMv(bean)
                    }
                } ?: pause()
            })

            // A false or null toggle pauses playback. A true toggle does nothing here, and
            // playback starts again only when the current item observer fires.
            sourceVm?.observeToggleState(owner, Observer { t -> if (t != true) pause() })

            sourceVm?.observeDisplayList(owner,
                Observer { banners ->
                    if (banners?.isNotEmpty() == true) {
                        // Indexes the list with selectedIndex, or 0 when the model has none.
                        val firstBanner = banners[this.sourceVm?.selectedIndex ?: 0]
                        onWaitToPlay(firstBanner)
                    }

                })

            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                @Suppress("unused")
                fun onResume() {
                    // The player is rebuilt before the toggle turns on, so a play request that
                    // follows has a player to use.
                    initPlayer()
                    this@VideoContainer.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                @Suppress("unused")
                fun onPause() {
                    // The toggle is turned off while the player still exists, and only then is the
                    // player released and nulled.
                    this@VideoContainer.onPause()
                    releasePlayer()
                    mViewBinding.viewVideoSubContainerLoading.clearAnimation()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                @Suppress("unused")
                fun onDestroy() {
                    // Unregisters itself so the owner keeps no reference to this view after
                    // destroy.
                    owner.lifecycle.removeObserver(this)
                }
            })
        }

    }

    fun onPause() {
        sourceVm?.setToggle(false)
    }

    fun onResume() {
        sourceVm?.setToggle(true)
    }

    /**
     * Used when there is no current item or the toggle goes off. It pauses only a playing player,
     * clears singing and shows the cover so the frame is never left blank.
     */
    fun pause() {
        mPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
        sourceVm!!.setSinging(false)
        mViewBinding.viewVideoSubContainerLiveCover.visibility = View.VISIBLE
    }

}
