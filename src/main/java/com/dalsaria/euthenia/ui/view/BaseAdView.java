package com.dalsaria.euthenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidgetEmun;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidgetFactory;
import com.dalsaria.euthenia.ui.view.adwidget.impl.AdFontWidget;

import ad.util.ScreenAdapter;

/**
 * The view an ad is drawn in. Subclasses build their views in init and then call super.init,
 * which adds the "ad" tag; the ad widgets are added to this layout.
 */
public class BaseAdView extends RelativeLayout {
    /** Countdown progress units per second, as CountDownWidget shows them. */
    private static final int COUNTDOWN_STEPS_PER_SECOND = 1;

    private AdFontWidget adTag;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getIndex() {
        return COUNTDOWN_STEPS_PER_SECOND;
    }

    public void init(Context context) {
        AdWidget widget = new AdWidgetFactory(this).createAdWidget(AdWidgetEmun.AD_FONT);
        if (widget instanceof AdFontWidget) {
            adTag = (AdFontWidget) widget;
        }
    }

    /** Layout params for a child at (left, top) of the given size, in 1920x1080 design units. */
    public RelativeLayout.LayoutParams createLayoutParams(int left, int top, int width, int height) {
        return ScreenAdapter.getInstance().createLayoutParams(left, top, width, height);
    }

    /** Whether the view covers the whole screen. */
    public boolean isFullScreen() {
        ScreenAdapter screen = ScreenAdapter.getInstance();
        return getWidth() >= screen.screenWidth && getHeight() >= screen.screenHeight;
    }

    /** hide true takes the "ad" tag away, false shows it. */
    public void setAdTagHideEnable(boolean hide) {
        if (adTag != null) {
            adTag.setAdTagVisibility(!hide);
        }
    }

    public void clear() {
        if (adTag != null) {
            adTag.clear();
            adTag = null;
        }
        removeAllViews();
    }
}
