/*
 * Wraps a PlayerView in a FrameLayout so callers can drive video playback through ILansaToView.
 * prepare passes a URL and start offset to the player. The event callback set up in init starts
 * playback once the player is prepared and forwards each event to the registered PlayListener
 * entries. Query methods catch player exceptions and return false or 0 instead. Because
 * auto-release is off, release() must be called explicitly.
 */
package com.dalsaria.elsarex.media

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import app.rx.Logger as AndroidLogger
import app.player2.PlayerEventCallback

import com.dalsaria.elsarex.video.ILansaToView
import com.dalsaria.elsarex.video.PlayListener
import com.dalsaria.player.MediaType
import com.dalsaria.player.view.PlayerView

import java.lang.ref.WeakReference

/**
 * Description: 默认的视频渲染实现
 */
class CustomElsaRexMediaView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : FrameLayout(context, attr), ILansaToView {


    private var mUrl: String? = null
    private val mVideoView = PlayerView(context)
    /**
     * Listeners are held through WeakReference, so this list does not keep them alive. Each add
     * creates a new entry. An entry whose listener has been garbage-collected returns null from
     * get() and is skipped during dispatch.
     */
    private val playListeners:MutableList<WeakReference<PlayListener>> = mutableListOf()
    private var startSeekPos = 0
    init {
        addView(mVideoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mVideoView.setLogger(AndroidLogger())
        // With auto-release off, the player stays alive until release() below is called.
        mVideoView.setAutoRelease(false)
        mVideoView.isLoop=true
        mVideoView.decodeType=0
        mVideoView.setPlayerEventCallback(object :PlayerEventCallback{
            override fun onError(code: Int, extra: Int) {
                Log.i(TAG, "prepare: code=$code ,extra=$extra")
                playListeners?.forEach {
                    it.get()?.onError(code,extra)
                }
            }
            override fun onBufferStart() {
                playListeners?.forEach {
                    it.get()?.onBufferStart()
                }
            }

            override fun onBufferEnd() {
                playListeners?.forEach {
                    it.get()?.onBufferEnd()
                }
            }

            override fun onSeekComplete() {
                playListeners?.forEach {
                    it.get()?.onSeekComplete()
                }
            }

            override fun onCompletion() {
                playListeners?.forEach {
                    it.get()?.onCompletion()
                }
            }

            // Playback starts here as soon as the player is prepared, so calling prepare() alone
            // is enough to begin playing. Listeners then receive the duration.
            override fun onPrepared(mediaType: MediaType?) {
                mVideoView.enableSmoothLoop(true)
                mVideoView.start()
                playListeners?.forEach {
                    it.get()?.onPrepared(mVideoView.duration)
                }
            }
        })
    }

    override fun pause(pause: Boolean) {
        try {
            mVideoView.pause(pause)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun prepare(url: String) {
        prepare(url,0)
    }

    override fun prepare(url: String, startSeekPos: Long) {
        Log.d(TAG,"prepare url:$url")
        // A null or empty URL is ignored, and the previously stored URL stays in place.
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            mUrl = url
            this.startSeekPos=startSeekPos.toInt()
            mVideoView.requestFocus()
            mVideoView.prepare(url,this.startSeekPos.toLong(),"mp4")
        }catch (t:Throwable){
            // A failed prepare clears the stored URL. It is reported to listeners as
            // MEDIA_ERROR_UNKNOWN with extra 0, the same path a player error takes.
            mUrl=null
            Log.e(TAG, "prepare failed url:$url", t)
            playListeners.forEach {
                it.get()?.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            }
        }
    }

    override fun start() {
        mVideoView.start()
    }

    override fun release() {
        Log.d(TAG,"release")
        // Listeners are dropped before the player is released, so any event reported during or
        // after release reaches none of them.
        removeAllPlayListener()
        mVideoView.release()
    }

    override fun isLoop(isLoop: Boolean) {
    }

    override fun removePlayListener(playListener: PlayListener) {
        // Entries are matched by equality on the referenced listener, so every entry for it is
        // removed, including duplicates from repeated adds.
        playListeners.removeAll {
            it.get()==playListener
        }
    }

    override fun addPlayListener(playListener: PlayListener) {
        playListeners.add(WeakReference(playListener))
    }

    override fun removeAllPlayListener() {
        playListeners.clear()
    }

    override fun isPause():Boolean{
        // Paused is defined as the negation of isPlaying, so any non-playing state counts as
        // paused. An exception yields false.
        return try {
            !mVideoView.isPlaying
        }catch (e:Exception){
            false
        }
    }

    override fun isPlaying():Boolean{
        return try {
            mVideoView.isPlaying
        }catch (e:Exception){
            false
        }
    }

    /**
     * Falls back to 0 when the player throws; getPlayDuration does the same.
     */
    override fun getCurrentPositionTime(): Long {
        return try {
            mVideoView.currentPosition.toLong()
        }catch (e:Exception){
            0
        }
    }

    override fun getPlayDuration(): Long {
        return try {
            mVideoView.duration.toLong()
        }catch (e:Exception){
            0
        }
    }

    override fun getPlayUrl(): String? {
        return this.mUrl
    }

    override fun preLoad(url: String) {
    }

    override fun getView(): View {
        return this
    }

    companion object {
        private const val TAG = "CustomElsaRexMedia"
    }
}
