/*
 * Shows a full-size CustomVideoView on a black frame and drives it through ILansaToView. prepare
 * sets the path, starts playback and installs completion, prepared, seek and error callbacks, each
 * of which fans out to the registered PlayListeners. The state queries read the video view and
 * return 0 or false instead of throwing. Detaching from the window calls release, which drops
 * every listener and stops playback.
 */
package com.dalsaria.lyric.video.base

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.dalsaria.elsarex.video.ILansaToView
import com.dalsaria.elsarex.video.PlayListener

import java.lang.ref.WeakReference

class LyricsShowMediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), ILansaToView {

    private val mVideoView: CustomVideoView
    private var mUrl: String? = null
    private var startSeekPos = 0
    /**
     * Weak references, so a listener does not keep its owner alive; once it is collected, get()
     * returns null and the callbacks skip it.
     */
    private val playListeners = mutableListOf<WeakReference<PlayListener>>()

    init {
        // FullVideoView stretches to this frame rather than keeping the video's proportions.
        mVideoView = FullVideoView(context)
        // The video fills this frame.
        addView(mVideoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setBackgroundColor(Color.parseColor("#000000"))
    }

    override fun isLoop(loop: Boolean) {

    }

    override fun preLoad(url: String) {

    }

    override fun removeAllPlayListener() {
        playListeners.clear()
    }

    override fun getPlayUrl(): String? {
        return mUrl
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, a reattached view needs prepare and addPlayListener again before it plays or
        // reports events.
        release()
    }

    override fun release() {
        removeAllPlayListener()
        mVideoView.apply {
            setOnErrorListener(null)
            setOnCompletionListener(null)
            setOnPreparedListener(null)
            setOnPreparedListener(null)
            stopPlayback()
        }
    }

    override fun prepare(url: String, startPos: Long) {
        // An empty url returns early and leaves mUrl and the current playback unchanged.
        if (TextUtils.isEmpty(url))
            return
        try {
            mUrl = url
            // Stored for the prepared callback, which reads it only once the media is ready.
            startSeekPos = startPos.toInt()
            mVideoView.apply {
                setVideoPath(url)
                requestFocus()
                start()
                setOnCompletionListener {
                    val iterator = playListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()?.get()?.onCompletion()
                    }
                }
                setOnPreparedListener {
                    Log.i("LyricsShowMediaView", "prepare: ")
                    it.setOnSeekCompleteListener {
                        val iterator = playListeners.iterator()
                        while (iterator.hasNext()) {
                            iterator.next()?.get()?.onSeekComplete()
                        }
                    }
                    // Each prepared source is set to loop.
                    it.isLooping = true
                    // With a start position, listeners get onSeekComplete once the seek ends
                    // instead of onPrepared; with 0, they get onPrepared with the duration
                    // straight away.
                    if (startSeekPos != 0) {
                        seekTo(startSeekPos)
                    } else {
                        val iterator = playListeners.iterator()
                        while (iterator.hasNext()) {
                            iterator.next()?.get()?.onPrepared(it.duration.toLong())
                        }
                    }
                }
                setOnErrorListener { mp, what, extra ->
                    Log.i("LyricsShowMediaView", "prepare: what=${what} extra=${extra}")
                    val iterator = playListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()?.get()?.onError(what, extra)
                    }
                    // Returning true reports the error as handled by this listener.
                    true
                }
            }
        } catch (e: Exception) {
            // A failure during setup clears mUrl, so getPlayUrl returns null.
            mUrl = null
        }
    }

    override fun removePlayListener(playListener: PlayListener) {
        val iterator = playListeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()?.get()
            // Matches by equals and removes every matching entry, so a listener that was added
            // twice is removed completely.
            if (listener != null && listener == playListener) {
                iterator.remove()
            }
        }
    }

    /**
     * Reports 0 if the video view throws; getPlayDuration uses the same fallback.
     */
    override fun getCurrentPositionTime(): Long {
        try {
            val tempPos = mVideoView.currentPosition
            return tempPos.toLong()
        } catch (e: Exception) {
            return 0L
        }
    }

    override fun pause(paused: Boolean) {
        try {
            if (paused) {
                mVideoView.pause()
            } else
                mVideoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun prepare(url: String) {
        // Starts from the beginning, so the seek is skipped and onPrepared is reported directly.
        prepare(url, 0L)
    }

    override fun addPlayListener(playListener: PlayListener) {
        playListeners.add(WeakReference(playListener))
    }

    /**
     * Not strictly the inverse of isPlaying, since both return false when the video view throws.
     */
    override fun isPause(): Boolean {
        try {
            return !mVideoView.isPlaying
        } catch (e: Exception) {
            return false
        }
    }

    override fun getPlayDuration(): Long {
        try {
            val tempPos = mVideoView.duration
            return tempPos.toLong()
        } catch (e: Exception) {
            return 0L
        }
    }

    override fun isPlaying(): Boolean {
        try {
            return mVideoView.isPlaying
        } catch (e: Exception) {
            return false
        }
    }

    override fun start() {
        mVideoView.start()
    }

    /**
     * Callers attach this frame, not the inner video view.
     */
    override fun getView(): View {
        return this
    }
}
