/*
 * Keeps MLoadingView's behavior but replaces both hooks its constructor calls with empty bodies.
 * As a result no layout parameters are set and no animation path or repeat count is loaded, so
 * callers must configure both.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 不设置默认动画与布局参数的loading控件
 */
public class MLoadingAiView extends MLoadingView {
    public MLoadingAiView(Context context) {
        super(context);
    }

    public MLoadingAiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLoadingAiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initattrs(Context context, AttributeSet attrs) {
    }

    @Override
    public void initViewState() {
    }
}
