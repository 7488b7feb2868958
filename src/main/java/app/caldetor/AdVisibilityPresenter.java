package app.caldetor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ads.holder.AdHolder;
import app.ad.model.AdPlacement;
import app.ad.model.Advertisement;
import ad.splash.SplashAdView;
import ads.sdk.core.view.widget.image.ImageAdView;

/**
 * ad visibility presenter
 * <p>Fade in or fade out ad elements on screensaver ad </p>
 **/

public class AdVisibilityPresenter<V extends SplashAdView, R extends AdHolder<AdPlacement>> extends CountdownPresenter<V, R> {

    public AdVisibilityPresenter() {
        super();
    }

    @Override
    public void render(V view, R data) throws Throwable {
        AdPlacement adPlacement = data.getAd();
        Advertisement adInfo = adPlacement.getAdvertisement();
        Integer adPosition = adInfo.getAdPosition();
        if (adPosition == AdPosition.SCREEN_SAVER.getId() ||
                adPosition == AdPosition.VIDEO_PAUSE.getId() ||
                adPosition == AdPosition.VIDEO_FLOAT.getId()
        ) {
            if (adPosition == AdPosition.SCREEN_SAVER.getId()) {
                if (data.getStatus() == 1) {
                    fadeAdViews(view, 0f);
                } else if (data.getStatus() == adInfo.getSeconds().intValue()) {
                    fadeAdViews(view, 1f);
                }
            }
        } else {
            view.setTime(data.getStatus());
        }
        view.setAdTagHideEnable(adInfo.getShowAd().intValue() == 1);
        if (adPosition == AdPosition.VIDEO_PRE.getId()) {
            if (adInfo.getSeconds(0) - adInfo.getSkipTime(0) >= data.getStatus()) {
                if (view.isScreenSizeMatched()) {
                    callback.setSkipEnabled(true);
                    view.setSkipAdVisible(View.VISIBLE);
                    view.invalidate();
                } else {
                    callback.setSkipEnabled(false);
                    view.setSkipAdVisible(View.INVISIBLE);
                }
            }
            view.setisSplashAdVisible(false);
        } else if (adPosition == AdPosition.SPLASH.getId()) {
            if (adInfo.getSeconds(0) - adInfo.getSkipTime(0) >= data.getStatus()) {
                if (view.isScreenSizeMatched()) {
                    callback.setSkipEnabled(true);
                    view.setSplashSkipAdVisible(View.VISIBLE);
                    view.invalidate();
                } else {
                    callback.setSkipEnabled(false);
                    view.setSplashSkipAdVisible(View.INVISIBLE);
                }
            }
            view.setisSplashAdVisible(true);
            view.setAdTagHideEnable(true);
        }
        if ((adPosition == AdPosition.SPLASH.getId() || adPosition == AdPosition.SCREEN_SAVER.getId() || adPosition == AdPosition.VIDEO_PRE.getId())
                && view.isScreenSizeMatched()) { //Scree saver ads also focusable
            view.setFocusable(true);
            view.requestFocus();
        } else {
            view.setFocusable(false);
            view.clearFocus();
        }
    }

    public final void fadeAdViews(V view, float aplha) {

        TextView adTextTv = view.getAdTextTv();
        if (adTextTv != null) {
            adTextTv.animate().alpha(aplha).setDuration(1000L);
        }

        ImageView appIconView = view.getAppIconView();
        if (appIconView != null) {
            appIconView.animate().alpha(aplha).setDuration(1000L);
        }

        ((ImageAdView) view).getAdImageView().animate().alpha(aplha).setDuration(1000L);
    }
}
