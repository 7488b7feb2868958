package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView base of the layouts' icons and pictures.
 */
public class DBImageView extends AppCompatImageView {

    public DBImageView(@NonNull Context context) {
        super(context);
    }

    public DBImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DBImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
