/*
 * Draws timed lyrics centred on the screen: with no lines it shows emptyDefaultMsg, with one line
 * it shows that line as static text, and with more lines it hands drawing to the factory's current
 * LyricText. Callers set a LyricAnimFactory, load lines through changeLyricList, and then feed the
 * playback position through changeProgress, which picks the line covering that position and starts
 * its animation. The layout registers itself as the factory's AnimationListener, so each animation
 * callback posts a redraw. lyricList, lyricIndex and progress are reset together whenever the list
 * changes.
 */
package com.dalsaria.elsarex.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.min

open class ElsaRexLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), AnimationListener {

    /**
     * 歌词动画工厂
     */
    private var lyricAnimFactory: LyricAnimFactory? = null
    /**
     * Last position passed to changeProgress; a repeat of the same nonzero value is ignored.
     */
    private var progress: Long = 0L
    private var emptyDefaultMsg = ""
    /**
     * 歌词列表
     */
    private var lyricList: ArrayList<LyricInfo> = ArrayList()
    /**
     * Index in lyricList of the line now animating; -1 means none, so the next matching line
     * starts without advancing the factory.
     */
    private var lyricIndex = -1

    init {
        ScreenUtil.init(context)
    }

    /**
     * Lays the text out as a centred block 75% of the screen wide, at most 4 lines with an
     * ellipsis at the end, and draws it in the middle of the screen.
     */
    private fun drawOne(canvas: Canvas, content: String) {
        val screenWidth = ScreenUtil.getScreenWidth()
        val contentWidth = (screenWidth * 0.75f).toInt()

        var mStaticLayout: StaticLayout
        // dispatchDraw returns early while the factory is null, so the !! holds for its calls, and
        // the text uses the same paint as the animated lyric.
        val paint = lyricAnimFactory!!.currentLyric.getPaint()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder =
                StaticLayout.Builder.obtain(
                    content,
                    0,
                    content.length,
                    paint,
                    contentWidth
                )

            builder.setLineSpacing(10f, 1f)
            builder.setAlignment(Layout.Alignment.ALIGN_CENTER)
            builder.setMaxLines(4)
            builder.setEllipsize(TextUtils.TruncateAt.END)
            builder.setIncludePad(false)
            mStaticLayout = builder.build()
        } else {

            // Below API 23 there is no builder, so a constructor that also takes a max line count
            // is looked up by reflection; if that throws, the public constructor is used, which
            // has no line limit.
            try {
                val constructor = StaticLayout::class.java.getConstructor(
                    CharSequence::class.java,  // 字符序列
                    Int::class.javaPrimitiveType,  // 字符序列的起始下标
                    Int::class.javaPrimitiveType,  // 字符序列的结束下标
                    TextPaint::class.java,  // 文本画笔
                    Int::class.javaPrimitiveType,  // 绘制的宽度
                    Layout.Alignment::class.java,  // 对齐方式
                    TextDirectionHeuristic::class.java,  // 文本方向启发式规则
                    kotlin.Float::class.java,  // 行间距的倍数
                    kotlin.Float::class.java,  // 每行间的额外间距
                    Boolean::class.java,  // 是否包含内边距
                    TextUtils.TruncateAt::class.java,  // 被截断部分文本的位置的标识符
                    Int::class.javaPrimitiveType,  // 省略处理的宽度
                    Int::class.javaPrimitiveType // 最大行数
                )
                constructor.isAccessible = true
                mStaticLayout =
                    constructor.newInstance(
                        content, 0, content.length, paint,
                        contentWidth,
                        Layout.Alignment.ALIGN_CENTER,
                        TextDirectionHeuristics.FIRSTSTRONG_LTR,
                        1f, 10f,
                        true,
                        TextUtils.TruncateAt.END,
                        contentWidth,
                        4
                    ) as StaticLayout
            } catch (e: Exception) {
                mStaticLayout = StaticLayout(
                    content, 0, content.length, paint, contentWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f,
                    10f, false, TextUtils.TruncateAt.END, 0
                )
            }
        }
        // Centres on the screen, not on this view: on a 1080-wide screen the layout is 810 wide,
        // so x = (1080 - 810) / 2 = 135.
        val y =
            (ScreenUtil.getScreenHeight() - mStaticLayout.height) / 2f + paint.baselineShift
        val x = (ScreenUtil.getScreenWidth() - mStaticLayout.width) / 2f

