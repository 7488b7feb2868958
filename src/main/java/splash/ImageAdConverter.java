/*
 * Turns an ad placement into image ad data. It checks the content list and total duration,
 * downloads only the first image's bitmap and splits the duration evenly across the images.
 * release detaches and recycles that bitmap.
 */
package splash;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import app.ad.model.AdContent;
import app.ads.holder.AdHolder;
import app.ads.error.AdException;
import ad.sdk.core.view.image.widget.ImageAdData;
import image.ImageLoader;
import loader.AdLoader;
import task.AdRequest;
import util.BitmapUtils;

/**
 * <p>图片转换类</p>
 *
 */
public class ImageAdConverter extends AdLoader<ImageAdData> {

    public static final String TAG = ImageAdConverter.class.getName();

    @Override
    public ImageAdData convert(AdHolder placement) throws Throwable {
        List<AdContent> contentList = placement.getAd().getContents();
        if (contentList == null || contentList.isEmpty()) {
            throw new AdException("[ImageAdConverter]AdContentList is empty");
        }

        int totalDuration = placement.getAd().getSeconds(0);
        // 广告时间必须大于0秒
        if (totalDuration <= 0) {
            throw new AdException("second can not less then 0");
        }
        // 每张图片展示最少应该为1秒
        if (contentList.size() > totalDuration) {
            // This check keeps the later integer division at one second or more per image; for
            // example, 3 images in 2 seconds fails.
            throw new AdException("image show time must more than 1 second");
        }

        ImageAdData data = new ImageAdData(placement);

        AdContent adContent = contentList.get(0);
        final String url = adContent.getAdMediaUrl();
        final String md5 = adContent.getMd5();
        // Only the first image is fetched here, and the others are shown by URL while the ad
        // plays. On timeout the callback reports the image's md5 and URL, then throws to skip the
        // ad.
        Bitmap bitmap = ImageLoader.getInstance().download(url, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.DownloadCallback() {
            @Override
            public void onTimeout() {
                report(md5, url);
                throw new AdException("download image over time and skip ad!!!");
            }
        });
        if (bitmap == null) {
            throw new AdException("[ImageAdConverter]bitmap is null");
        }

        data.setBitmap(bitmap);
        data.setImageWidth(bitmap.getWidth());
        data.setImageHeight(bitmap.getHeight());
        // This is integer division: 5 seconds over 3 images gives 1 each, and the remaining 2
        // seconds are not assigned.
        data.setImageDuration(totalDuration / contentList.size());
        applyInterval(data, placement.getInterval());
        return data;
    }

    @Override
    public void release(ImageAdData data) {
        // The bitmap is detached before recycling, so later readers of the data get null instead
        // of a recycled bitmap.
        Bitmap bitmap = data.getBitmap();
        data.setBitmap(null);
        BitmapUtils.recycle(bitmap);
    }

    public ImageAdConverter(AdRequest builder) {
        super(builder);
    }
}
