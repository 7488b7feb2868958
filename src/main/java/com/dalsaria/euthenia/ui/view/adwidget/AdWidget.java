/*
 * Base for the ad overlay widgets. Each subclass is a RelativeLayout that builds its child views
 * in initView and attaches them to a BaseAdView. It then sizes them through setWidgetLayoutParams
 * or its own overload, and in clear hides the child views and drops its references to them.
 */
package com.dalsaria.euthenia.ui.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.impl.SkipWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * AdWidget 基类
 *
 */
public abstract class AdWidget extends RelativeLayout {

    public static final String TAG = AdWidget.class.getSimpleName();

    public BaseAdView baseAdView;
    /**
     * This is the application context from DalsariaAdManager, not the constructor's context.
     * Subclasses create their child views with it.
     */
    public Context mContext = DalsariaAdManager.getInstance().getApplicationContext();
    /**
     * Child views keyed by SkipEmun, read through getSubElementsFromWidget. In this package only
     * SkipWidget fills it, so for the other widgets the map stays empty.
     */
    public Map<SkipWidget.SkipEmun, View> subElementsContainer = new HashMap<>();

    public Map<SkipWidget.SkipEmun, View> getSubElementsFromWidget() {
        return subElementsContainer;
    }

    public AdWidget(Context context) {
        super(context);
    }

    public AdWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The initView overrides in this package don't call super, so for those widgets this field
     * stays unset.
     */
    public void initView(BaseAdView baseAdView) {
        this.baseAdView = baseAdView;
    }

    public abstract void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams);

    public abstract void clear();
}
