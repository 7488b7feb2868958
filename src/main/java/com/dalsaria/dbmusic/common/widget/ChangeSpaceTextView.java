package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for addresses and codes, which are read out character by character: its letters are
 * set further apart than usual.
 */
public class ChangeSpaceTextView extends AppCompatTextView {

    public static final float LETTER_SPACING = 0.1f;

    public ChangeSpaceTextView(Context context) {
        this(context, null);
    }

    public ChangeSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ChangeSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLetterSpacing(LETTER_SPACING);
    }
}
