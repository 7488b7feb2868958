/*
 * Transport hook that delivers one audio frame with its track settings.
 */
package com.zaltatro.common.player.kugouplayer.remote

interface RemotePlaySender {
    fun sendFrame(initData: RemotePlayInitData, data: ByteArray)
}
