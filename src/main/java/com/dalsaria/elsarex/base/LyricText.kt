/*
 * Lays out and animates one lyric line character by character. animateLyric stores the lyric,
 * makes one WordPos per character and clamps a base duration. It then calls the subclass's
 * initPos, and animInit joins the subclass's start and end animators with two frame-driving value
 * animators into one AnimatorSet. getTextSize and measureFittedTextSize shrink the shared paint's
 * size until the content fits the screen width, caching the result per content string.
 * configChange places each word on a centred StaticLayout at a random origin, and the set runs
 * only once start is called.
 */
package com.dalsaria.elsarex.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import com.dalsaria.elsarex.base.utils.ScreenUtil

import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * 歌词抽象类
 * 每一行歌词 单词为渲染的基本单元
 * 可通过实现[createStartAnim] 来定义歌词的开场动画
 * 可通过实现[createEndAnim] 来定义歌词的退场动画
 *
 * 可通过实现[IText] 的 [pause]、[resume]、[cancel] 几个函数
 * 来定制歌词动画的暂停、恢复、取消 行为
 */
abstract class LyricText : IText {

    /**
     * Shared paint for measuring and drawing; getTextSize, measureFittedTextSize and configChange
     * all rewrite its text size, so getPaint resets size and colour before handing it out.
     */
    var mPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = this@LyricText.getTextSize()
    }

    // 总动画 开场动画，退场动画的组合
    var animatorSet: AnimatorSet? = null

    // 歌词内容
    var content: String = ""

    // 文字控件的位置、大小信息 和 属性
    var wordList: MutableList<WordPos> = mutableListOf<WordPos>()

    /**
     * The colour is also kept in textColor because getPaint reapplies textColor on every call and
     * would overwrite a colour set only on the paint.
     */
    fun setColor(color:Int){
        mPaint.color = color
        this.textColor = color
    }
    fun setTypeFace(tf:Typeface?) {
        mPaint.typeface = tf
    }

    fun setBold(isBold:Boolean){
        mPaint.isFakeBoldText = isBold
    }

    var textColor = Color.WHITE
    fun getPaint(): TextPaint {
        mPaint.color = textColor
        mPaint.textSize = getTextSize()
        return mPaint
    }

    // 当前歌词信息
    var mLyric: LyricInfo? = null

    // 歌词动画 数据变化监听
    var mAnimationListener: AnimationListener? = null
        get() {
            // Each read while the listener is still null logs a message; callers then skip
            // notification through their safe calls.
            if (field == null) Log.i("LyricText", "mAnimationListener is null")
            return field
        }

    // 歌词动画 开场动画的基础持续时间
    var animDuration: Long = 0L

    // 动画状态
    var animStatus = 0

    // 获取歌词 开场动画
    abstract fun createStartAnim(duration: Long): Animator?

    // 获取歌词 退场动画
    abstract fun createEndAnim(duration: Long): Animator?

    // 一些默认参数 最短持续时间、动画差值器一些的
    override fun minDuration() = 1000L

    /**
     * With both bounds at 1000 ms the clamp in animateLyric yields exactly 1000 ms unless a
     * subclass overrides minDuration or maxDuration.
     */
    override fun maxDuration() = minDuration()

    override fun getStartAnimInterpolator(): Interpolator? {
        return AccelerateDecelerateInterpolator()
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return AccelerateDecelerateInterpolator()
    }

    /**
     * The safe call makes this a no-op until animateLyric has built animatorSet; resume, cancel
     * and start behave the same way.
     */
    override fun pause() {
        try {
            animatorSet?.pause()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun resume() {
        try {
            animatorSet?.resume()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cancelling the set can reach a running start or end animator, whose listener from animInit
     * then clears wordList.
     */
    override fun cancel() {
        try {
            animatorSet?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 清空歌词数据，取消歌词展示动画
     */
    fun clear() {
        // mTextSizeMsg is not reset here, so showing the same content again reuses the size
        // already fitted by getTextSize.
        cancel()
        wordList.clear()
        content = ""
        this.mLyric = null
    }


    override fun start() {
        try {
            animatorSet?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // 无用 只为了提供frame动画 取值的入口
    val valueAnim1 = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener {
            mAnimationListener?.onAnimationUpdate()
        }
    }
    /**
     * Runs from 1 to 0 over the exit window that animInit sets, forwarding each frame to the
     * listener as valueAnim1 does for the entry window.
     */
    val valueAnimator2 = ValueAnimator.ofFloat(1f, 0f).apply {
        addUpdateListener {
            mAnimationListener?.onAnimationUpdate()
        }
    }

    abstract fun initPos()

    open val extraDuration = 0L

    /**
     * The old set is cancelled before state is replaced; an exception in the second block is
     * printed and leaves whatever state was already set.
     */
    override fun animateLyric(lyricInfo: LyricInfo) {
        try {
            animatorSet?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            mLyric = lyricInfo
            wordList.clear()
            content = lyricInfo.content
            Log.i("fllllllllll","content="+content)
            // With the default 1000 ms bounds, a 3000 ms lyric gives 600, raised to 1000. A 10000
            // ms lyric gives 2000, capped to 1000, but a subclass with a 3000 ms maximum would
            // keep 2000.
            animDuration =
                min(maxDuration(), max((lyricInfo.duration * 0.2f).toLong(), minDuration()))


            // Because mLyric already holds new content, this call performs the fit once; the calls
            // in the loop below then hit the cache.
            getTextSize()
            // One WordPos per UTF-16 char, so wordList index i matches content index i, which
            // configChange relies on when mapping layout line ranges to words.
            lyricInfo.content.forEach {
                wordList.add(
                    WordPos(
                        c = it.toString(),
                        duration = animDuration,
                        endSize = getTextSize()
                    )
                )
            }

            // initPos runs once wordList is complete; animInit then builds animatorSet without
            // starting it.
            initPos()
            animInit(lyricInfo)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    open fun supportedWordRange(): IntArray {
        return intArrayOf(-1, -1)
    }

    /**
     * Refits only when the current lyric has non-empty content different from mTextSizeMsg;
     * otherwise it returns the cached textSize, also while no lyric is set. A refit restarts from
     * defaultTextSize scaled by ScreenUtil.scaleTxtSize.
     */
    open fun getTextSize(): Float {
        if (!mLyric?.content.isNullOrEmpty()
            && !TextUtils.equals(mTextSizeMsg,mLyric?.content)
        ) {
            textSize = defaultTextSize()
            mPaint.textSize = ScreenUtil.scaleTxtSize(textSize)
            return measureFittedTextSize()
        }
        return textSize
    }

    /**
     * Content whose fitted size is held in textSize; written only when a fit completes.
     */
    private var mTextSizeMsg = ""
    private var textSize = 400f
    open fun defaultTextSize() = 400f

    // 文本宽度超过屏幕宽度时逐步缩小字号，直到能放下
    @Synchronized
    private fun measureFittedTextSize(): Float {
        // Recursively measures the whole content on one line and, while it is wider than the
        // screen, lowers the size by 10. For example, if 400 and 390 are too wide but 380 fits,
        // 380 is stored.
        val paint = mPaint
        val width = paint.measureText(mLyric?.content?:"")
        val textSize1 = paint.textSize
        // A zero size ends the search at once, returning 0 without updating the cache.
        if(textSize1 == 0f) {
            return textSize1
        }else{
            Log.i("fllllllllll","文本长度："+width+"  文本内容："+mLyric?.content+" textSize1="+textSize1)
        }
        if(width > ScreenUtil.getScreenWidth()){
            textSize = textSize1 - 10
            mPaint.textSize = textSize
            return measureFittedTextSize()
        }
        mTextSizeMsg = mLyric?.content?:""
        textSize = textSize1
        return textSize
    }

    /**
     * Builds a centre-aligned StaticLayout at 75% of screen width with 10 px extra line spacing
     * and a random origin, then walks each line's character range. Current positions are set equal
     * to end positions, so words sit in place until an animation moves them.
     */
    open fun configChange() {
        try {
            mPaint.textSize = getTextSize()
            val textWidth = (0.75f * ScreenUtil.getScreenWidth()).toInt()
            val layout = StaticLayout(
                this.content,
                mPaint,
                textWidth,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                10f,
                true
            )
            val textHeight = layout.height

            var beginTop = randomTop(textHeight)
            var beginLeft = randomLeft(layout.width)
            for (lineIndex in 0 until layout.lineCount) {
                val startLineIndex = layout.getLineStart(lineIndex)//当前行开始字符下标
                val endLineIndex = layout.getLineEnd(lineIndex)     //当前行结束字符下标
                val lineLeft = layout.getLineLeft(lineIndex)
                val lineHeight = layout.getLineTop(lineIndex)
                val lineBottom = layout.getLineBottom(lineIndex)

                var textStart = beginLeft + lineLeft
                // Each character is measured at its own endSize and its width is added to the
                // running x, so characters follow on from the line's left edge.
                for (i in startLineIndex until endLineIndex) {      //指向当前行的字符，进行处理
                    val word = wordList.getOrNull(i)
                    if (word != null) {
                        word.endX = textStart
                        mPaint.textSize = word.endSize
                        val measureText = mPaint.measureText(word.c)
                        textStart += measureText
                        // Baseline minus line top is the baseline's offset inside this line;
                        // beginTop already holds the heights of earlier lines, so the sum is the
                        // absolute baseline, less the paint's baseline shift.
                        word.endY = beginTop + layout.getLineBaseline(lineIndex) - lineHeight - mPaint.baselineShift
                        word.currentX = word.endX
                        word.currentY = word.endY
                    }
                }
                // Advances by this line's height, bottom minus top.
                beginTop += (lineBottom - lineHeight).toFloat()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Picks a random left edge in [scaleX(160), screen width − textWidth − scaleX(160)), keeping
     * that margin on both sides; text too wide for the range gets the left margin itself.
     */
    open fun randomLeft(textWidth: Int): Float {
        // 随机初始位置（最左） 进场点拖位 离左边界的距离
        val leftDelta = ScreenUtil.scaleX(160)
        val right = ScreenUtil.getScreenWidth() - textWidth - ScreenUtil.scaleX(160)
        return if (leftDelta < right) {
            Random.nextInt(leftDelta, right).toFloat()
        } else {
            ScreenUtil.scaleX(160).toFloat()
        }
    }

    /**
     * Same vertically, but the lower bound is scaleY(170) while the bottom margin is scaleY(160);
     * text too tall falls back to scaleY(170).
     */
    open fun randomTop(textHeight: Int): Float {
        // 随机初始位置（最上） 进场点拖位 离上边界的距离
        val topDelta = ScreenUtil.scaleY(170)
        val top = ScreenUtil.getScreenHeight() - ScreenUtil.scaleY(160) - textHeight
        return if (topDelta < top) {
            Random.nextInt(topDelta, top).toFloat()
        } else {
            ScreenUtil.scaleY(170).toFloat()
        }
    }

    /**
     * 动画效果初始化  开场动画 退场动画 组合成为一个总的动画
     */
    open fun animInit(lyricInfo: LyricInfo) {
        // Either animator may be null, which skips its listener and its slot in the set; a cancel
        // of either clears wordList.
        val startAnim = createStartAnim(animDuration)
        startAnim
            ?.apply {
                // 开场动画插值器
                interpolator = getStartAnimInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        wordList.clear()
                    }

                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        mAnimationListener?.onAnimationEnterEnd()
                    }
                })
            }


        val endAnim = createEndAnim(animDuration)
        val mEndAnim = endAnim
            ?.apply {
                // 退场动画插值器
                interpolator = getEndAnimInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        wordList.clear()
                    }

                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        mAnimationListener?.onAnimationExitEnd()

                    }
                })
            }


        // Example with a 5000 ms lyric, animDuration 1000 and extraDuration 200: valueAnim1 and
        // the start animator begin at 0 and valueAnim1 lasts 1200 ms. valueAnimator2 and the end
        // animator begin at 3800 ms, so valueAnimator2 ends at 5000.
        animatorSet = AnimatorSet()
            .apply {
                play(valueAnim1)
                    .apply {
                        if (startAnim != null) with(startAnim)
                    }
                    .apply {
                        valueAnim1.duration = animDuration +  extraDuration
                    }
                play(valueAnimator2)
                    .apply {
                        valueAnimator2.startDelay =
                            lyricInfo.duration - animDuration - extraDuration
                    }
                    .apply {
                        valueAnimator2.duration = animDuration + extraDuration
                    }

                // 退场动画延迟 歌词总时长 - 基础动画时长 - 额外时长 后开始
                if (mEndAnim != null) {
                    mEndAnim.startDelay = lyricInfo.duration - animDuration - extraDuration
                    play(mEndAnim)
                }
            }
    }

    /**
     * The callbacks read mAnimationListener when they fire, so replacing it also affects a set
     * that is already running.
     */
    override fun setAnimationListener(l: AnimationListener?) {
        mAnimationListener = l
    }
}
