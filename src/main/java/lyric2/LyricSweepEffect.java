/*
 * Renders lyrics on a canvas tilted by five degrees as up to two stacked blocks. The top block is
 * drawn left to right from one anchor and the bottom block right to left toward another, and each
 * block holds one or two rows. parseLyric places each incoming line into the next free one of four
 * builders, splitting long lines through LyricLocationUtil, and records each row's character count
 * in colors and the display state in currentLine. prepareLayout measures per-character widths for
 * the rows that state needs, shrinking the text size when a split block is too wide, and
 * drawContent restarts the animator whose progress drawLyric reads. The newest row fades and
 * slides in; in states 3 and 5 the whole display also fades and slides right at the end.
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
 * Lyric renderer that shows up to two lyric blocks, fading new lines in and sweeping the old block out.
 */
public class LyricSweepEffect extends LyricScrollRenderer {
    /**
     * Length in milliseconds of the fade-in phase at the start of each animation; drawLyric
     * divides the elapsed time by it to get a 0-to-1 ratio.
     */
    public long firstLineDuration;
    /**
     * Length in milliseconds of the closing sweep phase, counted back from the end of the
     * animation rather than forward from its start.
     */
    public long secondLineDuration;
    /**
     * Distance a new row slides down while fading in; drawLyric starts both anchors this far up,
     * so the slide ends exactly on the anchor.
     */
    public float lineOffset;
    /**
     * Horizontal distance the whole display has moved right when the sweep phase reaches the end
     * of the animation.
     */
    public float sweepOffset;

    private void updateText(CharSequence lyric, long duration) {
        // Checked again here because the view or its Layout may have changed between posting the
        // task and running it.
        if (lyricView == null || lyricView.getLayout() == null) {
            return;
        }
        super.setLyric(lyric, duration);
    }

    @Override
    public void setLyric(CharSequence lyric, long duration) {
        if (lyricView == null || lyricView.getLayout() == null) {
            return;
        }
        // Queues the update on the view's message queue so it runs later on the UI thread instead
        // of inside the caller.
        lyricView.post(() -> updateText(lyric, duration));
    }

    @Override
    public void reset() {
        // Cancelling before the builders are emptied stops the animation from continuing over
        // state that is being cleared.
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        measureBuilder.delete(0, measureBuilder.length());
        // With every count zeroed, drawLineGroup and exceedsWidth loop over nothing until
        // parseLyric fills colors again.
        Arrays.fill(colors, 0);
        lyricView.invalidate();
    }

