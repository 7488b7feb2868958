/*
 * Plays raw audio frames on a dedicated consumer thread. playFrame enqueues frames and records the
 * latest RemotePlayInitData. start launches a thread that takes frames in order, rebuilds the
 * IKGAudioTrack whenever the init data has changed, writes each frame and then calls
 * frameConsumeCallback. release stops the loop, after which the thread releases the track.
 */
package com.zaltatro.common.player.kugouplayer.remote

import com.zaltatro.ultimatetv.audio.IKGAudioTrack
import com.zaltatro.ultimatetv.audio.KGAudioTrackFactory
import com.zaltatro.ultimatetv.util.KGLog
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue

class RemotePlayAudioTrack(private val frameConsumeCallback: () -> Unit) {

    companion object {
        private const val TAG = "RemotePlayAudioTrack"
    }

    private val queue = LinkedBlockingQueue<ByteArray>()

    @Volatile
    private var initData: RemotePlayInitData? = null

    @Volatile
    private var needResetAudioTrack = false

    @Volatile
    private var isRunning = false

    @Volatile
    private var audioTrack: IKGAudioTrack? = null

    fun playFrame(initData: RemotePlayInitData, data: ByteArray) {
        // Data-class equality compares every field, so only a changed configuration flags a
        // rebuild, which happens on the consumer thread before the next write.
        if (initData != this.initData) {
            this.initData = initData
            this.needResetAudioTrack = true
        }
        queue.offer(data)
    }

    fun start() {
        // A second start while running does not spawn another consumer thread.
        if (isRunning) {
            return
        }
        isRunning = true
        val thread = Thread {
            while (isRunning) {
                // Blocks until a frame arrives; release() queues an empty frame to wake it.
                val data = queue.take()
                // Once release has cleared isRunning, the frame just taken and any still queued
                // are dropped rather than written.
                if (!isRunning) {
                    break
                }
                // The old track is paused and released before a new one is created and initialized
                // from the current init data.
                if (initData != null && needResetAudioTrack) {
                    needResetAudioTrack = false
                    audioTrack?.pause()
                    audioTrack?.release()
                    audioTrack = KGAudioTrackFactory.create(0)
                    audioTrack!!.init(
                        initData!!.streamType,
                        initData!!.audioUsage,
                        initData!!.audioContentType,
                        initData!!.sampleRate,
                        initData!!.channelConfig,
                        initData!!.audioFormat,
                        initData!!.trackBufferSize
                    )
                    audioTrack!!.play()
                    KGLog.i(
                        TAG,
                        "init $initData"
                    )
                }
                KGLog.i(
                    TAG,
                    "write frame ${data.size}, ${queue.size}"
                )
                val buffer = ByteBuffer.wrap(data, 0, data.size)
                buffer.position(0)
                audioTrack?.write(buffer, data.size, 0)
                frameConsumeCallback()
            }
            audioTrack?.release()
        }
        thread.start()
    }

    fun pause() {
        audioTrack?.stop()
    }

    fun play() {
        audioTrack?.play()
    }

    fun release() {
        isRunning = false
        // The flag is cleared before the frame is offered, so the woken loop sees it and exits.
        queue.offer(ByteArray(0))
    }

    /**
     * Counts queued frames, not bytes.
     */
    fun getBufferSize() = queue.size

}
