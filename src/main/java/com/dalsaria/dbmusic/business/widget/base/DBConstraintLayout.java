/*
 * A ConstraintLayout that, when inflated with XML attributes, hands them to
 * BackgroundFactory.setViewBackground so its background is built from those attributes.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsaria.background.BackgroundFactory;

public class DBConstraintLayout extends ConstraintLayout {
    /**
     * Built from code with no attributes, so no attribute-driven background is applied.
     */
    public DBConstraintLayout(Context context) {
        super(context);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }
}
