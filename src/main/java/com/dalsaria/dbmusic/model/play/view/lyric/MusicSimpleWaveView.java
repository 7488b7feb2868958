/*
 * A MusicWaveView whose initEffect creates a SingleBarWaveRenderer as mEffect and attaches it to
 * this view; the constructors only forward to the parent.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import app.visualizer.SingleBarWaveRenderer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class MusicSimpleWaveView extends MusicWaveView {


    public MusicSimpleWaveView(Context context) {
        this(context, null);
    }

    public MusicSimpleWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSimpleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * attach is called right after the renderer is created, so mEffect is bound to this view
     * before it is used.
     */
    @Override
    public void initEffect() {
        mEffect = new SingleBarWaveRenderer();
        mEffect.attach(this);
    }

}
