package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

import app.visualizer.DoubleBarWaveRenderer;
import app.visualizer.WaveRenderer;

/**
 * Draws the sound being played. While the view is attached it captures the waveform of the
 * output mix (which needs the record permission the lyric screens ask for) and hands it to its
 * renderer, mEffect; subclasses choose the renderer in initEffect.
 */
public class MusicWaveView extends BaseMusicWaveView {

    private static final String TAG = "MusicWaveView";

    public WaveRenderer mEffect;
    private Visualizer mVisualizer;
    private volatile boolean mHasData;

    public MusicWaveView(Context context) {
        this(context, null);
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets mEffect and attaches it to this view.
     */
    public void initEffect() {
        mEffect = new DoubleBarWaveRenderer();
        mEffect.attach(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEffect == null) {
            initEffect();
        }
        startCapture();
    }

    @Override
    public void onDetachedFromWindow() {
        stopCapture();
        if (mEffect != null) {
            mEffect.reset();
            mEffect = null;
        }
        mHasData = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEffect != null && mHasData) {
            mEffect.draw(canvas);
        }
    }

    private void startCapture() {
        if (mVisualizer != null || isInEditMode()) {
            return;
        }
        try {
            mVisualizer = new Visualizer(0);
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                    WaveRenderer effect = mEffect;
                    if (effect != null && waveform != null) {
                        effect.updateData(waveform.clone());
                        mHasData = true;
                    }
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            mVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // No record permission or no audio effect engine: the view stays empty.
            Log.w(TAG, "no waveform capture: " + e);
            stopCapture();
        }
    }

    private void stopCapture() {
        if (mVisualizer != null) {
            try {
                mVisualizer.setEnabled(false);
            } catch (RuntimeException ignored) {
                // already released by the system
            }
            mVisualizer.release();
            mVisualizer = null;
        }
    }
}
