/*
 * Draws lyrics as up to four text segments, two in a top row block and two in a bottom row block,
 * with each character drawn on its own so it can start at a random vertical offset that shrinks to
 * zero as the character fades in. parseLyric puts each incoming line into the next free builder
 * among lineBuilder, wordBuilder, charBuilder and measureBuilder. It stores each segment's
 * character count in colors[0..3] and which builder was just written in currentLine. prepareLayout
 * then measures the changed segments into the width lists, picks a text size and rolls the
 * offsets. drawLyric reads currentLine and the animation progress to choose what fades in or out.
 * Drawing needs the width and offset lists to hold at least as many entries as the builders it
 * reads.
 */
package lyric2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import lyric.LyricScrollRenderer;

public class KaraokeLyricEffect extends LyricScrollRenderer {

    /**
     * Random vertical offsets, one per character, for lineBuilder, wordBuilder, charBuilder and
     * measureBuilder in that order. prepareLayout refills them, and each list is indexed like its
     * builder.
     */
    public List<Integer> offsetsLine1;
    public List<Integer> offsetsLine2;
    public List<Integer> offsetsLine3;
    public List<Integer> offsetsLine4;
    /**
     * Fade-in and fade-out windows, set in attachView, in the same unit as startTime, which
     * drawContent hands to the animator as its duration in milliseconds.
     */
    public long firstSegmentDuration;
    public long secondSegmentDuration;

    public Random random;

    /**
     * Defers the superclass call onto the view's message queue, and only when the view already has
     * a text layout. Lyrics that arrive with no layout are dropped.
     */
    @Override
    public void setLyric(CharSequence lyric, long nextStartTime) {
        if (lyricView != null && lyricView.getLayout() != null) {
            lyricView.post(() -> applyLyric(lyric, nextStartTime));
        }
    }

    /**
     * Checks the view and layout again because they can change between posting and running.
     */
    private void applyLyric(CharSequence lyric, long nextStartTime) {
        if (lyricView != null && lyricView.getLayout() != null) {
            super.setLyric(lyric, nextStartTime);
        }
    }

    /**
     * Cancels the animation, empties all four segments and zeroes their counts. currentLine is
     * left unchanged, but parseLyric picks a slot from the builders' emptiness, so the next lyric
     * lands in lineBuilder.
     */
    @Override
    public void reset() {
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        measureBuilder.delete(0, measureBuilder.length());
        Arrays.fill(colors, 0);
        lyricView.invalidate();
    }

    /**
     * The durations, Random and offset lists are created here, so the renderer must be attached
     * before any layout or drawing.
     */
    @Override
    public void attachView(AbstractLyricTextView abstractLyricTextView, AttributeSet attrs, int defStyleAttr) {
        super.attachView(abstractLyricTextView, attrs, defStyleAttr);
        // With startTime 2000, the first 300 of it fade the new segment in and the last 400 fade
        // the block out.
        firstSegmentDuration = 300;
        secondSegmentDuration = 400;
        random = new Random();
        offsetsLine1 = new ArrayList<>();
        offsetsLine2 = new ArrayList<>();
        offsetsLine3 = new ArrayList<>();
        offsetsLine4 = new ArrayList<>();
    }

