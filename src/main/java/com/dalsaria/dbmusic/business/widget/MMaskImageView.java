/*
 * Applies the same mask as MMaskFrescoView to a plain ImageView. Of the steps init runs, only
 * initattrs has code. It reads mask_color from the MMaskFrescoView styleable as a color resource
 * id, defaulting to R.color.color_151820_a70. setMaskImgShow then resolves that id with
 * ResourceUtils2.getColorSafe and installs it through setColorFilter. Without attributes the field
 * stays 0, and 0 is passed on.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;

/**
 * @Description: 有蒙版的 ImageView
 */
public class MMaskImageView extends ImageView {

    private int mMaskColor;

    public MMaskImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public MMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {

    }

    private void loadData() {
    }

    private void setListener() {
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MMaskFrescoView);
            mMaskColor = typedArray.getResourceId(R.styleable.MMaskFrescoView_mask_color, R.color.color_151820_a70);
            typedArray.recycle();
        }
        setMaskImgShow(mMaskColor);
    }

    /**
     * Takes a color resource id, not an ARGB value; calling it later replaces the filter set
     * during construction.
     */
    public void setMaskImgShow(int color) {
        setColorFilter(ResourceUtils2.getColorSafe(color));
    }
}
