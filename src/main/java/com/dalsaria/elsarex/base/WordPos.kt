/*
 * One lyric character with its duration and final size, plus mutable render state;
 * LyricText.configChange sets endX, endY, currentX and currentY, and startSize and currentSize
 * start at endSize.
 */
package com.dalsaria.elsarex.base

/**
 * 歌词中单词视图的类
 */
class WordPos(
    var c: String,
    var duration: Long,
    var endSize: Float
) {
    var currentX = 0f
    var currentY = 0f
    var currentSize: Float = endSize
    var alpha = 0f
    var startX = 0f
    var endX = 0f
    var renderWidth = 0f
    var renderHeight = 0f
    var startY = 0f
    var endY = 0f
    var startRotate = 0f
    var endRotate = 0f

    var baseShift = 0

    var startSize = endSize


    var controlX = 0f
    var controlY = 0f
    var blur = 0f
    var radius = 0f
    var delay = 0L
}
