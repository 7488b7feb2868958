/*
 * Gives ViewPager2 pages a fanned-out look: transformPage maps each page's signed offset from the
 * current page to scale, alpha, vertical shift, rotation and elevation, then applies them to the
 * view. The offset is split into bands one page wide, and interpolate blends linearly between the
 * companion tuning values inside each band, so the effect changes smoothly while swiping. The
 * companion values are mutable and shared by every instance, so changing one affects every pager
 * using this transformer.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.view

import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalsaria.utils.PixelUtils
import kotlin.math.abs

/**
 *  PageTransformer 中心item特效处理
 */
class CalneNorTransform: ViewPager2.PageTransformer {

    /**
     * Tuning values per band are centre (offset 0), near (1), mid (2) and far (3). Neighbouring
     * bands share an end value, so nothing jumps at whole-number offsets.
     */
    companion object {
        // 中间item放大比例
        var centerScale = 1.00f
        var nearScale = 0.94f
        var midScale = 0.90f
        var farScale = 0.82f

        // 旋转角度
        var baseRotation = 0f
        var nearRotation = 10f
        var midRotation = 20f
        var farRotation = 30f

        // Z 轴偏移 (API >=21)
        var centerTranslationZ = 0f
        var nearTranslationZ = -1f
        var midTranslationZ = -2f
        var farTranslationZ = -3f

        // 透明度
        var centerAlpha = 1f
        var nearAlpha = 0.6f
        var midAlpha = 0.2f
        var farAlpha = 0.0f // 更远处隐藏
    }

    // 距离中心 item 的偏移
    private val translationOffset = PixelUtils.scale(600f)
    // 设置参考点，使缩放、旋转以 A 点为中心
    private val pivotOffsetX = PixelUtils.scale(800f)
    private val pivotY = PixelUtils.scale(300f)

    override fun transformPage(
        page: View,
        position: Float
    ) {
        // Bands are chosen by distance only. The sign of position is reapplied below, so pages on
        // opposite sides move in opposite vertical directions and rotate the opposite way.
        val absPosition = abs(position)
        var scale: Float
        var alpha: Float
        var rotation: Float
        var translationY: Float
        var translationZ: Float

        // 计算当前滑动位置对应的特效参数
        if (absPosition == 0f) { // 中间位置
            scale = centerScale
            alpha = 1f
            rotation = baseRotation
            translationY = 0f
            translationZ = centerTranslationZ
        } else if (absPosition <= 1f) { // 中心向下一个item滑动
            scale = interpolate(centerScale, nearScale, absPosition)
            alpha = interpolate(centerAlpha, nearAlpha, absPosition)
            translationY = interpolate(0f, translationOffset, absPosition) * if (position > 0) -1 else 1  // 向右滑动，向上移动，向左滑动，向下移动
            rotation = interpolate(baseRotation, nearRotation, absPosition) * if (position > 0) 1 else -1 // 向右滑动，顺时针旋转，向左滑动，逆时针旋转
            translationZ = interpolate(centerTranslationZ, nearTranslationZ, absPosition)
        } else if (absPosition <= 2f) { // 下一个item滑到第二个item位置
            // Worked example for position 1.5: fraction 0.5 gives scale 0.92, alpha 0.4, rotation
            // 15, and translationY 1.5 × translationOffset, negated to move up because position is
            // positive.
            scale = interpolate(nearScale, midScale, absPosition - 1f)
            alpha = interpolate(nearAlpha, midAlpha, absPosition - 1f)
            translationY = interpolate(translationOffset, 2f * translationOffset, absPosition - 1f) * if (position > 0) -1 else 1
            rotation = interpolate(nearRotation, midRotation, absPosition - 1f) * if (position > 0) 1 else -1
            translationZ = interpolate(nearTranslationZ, midTranslationZ, absPosition - 1f)
        } else if (absPosition <= 3f) { // 第二item滑到第三个item位置
            scale = interpolate(midScale, farScale, absPosition - 2f)
            alpha = interpolate(midAlpha, farAlpha, absPosition - 2f)
            translationY = interpolate(2f * translationOffset, 3f * translationOffset, absPosition - 2f) * if (position > 0) -1 else 1
            rotation = interpolate(midRotation, farRotation, absPosition - 2f) * if (position > 0) 1 else -1
            translationZ = interpolate(midTranslationZ, farTranslationZ, absPosition - 2f)
        } else { // 滑到第3个以后
            // Pages more than three widths away get neutral transforms with alpha 0, so they stay
            // hidden without keeping a leftover shift or rotation.
            scale = 1f
            alpha = if (absPosition > 3f) 0f else 1f
            translationY = if (absPosition > 3f) 0f else 0f // 保持不动
            rotation = if (absPosition > 3f) 0f else 0f // 不旋转
            translationZ = if (absPosition > 3f) 0f else 0f
        }


        // 设置旋转轴
        page.pivotX = -pivotOffsetX
        page.pivotY = pivotY
        // 应用缩放
        page.scaleX = scale
        page.scaleY = scale
        // 应用透明度
        page.alpha = alpha
        // 应用平移
        page.translationY = translationY
        // 应用旋转
        page.rotation = rotation
        // 应用Z轴平移 (API >=21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            page.translationZ = translationZ
        }
    }

    /**
     * 线性插值
     * @param start 起始值
     * @param end 结束值
     * @param fraction 插值因子 (0.0 - 1.0)
     * @return 插值结果
     */
    fun interpolate(start: Float, end: Float, fraction: Float): Float {
        // Fraction 0 returns start and fraction 1 returns end. Each band subtracts its lower
        // bound, so callers here always pass a fraction from 0 to 1.
        return start + (end - start) * fraction
    }

}
