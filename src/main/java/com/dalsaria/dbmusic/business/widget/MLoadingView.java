/*
 * Each constructor runs init, which calls initattrs to give the view fixed layout parameters of
 * dimenToPx(190) by dimenToPx(50). It then calls initViewState to load the loading.pag asset with
 * repeat count -1. Both hooks are public, and subclasses such as MLoadingAiView override them.
 * Those overrides run inside this superclass constructor, before any subclass field initializers.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

/**
 * @Description: PAG 加载动画控件
 */
public class MLoadingView extends MLottieAnimationView {

    public MLoadingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void initViewState() {
        try {
            setPath("assets://loading.pag");
            setRepeatCount(-1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            try {
                setVisibility(GONE);
            } catch (Throwable ignored) {
            }
        }
    }

    private void loadData() {
    }

    private void setListener() {
    }

    public void initattrs(Context context, AttributeSet attrs) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ResourceUtils2.dimenToPx(190), ResourceUtils2.dimenToPx(50));
        setLayoutParams(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
