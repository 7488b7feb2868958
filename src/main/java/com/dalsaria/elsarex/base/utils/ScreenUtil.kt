/*
 * Scales sizes laid out for a 1920x1080 design screen to the real display, using the sizes read by
 * init. Call init first: until then width and height stay 0, every product is 0, and the fallback
 * returns the input unchanged.
 */
package com.dalsaria.elsarex.base.utils

import android.content.Context
import android.util.DisplayMetrics

import kotlin.math.roundToInt

object ScreenUtil {
    const val DESIGN_WIDTH = 1920
    const val DESIGN_HEIGHT = 1080
    var scaledDensity = 0f
    /**
     * JvmName gives these getters distinct JVM names, so they don't clash with the explicit
     * getScreenWidth and getScreenHeight.
     */
    @get:JvmName("screenWidthValue")
    var screenWidth = 0
    @get:JvmName("screenHeightValue")
    var screenHeight = 0

    fun getScreenWidth() = screenWidth
    fun getScreenHeight() = screenHeight

    fun init(context: Context) {
        try {
            val dm: DisplayMetrics = context.resources.displayMetrics
            scaledDensity = dm.scaledDensity
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
        } catch (e: Exception) {
        }
    }

    fun scaleTxtSize(size: Float): Float {
        // Text uses the shorter side. On a 1280x720 screen, size 30 gives 720*30/1080 = 20.
        val scale = screenWidth.coerceAtMost(screenHeight) * size / (DESIGN_WIDTH.coerceAtMost(DESIGN_HEIGHT) * 1.0f) //强制变float 否则精确度不够
        return if (scale == 0f && size != 0f) size else scale
    }

    fun scaleX(x: Int): Int {
        // With screenWidth 1280, x = 96 gives 1280*96/1920 = 64. A nonzero x that rounds to 0 is
        // returned as is.
        val scale = (screenWidth * x / DESIGN_WIDTH.toFloat()).roundToInt()
        return if (scale == 0 && x != 0) x else scale
    }

    fun scaleY(y: Int): Int {
        val scale = (screenHeight * y / DESIGN_HEIGHT.toFloat()).roundToInt()
        return if (scale == 0 && y != 0) y else scale
    }
}
