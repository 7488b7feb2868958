/*
 * Draws the current lyric rows of the playing song, each row followed by its translation. Long
 * text wraps by measured width, and the rows scroll to the next row with a short animation.
 * registerExtendLyric hands an ExtendableLyricView to UltimateSongPlayer, and its callbacks feed
 * updateLyricLine. That method either applies new snippets at once or, when the row index advances
 * by one, starts nextLine. Rows are joined into curWords and curTranslateWords, then onDraw and
 * drawText lay them out downward by translating the canvas step by step, using the animOffsets and
 * animColors that the animators change every frame.
 */
package com.dalsaria.dbmusic.model.play.view.lyric

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.FontManager
import com.dalsaria.utils.PixelUtils
import com.zaltatro.ultimatetv.UltimateSongPlayer
import com.zaltatro.ultimatetv.widgets.lyric.ExtendableLyricView
import com.zaltatro.ultimatetv.widgets.lyric.ExtendableLyricView.LyricSnippets
import io.reactivex.disposables.Disposable
import java.util.Arrays
import kotlin.jvm.JvmOverloads
import kotlin.math.pow

/**
 * 顶部滚动歌词显示
 */
class TransLyricView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Created in initPaint before initAttr runs; every measurement and draw call uses it through
     * !!.
     */
    private var textPaint //歌词示例Paint
            : TextPaint? = null
    private var fontMetrics //歌词示例fontmetrics
            : Paint.FontMetrics? = null
    /**
     * Full height of one drawn line, bottom minus top of the paint's font metrics; used to step
     * down between wrapped lines.
     */
    private var singleLineHeight = 0f //单行歌词高度

    private var animator: ValueAnimator? = null
    /**
     * Snippets last applied; onDraw draws nothing while this or its words are null.
     */
    private var lyrics: LyricSnippets? = null
    /**
     * Width a wrapped line must stay under: the view width minus a side margin, set in
     * onSizeChanged and 0 before that.
     */
    private var fixedWidth = 0 // 处理换行
    private var songId: String? = null
    /**
     * Disposed in onDetachedFromWindow if still active.
     */
    private var scrollDisposable: Disposable? = null
    /**
     * Used only for the x position of centered text.
     */
    private var mWidth = 0 // 当前view宽度
    /**
     * The lyric source handed to the player by registerExtendLyric and released by
     * unRegisterExtendLyric.
     */
    private var lyricView: ExtendableLyricView? = null
    /**
     * Row index of the last applied snippets; updateLyricLine compares the incoming index with it
     * to choose between scrolling and jumping.
     */
    private var curRowIndex = 0
    /**
     * Number of wrapped lines row 0 took on the last draw, never below 1; nextLine turns it into
     * the scroll distance.
     */
    private var curLyricLine = 0 // 当前歌词行数

    /**
     * Caps how many rows drawText draws; read from the lyricLineSize attribute.
     */
    private var elsaRexCount = DEFAULT_LYRIC_LINES
    private var lyricTopColor = DEFAULT_TOP_COLOR
    private var lyricInCenter = DEFAULT_LYRIC_IN_CENTER

    /**
     * Row texts, matched by position with curTranslateWords, rebuilt by updateCurWords.
     */
    private val curWords = arrayListOf<String>()
    private val curTranslateWords = arrayListOf<String>()
    /**
     * While true, the next onLyricSync is applied; initLyrics sets it again when the song changes.
     */
    private var updateLyricOnce = true


    private val textSize = PixelUtils.sp2px(54f)
    /**
     * Canvas offset of the first row's baseline from the top; later rows sit lineMargin below the
     * previous row's last line.
     */
    private val firstLineY = ResourceUtils2.dimenToPx(150)
    private val lineMargin = ResourceUtils2.dimenToPx(32)
    private val lineSpace = ResourceUtils2.dimenToPx(0)
    /**
     * Length of both the scroll and the color fade in nextLine.
     */
    private val animDuration = 600L

    /**
     * Reused by onDraw to join a row with its translation without a new builder per row.
     */
    var sb: StringBuilder = StringBuilder()

    /**
     * Resting color of each row by index, fading toward transparent downward; index 0 may be
     * replaced by the lyricTopColor attribute.
     */
    private val defaultColors = intArrayOf(
        Color.WHITE,
        0x66FFFFFF,
        0x33FFFFFF,
        0x1AFFFFFF,
        0x0DFFFFFF
    )
    /**
     * Colors actually drawn; the color animators in nextLine write into it and return each slot to
     * defaultColors when done.
     */
    private val animColors = intArrayOf(
        Color.WHITE,
        0x66FFFFFF,
        0x33FFFFFF,
        0x1AFFFFFF,
        0x0DFFFFFF
    )
    /**
     * Sized while elsaRexCount still holds DEFAULT_LYRIC_LINES, because initAttr runs later in
     * init, so it always has 5 entries. updateLyricLine drops lyrics with more rows than that,
     * which keeps rowIndex inside this array.
     */
    private val animOffsets = FloatArray(elsaRexCount)

    /**
     * Scratch builder for updateCurWords.
     */
    private val sb3 = StringBuilder()


    /**
     * initPaint must run first: initAttr sets the alignment on textPaint, and with a null paint
     * the safe call would drop it.
     */
    init {
        initPaint()
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.TransLyricView).apply {
                elsaRexCount = getInt(
                    R.styleable.TransLyricView_lyricLineSize,
                    DEFAULT_LYRIC_LINES
                )
                // The top color becomes both the resting and the current color of row 0.
                lyricTopColor = getColor(R.styleable.TransLyricView_lyricTopColor, Color.WHITE).apply {
                    animColors[0] = this
                    defaultColors[0] = this
                }
                // Centered text is drawn from x = mWidth / 2 in drawText, so this alignment and
                // that startX go together.
                lyricInCenter = getBoolean(R.styleable.TransLyricView_lyricInCenter, false).also {
                    if (it) {
                        textPaint?.textAlign = Paint.Align.CENTER
                    }
                }
                recycle()
            }
        }
    }

    private fun initPaint() {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@TransLyricView.textSize.toFloat()
            typeface = FontManager.getMediumTypefaceAlt(context)
        }
        fontMetrics = textPaint!!.fontMetrics
        singleLineHeight = fontMetrics!!.bottom - fontMetrics!!.top
    }

    // 每行的结束index
    private val splitIndexes = arrayListOf<Int>()

    /**
     * Fills splitIndexes with the end offsets of the wrapped lines of text. A candidate line grows
     * from the last split to i, and a split is recorded when it stops fitting, at the translation
     * boundary, or at the last index; tempValue keeps the latest space so Latin words can move
     * whole. drawText uses the final entry only to close the list, so "abc" plus translation "xyz"
     * with translateIndex 3 gives [3, 5] and is drawn as "abc" then "xyz".
     */
    private fun calFitWidthPosition(text: String, translateIndex: Int) {
        splitIndexes.clear()
        var tempValue = 0

        // Starting at 1 means a one-character text adds no split, and a translation at offset 0
        // forces no break.
        for (i in 1 until text.length) {
            val ch = text[i]
            if (Character.isSpaceChar(ch)) {
                tempValue = i
            }
            // Each recorded split becomes the start of the next candidate line.
            val lastIndex =
                if (splitIndexes.size == 0) 0 else splitIndexes[splitIndexes.size - 1]
            val s = text.substring(lastIndex, i)
            if (!fitWidth(s) || i == text.length - 1 || i == translateIndex) {
                // A row that no longer fits ends before the character that made it too wide.
                var temp: Int = if (fitWidth(s) || i == translateIndex) i else i - 1
                // If the break falls inside a Latin word, it moves back to the last space seen in
                // this row so the word is not cut.
                if (isAlphabet(ch) && i != translateIndex && tempValue > lastIndex) {
                    temp = tempValue
                }
                splitIndexes.add(temp)
            }
        }
    }

    /**
     * Only ASCII letters count, so CJK text can break between any two characters.
     */
    private fun isAlphabet(ch: Char): Boolean {
        return (ch in 'a'..'z' || ch in 'A'..'Z')
    }

    /**
     * Empties both row lists so the next draw shows no rows.
     */
    private fun clearLyricAndInvalidate() {
        XLog.e("jdoe-- clearLyricAndInvalidate")
        curWords.clear()
        curTranslateWords.clear()
    }

    /**
     * Each row is drawn as its text with its translation appended; translateIndex marks where the
     * translation starts, or -1 when there is none, so wrapping puts the translation on a new
     * line.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lyrics != null && lyrics!!.words != null) {
            // drawText leaves the canvas translated below each row, so rows stack downward; save
            // and restore keep that translation from leaking into later drawing.
            canvas.save()
            curWords.forEachIndexed { rowIndex, lyricRow ->
                sb.delete(0, sb.length)
                sb.append(lyricRow)

                var translateIndex = -1
                if (curTranslateWords.size > rowIndex && curTranslateWords[rowIndex].isNotEmpty()) {
                    translateIndex = sb.length
                    sb.append(curTranslateWords[rowIndex])
                }

                val lineText = sb.toString()
                drawText(canvas, lineText, translateIndex, rowIndex)
            }

            canvas.restore()
        }
    }

    /**
     * Draws one row at the current canvas translation and leaves the canvas just below its last
     * line. Rows past elsaRexCount and empty rows are skipped with no space added. With more than
     * one split, every split but the last ends a line, and the last line runs from the
     * second-to-last split to the end: splits [4, 9] on ten characters draw text[0, 4) then
     * text[4..].
     */
    private fun drawText(canvas: Canvas, text: String, translateIndex: Int, rowIndex: Int) {
        if (!TextUtils.isEmpty(text) && rowIndex < elsaRexCount) {
            // Rows beyond the color table reuse its last, faintest color.
            textPaint!!.color = if (rowIndex < animColors.size) animColors[rowIndex] else animColors[animColors.size - 1]
            // The first row moves down to firstLineY; each later row only adds lineMargin, because
            // earlier rows already moved the canvas.
            val currY: Float = (if (rowIndex == 0) firstLineY else lineMargin).toFloat()
            canvas.translate(0f, currY)
            calFitWidthPosition(text, translateIndex)

            val startX = if (lyricInCenter) mWidth / 2f else 0f

            if (splitIndexes.size > 1) {

                for (i in splitIndexes.indices) {
                    if (i != splitIndexes.size - 1) {
                        val beginIndex = if (i == 0) 0 else splitIndexes[i - 1]
                        val endIndex = splitIndexes[i]

                        // Empty or out-of-range segments are skipped without adding line height.
                        if (endIndex > beginIndex && endIndex < text.length) {
                            val subText = text.substring(beginIndex, endIndex)
                            // The baseline is raised by this row's animOffsets entry, so during
                            // nextLine the row slides upward.
                            canvas.drawText(subText, startX, -animOffsets[rowIndex], textPaint!!)
                            canvas.translate(0f, singleLineHeight + lineSpace)
                        }

                    } else {
                        val beginIndex = splitIndexes[i - 1]

                        if (beginIndex < text.length) {
                            val subText = text.substring(beginIndex)
                            canvas.drawText(subText, startX, -animOffsets[rowIndex], textPaint!!)
                        }
                    }

                }
            } else {
                canvas.drawText(text, startX, -animOffsets[rowIndex], textPaint!!)
            }
            canvas.translate(0f, singleLineHeight)
            if (rowIndex == 0) {
                // 计算第一行占几行，以便第二行做位移操作
                curLyricLine = maxOf(1, splitIndexes.size)
            }
        }
    }


    /**
     * Strictly less than fixedWidth; with fixedWidth 0 no text fits.
     */
    private fun fitWidth(text: String): Boolean {
        return textPaint!!.measureText(text) < fixedWidth
    }

    /**
     * Resets per-song state only when songId differs, so repeated calls for the same song keep the
     * rows and any running scroll. The reset allows one onLyricSync again, stops a running scroll
     * with offsets back at 0, and puts row colors back to rest.
     */
    fun initLyrics(songId: String?) {
        if (!TextUtils.equals(songId, this.songId)) {
            this.songId = songId
            updateLyricOnce = true
            if (animator != null) {
                animator!!.cancel()
                Arrays.fill(animOffsets, 0f)
            }

            // Colors are copied back under the same API check as the ofArgb animators in nextLine
            // that change them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (i in defaultColors.indices) {
                    animColors[i] = defaultColors[i]
                }
            }
            invalidate()
        }
    }

    /**
     * Scrolls the rows up by the distance from row 0's baseline to row 1's, then installs lyric.
     * curY follows drawText's layout: curLyricLine lines of singleLineHeight, lineSpace between
     * them, then lineMargin; with a line height of 70, lineSpace 0, lineMargin 32 and two lines,
     * curY = 140 + 0 + 32 = 172.
     */
    private fun nextLine(lyric: LyricSnippets) {
        val curY = singleLineHeight * (curLyricLine) + lineSpace * (curLyricLine - 1) + lineMargin

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration

            addUpdateListener { anim ->
                val animatedFraction = anim.animatedFraction
                // Row i moves by curY times fraction^(i+1), so row 0 moves linearly and lower rows
                // lag; at fraction 0.5 the first three rows of the example above are raised 86, 43
                // and 21.5.
                for (i in animOffsets.indices) {
                    animOffsets[i] = (curY.toDouble() * animatedFraction.toDouble().pow(1 + i.toDouble())).toFloat()
                }
                // On the last frame the offsets drop to 0 in the same update that installs the new
                // rows, so the scrolled picture gives way to the new rows at rest; curRowIndex
                // only advances here.
                if (anim.animatedFraction == 1f) {
                    Arrays.fill(animOffsets, 0f)

                    curRowIndex = lyric.rowIndex
                    this@TransLyricView.lyrics = lyric
                    updateCurWords(lyric)
                }

                invalidate()
            }
        }
        animator!!.start()

        // Each row fades from its resting color to the one above it, row 0 toward fully
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (i in defaultColors.indices) {
                ValueAnimator.ofArgb(defaultColors[i], if (i == 0) 0 else defaultColors[i - 1])
                    .setDuration(animDuration)
                    .apply {
                        addUpdateListener(ColorAnimatorListener(i))
                    }
                    .apply {
                        duration = animDuration
                        start()
                    }
            }
        }
    }

    /**
     * Updates one row's slot in animColors each frame and puts the resting color back on the final
     * frame.
     */
    inner class ColorAnimatorListener(val colorIndex: Int) :
        ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            animColors[colorIndex] = animation.animatedValue as Int
            if (animation.animatedFraction == 1f) {
                animColors[colorIndex] = defaultColors[colorIndex]
            }
        }
    }

    /**
     * Disposes the subscription if still active and releases the lyric source from the player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val scrollDisposable = this.scrollDisposable
        if (scrollDisposable != null && !scrollDisposable.isDisposed) {
            scrollDisposable.dispose()
        }

        unRegisterExtendLyric()
    }


    /**
     * Clears the shown rows and hands the lyric source back to the player; with nothing registered
     * it only clears the rows.
     */
    fun unRegisterExtendLyric() {
        clearLyricAndInvalidate()

        if (lyricView != null) {
            UltimateSongPlayer.getInstance().releaseView(lyricView)
        }
        lyricView = null
    }

    /**
     * Each call creates a new ExtendableLyricView and loads it in the player. onLyricSync applies
     * only the first snippets after initLyrics allows it, while onRowChange applies every row
     * change.
     */
    fun registerExtendLyric() {
        val lyricView = ExtendableLyricView()
        lyricView.setLyricListener(object : ExtendableLyricView.LyricListener {
            override fun onLyricPrepared() {
            }

            override fun onLyricSync(snippets: LyricSnippets?) {
                if (snippets != null && updateLyricOnce) {
                    updateLyricLine(snippets)
                    updateLyricOnce = false
                }
            }

            override fun onRowChange(snippets: LyricSnippets?) {
                updateLyricLine(snippets)
            }
        })


        UltimateSongPlayer.getInstance().loadLyric(lyricView)
        this.lyricView = lyricView
    }


    // 将每行的分词拼接成整行歌词
    private fun updateCurWords(lyric: LyricSnippets?) {
        curWords.clear()
        curTranslateWords.clear()

        // Each row's fragments are joined with no separator; a null lyric or a null list leaves
        // the matching list empty, and translation rows line up with word rows only by position.
        lyric?.words?.forEach { r ->
            sb3.delete(0, sb3.length)
            r.forEach { sb3.append(it) }
            curWords.add(sb3.toString())
        }
        lyric?.translateWords?.forEach { r ->
            sb3.delete(0, sb3.length)
            r.forEach { sb3.append(it) }
            curTranslateWords.add(sb3.toString())
        }
    }

    /**
     * Ignores missing words and snippets with more rows than DEFAULT_LYRIC_LINES. An index exactly
     * one past curRowIndex scrolls with nextLine; any other index, such as after a seek or on the
     * first sync, replaces the rows at once. While a scroll runs, curRowIndex still holds the old
     * index.
     */
    private fun updateLyricLine(lyric: LyricSnippets?) {
        if (lyric == null || lyric.words == null) {
            return
        }
        if (lyric.words.size > DEFAULT_LYRIC_LINES) {
            return
        }
        val newIndex = lyric.rowIndex
        if (newIndex == curRowIndex + 1) {
            nextLine(lyric)
        } else {
            curRowIndex = newIndex
            this.lyrics = lyric
            updateCurWords(lyric)
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        // Wrapped lines must stay 80 dimension units, converted to pixels by dimenToPx, narrower
        // than the view.
        fixedWidth = w - ResourceUtils2.dimenToPx(80)
    }

    companion object {
        /**
         * Also the row limit in updateLyricLine, whatever the lyricLineSize attribute says.
         */
        const val DEFAULT_LYRIC_LINES = 5
        const val DEFAULT_TOP_COLOR = Color.WHITE
        const val DEFAULT_LYRIC_IN_CENTER = false
    }
}
