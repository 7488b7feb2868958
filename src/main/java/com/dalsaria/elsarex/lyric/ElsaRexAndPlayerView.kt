/*
 * Stacks a video player view, when ElsaRexManager supplies one, under an ElsaRexLayout lyric
 * overlay in a FrameLayout, and listens to the player's events as its PlayListener. Every load
 * goes through prepare, which records the URL so onError can tell repeated failures of the same
 * source from a switch to a new one. setTemplateSource gives the overlay the template's lyric
 * animation factory and loads the portrait or landscape video. onSaveInstanceState parks the
 * template and its position in ElsaRexManager.mTempTemplateSource, and the next setTemplateSource
 * reads that position once and clears it.
 */
package com.dalsaria.elsarex.lyric

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.dalsaria.elsarex.ElsaRexManager
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.ElsaRexLayout
import com.dalsaria.elsarex.base.utils.log
import com.dalsaria.elsarex.template.TemplateSource
import com.dalsaria.elsarex.video.ILansaToView
import com.dalsaria.elsarex.video.PlayListener

/**
 * 视频播放器和歌词显示组合的view
 */
open class ElsaRexAndPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), PlayListener {

    /**
     * Null when ElsaRexManager.getView returns no view; every player call below is skipped in
     * that case.
     */
    var mElsaRexView: ILansaToView? = null//起播放作用
    private var mElsaRexLayout: ElsaRexLayout//歌词展示
    private var mTemplateSource: TemplateSource? = null
    /**
     * Holds the last URL passed to prepare; onError compares it with the template's current URL to
     * decide whether a failure is a repeat.
     */
    private var mCurrentPlayUrl: String? = ""

    /**
     * Counts retries of the same URL. Traced through onError: errors one to four raise it from 0
     * to 4 and each retries, and the fifth error finds 4 > 3 and stops.
     */
    private var continuousErrors = 0


    init {
        //用于显示视频
        val videoPlayerView = ElsaRexManager.getView(context)
        // The cast below fails with ClassCastException if the returned view does not implement
        // ILansaToView.
        videoPlayerView?.let {
            // Throws ClassCastException if the returned view does not implement ILansaToView.
            mElsaRexView = it as ILansaToView
            addView(it)
        }

        //用于显示歌词
        mElsaRexLayout = ElsaRexLayout(context)
        addView(mElsaRexLayout)

        //设置成true 当在被异常杀死时系统会调用
        isSaveEnabled = true


        // Registers for player events only when a player view exists, because getPlayer returns
        // mElsaRexView.
        getPlayer()?.addPlayListener(this)
    }

    /**
     * 切到后台时暂停播放，回到前台时恢复或重新加载当前地址
     */
    fun onAppIsBackground(isBackground: Boolean) {
        Log.e("VideoPlayerView", "appIsBackground=$isBackground")
        if (isBackground) {
            mElsaRexView?.let {
                Log.e("VideoPlayerView", "isPlaying=${it.isPlaying()}")
                if (it.isPlaying()) {
                    pause()
                }
            }
        } else {
            mElsaRexView?.let {
                val isPause = it.isPause()
                Log.e("VideoPlayerView", "ispause=$isPause")
                if (isPause) {
                    resume()
                } else {
                    // A player that is neither playing nor paused is reloaded from its own URL at
                    // its current position, with the error count cleared.
                    it.getPlayUrl()?.let { url ->
                        continuousErrors = 0
                        mCurrentPlayUrl = ""
                        prepare(url, it.getCurrentPositionTime())
                    }
                }
            }
        }
    }

    override fun onBufferStart() {
    }

    override fun onBufferEnd() {
    }

    override fun onProgress(progress: Long, duration: Long) {
    }

    override fun onSeekComplete() {
    }

    override fun onPrepared(duration: Long) {

    }


    override fun onCompletion() {

    }

