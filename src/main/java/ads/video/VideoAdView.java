/*
 * Binds a video ad to its UI holder and plays it, downloading the video first when no cached file
 * exists. onBindHolder chooses a cache path from the m3u8 URL for non-splash positions or the md5
 * for splash, tries to play it, and otherwise starts a download whose result reaches transform.
 * Playback then runs through the MediaPlayer listeners set in tryPlayFromPath: onPrepared starts
 * and clears the cover, onCompletion reports the end and releases widgets, onError retries once
 * and then reports failure. The fields hold the state of the latest bind, which these callbacks
 * share.
 */
package ads.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cache.CacheFileUtils;
import core.AsyncExecutor;
import callback.Transformer;
import render.AdErrorReporter;
import render.AdEventListener;
import app.ads.error.AdException;
import app.ad.model.AdContent;
import app.ad.model.Advertisement;
import sdk.ads.core.ui.video.view.VideoAdData;
import sdk.ads.core.ui.video.view.VideoAdUIHolder;
import ad.splash.VideoView;

public class VideoAdView extends AdEventListener<VideoAdUIHolder, VideoAdData> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Transformer<String, String>
{
	public static final String TAG = VideoAdView.class.getSimpleName();
	public AdContent content;
	public VideoView splashVideoView;
	public ImageView splashImageView;
	public int pos;
	public VideoAdUIHolder holder;
	/**
	 * Data from the latest bind, kept so transform can attach the view when a late download
	 * succeeds.
	 */
	public VideoAdData tempDate;
	/**
	 * Set when a play attempt finds no file; transform measures the download time from it, and 0
	 * means no miss was recorded.
	 */
	public long downloadStartTime;
	/**
	 * Allows onError one retry for this instance; nothing resets it.
	 */
	public boolean retried;
	
	public VideoAdView() {}
	
	@Override
	@Nullable
	public VideoAdUIHolder onCreateHolder(@NonNull Context context)
	{
		return new VideoAdUIHolder(context);
	}
	
	@Override
	public void onReleaseHolder(VideoAdUIHolder holder) throws Throwable
	{
		// Listeners are removed after the release so a late callback cannot reach this instance;
		// widgets are released only when a video view was bound.
		if (splashVideoView != null)
		{
			splashVideoView.release(true);
			splashVideoView.setOnErrorListener(null);
			splashVideoView.setOnPreparedListener(null);
			splashVideoView.setOnCompletionListener(null);
			splashVideoView = null;
			splashImageView = null;
			holder.releaseWidgets();
		}
	}
	
	@Override
	public boolean onBindHolder(VideoAdUIHolder holder, VideoAdData date)
			throws Throwable
	{
		this.holder = holder;
		tempDate = date;
		// Only the first content item is played; VideoAdConverter has already rejected an empty
		// list.
		content = ((AdContent)date.getAdData().getAdvertisement().getContents().get(0));
		splashVideoView = holder.getVideoView();
		pos = date.getAdData().getAdvertisement().getAdPosition().intValue();
		content.setRequestId(date.getAdData().getRequestId());
		boolean hasVideo;
		// For example, a pre-roll position looks for its file under the m3u8 URL's cache path,
		// while the splash position uses the content md5.
		if (pos != AdPosition.SPLASH.getId())
		{
			String path_M3U8 = CacheFileUtils.getCachePath(content.getM3u8url());
			if (!tryPlayFromPath(path_M3U8))
			{
				// Returning false tells the caller nothing plays yet; the download gets this view
				// as its Transformer, so the result arrives in transform.
				CacheFileUtils.download(true, content, this);
				hasVideo = false;
			}
			else
			{
				hasVideo = true;
			}
		}
		else
		{
			String path_video = CacheFileUtils.getCachePath(content.getMd5());
			if (!tryPlayFromPath(path_video))
			{
				CacheFileUtils.download(true, content, this);
				hasVideo = false;
			}
			else
			{
				hasVideo = true;
			}
		}
		this.splashImageView = holder.getBackgroundView();
		Bitmap bitmap = date.getCoverBitmap();
		if (bitmap != null) {
			this.splashImageView.setImageBitmap(bitmap);
		}
		Advertisement video = null;
		Bitmap logoBitmap = date.getLogoBitmap();
		// The logo is shown only when its bitmap is live and the logo size is non-null and
		// non-zero, with a flag that is true for the pause position.
		if ((logoBitmap != null) && (!logoBitmap.isRecycled()))
		{
			Integer logoSize = date.getAdData().getLogoSize();
			video = date.getAdData().getAdvertisement();
			if ((logoSize != null) && (logoSize.intValue() != 0)) {
				holder.showLogo(logoBitmap, video.getAdPosition().intValue() == AdPosition.VIDEO_PAUSE.getId());
			}
		}
		holder.setAdTagHideEnable(date.getAdData().getAdConfig().getTagHideFlag(0) == 1);
		// video is set only when a live logo bitmap was found, so without one the splash tip
		// visibility is left as it was.
		if (video != null)
		{
			holder.setSplashAdTipVisible(video.isSplashTipVisible(false));
		}
		return hasVideo;
	}
	
