package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.visualizer.CircleWaveRenderer;

/**
 * The wave drawn as bars around a ring.
 */
public class MusicCircleWaveView extends MusicWaveView {

    public MusicCircleWaveView(Context context) {
        this(context, null);
    }

    public MusicCircleWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initEffect() {
        mEffect = new CircleWaveRenderer();
        mEffect.attach(this);
    }
}
