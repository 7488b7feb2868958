// Replacement for the music SDK's KTV pitch view (com.zaltatro.ultimatetv.widgets.pitch, part of
// the SDK vendor's widgets that are not in the tree). It holds the notes of an accompaniment
// (start, duration and pitch of each), scrolls them past a "now" line as the play time moves,
// marks the singer's pitch there and draws a star each time the singer hits the note being
// sung; optionally it frames the area, draws divider lines and the share of hits as a score.
package com.zaltatro.ultimatetv.widgets.pitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SongPointView extends View {

    /** Milliseconds shown across the width of the view. */
    private static final long WINDOW_MS = 5000L;
    /** Where the "now" line sits, as a share of the width. */
    private static final float NOW_POSITION = 0.3f;
    /** A singer pitch this close to the note (in pitch steps) counts as a hit. */
    private static final int HIT_DISTANCE = 2;
    private static final int NO_PITCH = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private long[] noteStarts = new long[0];
    private long[] noteDurations = new long[0];
    private int[] notePitches = new int[0];
    private int minPitch;
    private int maxPitch;
    private volatile long playTime;
    private volatile int singerPitch = NO_PITCH;
    private int hitCount;
    private int judgedCount;
    /** Note sounding at the last update and the singer's miss on it (-1 / no hit when none). */
    private volatile int currentNote = -1;
    private volatile int currentDistance = Integer.MAX_VALUE;
    private boolean showRect;
    private boolean showNowLine;
    private boolean showPitchLines;
    private boolean drawScore = true;
    private int scoreHeight;
    private float pitchHeightMultiple = 1f;

    public SongPointView(Context context) {
        this(context, null);
    }

    public SongPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The notes of the accompaniment; the three arrays run in parallel, sorted by start. */
    public void setPitchData(long[] starts, long[] durations, int[] pitches) {
        int count = starts == null || durations == null || pitches == null ? 0
                : Math.min(starts.length, Math.min(durations.length, pitches.length));
        noteStarts = new long[count];
        noteDurations = new long[count];
        notePitches = new int[count];
        minPitch = Integer.MAX_VALUE;
        maxPitch = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            noteStarts[i] = starts[i];
            noteDurations[i] = durations[i];
            notePitches[i] = pitches[i];
            minPitch = Math.min(minPitch, pitches[i]);
            maxPitch = Math.max(maxPitch, pitches[i]);
        }
        if (count == 0) {
            minPitch = 0;
            maxPitch = 0;
        }
        hitCount = 0;
        judgedCount = 0;
        currentNote = -1;
        postInvalidate();
    }

    /** The play position and the singer's pitch at it (negative when no voice is heard). */
    public void updateTime(long timeMs, int pitch) {
        playTime = timeMs;
        singerPitch = pitch < 0 ? NO_PITCH : pitch;
        int note = -1;
        for (int i = 0; i < noteStarts.length && noteStarts[i] <= timeMs; i++) {
            if (timeMs < noteStarts[i] + noteDurations[i]) {
                note = i;
            }
        }
        int distance = Integer.MAX_VALUE;
        if (note >= 0) {
            judgedCount++;
            if (singerPitch != NO_PITCH) {
                distance = Math.abs(singerPitch - notePitches[note]);
            }
            if (distance <= HIT_DISTANCE) {
                hitCount++;
            }
        }
        currentNote = note;
        currentDistance = distance;
        postInvalidate();
    }

    /** Frames the pitch area. */
    public void showRect() {
        showRect = true;
        invalidate();
    }

    /** Draws the vertical "now" line and the horizontal lines between pitch rows. */
    public void enableShowDiverLine(boolean nowLine, boolean pitchLines) {
        showNowLine = nowLine;
        showPitchLines = pitchLines;
        invalidate();
    }

    public void setDrawScore(boolean drawScore) {
        this.drawScore = drawScore;
        invalidate();
    }

    /** Height in px kept at the top for the score; the notes use the rest. */
    public void setScoreHeight(int scoreHeight) {
        this.scoreHeight = Math.max(0, scoreHeight);
        invalidate();
    }

    /** Thickness of a note bar relative to one pitch step. */
    public void setPitchHeightMultiple(float multiple) {
        this.pitchHeightMultiple = multiple;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + scoreHeight;
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float nowX = left + (right - left) * NOW_POSITION;
        float msWidth = (right - left) / WINDOW_MS;
        int steps = Math.max(1, maxPitch - minPitch + 1);
        float stepHeight = (bottom - top) / steps;
        float barHeight = Math.max(2f, stepHeight * pitchHeightMultiple);
        long time = playTime;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(0x33FFFFFF);
        if (showPitchLines) {
            for (int i = 1; i < steps; i++) {
                float y = top + stepHeight * i;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (showRect) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (showNowLine) {
            paint.setColor(0x80FFFFFF);
            canvas.drawLine(nowX, top, nowX, bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < noteStarts.length; i++) {
            float x0 = nowX + (noteStarts[i] - time) * msWidth;
            float x1 = x0 + noteDurations[i] * msWidth;
            if (x1 < left) {
                continue;
            }
            if (x0 > right) {
                break;
            }
            float y = pitchY(notePitches[i], top, stepHeight);
            paint.setColor(x0 < nowX ? 0xFF22C3FF : 0x99FFFFFF);
            canvas.drawRect(Math.max(left, x0), y - barHeight / 2f, Math.min(right, x1), y + barHeight / 2f, paint);
        }

        int pitch = singerPitch;
        if (pitch != NO_PITCH) {
            float y = pitchY(Math.max(minPitch, Math.min(maxPitch, pitch)), top, stepHeight);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(nowX, y, Math.max(3f, barHeight / 2f), paint);
        }
        int current = currentNote;
        int distance = currentDistance;
        if (current >= 0 && current < notePitches.length && distance <= HIT_DISTANCE) {
            float rating = 1f - distance / (float) (HIT_DISTANCE + 1);
            doingStarDraw(canvas, rating, nowX, pitchY(notePitches[current], top, stepHeight), distance);
        }
        if (drawScore && scoreHeight > 0) {
            int score = judgedCount == 0 ? 0 : Math.round(hitCount * 100f / judgedCount);
            paint.setColor(Color.WHITE);
            paint.setTextSize(scoreHeight * 0.7f);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(score), right, getPaddingTop() + scoreHeight * 0.8f, paint);
        }
    }

    private float pitchY(int pitch, float top, float stepHeight) {
        return top + (maxPitch - pitch + 0.5f) * stepHeight;
    }

    /**
     * Draws the star of one hit: rating 0..1 says how close the pitch was, (cx, y) is where the
     * note meets the "now" line, distance is the miss in pitch steps.
     */
    public void doingStarDraw(Canvas canvas, float rating, float cx, float y, int distance) {
        float outer = Math.max(6f, getHeight() / 12f);
        float inner = outer * 0.45f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float px = cx + (float) (Math.cos(angle) * r);
            float py = y + (float) (Math.sin(angle) * r);
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(Math.round(255 * Math.max(0.3f, rating)), 255, 220, 60));
        canvas.drawPath(starPath, paint);
    }
}