        //移动画布后绘制歌词
        canvas.save()
        canvas.translate(x, y)
        mStaticLayout.draw(canvas)
        canvas.restore()
    }


    /**
     * Cancels the running animation and clears lines, index, position and every LyricText before
     * copying the new list; a null list leaves the view empty.
     */
    fun changeLyricList(changeList: List<LyricInfo>?) {
        stopAnim()
        lyricList.clear()
        lyricIndex = -1
        progress = 0L
        lyricAnimFactory?.reset()
        if (changeList != null) {
            lyricList.addAll(changeList)
        }
        // Zero or one line is drawn statically and needs a redraw now; longer lists are redrawn
        // once changeProgress starts an animation.
        if (lyricList.size <= 1) {
            postInvalidate()
        }
    }

    fun changeProgress(progress: Long) {
        // Position 0 means a restart: the factory returns to its first LyricText and no line
        // counts as shown, so the matching line animates again.
        if (progress == 0L) {
            lyricAnimFactory?.reset()
            lyricIndex = -1
        }

        if (progress == this.progress && progress != 0L) return
        this.progress = progress

        // The position is still stored for static lists, but no line is searched for.
        if (lyricList.isEmpty() || lyricList.size == 1) {
            return
        }
        lyricAnimFactory ?: return

        // 找到第一句覆盖当前进度的歌词
        lyricList.forEachIndexed { tempLyricIndex, lyricInfo ->

            val index = if (lyricInfo.startTime <= this.progress && lyricInfo.nextStartTime > this.progress) {
                tempLyricIndex
            } else {
                -1
            }
            if (index == -1) {
                return@forEachIndexed
            }
            // The covering line is already animating, so changeProgress returns without restarting
            // it.
            if (lyricIndex == index) {
                return
            }

            // The animation gets only the time left in the line; e.g. start 1000, next 4000 and
            // position 2500 give min(3000, 1500) = 1500.
            lyricInfo.duration = min(
                lyricInfo.nextStartTime - lyricInfo.startTime,
                lyricInfo.nextStartTime - this.progress
            )

            lyricAnimFactory?.currentLyric?.clear()
            // The factory moves to another LyricText only after a line has played; the first line
            // after a reset uses the current one.
            if (lyricIndex != -1) {
                lyricAnimFactory?.changeCurrentIndex(lyricInfo)
            }
            lyricIndex = index
            lyricAnimFactory?.currentLyric?.run {
                animateLyric(lyricInfo)
                start()
            }
            return
        }
    }

    /**
     * With no factory, only the children are drawn; zero or one line is drawn through drawOne, and
     * more lines through the current LyricText.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        lyricAnimFactory ?: return

        if (lyricList.isEmpty()) {
            drawOne(canvas, emptyDefaultMsg)
            return
        }
        if (lyricList.size == 1) {
            drawOne(canvas, lyricList[0].content)
            return
        }

        // If a LyricText throws while drawing, the error is printed and that frame is drawn
        // without the lyric.
        try {
            lyricAnimFactory?.currentLyric?.onDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Screen size can change with the configuration, so ScreenUtil is refreshed before the current
     * LyricText adapts and the view is redrawn.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        ScreenUtil.init(context)
        try {
            lyricAnimFactory?.currentLyric?.run {
                this.configChange()
                invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Animations post redraws to this view again once it is back in a window.
        lyricAnimFactory?.setAnimationListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes this view as the listener and cancels every LyricText, so animations stop
        // calling back after detach.
        lyricAnimFactory?.clearListener()
    }

    fun setLyricAnimFactory(abstractLyricFactory: LyricAnimFactory) {
        // Setting the same factory again is a no-op; otherwise the old factory's LyricTexts lose
        // their listener and are cancelled before the new factory reports to this view.
        if (lyricAnimFactory == abstractLyricFactory) return
        lyricAnimFactory?.clearListener()
        this.lyricAnimFactory = abstractLyricFactory
        abstractLyricFactory.setAnimationListener(this)
    }

    /**
     * 停止动画
     */
    private fun stopAnim() {
        lyricAnimFactory?.currentLyric?.cancel()
    }

    fun changeTextColor(color: Int) {
        lyricAnimFactory?.changeTextColor(color)
    }

    /**
     * postInvalidate lets these callbacks come from any thread.
     */
    override fun onAnimationEnterEnd() {
        postInvalidate()
    }

    override fun onAnimationExitEnd() {
        postInvalidate()
    }

    override fun onAnimationUpdate() {
        this.postInvalidate()
    }

    fun pause() {
        lyricAnimFactory?.currentLyric?.pause()
    }

    fun resume() {
        lyricAnimFactory?.currentLyric?.resume()
    }

}