    @Override
    public void attachView(AbstractLyricTextView view, AttributeSet attributeSet, int defStyleAttr) {
        super.attachView(view, attributeSet, defStyleAttr);
        // Set after super.attachView, so these four values are the ones in effect once attaching
        // returns.
        firstLineDuration = 200;
        secondLineDuration = 200;
        lineOffset = 200;
        sweepOffset = 200;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void prepareLayout() {
        // State 0 is a top block split into two rows, so the size shrinks until both rows fit in
        // maxWidth.
        if (currentLine == 0) {
            horizontalPadding = textSize;
            do {
                paint.setTextSize(horizontalPadding);
                charWidths.clear();
                lineOffsets.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    charWidths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
                for (int i = 0; i < wordBuilder.length(); i++) {
                    lineOffsets.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                }
                // The step is taken after measuring, so the last size that fit is two above the
                // current value. With textSize 40, measuring at 40 leaves 38, and if that fits,
                // adding 2 restores 40. If 40 is too wide, measuring at 38 leaves 36, and the add
                // gives 38.
                horizontalPadding -= 2;
            } while (exceedsWidth(colors[0], colors[1], charWidths, lineOffsets));
            horizontalPadding += 2;
        } else if (currentLine == 3) {
            // State 3 puts a split line into the bottom block, which is shrunk the same way with
            // highlightPaint and its own size. The top block keeps the widths measured in earlier
            // states.
            verticalPadding = textSize;
            do {
                highlightPaint.setTextSize(verticalPadding);
                lineWidths.clear();
                lineHeights.clear();
                for (int i = 0; i < charBuilder.length(); i++) {
                    lineWidths.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
                }
                for (int i = 0; i < measureBuilder.length(); i++) {
                    lineHeights.add(highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i))));
                }
                verticalPadding -= 2;
            } while (exceedsWidth(colors[2], colors[3], lineWidths, lineHeights));
            verticalPadding += 2;
        } else if (currentLine == 1) {
            // A single unsplit top row is measured at full textSize without any fitting loop.
            horizontalPadding = textSize;
            paint.setTextSize(horizontalPadding);
            charWidths.clear();
            for (int i = 0; i < lineBuilder.length(); i++) {
                charWidths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
            }
        } else if (currentLine == 2) {
            // The second top row reuses the size the first row was measured at, so both top rows
            // share one size and only the new row is measured.
            paint.setTextSize(horizontalPadding);
            lineOffsets.clear();
            for (int i = 0; i < wordBuilder.length(); i++) {
                lineOffsets.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
            }
        } else if (currentLine == 4) {
            // The first bottom row starts a fresh size at textSize, measured with highlightPaint.
            verticalPadding = textSize;
            highlightPaint.setTextSize(verticalPadding);
            lineWidths.clear();
            for (int i = 0; i < charBuilder.length(); i++) {
                lineWidths.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
            }
        } else if (currentLine == 5) {
            // The second bottom row reuses the first bottom row's size.
            highlightPaint.setTextSize(verticalPadding);
            lineHeights.clear();
            for (int i = 0; i < measureBuilder.length(); i++) {
                lineHeights.add(highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i))));
            }
        }
    }

    @Override
    public void drawContent() {
        // Restarts from 0 to 1, taking its duration from whatever startTime holds at this moment;
        // drawLyric turns that progress back into milliseconds.
        animator.cancel();
        animator.setFloatValues(0f, 1f);
        animator.setDuration(startTime);
        animator.start();
    }

    @Override
    public boolean hasLyric() {
        // False only in states 3 and 5, where every row parseLyric will fill is filled and the
        // next parsed line clears all builders.
        return currentLine != 3 && currentLine != 5;
    }

    @Override
    public void drawLyric(Canvas canvas) {
        // The negative angle tilts all text for this frame.
        canvas.rotate(-5f);
        float xIndex = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        // The Y anchors from getLyricOffsetX are raised by lineOffset, so a row drawn at y plus
        // lineOffset times a 0-to-1 ratio slides down onto the anchor.
        float yIndex = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP) - lineOffset;
        float xLower = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float yLower = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM) - lineOffset;
        // elapsed / remaining animation time decide the phase; the ratios drive alpha and offsets
        final float elapsedTime = startTime * progress;
        // With startTime 2000 and both durations 200, progress 0.05 gives elapsed 100 and calcTime
        // 0.5, and progress 0.95 gives remaining 100 and calcTimeX 0.5. The fade-in test is
        // checked first, so when startTime is below the two durations combined, the overlap goes
        // to the fade-in.
        final float calcTime = elapsedTime / firstLineDuration;
        final float remainingTime = startTime * (1.0f - progress);
        final float calcTimeX = remainingTime / secondLineDuration;
        // In state 0 both top rows arrive together and fade in as one group; there is no sweep
        // phase.
        if (currentLine == 0) {
            if (elapsedTime <= firstLineDuration) {
                // In this branch calcTime is at most 1, so alpha stays within 0 to 255.
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(horizontalPadding);
                drawLineGroup(xIndex, yIndex + lineOffset * calcTime, canvas, highlightPaint);
            } else {
                paint.setTextSize(horizontalPadding);
                drawLineGroup(xIndex, yIndex + lineOffset, canvas, paint);
            }
        } else if (currentLine == 3) {
            // State 3 has three phases: the bottom block fades in, then every row is held still,
            // then every row fades out while sliding right.
            if (elapsedTime <= firstLineDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, xLower, yLower + lineOffset * calcTime);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, xLower, yLower + topOffset + lineOffset * calcTime);
            } else if (remainingTime <= secondLineDuration) {
                // calcTimeX falls from 1 to 0 over the last secondLineDuration ms. With
                // sweepOffset 200, a remaining time of 100 gives an offset of 100 and alpha 127,
                // and the end gives an offset of 200 and alpha 0.
                float offset = (1.0f - calcTimeX) * sweepOffset;
                highlightPaint.setAlpha((int) (calcTimeX * 255));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, xIndex + offset, yIndex + lineOffset);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, xIndex + offset, yIndex + topOffset + lineOffset);
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, xLower + offset, yLower + lineOffset);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, xLower + offset, yLower + topOffset + lineOffset);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + topOffset + lineOffset);
                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, xLower, yLower + lineOffset);
                drawCharsReversed(canvas, paint, measureBuilder, lineHeights, xLower, yLower + lineOffset + topOffset);
            }
        } else if (currentLine == 1) {
            // In state 1 only the single top row is shown, fading and sliding in, then drawn
            // solid.
            if (elapsedTime <= firstLineDuration) {
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, xIndex, yIndex + lineOffset * calcTime);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
            }
        } else if (currentLine == 2) {
            // In state 2 the first top row is drawn solid while the second fades in one topOffset
            // below it.
            if (elapsedTime <= firstLineDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, xIndex, yIndex + topOffset + lineOffset * calcTime);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
            }
        } else if (currentLine == 4) {
            // In state 4 the first bottom row fades in, ending at xLower because it is drawn right
            // to left.
            if (elapsedTime <= firstLineDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, xLower, yLower + lineOffset * calcTime);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, xLower, yLower + lineOffset);
            }
        } else if (currentLine == 5) {
            // State 5 works like state 3, except that in the first phase only the last bottom row
            // fades in while the other three are solid.
            if (elapsedTime <= firstLineDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, xLower, yLower + lineOffset);
                highlightPaint.setAlpha((int) (calcTime * 255));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, xLower, yLower + topOffset + lineOffset * calcTime);
            } else if (remainingTime <= secondLineDuration) {
                highlightPaint.setAlpha((int) (calcTimeX * 255));
                highlightPaint.setTextSize(horizontalPadding);
                float offset = (1.0f - calcTimeX) * sweepOffset;
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, xIndex + offset, yIndex + lineOffset);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, xIndex + offset, yIndex + lineOffset + topOffset);
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, xLower + offset, yLower + lineOffset);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, xLower + offset, yLower + lineOffset + topOffset);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, xIndex, yIndex + lineOffset);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, xIndex, yIndex + lineOffset + topOffset);
                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, xLower, yLower + lineOffset);
                drawCharsReversed(canvas, paint, measureBuilder, lineHeights, xLower, yLower + lineOffset + topOffset);
            }
        }
    }

    @Override
    public void parseLyric(CharSequence lyric) {
        // Each call adds one line as the next row. From empty it goes to state 1, or to state 0
        // when the line is split. After a single top row it goes to state 2, or to state 3 when
        // split. After a full top block it goes to state 4, or to state 3 when split. After state
        // 4 it goes to state 5. From a full display it clears and starts over.
        if (isReleased()) {
            return;
        }
        boolean isLengthAboveLimit = isAboveLimit(lyric.length());
        if (TextUtils.isEmpty(lineBuilder)) {
            if (isLengthAboveLimit) {
                int[] colorTemp = LyricLocationUtil.splitLyricAt(lyric.toString());
                // A zero second count from the split is treated as no split, so the whole line
                // stays in one row.
                if (colorTemp[1] == 0) {
                    lineBuilder.append(lyric);
                    colors[0] = lyric.length();
                    currentLine = 1;
                } else {
                    colors[0] = colorTemp[0];
                    colors[1] = colorTemp[1];
                    lineBuilder.append(lyric.subSequence(0, colors[0]));
                    wordBuilder.append(lyric.subSequence(colors[0], lyric.length()));
                    currentLine = 0;
                }
            } else {
                lineBuilder.append(lyric);
                colors[0] = lyric.length();
                currentLine = 1;
            }
        } else if (TextUtils.isEmpty(wordBuilder) && TextUtils.isEmpty(charBuilder)) {
            if (isLengthAboveLimit) {
                int[] colorTemp = LyricLocationUtil.splitLyricAt(lyric.toString());
                if (colorTemp[1] == 0) {
                    wordBuilder.append(lyric);
                    colors[1] = lyric.length();
                    currentLine = 2;
                } else {
                    colors[2] = colorTemp[0];
                    colors[3] = colorTemp[1];
                    charBuilder.append(lyric.subSequence(0, colors[2]));
                    measureBuilder.append(lyric.subSequence(colors[2], lyric.length()));
                    currentLine = 3;
                }
            } else {
                wordBuilder.append(lyric);
                colors[1] = lyric.length();
                currentLine = 2;
            }
        } else if (TextUtils.isEmpty(charBuilder)) {
            // The top block is full here; unlike the branches above, a long line is split without
            // checking for a zero second count.
            if (isLengthAboveLimit) {
                int[] colorTemp = LyricLocationUtil.splitLyricAt(lyric.toString());
                colors[2] = colorTemp[0];
                colors[3] = colorTemp[1];
                charBuilder.append(lyric.subSequence(0, colors[2]));
                measureBuilder.append(lyric.subSequence(colors[2], lyric.length()));
                currentLine = 3;
            } else {
                charBuilder.append(lyric);
                colors[2] = lyric.length();
                currentLine = 4;
            }
        } else if (TextUtils.isEmpty(measureBuilder)) {
            if (isLengthAboveLimit) {
                // measureBuilder is already empty, so clearing the other three sends the recursive
                // call into the first branch, and the long line starts a new top block. The
                // currentLine set here is overwritten by that call.
                lineBuilder.delete(0, lineBuilder.length());
                wordBuilder.delete(0, wordBuilder.length());
                charBuilder.delete(0, charBuilder.length());
                currentLine = 0;
                parseLyric(lyric);
            } else {
                measureBuilder.append(lyric);
                colors[3] = lyric.length();
                currentLine = 5;
            }
        } else {
            // All four rows are in use, so everything is cleared and the line starts a new top
            // block through the first branch.
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            measureBuilder.delete(0, measureBuilder.length());
            currentLine = 0;
            parseLyric(lyric);
        }
    }

    /**
     * startX is the right edge of the text: each width is subtracted before drawing. With widths
     * 10 and 12 and startX 100, the last character is drawn at 88 and the first at 78.
     */
    public final void drawCharsReversed(Canvas canvas, Paint paint, StringBuilder builder, List<Float> widths, float startX, float startY) {
        for (int i = builder.length() - 1; i >= 0; i--) {
            startX -= widths.get(i);
            canvas.drawText(String.valueOf(builder.charAt(i)), startX, startY, paint);
        }
    }

    /**
     * Right-aligns colors[2] characters of charBuilder at startX, and colors[3] characters of
     * measureBuilder one topOffset lower, using lineWidths and lineHeights. Each count must not
     * exceed its builder or width list.
     */
    public final void drawTailLine(float startX, float startY, Canvas canvas, Paint paint) {
        int start = colors[2];
        int end = colors[3];
        float x1 = startX;
        for (int i = start - 1; i >= 0; i--) {
            x1 -= lineWidths.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)), x1, startY, paint);
        }
        float x2 = startX;
        for (int i = end - 1; i >= 0; i--) {
            x2 -= lineHeights.get(i);
            canvas.drawText(String.valueOf(measureBuilder.charAt(i)), x2, startY + topOffset, paint);
        }
    }

    /**
     * Draws with the field paint and charWidths. When lineBuilder is above the limit, its first
     * colors[0] characters form one row and the next colors[1] characters, starting at index
     * colors[0], form a row one topOffset lower. Otherwise the whole builder is drawn as one row
     * shifted down by lineSpacing.
     */
    public final void drawFirstLine(float startX, float startY, Canvas canvas) {
        float x1 = startX;
        float x2 = startX;
        if (isAboveLimit(lineBuilder.length())) {
            int start = colors[1];
            int end = colors[0];
            for (int i = 0; i < end; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), x1, startY, paint);
                x1 += charWidths.get(i);
            }
            for (int i = 0; i < start; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i + end)), x2, startY + topOffset, paint);
                x2 += charWidths.get(i + end);
            }
        } else {
            for (int i = 0; i < lineBuilder.length(); i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), startX, startY + lineSpacing, paint);
                startX += charWidths.get(i);
            }
        }
    }

    /**
     * Right-to-left counterpart of drawFirstLine using charBuilder, lineWidths and highlightPaint.
     * A long builder splits at index colors[2], with colors[3] characters in the lower row;
     * otherwise it is one row shifted by lineSpacing.
     */
    public final void drawThirdLine(float startX, float startY, Canvas canvas) {
        if (isAboveLimit(charBuilder.length())) {
            int start = colors[3];
            int end = colors[2];
            float x1 = startX;
            for (int i = end - 1; i >= 0; i--) {
                x1 -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), x1, startY, highlightPaint);
            }
            float x2 = startX;
            for (int i = start - 1; i >= 0; i--) {
                x2 -= lineWidths.get(i + end);
                canvas.drawText(String.valueOf(charBuilder.charAt(i + end)), x2, startY + topOffset, highlightPaint);
            }
        } else {
            for (int i = charBuilder.length() - 1; i >= 0; i--) {
                startX -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), startX, startY + lineSpacing, highlightPaint);
            }
        }
    }

    /**
     * startX is the left edge: each character is drawn first and then the pen advances by its
     * width. widths must have at least as many entries as builder.
     */
    public final void drawCharsForward(Canvas canvas, Paint paint, StringBuilder builder, List<Float> widths, float startX, float startY) {
        for (int i = 0; i < builder.length(); i++) {
            canvas.drawText(String.valueOf(builder.charAt(i)), startX, startY, paint);
            startX += widths.get(i);
        }
    }

    /**
     * Left-aligns colors[0] characters of lineBuilder at startY and colors[1] characters of
     * wordBuilder one topOffset lower, both from startX. Each count must not exceed its builder
     * and width list.
     */
    public final void drawLineGroup(float startX, float startY, Canvas canvas, Paint paint) {
        float x1 = startX;
        float x2 = startX;
        int start = colors[1];
        int end = colors[0];
        for (int i = 0; i < end; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), x1, startY, paint);
            x1 += charWidths.get(i);
        }
        for (int i = 0; i < start; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)), x2, startY + topOffset, paint);
            x2 += lineOffsets.get(i);
        }
    }

    /**
     * True if the first firstLine entries of widths1 or the first secondLine entries of widths2
     * add up to more than maxWidth. The float sums keep each width's fraction: widths 10.6 and
     * 10.6 sum to 21.2. Both lists must hold at least that many entries.
     */
    public final boolean exceedsWidth(int firstLine, int secondLine, List<Float> widths1, List<Float> widths2) {
        float totalWidth1 = 0;
        for (int j = 0; j < firstLine; j++) {
            totalWidth1 = totalWidth1 + widths1.get(j);
        }
        float totalWidth2 = 0;
        for (int j = 0; j < secondLine; j++) {
            totalWidth2 = totalWidth2 + widths2.get(j);
        }
        // When both counts are zero, both sums are 0, so the result is false unless maxWidth is
        // negative.
        return totalWidth1 > maxWidth || totalWidth2 > maxWidth;
    }
}
