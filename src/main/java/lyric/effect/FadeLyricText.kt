/*
 * Fades the lyric's characters in while they slide left by one shared random distance, then
 * reverses that animator to fade and slide them out. initPos lays out the text left-aligned and
 * shifts each later line right by one text size. It also fixes each character's start and resting
 * positions. The start animator moves currentX between those positions, and onDraw paints at
 * currentX and endY. animInit reverses the start animator when the delayed valueAnimator2 starts,
 * and the finished reverse reports the exit and empties wordList.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.random.Random

class FadeLyricText : LyricText() {

    override fun animInit(lyricInfo: LyricInfo) {
        // createStartAnim returns null for an empty wordList, so words must be present before
        // animInit or no fade animation joins the set.
        var startRepeatAnimation: Animator? = createStartAnim(animDuration) //开始渐显动画
        startRepeatAnimation?.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (isReverse) {
                    //反转动画的 动画结束监听回调
                    mAnimationListener?.onAnimationExitEnd()
                    // Emptying the list after the exit leaves nothing for onDraw to paint.
                    wordList.clear()
                } else {
                    //正动画的 动画结束监听回调
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }
        })

        val animatorSet = AnimatorSet()
        animatorSet.play(valueAnim1.apply {
            duration = animDuration + extraDuration
        }).apply { if (startRepeatAnimation != null) with(startRepeatAnimation) }

        animatorSet.play(valueAnimator2.apply {
            duration = animDuration + extraDuration //渐显渐隐的动画时间
            // Example: a 4000 ms lyric with animDuration 500 and extraDuration 300 delays the exit
            // by 3200 ms, so valueAnimator2 ends at 4000 ms.
            startDelay = lyricInfo.duration - animDuration - extraDuration
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    //启动渐隐动画
                    (startRepeatAnimation as ValueAnimator?)?.reverse()
                }
            })
        })

        animatorSet.apply {
            this@FadeLyricText.animatorSet = this
        }
    }

    /**渐显动画*/
    override fun createStartAnim(duration: Long): Animator? {
        // No words means no animator; animInit then builds the set without the fade.
        if (wordList.isEmpty())
            return null

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                for (word in wordList) {
                    val value = it.animatedValue as Float
                    word.alpha = value
                    // At value 0 a word sits at startX, d to the right of its place; at 1 it rests
                    // at endX.
                    word.currentX = word.startX + (word.endX - word.startX) * value
                }
            }
        }
        return animator
    }

    /**渐隐动画*/
    override fun createEndAnim(duration: Long): Animator? {
        return null
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun initPos() {
        // With no words there is nothing to place, so the layout step is skipped.
        if (wordList.isEmpty())
            return

        mPaint.textSize = getTextSize()
        val screenWidth = ScreenUtil.screenWidth
        val staticLayout = StaticLayout(content, mPaint, (screenWidth * 0.75f).toInt(), normalAlignment(), 1f, 10f, true)
        // One offset, drawn from the scaleY range but applied along x, moves every word by the
        // same amount so the block slides together.
        val d = Random.nextInt(ScreenUtil.scaleY(160), ScreenUtil.scaleY(660)).toFloat()
        var topMinY = randomTop(staticLayout.height)
        val left = randomLeft(staticLayout.width).toFloat()

        for (i in 0 until staticLayout.lineCount) {
            val start = staticLayout.getLineStart(i)
            val end = staticLayout.getLineEnd(i)
            // Line i starts i text sizes further right; with a 120 px size the third line shifts
            // 240 px.
            var lineXStart = left + staticLayout.getLineLeft(i) + getTextSize() * i
            val lineYStart = topMinY
            val firstTop = staticLayout.getLineTop(i)
            val lastBottom = staticLayout.getLineBottom(i)
            for (fi in start until end) {
                val itemPos = wordList.getOrNull(fi)
                itemPos?.let {
                    it.startSize = it.endSize
                    it.alpha = 0f
                    it.endX = lineXStart
                    mPaint.textSize = it.endSize
                    lineXStart += mPaint.measureText(it.c)
                    // fontMetrics.top is negative, so subtracting it puts the baseline below the
                    // line's top edge.
                    it.endY = lineYStart - mPaint.fontMetrics.top
                    it.startY = it.endY
                    it.startX = it.endX + d
                    // Starting currentX at startX keeps a word at its start place if it is drawn
                    // before the animator's first frame.
                    it.currentX = it.startX
                }
            }
            topMinY += (lastBottom - firstTop).toFloat()
        }
    }

    fun normalAlignment(): Layout.Alignment {
        return Layout.Alignment.ALIGN_NORMAL
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = textColor
        mPaint.textSize = getTextSize()
        for (word in wordList) {
            mPaint.alpha = (word.alpha * 255).toInt()
            mPaint.textSize = word.endSize
            canvas.drawText(word.c, word.currentX, word.endY, mPaint)
        }
    }

    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(120f)
    }

    override fun type(): Int {
        return 22
    }

}
