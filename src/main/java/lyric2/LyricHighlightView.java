/*
 * Lays out and animates up to four lyric segments in two groups. The upper group is drawn left to
 * right with paint at size horizontalPadding. The lower group is drawn right to left with
 * highlightPaint at size verticalPadding. parseLyric fills lineBuilder, wordBuilder, charBuilder
 * and measureBuilder in that order, stores segment lengths in colors, and sets state to mark the
 * segment that arrived last; once no slot is free it clears them and starts again with the new
 * text. prepareLayout measures per-character widths for that state, drawContent restarts the
 * animator, and drawLyric uses state and progress to fade and scale in the newest segment.
 */
package lyric2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.Arrays;
import java.util.List;

import lyric.LyricScrollRenderer;

/**
 * 上下两组歌词的绘制器：上组从左向右绘制，下组从右向左绘制，带淡入淡出与缩放效果
 */
public class LyricHighlightView extends LyricScrollRenderer {
    /**
     * Written by parseLyric. 0 means the first lyric was split over two upper rows and 1 means it
     * sits on one row. 2 means a second lyric went under it, 3 means a lyric was split over both
     * lower rows, and 4 and 5 mean a lyric filled the first or second lower row. prepareLayout and
     * drawLyric both branch on this value.
     */
    public int state = 0;
    /**
     * Compared in drawLyric against startTime * progress, so it uses the same time unit as
     * startTime; attachView sets both durations to 400.
     */
    public long fadeInDuration;
    public long fadeOutDuration;

    /**
     * Hands the work to the view's message queue instead of calling super.setLyric at once; if the
     * view or its layout is absent at call time, the text is dropped.
     */
    @Override
    public void setLyric(CharSequence text, long lyricDuration) {
        if (lyricView != null && lyricView.getLayout() != null) {
            lyricView.post(() -> {
                applyLyricUpdate(text, lyricDuration);
            });
        }
    }

    @Override
    public void onLayoutReady() {

    }

    /**
     * 布局准备完成后，应用待处理的歌词更新
     *
     * @param text 要更新的歌词文本
     * @param lyricDuration 歌词持续时间
     */
    private void applyLyricUpdate(CharSequence text, long lyricDuration) {
        // Checked again because the posted task runs later, and the layout present when setLyric
        // posted it may be gone by then.
        if (lyricView != null && lyricView.getLayout() != null) {
            super.setLyric(text, lyricDuration);
        }
    }

    @Override
    public boolean hasLyric() {
        // States 3 and 5 are the two states in which parseLyric has just written measureBuilder,
        // the last slot, so they report that no lyric is pending.
        if (state == 3 || state == 5) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        // 如果动画正在运行或已开始，则取消
        if (animator.isRunning() || animator.isStarted()) {
            // Cancelling first stops a running animation from drawing stale segments while the
            // builders are emptied below.
            animator.cancel();
        }
        // 清空所有文本构建器内容
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        measureBuilder.delete(0, measureBuilder.length());
        // 重置各行字符数
        Arrays.fill(colors, 0);
        // 刷新视图
        lyricView.invalidate();
    }

    @Override
    public void attachView(AbstractLyricTextView view, AttributeSet attrs, int defStyleAttr) {
        super.attachView(view, attrs, defStyleAttr);
        // Both fades last 400 time units; drawLyric divides by these, so they must stay non-zero.
        fadeInDuration = 400;
        fadeOutDuration = 400;
    }

