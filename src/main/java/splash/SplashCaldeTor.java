/*
 * Creates and fills the image ad view for splash-style ads and clears it afterwards. bindViewData
 * places the app icon and the main image, adjusting both for the video-pause and screen-saver
 * positions, and reports whether the main image was shown. clearAdView releases the view's widgets
 * and drops its bitmap. Key events go straight to the parent class.
 */
package splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.Advertisement;
import ad.sdk.core.view.image.widget.ImageAdData;
import ads.sdk.core.view.widget.image.ImageAdView;
import event.AdEventListener;

/**
 * <p>启动广告视图显示拦截器</p>
 */
public class SplashCaldeTor extends AdEventListener<ImageAdView, ImageAdData> {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void clearAdView(ImageAdView adView) throws Throwable {
        if (adView != null) {
            adView.releaseWidgets();
            adView.setAdImageBitmap(null);
        }
    }

    @Override
    public boolean bindViewData(ImageAdView adView, ImageAdData data) throws Throwable {
        if (data == null || adView == null) return false;
        Advertisement ad = data.getAdHolder().getAd();
        if (ad == null) return false;

        boolean isVideoPause = ad.getAdPosition() == AdPosition.VIDEO_PAUSE.getId();
        boolean isScreenSaver = ad.getAdPosition() == AdPosition.SCREEN_SAVER.getId();
        ad.getAdPosition().intValue();
        AdPosition.VIDEO_FLOAT.getId();

        //===== 获取数据
        Bitmap adImageBitmap = data.getBitmap();
        Bitmap appIconBitmap = data.getImage();
        ImageView adImageView = adView.getAdImageView();
        ImageView appIconView = adView.getAppIconView();
        //===== 视图绑定
        if (appIconBitmap != null && !appIconBitmap.isRecycled()) {
            Integer adClickable = data.getAdHolder().getClickable();
            if (adClickable != null && adClickable != 0) {
                adView.setAppIconBitmap(appIconBitmap, isVideoPause || isScreenSaver);
                // For screen savers, the icon and the main image are still bound but made fully
                // transparent.
                if (isScreenSaver && appIconView != null) {
                    appIconView.setAlpha(0f);
                }
            }
        }
        //===== 广告标识
        adView.setSplashAdTipVisible(ad.getIsFullscreen(false));
        // The method returns true only when the main bitmap was bound; an app icon alone does not
        // count, and the fullscreen tip is set either way.
        if (adImageView != null && adImageBitmap != null && !adImageBitmap.isRecycled()) {
            adImageView.setImageBitmap(adImageBitmap);
            if (isScreenSaver) {
                adImageView.setAlpha(0f);
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public ImageAdView createAdView(@NonNull Context context) {
        return new ImageAdView(context);
    }
}
