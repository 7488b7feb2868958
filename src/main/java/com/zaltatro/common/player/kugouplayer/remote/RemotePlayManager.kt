/*
 * Process-wide singleton that forwards raw audio bytes to a RemotePlaySender and paces the
 * producer with a handshake. write copies the frame, clears remoteReadySignaled, sends the frame
 * with the stored init data and blocks on workCondition until remoteReady sets the flag again.
 * setRemotePlay also calls remoteReady, so toggling the mode releases a waiting writer.
 * setInitData must have run before write sends anything.
 */
package com.zaltatro.common.player.kugouplayer.remote

import androidx.annotation.Keep
import java.nio.ByteBuffer
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

@Keep
class RemotePlayManager private constructor() {

    var remotePlaySender: RemotePlaySender? = null
    var isRemotePlayEnable: Boolean = false
        private set
    private var remotePlayInitData: RemotePlayInitData? = null

    private val lock = ReentrantLock()
    private val workCondition: Condition = lock.newCondition()
    private var remoteReadySignaled = false

    companion object {

        @Volatile
        private var _instance: RemotePlayManager? = null

        fun getInstance(): RemotePlayManager {
            // Double-checked locking on the volatile field creates the instance once even when
            // threads race.
            if (_instance == null) {
                synchronized(RemotePlayManager::class.java) {
                    if (_instance == null) {
                        _instance = RemotePlayManager()
                    }
                }
            }
            return _instance!!
        }
    }

    fun remoteReady() {
        try {
            lock.lock()
            // Marks the remote side ready and wakes one waiting writer.
            remoteReadySignaled = true
            workCondition.signal()
        } catch (e: Exception) {
        } finally {
            lock.unlock()
        }
    }

    fun setRemotePlay(isRemotePlayEnable: Boolean) {
        this.isRemotePlayEnable = isRemotePlayEnable
        remoteReady()
    }

    fun write(audioData: ByteBuffer, sizeInBytes: Int, writeMode: Int) {
        if (audioData.hasArray()) {
            // Only sizeInBytes bytes from the buffer's current position are sent.
            val start = audioData.arrayOffset() + audioData.position()
            val bytes = audioData.array().copyOfRange(start, start + sizeInBytes)
            lock.lock()
            try {
                remoteReadySignaled = false
                remotePlaySender?.sendFrame(remotePlayInitData!!, bytes)
                // The loop guards against spurious wakeups; an interrupt ends the wait and
                // restores the thread's interrupt flag.
                while (!remoteReadySignaled) {
                    workCondition.await()
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            } finally {
                lock.unlock()
            }
        }
    }

    fun setInitData(
        streamType: Int,
        audioUsage: Int,
        audioContentType: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
        trackBufferSize: Int
    ) {
        // bufferDurationMs is fixed at 500 here.
        remotePlayInitData = RemotePlayInitData(
            streamType,
            audioUsage,
            audioContentType,
            sampleRate,
            channelConfig,
            audioFormat,
            trackBufferSize,
            500
        )
    }
}
