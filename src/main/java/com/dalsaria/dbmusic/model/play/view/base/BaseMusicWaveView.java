/*
 * An abstract View base whose three constructors pass straight to View, adding no drawing or state
 * of its own.
 */
package com.dalsaria.dbmusic.model.play.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseMusicWaveView extends View {

    public BaseMusicWaveView(Context context) {
        super(context);
    }

    public BaseMusicWaveView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMusicWaveView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
