/*
 * Renders up to two buffered lyric lines character by character on a canvas rotated by -5 degrees.
 * The first line is left-aligned and drawn with paint; the second is right-aligned and drawn with
 * highlightPaint. parseLyric fills lineBuilder, then charBuilder, and sets currentLine to 0 or 3.
 * prepareLayout then measures every character, splits an over-long line into two rows, shrinks the
 * text until the rows fit, and draws fresh random jitter. drawLyric uses the animation progress to
 * fade and slide characters in over enterDuration and out over exitDuration.
 */
package lyric2;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lyric.LyricScrollRenderer;

public class KaraokeLyricView extends LyricScrollRenderer {

  /**
   * 进场时间
   */
  public long enterDuration;
  /**
   * 退场时间
   */
  public long exitDuration;
  /**
   * 随机数
   */
  public Random random;
  /**
   * 上排随机数
   */
  public List<Integer> topJitter;
  /**
   * 绝对值
   */
  public List<Integer> topJitterAbs;
  /**
   * 下排随机数
   */
  public List<Integer> bottomJitter;
  /**
   * 下排绝对值
   */
  public List<Integer> bottomJitterAbs;


  /**
   * Runs later as the task posted by setLyric, so it checks the view and its layout again at that
   * moment before handing the text to the superclass.
   */
  private void updateLyric(CharSequence highlight, long startTime) {
    if (lyricView != null && lyricView.getLayout() != null) {
      super.setLyric(highlight, startTime);
    }
  }

  @Override
  public void setLyric(final CharSequence highlight, final long startTime) {
    if (lyricView != null && lyricView.getLayout() != null) {
      // The update is posted to lyricView instead of being applied directly. Nothing is posted
      // while the view has no layout.
      lyricView.post(() -> updateLyric(highlight, startTime));
    }
  }

  @Override
  public void reset() {
    // Emptying both builders makes the next parseLyric treat its content as a first line again;
    // currentLine keeps its old value.
    lineBuilder.delete(0, lineBuilder.length());
    charBuilder.delete(0, charBuilder.length());
    lyricView.invalidate();
  }

  @Override
  public void attachView(AbstractLyricTextView lyricView, AttributeSet attributeSet,
      int defStyleAttr) {
    super.attachView(lyricView, attributeSet, defStyleAttr);

    // Both durations are compared with startTime * progress in drawLyric, so they share
    // startTime's unit. The lists are created only here, so attachView must run before
    // prepareLayout or drawLyric touch them.
    enterDuration = 300;
    exitDuration = 200;
    random = new Random();
    topJitter = new ArrayList<>();
    topJitterAbs = new ArrayList<>();
    bottomJitter = new ArrayList<>();
    bottomJitterAbs = new ArrayList<>();
  }

  @Override
  public void onLayoutReady() {

  }

