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

    companion object {

        @Volatile
        private var _instance: RemotePlayManager? = null

        // Double-checked locking; the volatile field ensures other threads see a fully built
        // instance.
        fun getInstance(): RemotePlayManager {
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
            // Wakes one waiting writer; if none is waiting, the signal is lost.
            workCondition.signal()
        } catch (e: Exception) {
        } finally {
            lock.unlock()
        }
    }

    fun setRemotePlay(isRemotePlayEnable: Boolean) {
        // Signals as well, so a writer blocked in write() is released.
        this.isRemotePlayEnable = isRemotePlayEnable
        remoteReady()
    }

    /**
     * Sends the frame, then blocks the caller until remoteReady() signals. Buffers without an
     * accessible array are dropped. setInitData must run first, or the !! throws.
     */
    fun write(audioData: ByteBuffer, sizeInBytes: Int, writeMode: Int) {
        if (audioData.hasArray()) {
            // The whole backing array is sent, regardless of position or sizeInBytes.
            val bytes = audioData.array()
            remotePlaySender?.sendFrame(remotePlayInitData!!, bytes)
            try {
                lock.lock()
                workCondition.await()
            } catch (e: Exception) {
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
