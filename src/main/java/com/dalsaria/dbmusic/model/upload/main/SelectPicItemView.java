/*
 * Grid cell showing one picture: it inflates its own layout, loads a path or URL into the inner
 * image view, and animates a scale on focus changes. The activity turns the scale off through
 * setInterceptScale while a fast menu is open over the cell, and back on when the menu closes.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;

import animation2.ScaleAnimator;

public class SelectPicItemView extends DBFrameLayouts {
    private DBFrescoView picBack;

    private boolean interceptScale;

    public SelectPicItemView(Context context) {
        super(context);
        initView();
    }

    public SelectPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_select_pic, this);

        picBack = findViewById(R.id.item_select_back);

        // Filtering is switched off here, and isFilterMenu below always answers false to match.
        setFilterMenu(false);
    }

    @Override
    public boolean isFilterMenu() {
        return false;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // 菜单显示期间不做焦点缩放
        if (interceptScale) {
            return;
        }
        // Scales to 1.1 over 150 ms; gainFocus is passed through so the same animator serves both
        // gaining and losing focus.
        new ScaleAnimator().setPivotMode(1)
                .setScale(1.1f)
                .setDuration(150)
                .reverse(this, gainFocus);
    }

    public void renderImage(Object object) {
        XLog.d("--select item--", "renderImage = " + object);
        // A null model loads nothing; any other object goes through String.valueOf, so a
        // non-string model must print as a usable path.
        if (object == null) {
            return;
        }
        ImageLoader.loadImageWithCallbackChecked(picBack, String.valueOf(object), 0, 0,null);
    }

    public void releaseClearIcon() {
        // Dropping the drawable means the cell no longer shows or holds the loaded image.
        picBack.setImageDrawable(null);
    }

    public void setInterceptScale(boolean interceptScale) {
        this.interceptScale = interceptScale;
    }
}