  @Override
  public void prepareLayout() {
    int lyricSize = textSize;
    // 3 表示第二排歌词
    if (currentLine == 3) {
      bottomJitter.clear();
      // For a line that is too long, splitLyricAt gives the character counts of its two rows, kept
      // in colors[2] and colors[3]. The loop measures at the current size and lowers it by 2 until
      // neither row exceeds maxWidth. The paint keeps the last measured size, which is 2 above the
      // final lyricSize.
      if (isAboveLimit(charBuilder.length())) {
        int []temp = LyricLocationUtil.splitLyricAt(charBuilder.toString());
        colors[2] = temp[0];
        colors[3] = temp[1];
        do {
          highlightPaint.setTextSize(lyricSize);
          lineWidths.clear();
          for (int i = 0; i < charBuilder.length(); i++) {
            // random.nextInt(400) - 600 yields -600 to -201, so the entering offset always points
            // left. The absolute copy, 201 to 600, drives the rightward exit drift. Jitter is
            // drawn again on every shrink pass.
            bottomJitter.add(i, random.nextInt(400) - 600);
            bottomJitterAbs.add(i, Math.abs(bottomJitter.get(i)));
            lineWidths.add(i, highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
          }
          lyricSize -= 2;
        } while (exceedsWidth(colors[2], colors[3], lineWidths));
      } else {
        // A short line is measured once at the full textSize, with no split.
        highlightPaint.setTextSize(lyricSize);
        lineWidths.clear();
        for (int i = 0; i < charBuilder.length(); i++) {
          bottomJitter.add(i, random.nextInt(400) - 600);
          bottomJitterAbs.add(i, Math.abs(bottomJitter.get(i)));
          lineWidths.add(i, highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
        }
      }
    } else {
      // The first line uses the same measuring, but with paint, charWidths, topJitter and
      // colors[0] and colors[1].
      topJitter.clear();
      if (isAboveLimit(lineBuilder.length())) {
        int []temp = LyricLocationUtil.splitLyricAt(lineBuilder.toString());
        colors[0] = temp[0];
        colors[1] = temp[1];
        do {
          paint.setTextSize(lyricSize);
          charWidths.clear();
          for (int i = 0; i < lineBuilder.length(); i++) {
            topJitter.add(i, random.nextInt(400) - 600);
            topJitterAbs.add(i, Math.abs(topJitter.get(i)));
            charWidths.add(i, paint.measureText(String.valueOf(lineBuilder.charAt(i))));
          }
          lyricSize -= 2;
        } while (exceedsWidth(colors[0], colors[1], charWidths));
      } else {
        paint.setTextSize(lyricSize);
        charWidths.clear();
        for (int i = 0; i < lineBuilder.length(); i++) {
          topJitter.add(i, random.nextInt(400) - 600);
          topJitterAbs.add(i, Math.abs(topJitter.get(i)));
          charWidths.add(i, paint.measureText(String.valueOf(lineBuilder.charAt(i))));
        }
      }
    }
  }

  @Override
  public void drawContent() {
    // Cancelling first stops any running animation before the animator restarts from 0 to 1, with
    // startTime as its duration.
    animator.cancel();
    animator.setFloatValues(0.0f, 1.0f);
    animator.setDuration(startTime);
    animator.start();
  }

  @Override
  public void drawLyric(Canvas canvas) {
    // Canvas.rotate takes degrees, so every baseline tilts 5 degrees counter-clockwise around the
    // canvas origin.
    canvas.rotate(-5);

    float topOffsetX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP);
    float topOffsetY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
    float bottomOffsetX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);
    float bottomOffsetY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);

