/*
 * Builds the ad widget for a kind value and runs its initView against the BaseAdView given at
 * construction, which attaches the widget's views to that ad view.
 */
package com.dalsaria.euthenia.ui.view.adwidget;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.impl.AdFontWidget;
import com.dalsaria.euthenia.ui.view.adwidget.impl.AdSkipwidget;
import com.dalsaria.euthenia.ui.view.adwidget.impl.AppIconWidget;
import com.dalsaria.euthenia.ui.view.adwidget.impl.CountDownWidget;
import com.dalsaria.euthenia.ui.view.adwidget.impl.SkipWidget;
import com.dalsaria.euthenia.ui.view.adwidget.impl.SplashTipWidget;

/**
 * 广告提示小部件View工厂
 */

public class AdWidgetFactory {

    public BaseAdView baseAdView;

    public AdWidgetFactory(BaseAdView baseAdView) {
        this.baseAdView = baseAdView;
    }

    public AdWidgetFactory() {
    }

    /**
     * Compares by identity against AdWidgetEmun constants, so UNKNOWN, null or a constant of
     * another enum returns null. Each widget gets the application context, not a caller's.
     */
    public AdWidget createAdWidget(Enum adWidgetEmun) {

        AdWidget adWidget = null;
        Context context = DalsariaAdManager.getInstance().getApplicationContext();

        if (adWidgetEmun == AdWidgetEmun.COUNTDOWN) {
            adWidget = new CountDownWidget(context);
        } else if (adWidgetEmun == AdWidgetEmun.APP_ICON) {
            adWidget = new AppIconWidget(context);
        } else if (adWidgetEmun == AdWidgetEmun.SPLASH_TIP) {
            adWidget = new SplashTipWidget(context);
        } else if (adWidgetEmun == AdWidgetEmun.AD_FONT) {
            adWidget = new AdFontWidget(context);
        } else if (adWidgetEmun == AdWidgetEmun.AD_SKIP) {
            adWidget = new AdSkipwidget(context);
        } else if (adWidgetEmun == AdWidgetEmun.SKIP) {
            adWidget = new SkipWidget(context);
        }

        // Every initView shown calls baseAdView.addView, so after the no-argument constructor,
        // where baseAdView is null, this throws NullPointerException.
        if (adWidget != null) {
            adWidget.initView(baseAdView);
        }

        return adWidget;
    }
}
