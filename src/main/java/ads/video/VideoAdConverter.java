/*
 * Turns loaded ad data into VideoAdData for the video view, rejecting ads that cannot play and
 * attaching a cover bitmap. convert checks the contents, the first duration and the network state,
 * takes the cover from the image cache or downloads it synchronously, then applies the ad config.
 * release undoes the bitmap part once the view no longer needs it.
 */
package ads.video;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.List;

import convert.AdLoader;
import core.AdRequest;
import image.ImageLoader;
import app.ads.error.AdException;
import app.ad.model.AdContent;
import sdk.ads.core.data.net.entity.model.AdData;
import app.ad.model.Advertisement;
import sdk.ads.core.ui.video.view.VideoAdData;
import util.BitmapUtils;
import ad.util.DeviceInfoUtils;

public class VideoAdConverter extends AdLoader<VideoAdData>
{
  public VideoAdConverter(AdRequest paramAdRequest)
  {
    super(paramAdRequest);
  }
  
  @Override
  public VideoAdData convert(AdData paramAdLoadData)
    throws Throwable
  {
    VideoAdData localVideoAdData = new VideoAdData(paramAdLoadData);
    Advertisement localAdvertisement = paramAdLoadData.getAdvertisement();
    List<AdContent> localList = localAdvertisement.getContents();
    // Each check throws AdException, so an ad with no contents, a first duration of zero or less,
    // or a pre-roll video while offline never reaches the view.
    if ((localList == null) || (localList.isEmpty())) {
      throw new AdException("[VideoAdConverter]AdContentList is empty");
    }
    if (localAdvertisement.getSeconds(0) <= 0) {
      throw new AdException("VideoAdConverter second can not less then 0");
    }
    if ((localAdvertisement.getAdPosition().intValue() == AdPosition.VIDEO_PRE.getId()) && (!DeviceInfoUtils.isNetworkConnected())) {
      throw new AdException("VideoPreAd need online to play , Internet is disconnect");
    }
    // Only the first content item supplies the cover; a cache hit skips the blocking download.
    Bitmap localBitmap = ImageLoader.getInstance().getCachedBitmap(localList.get(0).getConverurl());
    final AdContent localAdContent = localList.get(0);
    if (localBitmap == null)
    {
      final String coverUrl = localAdContent.getConverurl();
      localBitmap = ImageLoader.getInstance().downloadSync(coverUrl, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.TimeoutListener()
      {
        @Override
        public void onTimeout()
        {
          // The timeout is reported with the content's cover values before the AdException is
          // thrown out of the listener.
          VideoAdConverter.this.onDownloadTimeout(localAdContent.getConver(), coverUrl);
          throw new AdException("download image over time and skip ad!!!");
        }
      });
    }
    localVideoAdData.setCoverBitmap(localBitmap);
    applyConfig(localVideoAdData, paramAdLoadData.getConfig());
    return localVideoAdData;
  }
  
  @Override
  public void release(VideoAdData paramVideoAdData)
  {
    Bitmap localBitmap = paramVideoAdData.getCoverBitmap();
    // The field is cleared before recycling so nothing holding this data can draw the recycled
    // bitmap.
    paramVideoAdData.setCoverBitmap(null);
    BitmapUtils.recycle(localBitmap);
  }
}
