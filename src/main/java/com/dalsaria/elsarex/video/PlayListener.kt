/*
 * Callbacks a player raises for errors, progress, preparation, buffering, completion, first frame,
 * seek completion and subtitle data.
 */
package com.dalsaria.elsarex.video

interface PlayListener {

    fun onError(what: Int, extra: Int)

    fun onProgress(current: Long, duration: Long)

    fun onPrepared(duration: Long)

    fun onBufferStart()

    fun onBufferEnd()

    fun onCompletion()

    fun onFirstFrameRender()

    fun onSeekComplete()

    fun onSubtitleData()
}
