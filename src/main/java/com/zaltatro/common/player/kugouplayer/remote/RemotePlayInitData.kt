/*
 * Holds the audio track settings that accompany each remote frame and converts them to and from
 * JSON. Both directions use the property names as keys, so toJson output can be read back by
 * fromJsonStr.
 */
package com.zaltatro.common.player.kugouplayer.remote

import org.json.JSONException
import org.json.JSONObject

data class RemotePlayInitData(
    val streamType: Int,
    val audioUsage: Int,
    val audioContentType: Int,
    val sampleRate: Int,
    val channelConfig: Int,
    val audioFormat: Int,
    val trackBufferSize: Int,
    val bufferDurationMs: Int
) {

    companion object {
        fun fromJsonStr(json: String): RemotePlayInitData? {
            // Malformed JSON yields null, while missing keys become 0 through optInt; for example
            // {"sampleRate":44100} gives sampleRate 44100 and every other field 0.
            return try {
                val jsonObject = JSONObject(json)
                RemotePlayInitData(
                    jsonObject.optInt("streamType"),
                    jsonObject.optInt("audioUsage"),
                    jsonObject.optInt("audioContentType"),
                    jsonObject.optInt("sampleRate"),
                    jsonObject.optInt("channelConfig"),
                    jsonObject.optInt("audioFormat"),
                    jsonObject.optInt("trackBufferSize"),
                    jsonObject.optInt("bufferDurationMs")
                )
            } catch (e: Exception) {
                null
            }
        }

        /**
         * JSONObject.put can throw JSONException, which is declared here for Java callers.
         */
        @Throws(JSONException::class)
        fun toJson(data: RemotePlayInitData): JSONObject {
            return JSONObject()
                .put("streamType", data.streamType)
                .put("audioUsage", data.audioUsage)
                .put("audioContentType", data.audioContentType)
                .put("sampleRate", data.sampleRate)
                .put("channelConfig", data.channelConfig)
                .put("audioFormat", data.audioFormat)
                .put("trackBufferSize", data.trackBufferSize)
                .put("bufferDurationMs", data.bufferDurationMs)
        }
    }
}