    @Override
    public void prepareLayout() {
        // State 0 has two upper rows that must both fit maxWidth, so the text size is shrunk in
        // steps of 2 until they do.
        if(state == 0) {
            horizontalPadding = textSize;
            do {
                paint.setTextSize(horizontalPadding);
                charWidths.clear();
                lineOffsets.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    float width = paint.measureText(String.valueOf(lineBuilder.charAt(i)));
                    charWidths.add(width);
                }
                for (int i = 0; i < wordBuilder.length(); i++) {
                    float width = paint.measureText(String.valueOf(wordBuilder.charAt(i)));
                    lineOffsets.add(width);
                }
                // The step down happens after measuring, so exceedsWidth judges widths taken at
                // the size before the decrement.
                horizontalPadding -= 2;
            } while (exceedsWidth(colors[0], colors[1], charWidths, lineOffsets));
            // Restores the size the fitting widths were measured at. For example, with textSize 40
            // and rows too wide: widths at 40 fail and padding becomes 38; widths at 38 fit,
            // padding becomes 36, the loop exits, and 36 + 2 gives 38.
            horizontalPadding += 2;
        } else if(state == 3) {
            // Same shrink loop for state 3, applied to the two lower rows with highlightPaint and
            // verticalPadding.
            verticalPadding = textSize;
            do {
                highlightPaint.setTextSize(verticalPadding);
                lineWidths.clear();
                lineHeights.clear();
                for (int i = 0; i < charBuilder.length(); i++) {
                    float width = highlightPaint.measureText(String.valueOf(charBuilder.charAt(i)));
                    lineWidths.add(width);
                }
                for (int i = 0; i < measureBuilder.length(); i++) {
                    float height = highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i)));
                    lineHeights.add(height);
                }
                verticalPadding -= 2;
            } while (exceedsWidth(colors[2], colors[3], lineWidths, lineHeights));
            verticalPadding += 2;
        } else if(state == 1) {
            // A single unsplit first row is measured at the full textSize without fitting.
            horizontalPadding = textSize;
            paint.setTextSize(horizontalPadding);
            charWidths.clear();
            for (int i = 0; i < lineBuilder.length(); i++) {
                float width = paint.measureText(String.valueOf(lineBuilder.charAt(i)));
                charWidths.add(width);
            }
        } else if(state == 2) {
            // Keeps the horizontalPadding left by the earlier state, so the second upper row is
            // measured at the same size as the first; only wordBuilder widths are rebuilt.
            paint.setTextSize(horizontalPadding);
            lineOffsets.clear();
            for (int i = 0; i < wordBuilder.length(); i++) {
                float width = paint.measureText(String.valueOf(wordBuilder.charAt(i)));
                lineOffsets.add(width);
            }
        } else if(state == 4) {
            // A new lower group starts again from the full textSize, independent of the upper
            // group's size.
            verticalPadding = textSize;
            highlightPaint.setTextSize(verticalPadding);
            lineWidths.clear();
            for (int i = 0; i < charBuilder.length(); i++) {
                float width = highlightPaint.measureText(String.valueOf(charBuilder.charAt(i)));
                lineWidths.add(width);
            }
        } else if(state == 5) {
            // Reuses verticalPadding from state 4 so both lower rows share one size; only
            // measureBuilder widths are rebuilt.
            highlightPaint.setTextSize(verticalPadding);
            lineHeights.clear();
            for (int i = 0; i < measureBuilder.length(); i++) {
                float width = highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i)));
                lineHeights.add(width);
            }
        }
    }

    /**
     * n1 and n2 must not exceed the list sizes. The float sums keep each width's fraction, so
     * widths 10.6 and 10.6 sum to 21.2.
     */
    public final boolean exceedsWidth(int n1, int n2, List<Float> charWidths1, List<Float> charWidths2) {
        // Sums the first n1 widths of one row and the first n2 of the other; empty lists with zero
        // counts give 0 and never exceed.
        float totalWidth = 0;
        for (int i = 0; i < n1; i++) {
            totalWidth += charWidths1.get(i);
        }
        float totalWidth2 = 0;
        for (int i = 0; i < n2; i++) {
            totalWidth2 += charWidths2.get(i);
        }
        // Either row alone is enough to fail. With maxWidth 300 and sums 280 and 310, the result
        // is true.
        return totalWidth > maxWidth || totalWidth2 > maxWidth;
    }

    @Override
    public void drawContent() {
        // Cancelling before restarting lets a new segment begin its fade from progress 0 even if
        // the previous animation was still running.
        animator.cancel();
        animator.setFloatValues(0f,1f);
        // The animation span equals startTime, which drawLyric also uses to turn progress back
        // into elapsed time.
        animator.setDuration(startTime);
        animator.start();
    }

    @Override
    public void drawLyric(Canvas canvas) {
        // Rotates the whole canvas by -5 degrees about its origin, so every row drawn below is
        // tilted by the same angle.
        canvas.rotate(-5);
        canvas.getWidth();
        canvas.getHeight();
        // The upper group's rows are placed from the TOP location and the lower group's from the
        // BOTTOM location given by LyricLocationUtil.
        float lyricOffsetY1 = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        float lyricOffsetX1 = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP);
        float lyricOffsetY2 = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float lyricOffsetX2 = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);
        // Example: with startTime 2000 and progress 0.1, fadeInTime is 200 and fadeInAlpha is 0.5
        // for a 400 fade, giving alpha 127 and half-size text. At progress 0.9, fadeOutTime is
        // 200, which gives the same alpha 127 during fade-out.
        float fadeInTime = startTime * progress;
        float fadeInAlpha = fadeInTime / fadeInDuration;
        float fadeOutTime = startTime * (1 - progress);
        if(state == 0) {
            // The newest segment is drawn with highlightPaint, with its alpha and its scale both
            // following fadeInAlpha. After the fade it returns to paint at full size.
            if(fadeInTime <= fadeInDuration) {
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                drawTopLine(lyricOffsetY1, lyricOffsetX1, fadeInAlpha, canvas, highlightPaint);
            } else {
                drawTopLine(lyricOffsetY1, lyricOffsetX1, 1, canvas, paint);
            }
        } else if(state == 3) {
            // During fade-in the finished upper rows stay opaque with paint while both new lower
            // rows grow in with highlightPaint.
            if(fadeInTime <= fadeInDuration) {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                drawReversedLine(canvas, highlightPaint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, fadeInAlpha, 0);
                drawReversedLine(canvas, highlightPaint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, fadeInAlpha, topOffset);
            } else if(fadeOutTime <= fadeOutDuration) {
                highlightPaint.setAlpha((int) (255 * fadeOutTime / fadeOutDuration));
                drawLineForward(canvas, highlightPaint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, highlightPaint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, highlightPaint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
                drawReversedLine(canvas, highlightPaint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, 1, topOffset);
            }else {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, paint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
                drawReversedLine(canvas, paint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, 1, topOffset);
            }
        } else if(state == 1) {
            if(fadeInTime <= fadeInDuration) {
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                // Only the single first row exists in state 1, so it is the only row drawn.
                drawLineForward(canvas, highlightPaint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, fadeInAlpha, 0);
            } else {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
            }
        } else if(state == 2) {
            if(fadeInTime <= fadeInDuration) {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                // The first upper row stays at full alpha, while the newly added row below it at
                // topOffset fades and scales in.
                drawLineForward(canvas, highlightPaint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, fadeInAlpha, topOffset);
            } else {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
            }
        } else if(state == 4) {
            if(fadeInTime <= fadeInDuration) {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                // State 4 fades in only the first lower row; the lower row at topOffset is not
                // drawn in this state.
                drawReversedLine(canvas, highlightPaint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, fadeInAlpha, 0);
            } else {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, paint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
            }
        } else if(state == 5) {
            if(fadeInTime <= fadeInDuration) {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, paint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
                highlightPaint.setAlpha((int) (255 * fadeInAlpha));
                // Only measureBuilder, the last-added lower row, fades in; the other three are
                // drawn opaque with paint.
                drawReversedLine(canvas, highlightPaint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, fadeInAlpha, topOffset);
            } else if(fadeOutTime <= fadeOutDuration) {
                highlightPaint.setAlpha((int) (255 * fadeOutTime / fadeOutDuration));
                drawLineForward(canvas, highlightPaint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, highlightPaint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, highlightPaint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
                drawReversedLine(canvas, highlightPaint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, 1, topOffset);
            } else {
                paint.setAlpha(255);
                drawLineForward(canvas, paint, lineBuilder, charWidths, lyricOffsetY1, lyricOffsetX1, 1, 0);
                drawLineForward(canvas, paint, wordBuilder, lineOffsets, lyricOffsetY1, lyricOffsetX1, 1, topOffset);
                drawReversedLine(canvas, paint, charBuilder, lineWidths, lyricOffsetY2, lyricOffsetX2, 1, 0);
                drawReversedLine(canvas, paint, measureBuilder, lineHeights, lyricOffsetY2, lyricOffsetX2, 1, topOffset);
            }
        }
    }

    public final void drawTopLine(float startX, float startY, float scale, Canvas canvas, Paint paint1) {
        // Scale changes the glyph size, but the advances use widths measured at full size, so
        // characters keep their final positions while they grow.
        paint1.setTextSize(horizontalPadding * scale);
        int count1 = colors[0];
        int count2 = colors[1];
        float lineX = startX;
        for (int i = 0; i < count1; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), lineX, startY, paint1);
            lineX += charWidths.get(i);
        }
        // The second row is topOffset lower and restarts at startX, so both rows are left-aligned.
        float line2Y = startY + topOffset;
        float line2X = startX;
        for (int i = 0; i < count2; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)), line2X, line2Y, paint1);
            line2X += lineOffsets.get(i);
        }
    }

    public final void drawLineForward(Canvas canvas, Paint paint, StringBuilder lineBuilder, List<Float> charWidths, float startX, float canvasY, float scale, float yOffset) {
        // Draws every character of the given builder, so charWidths must hold at least
        // lineBuilder.length() entries.
        paint.setTextSize(horizontalPadding * scale);
        float charX = startX;
        for (int i = 0; i < lineBuilder.length(); i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), charX, canvasY + yOffset, paint);
            charX += charWidths.get(i);
        }
    }

    public final void drawSecondLineReversed(float startX, float canvasY, float progress, Canvas canvas, Paint paint2) {
        // Both lower rows end at startX: each character's width is subtracted before drawing, so
        // the last character's right edge lands on startX.
        paint2.setTextSize(verticalPadding * progress);
        int secondCount = colors[3];
        int firstCount = colors[2];
        float currX = startX;
        // Walks backward from index colors[2] - 1, so the row is built from its right end
        // leftward.
        for (int i = firstCount - 1; i >= 0; i--) {
            currX = currX - lineWidths.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)), currX, canvasY, paint2);
        }
        float line2X = startX;
        for (int i = secondCount - 1; i >= 0; i--) {
            line2X = line2X - lineHeights.get(i);
            canvas.drawText(String.valueOf(measureBuilder.charAt(i)), line2X, topOffset + canvasY, paint2);
        }
    }

    public final void drawReversedLine(Canvas canvas, Paint paint, StringBuilder lineBuilder, List<Float> charWidths, float startX, float canvasY, float scale, float yOffset) {
        paint.setTextSize(verticalPadding * scale);
        float charX = startX;
        // Walks from the last character to the first, subtracting each width before drawing, which
        // right-aligns the row to startX.
        for (int i = lineBuilder.length() - 1; i >= 0; i--) {
            charX -= charWidths.get(i);
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), charX, canvasY + yOffset, paint);
        }
    }

    /**
     * 从左向右绘制上组第一段歌词；超出限制时按分段长度拆成两行
     */
    public final void drawUpperLyric(float startX, float startY, float scale, Canvas canvas) {
        paint.setTextSize(scale * horizontalPadding);
        // When the limit is exceeded, lineBuilder itself holds both rows: the first colors[0]
        // characters, then the next colors[1] characters starting at index colors[0].
        if (isAboveLimit(lineBuilder.length())) {
            int firstCount = colors[0];
            int secondCount = colors[1];
            float lineX = startX;
            for (int i = 0; i < firstCount; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), lineX, startY, paint);
                lineX += charWidths.get(i);
            }
            float line2X = startX;
            for (int i = 0; i < secondCount; i++) {
                // Example: with colors 6 and 4, the second row draws indices 6 to 9, so
                // lineBuilder and charWidths need at least 10 entries.
                int index = firstCount + i;
                canvas.drawText(String.valueOf(lineBuilder.charAt(index)), line2X, topOffset + startY, paint);
                line2X += charWidths.get(index);
            }
        } else {
            float lineX = startX;
            for (int i = 0; i < lineBuilder.length(); i++) {
                // An unsplit line is shifted down by lineSpacing instead of using the two-row
                // layout.
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), lineX, lineSpacing + startY, paint);
                lineX += charWidths.get(i);
            }
        }
    }

    /**
     * 从右向左绘制下组第一段歌词；超出限制时按分段长度拆成两行
     */
    public final void drawLowerLyric(float startX, float startY, float scale, Canvas canvas) {
        highlightPaint.setTextSize(scale * verticalPadding);
        // Mirrors drawUpperLyric for charBuilder. Both rows are right-aligned to startX, and the
        // second row reads indices colors[2] onward.
        if (isAboveLimit(charBuilder.length())) {
            int secondCount = colors[3];
            int firstCount = colors[2];
            float lineX = startX;
            for (int i = firstCount - 1; i >= 0; i--) {
                lineX -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), lineX, startY, highlightPaint);
            }
            float line2X = startX;
            for (int i = secondCount - 1; i >= 0; i--) {
                // Offsetting by firstCount makes the second row continue inside the same
                // charBuilder and lineWidths.
                int index = firstCount + i;
                line2X -= lineWidths.get(index);
                canvas.drawText(String.valueOf(charBuilder.charAt(index)), line2X, topOffset + startY, highlightPaint);
            }
        } else {
            float lineX = startX;
            for (int i = charBuilder.length() - 1; i >= 0; i--) {
                lineX -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), lineX, lineSpacing + startY, highlightPaint);
            }
        }
    }

    @Override
    public void parseLyric(CharSequence text) {
        // Once isReleased reports true, incoming text is ignored and every builder stays as it
        // was.
        if(isReleased()) return;
        // 检测当前行是否超出最大宽度
        boolean currentLineExceedsLimit = isAboveLimit(text.length());
        if (TextUtils.isEmpty(lineBuilder)) {
            // 第一行处理
            if (currentLineExceedsLimit) {
                // splitLyricAt returns the lengths of the two parts. A second part of 0 means no
                // split point, so the text stays whole on one row as state 1.
                int[] index = LyricLocationUtil.splitLyricAt(text.toString());
                if (index[1] == 0) {
                    lineBuilder.append(text);
                    colors[0] = text.length();
                    state = 1;
                } else {
                    colors[0] = index[0];
                    colors[1] = index[1];
                    lineBuilder.append(text.subSequence(0, colors[0]));
                    // Everything after the first part goes to wordBuilder, so after a split the
                    // next lyric skips the second branch and lands in charBuilder.
                    wordBuilder.append(text.subSequence(colors[0], text.length()));
                    state = 0;
                }
            } else {
                lineBuilder.append(text);
                colors[0] = text.length();
                state = 1;
            }
        } else if(TextUtils.isEmpty(wordBuilder) && TextUtils.isEmpty(charBuilder)) {
            // 第二行处理
            if (currentLineExceedsLimit) {
                int[] index = LyricLocationUtil.splitLyricAt(text.toString());
                if (index[1] == 0) {
                    wordBuilder.append(text);
                    colors[1] = text.length();
                    state = 2;
                } else {
                    // A long second lyric skips wordBuilder and goes straight to both lower rows,
                    // which makes state 3 and leaves no slot free.
                    colors[2] = index[0];
                    colors[3] = index[1];
                    charBuilder.append(text.subSequence(0, colors[2]));
                    measureBuilder.append(text.subSequence(colors[2], text.length()));
                    state = 3;
                }
            } else {
                wordBuilder.append(text);
                colors[1] = text.length();
                state = 2;
            }
        } else if(TextUtils.isEmpty(charBuilder)) {
            // 第三行处理 (第一行)
            if (currentLineExceedsLimit) {
                // Unlike the first two branches, a second part of 0 is not checked here;
                // charBuilder still receives the first part and measureBuilder receives the rest.
                int[] splitIndex  = LyricLocationUtil.splitLyricAt(text.toString());
                colors[2] = splitIndex [0];
                colors[3] = splitIndex [1];
                charBuilder.append(text.subSequence(0, colors[2]));
                measureBuilder.append(text.subSequence(colors[2], text.length()));
                state = 3;
            } else {
                charBuilder.append(text);
                colors[2] = text.length();
                state = 4;
            }
        } else if(TextUtils.isEmpty(measureBuilder)) {
            // 第四行处理（第二行）
            if (currentLineExceedsLimit) {
                // A fourth lyric that is too long for one row restarts the display. Clearing
                // lineBuilder makes the recursive call take the first branch, so it recurses only
                // once.
                lineBuilder.delete(0, lineBuilder.length());
                wordBuilder.delete(0, wordBuilder.length());
                charBuilder.delete(0, charBuilder.length());
                state = 0;
                parseLyric(text);
            } else {
                // The fourth slot takes the text whole, making state 5, which fills every slot.
                measureBuilder.append(text);
                colors[3] = text.length();
                state = 5;
            }
        }
        else {
            // All four slots are full, so everything is cleared and the new text becomes the first
            // upper segment; the empty lineBuilder ends the recursion after one call.
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            measureBuilder.delete(0, measureBuilder.length());
            state = 0;
            parseLyric(text);
        }
    }
}