    override fun onError(what: Int, extra: Int) {
        if (continuousErrors > 3) {
            Log.e("elsaRexAndPlayer", "连续播放错误超过3次，停止播放")
            return
        }
        // Retries use the template's URL for the current orientation rather than the URL that
        // failed.
        mTemplateSource?.apply {

            // A null URL returns from onError at once, because `return` inside the inline apply
            // leaves the whole method, so no retry happens.
            val currentPlayUrl = getVideoSource().getUrl(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ?: return
            if (TextUtils.equals(mCurrentPlayUrl, currentPlayUrl)) {
                continuousErrors++
            } else {
                continuousErrors = 0
            }
            prepare(currentPlayUrl)
        } ?: kotlin.run {
            continuousErrors = 0
        }
    }

    override fun onFirstFrameRender() {

    }

    override fun onSubtitleData() {

    }

    override fun onSaveInstanceState(): Parcelable? {

        // Pauses only the player, not the lyric overlay.
        mElsaRexView?.pause(true)

        mTemplateSource?.apply {
            // Stores the player position, or 0 with no player, so the next setTemplateSource can
            // resume from it.
            setPlayDuration(mElsaRexView?.getCurrentPositionTime()?:0)
        }
        ElsaRexManager.mTempTemplateSource = mTemplateSource
        return super.onSaveInstanceState()
    }

    /**
     * 控制视频循环播放
     */
    fun setVideoLoop(loop: Boolean) {
        mElsaRexView?.isLoop(loop)
    }

    fun pause() {
        mElsaRexLayout.pause()
        mElsaRexView?.pause(true)
    }

    fun resume() {
        mElsaRexLayout.resume()
        mElsaRexView?.pause(false)
    }


    /**
     * 设置TemplateSource
     * isPlay当前状态是否立即播放视频（onCreate/onResume时播放）方便组件外部控制当前的状态
     */
    fun setTemplateSource(templateSource: TemplateSource, isPlay: Boolean = true) {
        try {
            // Resets the old template's lyric animations only when a different template replaces
            // it; an exception from the reset is printed and ignored.
            mTemplateSource?.apply {
                if (this != templateSource) {
                    getLyricAnimFactory().reset()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mTemplateSource = templateSource
        ElsaRexManager.getTemplateSourceManager().setCurrentTemplateSource(templateSource)
        val lyricAnimFactory = templateSource.getLyricAnimFactory()
        // The template's factory is initialised before the overlay receives it.
        templateSource.initLyricAnimFactory()
        mElsaRexLayout.setLyricAnimFactory(lyricAnimFactory)
        var playDuration=0L
        try {
            // Reads the saved position once, zeroes it on the saved template and clears the shared
            // field, so only the first call after a save resumes from that position.
            ElsaRexManager.mTempTemplateSource?.apply {
                playDuration = this.getPlayDuration()
                this.setPlayDuration(0)
            }
            ElsaRexManager.mTempTemplateSource = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //如果当前要播放，则执行播放操作
        if (isPlay) {

            mElsaRexView?.apply {

                val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                //切换的时候切换对应横版或者竖版的源
                val url = templateSource.getVideoSource().getUrl(isLandscape)
                // Skips the load when the URL is empty or null or already loaded in the player, so
                // setting the same source again does not restart it and the saved position goes
                // unused.
                if (!TextUtils.isEmpty(url) && !TextUtils.equals(this.getPlayUrl(), url)) {
                    log("加载视频：url=$url")

                    continuousErrors = 0
                    mCurrentPlayUrl = ""
                    // The isEmpty check above already rules out null here.
                    this@ElsaRexAndPlayerView.prepare(url!!,playDuration)
                } else {
                    log("url为空或者相同不需要重新加载")
                }
            }
        }
    }

    fun changeLyricList(lyricList: MutableList<LyricInfo>?) {
        mElsaRexLayout.changeLyricList(lyricList)
    }

    fun changeProgress(progress: Long) {
        mElsaRexLayout.changeProgress(progress)
    }

    /**
     * 动态改变字体颜色
     */
    fun changeTextColor(textColor: Int) {
        mElsaRexLayout.changeTextColor(textColor)
    }

    fun getPlayer(): ILansaToView? {
        return mElsaRexView
    }

    fun prepare(url: String, position: Long = 0) {
        // The URL is recorded even when there is no player, which keeps onError's comparison
        // current.
        mCurrentPlayUrl = url
        mElsaRexView?.prepare(url, position)
    }
}
