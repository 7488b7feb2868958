/*
 * Keeps two registries, one for playback and one for recording, each mapping an integer type code
 * to an implementation class, and builds a fresh object of that class on every lookup. Both maps
 * live in the companion object, so every ThirdMicService shares them. Constructing one registers
 * the default playback class under code 0 and the default recording class under code 1.
 */
package com.zaltatro.ultimatetv.thirdmic

import androidx.annotation.Keep
import com.zaltatro.common.player.kugouplayer.audiotracks.KGAudioTrack
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.audio.IKGAudioTrack
import com.zaltatro.ultimatetv.record.IKGAudioRecord
import com.zaltatro.ultimatetv.record.SystemAudioRecord
import java.util.concurrent.ConcurrentHashMap

@Keep
class ThirdMicService private constructor() {
    /**
     * Returns a new recorder on each call by reflectively invoking the registered class's
     * no-argument constructor. It returns null when no class is registered for type, or when
     * construction throws, in which case the error is only printed.
     */
    fun getAudioRecordImpl(type: Int): IKGAudioRecord? {
        var rawTrack = audioRecordCache[type]
        if (rawTrack != null) {
            try {
                var audioRecord = rawTrack.newInstance() as IKGAudioRecord?
                return audioRecord
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Same lookup as getAudioRecordImpl, but against the playback registry. The two registries are
     * keyed separately, so a number such as 0 or 1 can name different kinds in each.
     */
    fun getAudioTrackImpl(type: Int): IKGAudioTrack? {
        var rawTrack = audioTrackCache[type]
        if (rawTrack != null) {
            try {
                var audioTrack = rawTrack.newInstance() as IKGAudioTrack?
                return audioTrack
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Registering a code that is already used replaces the earlier class.
     */
    fun registerAudioRecordImpl(i: Int, audioRecord: Class<out IKGAudioRecord>) {
        audioRecordCache.put(i,audioRecord)
    }

    fun registerAudioTrackImpl(i: Int, audioTrack: Class<out IKGAudioTrack>) {
        audioTrackCache.put(i,audioTrack)
    }

    @Keep
    companion object  :
        SingletonHolder<ThirdMicService>({ ThirdMicService() }) {
        private const val TAG = "ThirdMicService"
        const val AUDIOTRACK_TYPE_SYSTEM = 0
        const val AUDIORECORD_TYPE_OPENSL = 0
        const val AUDIOTRACK_TYPE_OPENSL = 1
        const val AUDIORECORD_TYPE_SYSTEM = 1


        const val AUDIOTRACK_TYPE_TL = 102
        const val AUDIORECORD_TYPE_TL = 102


        const val AUDIOTRACK_TYPE_LS = 103
        const val AUDIORECORD_TYPE_LS = 103

        const val AUDIOTRACK_TYPE_BJ = 104
        const val AUDIORECORD_TYPE_BJ = 104

        const val AUDIOTRACK_TYPE_KG = 105
        const val AUDIORECORD_TYPE_KG = 105

        const val AUDIOTRACK_TYPE_EXTRA1 = 200
        const val AUDIORECORD_TYPE_EXTRA1 = 200

        const val AUDIOTRACK_TYPE_EXTRA2 = 201
        const val AUDIORECORD_TYPE_EXTRA2 = 201


        const val AUDIOTRACK_TYPE_EXTRA3 = 202
        const val AUDIORECORD_TYPE_EXTRA3 = 202

        private val audioTrackCache = ConcurrentHashMap<Int,Class<out IKGAudioTrack>>()
        private val audioRecordCache = ConcurrentHashMap<Int,Class<out IKGAudioRecord>>()

        @JvmStatic
        val instance: ThirdMicService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThirdMicService() }
    }

    /**
     * Runs on every construction, so it replaces any class registered earlier under these two
     * codes.
     */
    init {
        registerAudioTrackImpl(AUDIOTRACK_TYPE_SYSTEM, KGAudioTrack::class.java)
        registerAudioRecordImpl(AUDIORECORD_TYPE_SYSTEM, SystemAudioRecord::class.java)
    }
}
