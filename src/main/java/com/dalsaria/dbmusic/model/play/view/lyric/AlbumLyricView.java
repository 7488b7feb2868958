/*
 * Draws up to five lyric lines, starting at the current line, with each slot fading further and
 * long lines wrapped to the view width. Playback progress passed to updateProgress goes through a
 * PublishSubject that is throttled while the view is attached. updateLyricLine then finds the
 * matching line by binary search on timestamps and does one of three things: it sets the line
 * directly, animates a single step in nextLine, or steps through lines in fastScroll. The
 * animators and onDraw share currentLine, animOffsets, animColors and curLyricLine, and onDraw
 * sets curLyricLine for the scroll distance of the next step. setLyrics resets all of this state
 * when the song id changes.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.subjects.PublishSubject;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.PixelUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.LyricLine;

import scheduler.Schedulers;

import observer.Observer2;

public class AlbumLyricView extends View {
    private List<LyricLine> lyrics = new ArrayList<>();
    /**
     * Index in lyrics of the line drawn in slot 0. Animations change it only when a step finishes;
     * jumps set it directly.
     */
    private int currentLine = 0;
    private String curDrawText;
    // 当前正在播放歌词在界面上占用的行数
    private int curLyricLine;

    private int textSize = PixelUtils.sp2px(64.0F);
    /**
     * Baseline distance of slot 0 from the top of the view; every later slot is placed relative to
     * the one above it.
     */
    private int firstLineY = ResourceUtils2.adaptSize(150);
    private int lineMargin = ResourceUtils2.adaptSize(32); // 相邻两句歌词之间的间距
    private int lineSpace = ResourceUtils2.adaptSize(0); // 多行歌词的行间距
    /**
     * Length of one animated step in nextLine, in milliseconds; fastAnimDuration is the length of
     * each step in fastScroll.
     */
    private long animDuration = 600;
    private long fastAnimDuration = 16;

    private TextPaint textPaint;
    private String songId;
    private Paint.FontMetrics fontMetrics;

    private final int[] defaultColors = {0xccFFFFFF, 0x66FFFFFF, 0x33FFFFFF, 0x1AFFFFFF, 0x0DFFFFFF};  // 渐变色：80%、40%、20%、10%、5%
    /**
     * Working copy read by drawText, indexed by slot. nextLine's color animators change it, and
     * the entries return to defaultColors when those animators end.
     */
    private final int[] animColors = {0xccFFFFFF, 0x66FFFFFF, 0x33FFFFFF, 0x1AFFFFFF, 0x0DFFFFFF};

    // 包含5个值的数组内容，默认为0，用于动画动态修改为平移距离，所有行按对应行的位移大小进行平移
    private final float[] animOffsets = new float[5];

    /**
     * Measured from top to bottom rather than ascent to descent, so it includes the font's extra
     * room.
     */
    private float singleLineHeight; // 字体单行高度
    private int fixedWidth;  // 多行歌词的文字布局区域宽度

    // 换行文本的截取位置List
    private ArrayList<Integer> splitIndexes = new ArrayList<>();

    private ValueAnimator animator; // 动画
    private ValueAnimator fastScrollAnim; // 快进

    private PublishSubject<Long> subject; // 用于当前播放进度高频更新，降低频繁刷新的影响
    private Disposable scrollDisposable;

    public AlbumLyricView(Context context) {
        this(context, null);
    }

    public AlbumLyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化一些参数
     */
    private void init(Context context, AttributeSet attrs) {
        subject = PublishSubject.create();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        XLog.e(" album textSize:" + textSize);
        textPaint.setTypeface(FontManager.getMediumTypefaceAlt(getContext()));
        fontMetrics = textPaint.getFontMetrics();
        // Measured once here, so the row height and the scroll distance both stay fixed at
        // textSize.
        singleLineHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 计算文本按区域宽度换行时的截取位置下标，结果保存在splitIndexes中
     *
     * @param text   需要处理的文本
     */
    private void calFitWidthPosition(String text) {
        // Rows are built from i = 1. rowValid is text[rowStart, i) and excludes char i. A break is
        // recorded when rowValid no longer fits, or at the last index. Example, with equal-width
        // chars and room for 3 chars: for "ab cdef", "ab c" fails at i = 4; 'd' is a letter and
        // the space is at 2, so the break is 2. At i = 6, the last index, " cde" fails; no space
        // is found after 2, so the break is 5. The result is [2, 5].
        splitIndexes.clear();
        int lineCount = 0;
        int wordPosition = 0;
        int rowInvalidWidthOption = 1;
        for (int i = rowInvalidWidthOption; i < text.length(); i++) {
            if (Character.isSpaceChar(text.charAt(i))) {
                wordPosition = i;
            }

            int rowStart = lineCount == 0 ? 0 : splitIndexes.get(lineCount - 1);
            String rowValid = text.substring(rowStart, i);
            if (!fitWidth(rowValid) || i == text.length() - 1) {
                // A break inside a Latin word moves back to the last space seen. If no space has
                // been seen in this row, the break stays at the character.
                int breakIndex = fitWidth(rowValid) ? i : i - 1;
                splitIndexes.add(isAlphabet(text.charAt(i)) && wordPosition > rowStart ? wordPosition : breakIndex);
                lineCount++;
            }
        }

        for (Integer i : splitIndexes) {
            i.intValue();
        }
    }

    /**
     * 判断字符是否为字母
     *
     * @param value 要判断的字符
     */
    private boolean isAlphabet(char value) {
        // Only ASCII letters count, so CJK text breaks at any character.
        return (value >= 'a' && value <= 'z') || (value >= 'A' && value <= 'Z');
    }

    /**
     * 判断当前文本大小是否适应绑定的区域
     *
     * @param curText 当前要写的文本
     */
    private boolean fitWidth(String curText) {
        // Uses a strict less-than. Before onSizeChanged runs, fixedWidth is 0, so no text fits.
        final float width = textPaint.measureText(curText);
        return width < fixedWidth;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Throttling delivers the latest progress value once per 500 ms window, and the update
        // then runs on the main thread. A new subscription is made on each attach and disposed
        // on detach.
        subject.throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        scrollDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateLyricLine(aLong);
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops lyric movement while the view is detached; values sent meanwhile
        // are dropped.
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lyrics.size() == 0) {
            return;
        }

        // Each drawText call translates the canvas down past its line, so the five calls stack
        // vertically. restore undoes the combined translation.
        canvas.save();
        drawText(canvas, 0);
        drawText(canvas, 1);
        drawText(canvas, 2);
        drawText(canvas, 3);
        drawText(canvas, 4);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 多行歌词的区域宽度为控件宽度减去两侧边距
        fixedWidth = w - ResourceUtils2.adaptSize(80);
    }

    /** 判断是否需要立即刷新界面 */
    private boolean checkIfJump2Line(int newShowLine) {
        if (Math.abs(currentLine - newShowLine) >= 10) {
            currentLine = newShowLine;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * 快速滚动到某句歌词
     */
    private void fastScroll(final int newShowLine) {
        if (checkIfJump2Line(newShowLine)) {
            return;
        }
        final boolean isFront = newShowLine < currentLine;
        // One step's distance: the rows of the current line, the spacing between them, and one
        // margin. Example: a two-row line with lineSpace 0 gives 2 × singleLineHeight +
        // lineMargin. The sign is negative when moving backwards.
        float scrollDis = singleLineHeight * curLyricLine + lineSpace * (curLyricLine - 1) + lineMargin;
        fastScrollAnim = ValueAnimator.ofFloat(0, isFront ? -scrollDis : scrollDis).setDuration(fastAnimDuration);
        fastScrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every slot moves by the same offset, so the block scrolls as a whole.
                Arrays.fill(animOffsets, (float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() == 1) {
                    // At the end of each step the offsets return to 0 and currentLine moves by
                    // one, so the frame looks the same as before. The method then calls itself
                    // until it reaches newShowLine.
                    Arrays.fill(animOffsets, 0);
                    if (isFront) {
                        currentLine--;
                    } else {
                        currentLine++;
                    }
                    if (currentLine != newShowLine) {
                        fastScroll(newShowLine);
                    }
                }
                invalidate();
            }
        });
        fastScrollAnim.start();
    }

    /**
     * 根据当前进度更新歌词行号
     *
     * @param curTime 当前播放进度
     */
    private void updateLyricLine(long curTime) {
        int newShowLine = findShowLine(curTime);
        if (currentLine == newShowLine) {
            return;
        }
        if (newShowLine == 0) {//单独处理第一行
            currentLine = newShowLine;
            invalidate();
        } else {
            if (newShowLine == currentLine + 1) {
                nextLine();
            } else {
                // Cancelling stops the current step without moving currentLine, and fastScroll
                // starts again from there.
                if (fastScrollAnim != null) {
                    fastScrollAnim.cancel();
                }
                fastScroll(newShowLine);
            }
        }
    }

    /**
     * 设置所有行歌词的内容
     *
     * @param songId 歌曲id
     * @param infos  歌词行列表
     */
    public void setLyrics(String songId, List<LyricLine> infos) {
        // An unchanged song id leaves the lyrics as they are, even if infos differs.
        if (TextUtils.equals(songId, this.songId)) {
            return;
        }
        this.songId = songId;
        lyrics.clear();
        lyrics.addAll(infos);

        if (animator != null) {
            animator.cancel();
        }
        if (fastScrollAnim != null) {
            fastScrollAnim.cancel();
        }
        // Animations from the previous song are stopped, and the offsets and colors are reset
        // before the first frame of the new list.
        Arrays.fill(animOffsets, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < defaultColors.length; i++) {
                animColors[i] = defaultColors[i];
            }
        }
        // Moves currentLine to the line shown at time 0. When that line is 0, it is set directly
        // without animation.
        updateLyricLine(0);
        invalidate();
    }

    /**
     * 绘制当前行及其后续的歌词
     *
     * @param canvas 画布
     * @param line   绘制的是第几行
     *               0表示当前行，1-4依次表示其后的各行
     */
    private void drawText(Canvas canvas, int line) {
        int showLine = currentLine + line;
        // Slots past the end of the list draw nothing and do not translate the canvas.
        if (showLine >= lyrics.size() || showLine < 0) { //无需绘制行
            return;
        }
        curDrawText = lyrics.get(showLine).getLyricText();
        curDrawText = curDrawText.trim();
        curDrawText = curDrawText.replace("\r\n", "");
        // A line that is blank after trimming is skipped before any translate, so the following
        // lines move up into its place.
        if (TextUtils.isEmpty(curDrawText)) {
            return;
        }

        textPaint.setColor(animColors[line]);

        //纵坐标偏移y，当前行偏移firstLineY，其余行偏移lineMargin
        canvas.translate(0, line == 0 ? firstLineY : lineMargin);
        calFitWidthPosition(curDrawText);
        if (splitIndexes.size() > 1) {
            for (int i = 0; i < splitIndexes.size(); i++) {
                if (i != splitIndexes.size() - 1) {
                    int startIndex = i == 0 ? 0 : splitIndexes.get(i - 1);
                    int endIndex = splitIndexes.get(i);
                    if (endIndex > startIndex && endIndex < curDrawText.length()) {
                        // The y value is the negative of the slot's offset, so a positive offset
                        // lifts the text.
                        canvas.drawText(curDrawText.substring(startIndex, endIndex), 0, -animOffsets[line], textPaint);
                        canvas.translate(0, singleLineHeight + lineSpace);
                    }
                } else {
                    // The last row is drawn from the previous break to the end of the text. The
                    // final entry in splitIndexes only marks the end and is never used as a bound.
                    int startIndex = splitIndexes.get(i - 1);
                    if (startIndex < curDrawText.length()) {
                        canvas.drawText(curDrawText.substring(startIndex), 0, -animOffsets[line], textPaint);
                        //最后一行
                    }
                }
            }
        } else {
            //绘制单行歌词
            canvas.drawText(curDrawText, 0, -animOffsets[line], textPaint);
        }

        // 下一行需要向下偏移一行位置绘制
        canvas.translate(0, singleLineHeight);
        if (line == 0) {
            // A line that is not wrapped still counts as one row, even when splitIndexes is empty.
            curLyricLine = Math.max(1, splitIndexes.size());
        }
    }

    /**
     * 歌词行数递增动画
     */
    private void nextLine() {
        float scrollDis = singleLineHeight * curLyricLine + lineSpace * (curLyricLine - 1) + lineMargin;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = animation.getAnimatedFraction();
                for (int i = 0; i < animOffsets.length; i++) {
                    // Slot i moves by scrollDis × ratio^(i+1), so lower slots lag behind the
                    // current one and every slot reaches scrollDis at the end. Example: at ratio
                    // 0.5, slot 0 has moved 0.5 × scrollDis, slot 1 0.25 × scrollDis, and slot 4
                    // about 0.03 × scrollDis.
                    animOffsets[i] = (float) (scrollDis * Math.pow(ratio, i + 1));
                }
                if (animation.getAnimatedFraction() == 1) {
                    Arrays.fill(animOffsets, 0);
                    currentLine += 1;
                }
                invalidate();
            }
        });
        animator.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < defaultColors.length; i++) {
                // Each slot fades from its own color to the color of the slot above it, and slot 0
                // fades to fully transparent. ofArgb needs API 21, which is the reason for the
                // version check.
                ValueAnimator colorAnimator = ValueAnimator.ofArgb(defaultColors[i], i == 0 ? 0 : defaultColors[i - 1]).setDuration(animDuration);
                colorAnimator.addUpdateListener(new ColorAnimatorListener(i));
                colorAnimator.setDuration(animDuration);
                colorAnimator.start();
            }
        }
    }

    public class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        public int index;

        public ColorAnimatorListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Writes into the shared animColors but does not invalidate. Redraws come from the
            // position animator in nextLine, which has the same duration.
            animColors[index] = (int) animation.getAnimatedValue();
            if (animation.getAnimatedFraction() == 1) {
                animColors[index] = defaultColors[index];
            }
        }
    }


    /**
     * Can be called at any rate. Only the latest value in each 500 ms window moves the lyrics, and
     * only while the view is attached.
     */
    public void updateProgress(long curProcess) {
        subject.onNext(curProcess);
    }

    /**
     * 根据当前进度选择要显示的歌词次序（默认显示第一条歌词）
     *
     * @param curTime 当前播放进度
     * @return int 歌词显示位置
     */
    private int findShowLine(long curTime) {
        // Returns the last line whose timestamp is at or before curTime. Example: with timestamps
        // [0, 5000, 9000] and curTime 6000, mid = 1 matches because the next timestamp, 9000, is
        // greater. When curTime is earlier than the first timestamp, the search runs out and 0 is
        // returned.
        if (lyrics.size() == 0) {
            return 0;
        }
        int left = 0;
        int right = lyrics.size();
        int mid;
        while (left <= right) {
            mid = (left + right) / 2;
            if (curTime < lyrics.get(mid).getTimestamp()) {
                right = mid - 1;
            } else {
                if ((mid + 1) >= lyrics.size() || curTime < lyrics.get(mid + 1).getTimestamp()) {
                    return mid;
                }
                left = mid + 1;
            }
        }
        return 0;
    }
}
