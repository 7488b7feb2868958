package com.dalsaria.dbmusic.common.widget.lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.LyricLine;
import callback2.VoidAction;

/**
 * Scrolling lyrics: the line being sung sits in the middle, brighter than the others, and the
 * lines scroll up as the song goes on. Without lyrics the label is shown instead.
 * onDraw leaves the lyrics in an open layer, so a subclass can mask them before restoring it.
 */
public class LrcView extends View {

    private static final ExecutorService PARSER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "lrc-parser");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextPaint normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float lineSpacing;
    private List<LyricLine> lines = new ArrayList<>();
    private String label = "";
    private int currentLine;
    private int layoutWidth;
    /**
     * How far the lines are scrolled up, in pixels; animated towards the current line.
     */
    private float offset;
    private ValueAnimator scrollAnimator;
    private int loadGeneration;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(24 * density);
        normalPaint.setColor(Color.argb(153, 255, 255, 255));
        currentPaint.setTextSize(28 * density);
        currentPaint.setColor(Color.WHITE);
        lineSpacing = 16 * density;
    }

    /**
     * The text shown while there are no lyrics (e.g. "没有歌词"); "" shows nothing.
     */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        if (lines.isEmpty()) {
            invalidate();
        }
    }

    /**
     * Reads lyrics of lines "[start ms,duration ms]text" off the main thread and shows them;
     * onLoaded (may be null) then runs on the main thread. Empty text clears the lyrics.
     */
    public void loadLrc(String lrc, VoidAction onLoaded) {
        int generation = ++loadGeneration;
        PARSER.execute(() -> {
            List<LyricLine> parsed = LyricLine.parseLrcText(lrc);
            mainHandler.post(() -> {
                if (generation != loadGeneration) {
                    return;
                }
                setLines(parsed);
                if (onLoaded != null) {
                    onLoaded.call();
                }
            });
        });
    }

    /**
     * Moves to the line sung at time (milliseconds into the song).
     */
    public void updateTime(long time) {
        if (lines.isEmpty()) {
            return;
        }
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).timestamp <= time) {
                line = i;
            } else {
                break;
            }
        }
        if (line != currentLine) {
            currentLine = line;
            scrollTo(lineOffset(line));
        }
    }

    private void setLines(List<LyricLine> parsed) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        lines = parsed == null ? new ArrayList<>() : parsed;
        currentLine = 0;
        layoutWidth = 0;
        offset = 0;
        invalidate();
    }

    private void buildLayouts() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || width == layoutWidth) {
            return;
        }
        layoutWidth = width;
        for (LyricLine line : lines) {
            line.buildLayout(normalPaint, width, LyricLine.GRAVITY_CENTER);
            line.focusLayout = new StaticLayout(line.lyricText == null ? "" : line.lyricText, currentPaint,
                    width, Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        }
        offset = lineOffset(currentLine);
    }

    /**
     * The distance from the top of the first line to the middle of the given line.
     */
    private float lineOffset(int index) {
        float y = 0;
        for (int i = 0; i < index && i < lines.size(); i++) {
            y += lines.get(i).getLayoutHeight() + lineSpacing;
        }
        if (index < lines.size() && lines.get(index).focusLayout != null) {
            y += lines.get(index).focusLayout.getHeight() / 2f;
        }
        return y;
    }

    private void scrollTo(float target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofFloat(offset, target);
        scrollAnimator.setDuration(300);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        scrollAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            if (!TextUtils.isEmpty(label)) {
                float textWidth = normalPaint.measureText(label);
                canvas.drawText(label, (getWidth() - textWidth) / 2f,
                        centerY - (normalPaint.descent() + normalPaint.ascent()) / 2f, normalPaint);
            }
            return;
        }
        buildLayouts();
        float y = centerY - offset;
        for (int i = 0; i < lines.size(); i++) {
            LyricLine line = lines.get(i);
            StaticLayout layout = i == currentLine ? line.focusLayout : line.layout;
            if (layout == null) {
                continue;
            }
            if (y + layout.getHeight() >= 0 && y <= getHeight()) {
                canvas.save();
                canvas.translate(getPaddingLeft(), y);
                layout.draw(canvas);
                canvas.restore();
            }
            y += (i == currentLine ? layout.getHeight() : line.getLayoutHeight()) + lineSpacing;
        }
    }
}
