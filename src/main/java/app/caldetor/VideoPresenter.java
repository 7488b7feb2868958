package app.caldetor;

import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.lang.ref.WeakReference;

import event.AdErrorReporter;
import event.AdEventListener;
import handler.AppHandlers;
import app.ads.holder.AdHolder;
import app.ad.model.AdPlacement;
import app.ad.model.Advertisement;
import ad.splash.SplashAdView;
import ad.splash.VideoView;

/**
 *
 * <p>Video ad business logic
 *
 **/

public class VideoPresenter<V extends SplashAdView, R extends AdHolder<AdPlacement>> extends CaldeTor<V, R> {

    public static final String TAG = "transient";
    public int originalSeconds;
    public int remainingSeconds;
    public VideoView videoPlayer;
    public int playedSeconds;
    public int playPositionSeconds;

    public VideoPresenter() {
        super();
    }

    @Override
    public void reset() {
        super.reset();
        AppHandlers.mainHandler.removeCallbacks(tickRunnable);
    }

    @Override
    public void bind(AdEventListener<V, R> callback, R adData, WeakReference<V> rendererRef) {
        super.bind(callback, adData, rendererRef);

        videoPlayer = (VideoView) rendererRef.get().findViewWithTag("ad_video");

        originalSeconds = adData.getAd().getAdvertisementInfo().getSeconds(0);
        remainingSeconds = originalSeconds;
        if (originalSeconds > 0) {
            AppHandlers.mainHandler.postDelayed(tickRunnable, 0);
        }
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds < 0) return;
            if (remainingSeconds > 0) {
                AppHandlers.mainHandler.postDelayed(tickRunnable, 1000);
            }
            updateVideoProgress();
        }
    };

    public final void updateVideoProgress() {
        AdErrorReporter<V, R> errorReporter = callback.getErrorReporter();

        if (playedSeconds++ > originalSeconds * 1.5 && errorReporter != null) {
            String message = "video play time over 50% of originSecond after " + playedSeconds;
            errorReporter.reportMessage(message);
            remainingSeconds = -1;
            return;
        }

        if (remainingSeconds > 0) {
            V view = getView();
            if (view != null) {
                try {
                    if (videoPlayer != null) {
                        playPositionSeconds = Math.round(videoPlayer.getCurrentPosition() / 1000f);
                    }
                    remainingSeconds = originalSeconds - playPositionSeconds;
                    adData.setStatus(remainingSeconds);
                    render(view, adData);
                } catch (Throwable th) {
                    if (errorReporter != null) {
                        errorReporter.reportError(th);
                    }
                }
            }
        } else {
            adData.setStatus(0);
            if (errorReporter != null) {
                errorReporter.reportMessage("Auto finish after " + originalSeconds + " seconds.");
            }
        }
    }

    @Override
    public void render(V view, R adData) throws Throwable {
        AdPlacement adPlacement = adData.getAd();
        Advertisement adInfo = adPlacement.getAdvertisement();
        Integer adPosition = adInfo.getAdPosition();
        if (adData.getStatus() > 0) {
            if (adPosition == AdPosition.SCREEN_SAVER.getId() || adPosition == AdPosition.VIDEO_PAUSE.getId()) {

            } else {
                view.setTime(adData.getStatus());
            }

        }

        view.setAdTagHideEnable(adInfo.getShowAd().intValue() == 1);

        if (adPosition == AdPosition.VIDEO_PRE.getId()) {

            if (adInfo.getSkipTime() != null && adInfo.getSeconds(0) - adInfo.getSkipTime() >= adData.getStatus()) {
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
            if (adInfo.getSeconds(0) - adInfo.getSkipTime(0) >= adData.getStatus()) {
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

        if ((adPosition == AdPosition.SPLASH.getId() || adPosition == AdPosition.SCREEN_SAVER.getId() || adPosition == AdPosition.VIDEO_PRE.getId()) && view.isScreenSizeMatched()) { //启动广告可聚焦
            view.setFocusable(true);
            view.requestFocus();
        } else {
            view.setFocusable(false);
            view.clearFocus();
        }
    }
}
