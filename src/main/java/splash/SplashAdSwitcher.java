/*
 * Swaps the splash image as playback advances. On each render, exactly at every multiple of the
 * per-image duration after the start, it displays the content at that index.
 */
package splash;

import java.util.List;

import app.ad.model.AdContent;
import ad.sdk.core.view.image.widget.ImageAdData;
import ads.sdk.core.view.widget.image.ImageAdView;
import image.ImageLoader;
import app.caldetor.AdVisibilityPresenter;

/**
 * <p>启动广告渲染</p>
 *
 */
public class SplashAdSwitcher<V extends ImageAdView, R extends ImageAdData> extends AdVisibilityPresenter<V, R> {

    @Override
    public void render(V adView, R data) throws Throwable {
        super.render(adView, data);
        int imageDuration = data.getImageDuration();
        List<AdContent> contentList = data.getAdHolder().getAd().getContents();
        int relativeDuration = this.currentPosition - this.startPosition;
        // 每经过一张图片的展示时长，切换到下一张图片
        if (relativeDuration % imageDuration == 0 && relativeDuration / imageDuration < contentList.size()) {
            int index = (this.currentPosition - this.startPosition) / imageDuration;
            ImageLoader.getInstance().display(adView.getAdImageView(), contentList.get(index).getAdMediaUrl());
        }
    }
}