    /**
     * Rebuilds measurements only for what the last parseLyric call wrote. When currentLine is 0 or
     * 3, a whole row block is refitted. When it is 1 or 4, a new block starts at full textSize.
     * When it is 2 or 5, the second segment is measured at the size its block already uses.
     */
    @Override
    public void prepareLayout() {
        if (currentLine == 0) {
            // Shrinks the shared top-row size by 2 per pass until the first colors[0] chars of
            // lineBuilder and the first colors[1] chars of wordBuilder each fit in maxWidth. The
            // decrement runs after measuring, so 2 is added back after the loop and the stored
            // size is the size that passed. Starting from textSize 40, a fit measured at 38 leaves
            // horizontalPadding at 38.
            horizontalPadding = textSize;
            do {
                paint.setTextSize(horizontalPadding);
                offsetsLine1.clear();
                offsetsLine2.clear();
                charWidths.clear();
                lineOffsets.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    // random vertical offset per character in [-400, 400)
                    offsetsLine1.add(i, random.nextInt(800) - 400);
                    // Widths are measured one character at a time at the current trial size, so
                    // later drawing can advance x by each width.
                    charWidths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
                for (int i = 0; i < wordBuilder.length(); i++) {
                    offsetsLine2.add(i, random.nextInt(800) - 400);
                    lineOffsets.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                }
                horizontalPadding -= 2;
            } while (exceedsWidth(colors[0], colors[1], charWidths, lineOffsets));
            horizontalPadding += 2;
        } else if (currentLine == 3) {
            verticalPadding = textSize;
            do {
                highlightPaint.setTextSize(verticalPadding);
                offsetsLine3.clear();
                offsetsLine4.clear();
                lineWidths.clear();
                lineHeights.clear();
                for (int i = 0; i < charBuilder.length(); i++) {
                    offsetsLine3.add(i, random.nextInt(800) - 400);
                    lineWidths.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
                }
                for (int i = 0; i < measureBuilder.length(); i++) {
                    offsetsLine4.add(i, random.nextInt(800) - 400);
                    lineHeights.add(highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i))));
                }
                verticalPadding -= 2;
            } while (exceedsWidth(colors[2], colors[3], lineWidths, lineHeights));
            verticalPadding += 2;
        } else if (currentLine == 1) {
            horizontalPadding = textSize;
            paint.setTextSize(horizontalPadding);
            offsetsLine1.clear();
            charWidths.clear();
            for (int i = 0; i < lineBuilder.length(); i++) {
                offsetsLine1.add(i, random.nextInt(800) - 400);
                charWidths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
            }
        } else if (currentLine == 2) {
            paint.setTextSize(horizontalPadding);
            offsetsLine2.clear();
            lineOffsets.clear();
            for (int i = 0; i < wordBuilder.length(); i++) {
                offsetsLine2.add(i, random.nextInt(800) - 400);
                lineOffsets.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
            }
        } else if (currentLine == 4) {
            verticalPadding = textSize;
            highlightPaint.setTextSize(verticalPadding);
            offsetsLine3.clear();
            lineWidths.clear();
            for (int i = 0; i < charBuilder.length(); i++) {
                offsetsLine3.add(i, random.nextInt(800) - 400);
                lineWidths.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
            }
        } else if (currentLine == 5) {
            highlightPaint.setTextSize(verticalPadding);
            offsetsLine4.clear();
            lineHeights.clear();
            for (int i = 0; i < measureBuilder.length(); i++) {
                offsetsLine4.add(i, random.nextInt(800) - 400);
                lineHeights.add(highlightPaint.measureText(String.valueOf(measureBuilder.charAt(i))));
            }
        }
    }

    /**
     * Restarts the animator from 0 to 1 with startTime as its duration, so each new lyric begins
     * its timing from the start.
     */
    @Override
    public void drawContent() {
        animator.cancel();
        animator.setFloatValues(0, 1);
        animator.setDuration(startTime);
        animator.start();
    }

    /**
     * Each branch draws the segments present for the current state. Segments already shown use
     * paint at full alpha with zero offset. The segment just added uses highlightPaint, fading in
     * while its random offsets shrink.
     */
    @Override
    public void drawLyric(Canvas canvas) {
        // Rotates the whole drawing 5 degrees counterclockwise about the canvas origin.
        canvas.rotate(-5);
        float topY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        float topX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP);
        float bottomY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float bottomX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);

        // firstSegmentElapsed is time since the start and secondSegmentElapsed is time left. With
        // startTime 2000 and progress 0.1, elapsed is 200, under 300, so firstSegmentProgress is
        // about 0.667, alpha is 170 and offsets are scaled by about 0.333.
        float firstSegmentElapsed = startTime * progress;
        float firstSegmentProgress = firstSegmentElapsed / firstSegmentDuration;
        float secondSegmentElapsed = startTime * (1 - progress);
        float secondSegmentProgress = secondSegmentElapsed / secondSegmentDuration;

        // The value from getLyricOffsetY is passed as the horizontal start and the value from
        // getLyricOffsetX as the vertical base, in every draw call below.
        if (currentLine == 0) {
            if (firstSegmentElapsed <= firstSegmentDuration) {
                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(horizontalPadding);
                drawTopLineSegments(topY, topX, (1 - firstSegmentProgress), canvas, highlightPaint);
            } else {
                paint.setTextSize(horizontalPadding);
                drawTopLineSegments(topY, topX, 0, canvas, paint);
            }
        } else if (currentLine == 3) {
            // States 3 and 5 fill the bottom block, so they alone have a third phase. Near the end
            // the whole screen fades out while offsets grow again. With startTime 2000 and
            // progress 0.9, 200 is left, secondSegmentProgress is 0.5, alpha is 127 and offsets
            // are scaled by 0.5.
            if (firstSegmentElapsed <= firstSegmentDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);
                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 1 - firstSegmentProgress, 0);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 1 - firstSegmentProgress, topOffset);
            } else if (secondSegmentElapsed <= secondSegmentDuration) {
                highlightPaint.setAlpha((int) (255 * secondSegmentProgress));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, offsetsLine1, topY, topX, 1 - secondSegmentProgress, 0);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 1 - secondSegmentProgress, topOffset);

                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 1 - secondSegmentProgress, 0);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 1 - secondSegmentProgress, topOffset);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);

                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 0, 0);
                drawCharsReversed(canvas, paint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 0, topOffset);
            }
        } else if (currentLine == 1) {
            if (firstSegmentElapsed <= firstSegmentDuration) {
                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, offsetsLine1, topY, topX, 1 - firstSegmentProgress, 0);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
            }
        } else if (currentLine == 2) {
            if (firstSegmentElapsed <= firstSegmentDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 1 - firstSegmentProgress, topOffset);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);
            }
        } else if (currentLine == 4) {
            if (firstSegmentElapsed <= firstSegmentDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);
                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 1 - firstSegmentProgress, 0);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);

                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 0, 0);
            }
        } else if (currentLine == 5) {
            if (firstSegmentElapsed <= firstSegmentDuration) {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);

                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 0, 0);

                highlightPaint.setAlpha((int) (255 * firstSegmentProgress));
                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 1 - firstSegmentProgress, topOffset);
            } else if (secondSegmentElapsed <= secondSegmentDuration) {
                highlightPaint.setAlpha((int) (255 * secondSegmentProgress));
                highlightPaint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, highlightPaint, lineBuilder, charWidths, offsetsLine1, topY, topX, 1 - secondSegmentProgress, 0);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 1 - secondSegmentProgress, topOffset);

                highlightPaint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, highlightPaint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 1 - secondSegmentProgress, 0);
                drawCharsReversed(canvas, highlightPaint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 1 - secondSegmentProgress, topOffset);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(horizontalPadding);
                drawCharsForward(canvas, paint, lineBuilder, charWidths, offsetsLine1, topY, topX, 0, 0);
                drawCharsForward(canvas, paint, wordBuilder, lineOffsets, offsetsLine2, topY, topX, 0, topOffset);

                paint.setTextSize(verticalPadding);
                drawCharsReversed(canvas, paint, charBuilder, lineWidths, offsetsLine3, bottomY, bottomX, 0, 0);
                drawCharsReversed(canvas, paint, measureBuilder, lineHeights, offsetsLine4, bottomY, bottomX, 0, topOffset);
            }
        }
    }

    /**
     * Left-to-right drawing starting at startX. Each character's baseline is startY plus its
     * offset times progress plus yOffset, so progress 0 gives a straight line. With an offset of
     * 100 and progress 0.5, the character sits 50 lower. widths and offsets need at least
     * sb.length() entries.
     */
    public final void drawCharsForward(Canvas canvas, Paint paint, StringBuilder sb, List<Float> widths,
                                  List<Integer> offsets, float startX, float startY, float progress, float yOffset) {
        float currentX = startX;
        for (int i = 0; i < sb.length(); i++) {
            canvas.drawText(String.valueOf(sb.charAt(i)), currentX, startY + offsets.get(i) * progress + yOffset, paint);
            currentX += widths.get(i);
        }
    }

    /**
     * Right-aligned drawing: startX is the right edge, and characters are placed from the last one
     * backward.
     */
    public final void drawCharsReversed(Canvas canvas, Paint paint, StringBuilder sb, List<Float> widths,
                                   List<Integer> offsets, float startX, float startY, float progress, float yOffset) {
        float currentX = startX;
        for (int i = sb.length() - 1; i >= 0; i--) {
            // Subtracting before drawing gives each character's left edge. With widths 10 and 20
            // and startX 100, the last character is drawn at 80 and the first at 70.
            currentX -= widths.get(i);
            canvas.drawText(String.valueOf(sb.charAt(i)), currentX, startY + yOffset + offsets.get(i) * progress, paint);
        }
    }

    /**
     * Draws only the first colors[0] characters of lineBuilder and the first colors[1] of
     * wordBuilder, so those counts must not exceed the builders or their measured lists.
     */
    public final void drawTopLineSegments(float startX, float startY, float progress, Canvas canvas, Paint paint) {
        int segment2Start = colors[1];
        int segment1Start = colors[0];

        float currentX = startX;
        for (int i = 0; i < segment1Start; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), currentX, startY + offsetsLine1.get(i) * progress, paint);
            currentX += charWidths.get(i);
        }

        // startX has not moved during the first loop, so the second line starts at the same x as
        // the first and sits topOffset lower.
        for (int i = 0; i < segment2Start; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)), startX, startY + offsetsLine2.get(i) * progress + topOffset, paint);
            startX += lineOffsets.get(i);
        }
    }

    /**
     * When the line length is above the limit, lineBuilder is read as both parts: colors[0]
     * characters on the first row, then the next colors[1] characters on a second row shifted by
     * topOffset. Otherwise the whole line is drawn on one row shifted by lineSpacing.
     */
    public final void drawTopLineOffset(float startX, float startY, float progress, Canvas canvas, Paint paint) {
        if (isAboveLimit(lineBuilder.length())) {
            int segment2Start = colors[1];
            int segment1Start = colors[0];

            float currentX = startX;
            for (int i = 0; i < segment1Start; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), currentX, startY + offsetsLine1.get(i) * progress, paint);
                currentX += charWidths.get(i);
            }

            for (int i = 0; i < segment2Start; i++) {
                // Second-row indices are offset by segment1Start into lineBuilder, offsetsLine1
                // and lineOffsets, so those lists must hold colors[0] plus colors[1] entries.
                canvas.drawText(String.valueOf(lineBuilder.charAt(i + segment1Start)), startX, startY + offsetsLine1.get(i + segment1Start) * progress + topOffset, paint);
                startX += lineOffsets.get(i + segment1Start);
            }
        } else {
            float currentX = startX;

            for (int i = 0; i < lineBuilder.length(); i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), currentX, startY + offsetsLine1.get(i) * progress + lineSpacing, paint);
                currentX += charWidths.get(i);
            }
        }
    }

    /**
     * Right-aligned version for the bottom block: the first colors[2] characters of charBuilder
     * are on one row, and the first colors[3] of measureBuilder are topOffset lower. Both rows end
     * at startX.
     */
    public final void drawBottomLines(float startX, float startY, float progress, Canvas canvas, Paint paint) {
        int segment2Start = colors[3];
        int segment1Start = colors[2];

        float currentX = startX;
        for (int i = segment1Start - 1; i >= 0; i--) {
            currentX -= lineWidths.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)), currentX, startY + offsetsLine3.get(i) * progress, paint);
        }

        for (int i = segment2Start - 1; i >= 0; i--) {
            startX -= lineHeights.get(i);
            canvas.drawText(String.valueOf(measureBuilder.charAt(i)), startX, topOffset + startY + offsetsLine4.get(i) * progress, paint);
        }
    }

    /**
     * Bottom counterpart of drawTopLineOffset. Only charBuilder, lineWidths and offsetsLine3 are
     * read, with the second row taken from indices starting at colors[2].
     */
    public final void drawBottomLine(float startX, float startY, float progress, Canvas canvas, Paint paint) {
        if (isAboveLimit(charBuilder.length())) {
            int segment2Start = colors[3];
            int segment1Start = colors[2];

            float currentX = startX;
            for (int i = segment1Start - 1; i >= 0; i--) {
                currentX -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), currentX, startY + offsetsLine3.get(i) * progress, paint);
            }

            for (int i = segment2Start - 1; i >= 0; i--) {
                startX -= lineWidths.get(i + segment1Start);
                canvas.drawText(String.valueOf(charBuilder.charAt(i + segment1Start)), startX, topOffset + startY + offsetsLine3.get(i + segment1Start) * progress, paint);
            }
        } else {
            float currentX = startX;

            for (int i = charBuilder.length() - 1; i >= 0; i--) {
                currentX -= lineWidths.get(i);
                canvas.drawText(String.valueOf(charBuilder.charAt(i)), currentX, lineSpacing + startY + offsetsLine3.get(i) * progress, paint);
            }
        }
    }

    public final boolean exceedsWidth(int count1, int count2, List<Float> widths1, List<Float> widths2) {
        // Sums only the first count1 and count2 widths. The float sums keep the fraction of each
        // width, so widths 10.6, 10.6 and 10.6 give 31.8.
        float totalWidth1 = 0;
        for (int i = 0; i < count1; i++) {
            totalWidth1 = totalWidth1 + widths1.get(i);
        }

        float totalWidth2 = 0;
        for (int i = 0; i < count2; i++) {
            totalWidth2 = totalWidth2 + widths2.get(i);
        }
        // A row exactly as wide as maxWidth counts as fitting. Counts of zero give sums of 0.
        return totalWidth1 > maxWidth || totalWidth2 > maxWidth;
    }

    @Override
    public void onLayoutReady() {
    }

    /**
     * Writes the lyric into the first empty slot in the order lineBuilder, wordBuilder,
     * charBuilder, measureBuilder. A long line fills two slots of a block at once. For four short
     * lines, currentLine becomes 1, 2, 4 and 5, and a fifth line clears everything and starts
     * again at lineBuilder. lyric must be non-null.
     */
    @Override
    public void parseLyric(CharSequence lyric) {
        if (isReleased()) {
            return;
        }

        // isAboveLimit decides if the line may be split. splitLyricAt's second entry of 0 means it
        // is kept whole.
        boolean isAboveLimit = isAboveLimit(lyric.length());
        if (TextUtils.isEmpty(lineBuilder)) {
            if (isAboveLimit) {
                int[] breakPoints = LyricLocationUtil.splitLyricAt(lyric.toString());
                // If the split leaves nothing for the second part, the line is stored like a short
                // one, in the first slot of its block.
                if (breakPoints[1] == 0) {
                    lineBuilder.append(lyric);
                    colors[0] = lyric.length();
                    currentLine = 1;
                } else {
                    colors[0] = breakPoints[0];
                    colors[1] = breakPoints[1];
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
            if (isAboveLimit) {
                int[] breakPoints = LyricLocationUtil.splitLyricAt(lyric.toString());
                if (breakPoints[1] == 0) {
                    wordBuilder.append(lyric);
                    colors[1] = lyric.length();
                    currentLine = 2;
                } else {
                    // A long second lyric skips wordBuilder and fills both bottom slots, leaving
                    // the top block as a single line.
                    colors[2] = breakPoints[0];
                    colors[3] = breakPoints[1];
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
            if (isAboveLimit) {
                int[] breakPoints = LyricLocationUtil.splitLyricAt(lyric.toString());
                colors[2] = breakPoints[0];
                colors[3] = breakPoints[1];
                charBuilder.append(lyric.subSequence(0, colors[2]));
                measureBuilder.append(lyric.subSequence(colors[2], lyric.length()));
                currentLine = 3;
            } else {
                charBuilder.append(lyric);
                colors[2] = lyric.length();
                currentLine = 4;
            }
        } else if (TextUtils.isEmpty(measureBuilder)) {
            if (isAboveLimit) {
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
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            measureBuilder.delete(0, measureBuilder.length());
            currentLine = 0;
            parseLyric(lyric);
        }
    }

    /**
     * Returns false only after measureBuilder has just been written, in state 3 or 5, when the
     * bottom block is complete.
     */
    @Override
    public boolean hasLyric() {
        return currentLine != 3 && currentLine != 5;
    }
}
