/*
 * Serves ads for a position by pairing locally stored placements with a live server request, and
 * keeps the local store in step with the server. requestAds takes stored placements, or the static
 * splash list filled by requestSplashAds, and passes them through requestAdsLocked to
 * requestRealTimeAds. A failed live request calls syncAdConfig, which writes placements, ads,
 * frequency and monitor data into the DAOs and caches media whose MD5 matches. loadCachedAds also
 * purges expired ads after answering, and recordAdLog turns an impression or click into queued
 * upload records. The requesting flag and the static lastRequestTime limit how often live requests
 * start.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.network.endpoints.EndpointUrls;

import base.BaseManager;

import cache.CacheFileUtils;

import callback.AdLoadCallback;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import config.AdSettings;

import dao.AdEntryDao;
import dao.IdDao;
import dao.KeyValueDao;
import dao.LongKeyDao;
import dao.RowCountDao;
import dao.VolatileDao;

import app.dao.DaoFactory;

import download.ResourceDownloader;

import callback.Transformer;

import image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import monitor.MonitorUtil;

import app.network.LogUtil;
import app.network.RequestFactory;
import app.network.ResponseListener;

import ad.store.AdPrefs;

import zendera.PendingZendeRa;
import zendera.TriggeredZendeRa;
import zendera.TriggeredBatchQueue;

import app.ad.model.AdContent;
import app.ad.model.AdPlacement;
import sdk.ad.core.provider.data.db.entity.AdType;
import app.ad.model.Advertisement;
import app.ad.model.AppIconInfo;
import app.ad.model.FreqControl;
import app.ad.model.MonitorCache;
import app.ad.model.MonitorData;
import app.ad.model.TransmitRequest;
import ad.response.AdConfigParser;
import ad.response.AdsResponse;
import ad.response.PackageNameResponse;
import app.ads.error.AdException;
import app.ads.holder.AdHolder;

import report.ShowRecordUploader;

import ad.util.CollectionUtils;
import ad.util.Md5Helper;

public class AdManager extends BaseManager implements AdController {

    public static final String tag = "instanceof";

    /**
     * Builds every HTTP request in this class; the test constructor lets a substitute be injected.
     */
    public RequestFactory requester;
    /**
     * Guard for requestAdsLocked: it is set there and cleared only at the start of requestAds, so
     * between two requestAds calls only the first requestAdsLocked call on this instance starts a
     * request.
     */
    public boolean requesting;

    /**
     * By use in this class: adCacheDao keeps placements, downloadDao advertisements, adStatDao
     * frequency controls, adClickDao monitor data, adLocalDao ad contents and adCloseDao the app
     * icon record.
     */
    public AdEntryDao adCacheDao;
    public RowCountDao downloadDao;
    public IdDao adStatDao;
    public LongKeyDao adClickDao;
    public KeyValueDao adLocalDao;
    public VolatileDao adCloseDao;

    /**
     * Hold the delayed second request that requestAds schedules for non-splash positions; both
     * fields are cleared after it runs, and a new requestAds cancels any previous timer first.
     */
    public TimerTask timerTask;
    public Timer timer;

    /**
     * Static, so the 100 ms gap in requestRealTimeAds applies across all AdManager instances
     * rather than per instance.
     */
    public static long lastRequestTime;

    /**
     * Filled by requestSplashAds and read by requestAds for the splash position; null until
     * loaded, after an error, or after clearSplashAds.
     */
    public static List<AdPlacement> splashAds;

    public AdManager() {
        requester = new RequestFactory();
        adCacheDao = DaoFactory.getInstance().getAdPlacementDao();
        downloadDao = DaoFactory.getInstance().getAdvertisementDao();
        adStatDao = DaoFactory.getInstance().getFreqControlDao();
        adClickDao = DaoFactory.getInstance().getMonitorDao();
        adLocalDao = DaoFactory.getInstance().getSettingDao();
        adCloseDao = DaoFactory.getInstance().getLogDao();
    }

    /**
     * Loads stored splash placements on a new thread with a fresh AdManager, stores them in
     * splashAds, and hands the same list, or null on any failure, to the optional callback. The
     * synchronized lock covers only starting the thread, not the load itself.
     */
    public static synchronized void requestSplashAds(final SplashCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AdManager().loadCachedAds(AdPosition.SPLASH, new AdLoadCallback<List<AdPlacement>>() {

                        @Override
                        public void onLoaded(List<AdPlacement> result) {
                            splashAds = result;
                            if (callback != null) {
                                callback.onSplashLoaded(splashAds);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            splashAds = null;
                            if (callback != null) {
                                callback.onSplashLoaded(splashAds);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSplashLoaded(null);
                    }
                }
            }
        }).start();
    }

    public static void clearSplashAds() {
        splashAds = null;
    }

    /**
     * Builds one TransmitRequest from the holder's ad and display, sends it by the click or
     * impression route, then queues one MonitorCache per monitor entry. Any Throwable, including
     * one from a null holder or ad, is swallowed, so a failure drops the whole record without
     * notice.
     */
    @Override
    public void recordAdLog(AdHolder holder, boolean adClick) {
        try {
            //只有 应用（非第三方）不做转换上报
            AdPlacement ad = holder.getAd();
            Advertisement download = ad.getAdvertisement();
            // Ads whose advertisement type is APP produce no transmit record and no monitor
            // entries at all.
            if (download != null && download.getAdType() == AdType.APP.getValue()) {
                return;
            }
            Long placementId = ad.getPlacementId();
            String packageName = DalsariaAdManager.getInstance().getPackageName();
            final TransmitRequest requestRecord = new TransmitRequest();
            requestRecord.setRequestTime(System.currentTimeMillis());
            requestRecord.setAdType(holder.getDisplay().getAdType());
            requestRecord.setPackageName(packageName);
            requestRecord.setPlacementId(ad.getPlacementIdValue());
            requestRecord.setAdIdValue(ad.getAdIdValue());
            // Triggered is 1 for a click and 0 for an impression.
            if (adClick) {
                requestRecord.setTriggered(1);
            } else {
                requestRecord.setTriggered(0);
            }
            requestRecord.setAdId(ad.getAdId());
            // Without an advertisement, the record keeps only time, display type, package,
            // placement and ad ids; position, URL, close date, source and frequency fields stay
            // unset.
            if(download != null) {
                requestRecord.setAdPosition(download.getAdPosition());
                requestRecord.setUrl(download.getUrl());
                requestRecord.setCloseDate(download.getCloseDate());
                requestRecord.setAdFrom(download.getAdFrom());
                requestRecord.setTotalFreq(ad.getFreqControl().getTotalFreq());
                requestRecord.setDailyFreq(ad.getFreqControl().getDailyFreq());
                requestRecord.setFreqScope(ad.getFreqControl().getFreqScope());
            }
            //转换上报
            if(!adClick){
                // Impressions are uploaded at once, and only failed uploads are queued in
                // TriggeredBatchQueue for a later attempt. Clicks skip the upload and go straight
                // to TriggeredZendeRa.
                final ShowRecordUploader uploader = new ShowRecordUploader();
                uploader.setListener(new ShowRecordUploader.UploadListener() {
                    @Override
                    public void onUploadSuccess() {
                    }

                    @Override
                    public void onUploadFailed() {
                        TriggeredBatchQueue.getInstance().enqueue(requestRecord);//将未上报的转换数据放入队列
                    }
                });
                List<TransmitRequest> list = new ArrayList<>();
                list.add(requestRecord);
                uploader.onListResult(list);
            }else {
                // 将转换数据记录下来
                TriggeredZendeRa.getInstance().enqueue(requestRecord);

            }


            // 上报同时统计该广告的监测数据
            List<MonitorData> monitors = ad.getMonitorDataList();
            // Each monitor entry yields its own MonitorCache, keyed by the click URL for clicks or
            // the view URL for impressions, combined with the cache's uuid and the entry's extra
            // data.
            if (monitors != null) {
                for (int index = 0; monitors.size() > index; ++index) {
                    MonitorData data = monitors.get(index);
                    MonitorCache monitorCache = new MonitorCache();
                    monitorCache.setPlacementId(placementId);
                    monitorCache.setPackageName(packageName);
                    if (adClick) {
                        monitorCache.setMonitor(MonitorUtil.buildMonitorKey(data.getClickUrl(), monitorCache.getUuid(), data.getExtra()));
                    } else {
                        monitorCache.setMonitor(MonitorUtil.buildMonitorKey(data.getViewUrl(), monitorCache.getUuid(), data.getExtra()));
                    }
                    PendingZendeRa.getInstance().enqueue(monitorCache);
                }
            }

        } catch (Throwable e) {
            // ignored ...
        }
    }

    /**
     * Clears the requesting guard so this call may start one live request, then passes the
     * position's stored placements to requestAdsLocked; the callback hears from whichever
     * requestAdsLocked call gets past the guard.
     */
    @Override
    public void requestAds(final AdPosition adPosition, @NonNull final AdLoadCallback<AdPlacement> callback) {
        requesting = false;
        if (adPosition == AdPosition.SPLASH) {
            // Splash uses the in-memory list from requestSplashAds as is, so requestSplashAds must
            // run first or the live request gets null caches.
            requestAdsLocked(adPosition, splashAds, callback);
        } else {
            //读取缓存后发起实时请求，1秒后不带缓存再请求一次
            loadCachedAds(adPosition, new AdLoadCallback<List<AdPlacement>>() {

                @Override
                public void onLoaded(List<AdPlacement> result) {
                    requestAdsLocked(adPosition, result, callback);
                }

                @Override
                public void onError(Throwable e) {
                    requestAdsLocked(adPosition, null, callback);
                }
            });
            // After 1000 ms the request is tried again with no cached ids; because of the
            // requesting guard, only one of this call and the cached-path call starts a request,
            // whichever reaches requestAdsLocked first.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        requestAdsLocked(adPosition, null, callback);
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        timerTask = null;
                        timer = null;
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                }
            };
            // Cancelling the old timer first keeps at most one delayed request pending per
            // instance.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(timerTask, 1000);
        }
    }

    /**
     * Fetches placements and ads for one position id and, on success, stores them and caches their
     * media on a background task. The id must be non-null because it is unboxed; the exit position
     * is skipped without a request, and server failures are ignored.
     */
    @Override
    public void syncAdConfig(Integer adPosition) {

        // sqlposition is 1 when AdPrefs reports an internal setup and 0 otherwise;
        // requestRealTimeAds sends the same value.
        int sqlPosition = AdPrefs.isInternal() ? 1 : 0;

        boolean filter = adPosition.intValue() == AdPosition.AD_EXIT.getId()
                ? true
                : false;
        if (filter) {
            return;
        }
        requester
                .create(EndpointUrls.getMaterialsUrl(), new AdsResponse())
                .setEnabled(true)
                .setSync(true)
                .addParam("adposition", adPosition)
                .addParam("sqlposition", sqlPosition)
                .build()
                .setListener(new ResponseListener<AdsResponse>() {
                    @Override
                    public void onSuccess(@NonNull AdsResponse response) throws Throwable {
                        final List<AdPlacement> placements = response.getPlacements(); //广告位
                        final List<Advertisement> ads = response.getAds(); //广告
                        String iconBase64 = response.getAppIcon();
                        String iconMd5 = response.getAppIconMd5();
                        final AppIconInfo appIconInfo = new AppIconInfo();
                        appIconInfo.setIcon(iconBase64);
                        appIconInfo.setIconMd5(iconMd5);
                        appIconInfo.setPackageName(DalsariaAdManager.getInstance().getPackageName());

                        // Nothing is stored, not even the icon, unless both placements and ads are
                        // non-empty.
                        if (CollectionUtils.isCollectionEmpty(placements) || CollectionUtils.isCollectionEmpty(ads)) {
                            return;
                        }

                        runAsync(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The steps in this task run in order, and any Throwable
                                    // silently stops the rest, leaving the store partly updated.
                                    adCacheDao.insertMissing(placements);
                                    downloadDao.insertMissing(ads);
                                    /*保存图标数据*/
                                    adCloseDao.save(appIconInfo);
                                    /*缓存icon 图片*/
                                    saveAdResource(appIconInfo.getIconMd5(), appIconInfo.getIcon());

                                    // For each placement, its frequency control is saved, then
                                    // deleteNewerThan is called with the placement id before that
                                    // placement's monitor list is inserted.
                                    for (AdPlacement placement : placements) {
                                        FreqControl adFreq = placement.getFreqControl();
                                        List<MonitorData> monitors = placement.getMonitorDataList();
                                        //adFreq
                                        adStatDao.save(adFreq);
                                        //adClick
                                        adClickDao.deleteNewerThan(placement.getPlacementId());
                                        adClickDao.insertMissing(monitors);
                                    }
                                    // For each advertisement, clearBefore runs for its ad id
                                    // before its contents are inserted, then each content's media
                                    // is cached: app ads use the media URL and md5, other types
                                    // use the converted URL and convermd5.
                                    for (Advertisement advertisement : ads) {
                                        adLocalDao.clearBefore(advertisement.getAdId());
                                        adLocalDao.insertMissing(advertisement.getContents());

                                        for (AdContent kvadvertisements : advertisement.getContents()) {
                                            String mediaUrl = kvadvertisements.getAdMediaUrl();
                                            if (AdType.isApp(advertisement.getAdType())) {
                                                saveAdResource(kvadvertisements.getMd5(), mediaUrl);
                                            } else {
                                                //缓存转化之后的视频
                                                saveAdResource(kvadvertisements.getConvermd5(), kvadvertisements.getConverurl());
                                                //缓存开机视频
                                                if(advertisement.getAdPosition()==AdPosition.SPLASH.getId()) {
                                                    // This path is built from the content's md5, not
                                                    // convermd5, so the check covers the original splash
                                                    // video rather than the converted one cached just
                                                    // above.
                                                    String videoPath = CacheFileUtils.getCachePath(kvadvertisements.getMd5());
                                                    File videoFile = new File(videoPath);
                                                    if (!(videoFile.exists() && videoFile.length() != 0)) {
                                                        //如果没有文件或文件大小为0，则重新缓存
                                                        CacheFileUtils.markCached(true, kvadvertisements);
                                                    }
                                                }
                                            }

                                        }
                                    }

                                } catch (Throwable e) {
                                    // ignored ...
                                }
                            }
                        });

                    }

                    // A failure leaves the stored config unchanged and is not reported to anyone.
                    @Override
                    public void onFailure(int statusCode, String reason, @Nullable Throwable e) throws Throwable {
                    }
                })
                .execute();
    }

    /**
     * Sends the distribution details plus the stored uuid from AdSettings to the app-result
     * endpoint; the caller's listener receives the response or failure, and this method adds no
     * handling of its own.
     */
    @Override
    public void reportDistribution(String distributeId, String privateKey, String appVcode,
                                   String appVname, String appChannel, String appPackage,
                                   ResponseListener<PackageNameResponse> listener) {
        requester.create(EndpointUrls.getAppResultUrl(),
                new PackageNameResponse())
                .setEnabled(true)
                .setSync(true)
                .addParam("distributeid", distributeId)
                .addParam("appdistribute", privateKey)
                .addParam("appvcode", appVcode)
                .addParam("appvname", appVname)
                .addParam("appchannel", appChannel)
                .addParam("uuid", AdSettings.getUuid())
                .addParam("apppackage", appPackage)
                .setListener(listener)
                .build()
                .execute();
    }

    /**
     * Only the request factory is set; the DAO fields stay null, so only paths that touch no DAO
     * can run on an instance built here.
     */
    @VisibleForTesting
    public AdManager(RequestFactory requestFactory) {
        this.requester = requestFactory;
    }

    /**
     * Asks the live endpoint for one placement and reports exactly one outcome through the
     * callback, unless the throttle below returns early.
     */
    public final void requestRealTimeAds(final AdPosition adPosition, final List<AdPlacement> caches, @NonNull final AdLoadCallback<AdPlacement> callback) {
        // A call within 100 ms of the previous request returns with no request and no callback: a
        // last request at 1000 ms blocks a call at 1080 ms but not one at 1101 ms.
        if (System.currentTimeMillis() - AdManager.lastRequestTime <= 100) {
            return;
        }

        // Enabled is false for the splash and exit positions; adids joins the cached placements'
        // ad ids with commas, so ad ids 7 and 9 send 7,9. Timeout and retry delay are both 2000.
        requester
                .create(EndpointUrls.getLiveRevealUrl(), new AdConfigParser())
                .setEnabled(adPosition.getId() != AdPosition.SPLASH.getId() && adPosition.getId() !=
                        AdPosition.AD_EXIT.getId())
                .setSync(true)
                .setTimeout(2000)
                .setRetryDelay(2000)
                .addParam("adids",
                        CollectionUtils.joinIterable(",", caches, new Transformer<AdPlacement, Long>() {
                            @Override
                            public Long transform(AdPlacement input) {
                                return input.getAdId();
                            }
                        }))
                .addParam("adposition", adPosition.getId())
                .addParam("sqlposition", AdPrefs.isInternal() ? 1 : 0)
                .build()
                .setListener(new ResponseListener<AdConfigParser>() {

                    @Override
                    public void onSuccess(@NonNull AdConfigParser response) throws Throwable {
                        // A successful response with an ad goes to onSuccess; a success with no
                        // ad, or a failure code, goes to onFailed with an AdException giving the
                        // reason.
                        if (response.isSuccess()) {
                            AdPlacement chance = response.getAd();
                            if (chance != null) {
                                callback.onSuccess(chance);
                            } else {
                                callback.onFailed(new AdException("real time interface does not return ads!"));
                            }
                        } else {
                            callback.onFailed(new AdException("real time interface return code = " + response.getCode()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String reason, @Nullable Throwable e) throws Throwable {
                        // The throwable may be null here and is passed on unchanged.
                        callback.onFailed(e);
                    }
                })
                .execute();
        // The time is stamped after execute returns, so the 100 ms window runs from the end of
        // this call.
        AdManager.lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Synchronized on the instance, so checking and setting requesting cannot interleave between
     * the cached-path call and the timer call.
     */
    public final synchronized void requestAdsLocked(final AdPosition adPosition, final List<AdPlacement> caches, final AdLoadCallback<AdPlacement> callback) {
        if (requesting) {
            return;
        }
        requesting = true;
        requestRealTimeAds(adPosition, caches, new AdLoadCallback<AdPlacement>() {
            @Override
            public void onLoaded(@Nullable AdPlacement result) {
                LogUtil.log(result);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log(e);
                // A failed live request triggers a config refresh for the position before the
                // caller hears of the error, so later cached loads read newer stored data.
                syncAdConfig(adPosition.getId());
                callback.onFailed(e);
            }
        });
    }

    /**
     * Reads stored placements for the position on a background task, drops splash placements whose
     * video is not on disk, prefers those whose advertisement has adFrom 0, and then purges
     * expired ads.
     */
    public final void loadCachedAds(final AdPosition adPosition, @NonNull final AdLoadCallback<List<AdPlacement>> callback) {
        runAsync(new Runnable() {

            // Returns the placements whose first stored content is a video with a missing or empty
            // file at its md5 cache path; placements with no content or non-video content are
            // kept.
            public final List<AdPlacement> filterCachedAds(List<AdPlacement> ads) throws Throwable {
                List<AdPlacement> needCached = new ArrayList<>();
                for (AdPlacement adPlacement : ads) {
                    AdContent adLocal = adLocalDao.queryFirst(null,
                            "adid = ?",
                            new String[]{
                                    String.valueOf(adPlacement.getAdId())
                            }, null);
                    if (adLocal != null && adLocal.getAdType() == AdType.VIDEO.getValue()) {
                        String videoPath = CacheFileUtils.getCachePath(adLocal.getMd5());
                        File videoFile = new File(videoPath);
                        if (!(videoFile.exists() && videoFile.length() != 0)) {
                            //本地视频文件不存在或为空，需要重新缓存
                            needCached.add(adPlacement);
                        }
                    }
                }
                return needCached;
            }

            @Override
            public void run() {
                try {
                    List<AdPlacement> list = adCacheDao.findByPosition(adPosition);
                    List<AdPlacement> candidates = new ArrayList<>();
                    if (list != null) {
                        //开机广告过滤掉本地视频未缓存的广告
                        if (adPosition == AdPosition.SPLASH) {
                            list.removeAll(filterCachedAds(list));
                        }
                        for (AdPlacement adPlacement : list) {
                            Advertisement online = downloadDao.queryFirst(null,
                                    "adid = ?",
                                    new String[]{
                                            String.valueOf(adPlacement.getAdId())
                                    }, null);
                            // Only advertisements with adFrom exactly 0 qualify; a null adFrom or
                            // a missing advertisement row leaves the placement out of the
                            // candidates.
                            if (online != null && online.getAdFrom() != null && online.getAdFrom() == 0) {
                                candidates.add(adPlacement);
                            }
                        }
                    }

                    // Falls back to the full list when no placement qualifies: stored [A with
                    // adFrom 0, B with adFrom 1] yields [A], but [B] alone yields [B]. A null list
                    // from the DAO is passed on as null.
                    callback.onSuccess(candidates.size() > 0 ? candidates : list);

                    // 顺带清除过期的广告
                    try {
                        // Cleanup runs after the callback and its errors are only logged. Ads
                        // whose close_date is before now lose their monitor and frequency rows,
                        // then downloadDao.flush runs.
                        List<Advertisement> downloads = downloadDao.query2(null,
                                "close_date < " + System.currentTimeMillis(), null, null);
                        for (Advertisement download : downloads) {
                            adClickDao.deleteOlderThan(download.getAdId());
                            adStatDao.deleteByIdQuiet(download.getAdId());
                        }
                        downloadDao.flush();
                    } catch (Throwable e) {
                        LogUtil.log(e);
                    }

                } catch (Throwable e) {
                    // Errors from the lookup or the filtering report onFailed instead of a list.
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * Downloads a resource that is not yet in the image cache and stores it in the disk cache only
     * if the MD5 of the bytes equals remoteMd5; URLs already cached are neither downloaded nor
     * rechecked.
     */
    public final void saveAdResource(String remoteMd5, String url) {
        if(ImageLoader.getInstance().findCache(url)==null){
            ResourceDownloader downloader = new ResourceDownloader();
            byte[] data = downloader.download(url, null);
            // A null or empty download stores nothing; a null remoteMd5 with downloaded bytes
            // throws, which in syncAdConfig ends the remaining caching.
            if (data != null && data.length > 0) {
                String localMd5 = Md5Helper.getInstance().md5Bytes(data);
                if (remoteMd5.equals(localMd5)) {
                    ImageLoader.getInstance().getDiskCache().put(url, data);
                }
            }
        }


    }

    /**
     * Receives the loaded splash placements, or null after any failure.
     */
    public interface SplashCallback {
        void onSplashLoaded(List<AdPlacement> list);
    }
}