	@Override
	public String transform(final String path)
	{
		// The work is posted to the main executor because it touches views; the method itself
		// always returns null.
		AsyncExecutor.mainExecutor.execute(new Runnable()
		{
			public void run()
			{
				if (TextUtils.isEmpty(path))
				{
					AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = getReporter();
					if (errorReporter != null) {
						errorReporter.onFailed(new AdException("video download fail"));
					}
				}
				else
				{
					long currTime = System.currentTimeMillis();
					String tag = TAG;
					// play only when the download finished within five seconds of the first miss
					if ((downloadStartTime > 0L) && (currTime - downloadStartTime <= TimeUnit.SECONDS.toMillis(5L)))
					{
						if (tryPlayFromPath(path))
						{
							// The view is attached only after playback has been started from the
							// downloaded file.
							attachView(holder, tempDate);
						}
						else
						{
							AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = getReporter();
							if (errorReporter != null) {
								errorReporter.onFailed(new AdException("play video error"));
							}
						}
					}
					else
					{
						AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = getReporter();
						if (errorReporter != null) {
							errorReporter.onFailed(new AdException("download video time out"));
						}
					}
				}
			}
		});
		return null;
	}
	
	public final boolean tryPlayFromPath(String path)
	{
		// True only when the file exists and a video view is bound; a missing file records the
		// miss time that transform checks, but a missing view does not.
		if (new File(path).exists())
		{
			if (splashVideoView != null)
			{
				splashVideoView.setVideoPath(path);
				splashVideoView.setOnErrorListener(this);
				splashVideoView.setOnCompletionListener(this);
				splashVideoView.setOnPreparedListener(this);
				splashVideoView.start();
			}
			else
			{
				return false;
			}
			return true;
		}
		downloadStartTime = System.currentTimeMillis();
		
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = this.reporter;
		if (errorReporter != null) {
			errorReporter.onFinished("video onCompleted.");
		}
		if (splashVideoView != null) {
			splashVideoView.release(true);
		}
		if (holder != null) {
			holder.releaseWidgets();
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
	{
		// retry once from the cached stream before reporting the failure
		if (!this.retried)
		{
			// The flag is set before retrying so a second error falls through to reporting; the
			// retry uses the m3u8 cache path for every position.
			this.retried = true;
			try
			{
				mediaPlayer.release();
				this.splashVideoView.setVideoPath(CacheFileUtils.getCachePath(this.content.getM3u8url()));
				this.splashVideoView.start();
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// For splash, the cached md5 file is deleted so a later bind downloads it again instead of
		// replaying it.
		if (pos == AdPosition.SPLASH.getId()) {
			CacheFileUtils.delete(this.content.getMd5());
		}
		AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = this.reporter;
		if (errorReporter != null) {
			errorReporter.onFailed(new AdException("media player error=" + i + ",i1=" + i1));
		}
		// The error is also sent for this content through a separate reporter, whether or not the
		// view's reporter is set.
		new app.download.install.AdErrorReporter().reportMediaPlayerError(this.content);
		return false;
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		try
		{
			mediaPlayer.start();
			// The cover stays visible for 200 ms after playback starts and is then cleared; the
			// null check covers a release during that delay.
			this.splashImageView.postDelayed(new Runnable()
			{
				public void run()
				{
					try
					{
						if (VideoAdView.this.splashImageView != null) {
							VideoAdView.this.splashImageView.setImageBitmap(null);
						}
					}
					catch (Exception e)
					{
						String tag = VideoAdView.TAG;
					}
				}
			}, 200L);
		}
		catch (Throwable e)
		{
			AdErrorReporter<VideoAdUIHolder, VideoAdData> errorReporter = this.reporter;
			if (errorReporter != null) {
				errorReporter.onFailed(e);
			}
		}
	}
}
