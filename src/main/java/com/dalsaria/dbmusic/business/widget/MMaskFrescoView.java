/*
 * Tints a DBFrescoView with a color filter built from a color resource. initAttr reads mask_color
 * as a resource id, defaulting to R.color.color_151820_a70. setMaskImgShow resolves that id
 * through ResourceUtils2.getColorSafe and passes the result to setColorFilter. Without attributes
 * the field stays 0, and 0 is passed on.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;

/**
 * Description :有蒙版的fresco
 */
public class MMaskFrescoView extends DBFrescoView {

    private int mMaskColor;

    public MMaskFrescoView(Context context) {
        super(context);
        init();
        initAttr(null);
    }

    public MMaskFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs);
    }

    public MMaskFrescoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttr(attrs);
    }

    private void init() {

    }

    private void initAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MMaskFrescoView);
            // getResourceId returns the default id when the XML value is a literal color rather
            // than a resource reference.
            mMaskColor = typedArray.getResourceId(R.styleable.MMaskFrescoView_mask_color, R.color.color_151820_a70);
            typedArray.recycle();
        }
        setMaskImgShow(mMaskColor);
    }

    public void setMaskImgShow(int color) {
        setColorFilter(ResourceUtils2.getColorSafe(color));
    }

}