    // Example: with startTime 1000 and progress 0.1, 100 elapsed is within 300, so enterProgress
    // is 0.333, alpha becomes 84 and the jitter factor is 0.667.
    float enterProgress = startTime * progress / enterDuration;
    float exitProgress = startTime * (1 - progress) / exitDuration;
    // With two lines buffered, only the second line slides and fades in; the first stays opaque
    // and still. Near the end, both fade out and drift by their absolute jitter.
    if (currentLine == 3) {
      if (startTime * progress <= enterDuration) {
        paint.setAlpha(255);
        drawFirstLine(false, topOffsetX, topOffsetY, 0, canvas);
        highlightPaint.setAlpha((int) (255 * enterProgress));
        drawSecondLine(true, bottomOffsetX, bottomOffsetY, 1 - enterProgress, canvas);
      } else if (startTime * (1 - progress) <= exitDuration) {
        paint.setAlpha((int) (255 * exitProgress));
        highlightPaint.setAlpha((int) (255 * exitProgress));
        drawFirstLine(false, topOffsetX, topOffsetY, 1 - exitProgress, canvas);
        drawSecondLine(false, bottomOffsetX, bottomOffsetY, 1 - exitProgress, canvas);
      } else {
        paint.setAlpha(255);
        highlightPaint.setAlpha(255);
        drawFirstLine(false, topOffsetX, topOffsetY, 0, canvas);
        drawSecondLine(false, bottomOffsetX, bottomOffsetY, 0, canvas);
      }
    } else {
      // A single line has an entering phase but no exit phase.
      if (startTime * progress <= enterDuration) {
        paint.setAlpha((int) (255 * enterProgress));
        highlightPaint.setAlpha((int) (255 * enterProgress));
        drawFirstLine(true, topOffsetX, topOffsetY, 1 - enterProgress, canvas);
      } else {
        paint.setAlpha(255);
        drawFirstLine(false, topOffsetX, topOffsetY, 0, canvas);
      }
    }
  }

  @Override
  public void parseLyric(CharSequence content) {
    //这里每次解析的内容将作为一行歌词
    if (isReleased()) {
      return;
    }

    if (TextUtils.isEmpty(lineBuilder)) {
      //作为主歌词
      lineBuilder.append(content);
      currentLine = 0;
    } else if (TextUtils.isEmpty(charBuilder)) {
      //作为第二排的歌词
      charBuilder.append(content);
      currentLine = 3;
    } else {
      //两个都有内容，重新填充
      lineBuilder.delete(0, lineBuilder.length());
      charBuilder.delete(0, charBuilder.length());
      lineBuilder.append(content);
      currentLine = 0;
    }
  }

  @Override
  public boolean hasLyric() {
    // True only while the first line alone is buffered; once a second arrives, it stays false
    // until reset or the next refill.
    return !TextUtils.isEmpty(lineBuilder) && TextUtils.isEmpty(charBuilder);
  }

  /**
   * Places each character at startX plus the running sum of charWidths plus progress times its
   * jitter. A split line puts colors[0] characters at offsetY and the next colors[1] characters
   * topOffset below, both rows starting at startX. An unsplit line sits lineSpacing below offsetY.
   */
  public final void drawFirstLine(boolean jitter, float startX, float offsetY, float progress, Canvas canvas) {
    List<Integer> jitterList;
    if (jitter) {
      jitterList = topJitter;
    } else {
      jitterList = topJitterAbs;
    }
    if (isAboveLimit(lineBuilder.length())) {
      int secondLineIndex = colors[1];
      int firstLineIndex = colors[0];
      float offset = startX;
      for (int i = 0; i < firstLineIndex; i++) {
        canvas.drawText(
            String.valueOf(lineBuilder.charAt(i)), offset + progress * jitterList.get(i),
            offsetY, paint);
        offset += charWidths.get(i);
      }
      for (int i = 0; i < secondLineIndex; i++) {
        canvas.drawText(String.valueOf(lineBuilder.charAt(firstLineIndex + i)),
            startX + progress * jitterList.get(firstLineIndex + i), offsetY + topOffset, paint);
        startX += charWidths.get(firstLineIndex + i);
      }
    } else {
      for (int i = 0; i < lineBuilder.length(); i++) {
        canvas.drawText(
            String.valueOf(lineBuilder.charAt(i)),
            startX + progress * jitterList.get(i),
            offsetY + lineSpacing, paint);
        startX += charWidths.get(i);
      }
    }
  }


  /**
   * Mirrors drawFirstLine for charBuilder, walking right to left and subtracting each width before
   * drawing, so each row ends at endX. Example: widths 20 then 30 with endX 100 put the second
   * character at 70 and the first at 50.
   */
  public final void drawSecondLine(boolean jitter, float endX, float offsetY, float progress, Canvas canvas) {
    List<Integer> jitterList;
    if (jitter) {
      jitterList = bottomJitter;
    } else {
      jitterList = bottomJitterAbs;
    }

    if (isAboveLimit(charBuilder.length())) {
      int secondLineIndex = colors[3];
      int firstLineIndex = colors[2];
      float offset = endX;
      // The first row's characters are indices 0 to colors[2]-1; the second row continues from
      // index colors[2].
      for (int i = firstLineIndex - 1; i >= 0; i--) {
        offset -= lineWidths.get(i);
        canvas.drawText(String.valueOf(charBuilder.charAt(i)),
            offset + progress * jitterList.get(i), offsetY,
            highlightPaint);
      }
      for (int i = secondLineIndex - 1; i >= 0; i--) {
        endX -= lineWidths.get(firstLineIndex + i);
        canvas.drawText(String.valueOf(charBuilder.charAt(firstLineIndex + i)),
            endX + progress * jitterList.get(firstLineIndex + i),
            offsetY + topOffset, highlightPaint);
      }
    } else {
      for (int i = charBuilder.length() - 1; i >= 0; i--) {
        endX -= lineWidths.get(i);
        canvas.drawText(String.valueOf(charBuilder.charAt(i)),
            endX + progress * jitterList.get(i),
            offsetY + lineSpacing, highlightPaint);
      }
    }
  }


  /**
   * Sums the widths of the two parts of the row separately and reports whether either exceeds
   * maxWidth. The float accumulators keep the fractional part of each width.
   */
  public final boolean exceedsWidth(int before, int after, List<Float> widths) {
    float firstLine = 0;
    for (int i = 0; i < before; i++) {
      firstLine += widths.get(i);
    }

    float secondLine = 0;
    for (int i = 0; i < after; i++) {
      // The second row's widths start right after the first's. Example: before 3 and after 2 sum
      // indices 0-2 and 3-4.
      secondLine += widths.get(before + i);
    }

    return firstLine > maxWidth || secondLine > maxWidth;
  }
}
