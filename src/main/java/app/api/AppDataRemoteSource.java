/*
 * Builds the network calls for settings, client info, error-log upload and ad lookups, each
 * returned as an Observable made from the shared music service's request builder. Every method
 * follows the same chain: resolve a path against the configured base URL, pick GET or POST, set a
 * timeout and any params, map the body to a response class, then subscribe on the net scheduler.
 * No state is kept between calls, and each call builds a fresh request. Thirteen of the twenty-one
 * methods hit one ad endpoint and differ only in the "type" value, the response class, or one
 * extra id param.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.BackupDataInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;

import java.io.File;

import app.remote.api.SettingsAndAdApi;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import io.reactivex.Observable;

/**
 * <h1>App数据远程源</h1>
 */
public class AppDataRemoteSource implements SettingsAndAdApi {

    /**
     * Posts with no params and maps the reply to ClientIpResponse. The timeout value 10 is the one
     * most requests here use; only the two error-log calls raise it to 30.
     */
    @Override
    public Observable<ClientIpResponse> fetchClientIp() {
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v4/common/getCommenServerInfo"))
                .post()
                .timeout(10L)
                .toObservable(ClientIpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Sends type "2" on the screensaver path. fetchAdExitBanner also sends "2", but to the ad
     * endpoint, so the two requests never reach the same path.
     */
    @Override
    public Observable<ScreensaverTypeVideoResponse> fetchScreensaverVideo() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/lyricScreenSet/getLyricScreenSet"))
                .get()
                .timeout(10L)
                .addParam("type", "2")
                .toObservable(ScreensaverTypeVideoResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Plain GET with no params. It sits under the unversioned "/main" prefix, as fetchBackupData
     * does, rather than under a v4 or v5 prefix.
     */
    @Override
    public Observable<VipSettingResponse> fetchVipSetting() {
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/main/sys/vip/setting"))
                .get()
                .timeout(10L)
                .toObservable(VipSettingResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Despite its name, this posts the given string as "path" to the client error-log path
     * endpoint and reads back only the base response. Like uploadFile it uses timeout 30, three
     * times the value the other calls use.
     */
    @Override
    public Observable<BaseHttpResponse> sendSetting(String path) {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v4/data/addClientErrorLogPath"))
                .post()
                .addParam("path", path)
                .timeout(30L)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Sends the file as a multipart part named "error_log" with type text/plain, and the file name
     * is always txtName plus ".txt". For txtName "crash" the server sees "crash.txt", while a name
     * already ending in ".txt" gives "crash.txt.txt".
     */
    @Override
    public Observable<UploadHttpResponse> uploadFile(String txtName, File file) {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v4/data/uploadClientErrorLog"))
                .post()
                .addFile("error_log", txtName + ".txt", "text/plain", file)
                .timeout(30L)
                .toObservable(UploadHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Plain GET for the MV state, mapped to MvStateInfoResponse.
     */
    @Override
    public Observable<MvStateInfoResponse> fetchMvState() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/setting/mvVipStatus"))
                .get()
                .timeout(10L)
                .toObservable(MvStateInfoResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * This is the only request in this class that calls encrypt(false); every other call keeps
     * whatever the builder does by default.
     */
    @Override
    public Observable<SettingInfoResponse> fetchSettingInfo() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/setting/getSettingInfo"))
                .get()
                .timeout(10L)
                .encrypt(false)
                .toObservable(SettingInfoResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Plain GET for backup data, mapped to BackupDataInfoResponse.
     */
    @Override
    public Observable<BackupDataInfoResponse> fetchBackupData() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/main/data/bak"))
                .get()
                .timeout(10L)
                .toObservable(BackupDataInfoResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * All the ad lookups share this endpoint, GET, and timeout 10, and they differ only in the
     * "type" string and the response class. This one sends "10", and changing the value changes
     * which server data comes back under the same MarketAdHttpResponse shape.
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdMenu() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "10")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "13".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdSplash() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "13")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "4".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdTab() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "4")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "5".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAd() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "5")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * This is the only ad lookup with a second param. For id "42" it sends type 9 together with
     * layerPlaceholderStr 42.
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdById(String id) {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "9")
                .addParam("layerPlaceholderStr", id)
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "11".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdFooter() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "11")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Uses type "3" but maps to AdExitProxyHttpResponse instead of MarketAdHttpResponse.
     * fetchAdExit and fetchAdExitBanner share that response class.
     */
    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExitDialog() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "3")
                .toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "15".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdPopup() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "15")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "12".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdFloat() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "12")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "8".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdCorner() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "8")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Same ad request with type "14".
     */
    @Override
    public Observable<MarketAdHttpResponse> fetchMarketAdBanner() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "14")
                .toObservable(MarketAdHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Type "1" on the ad endpoint, parsed into the exit-proxy response class.
     */
    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExit() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "1")
                .toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Type "2" on the ad endpoint, parsed into the exit-proxy response class.
     */
    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExitBanner() {
        return AppCore.getInstance().getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/adver/getAdverInfo"))
                .get()
                .timeout(10L)
                .addParam("type", "2")
                .toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

}
