package app.remote.api;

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

import io.reactivex.Observable;

/**
 * Each market ad placement has its own no-argument fetch; only fetchMarketAdById takes a key.
 */
public interface SettingsAndAdApi {
    Observable<MarketAdHttpResponse> fetchMarketAd();

    Observable<MarketAdHttpResponse> fetchMarketAdById(String id);

    Observable<MarketAdHttpResponse> fetchMarketAdSplash();

    Observable<MarketAdHttpResponse> fetchMarketAdBanner();

    /**
     * The three exit-ad fetches share AdExitProxyHttpResponse, so callers parse them the same way.
     */
    Observable<AdExitProxyHttpResponse> fetchAdExit();

    /**
     * Takes a File handle plus userId rather than raw bytes.
     */
    Observable<UploadHttpResponse> uploadFile(String userId, File file);

    Observable<ClientIpResponse> fetchClientIp();

    Observable<AdExitProxyHttpResponse> fetchAdExitDialog();

    /**
     * Sends only a source string and gets back the base response, with no specific payload type.
     */
    Observable<BaseHttpResponse> sendSetting(String source);

    Observable<MarketAdHttpResponse> fetchMarketAdPopup();

    Observable<MarketAdHttpResponse> fetchMarketAdFloat();

    Observable<AdExitProxyHttpResponse> fetchAdExitBanner();

    Observable<BackupDataInfoResponse> fetchBackupData();

    Observable<ScreensaverTypeVideoResponse> fetchScreensaverVideo();

    Observable<SettingInfoResponse> fetchSettingInfo();

    Observable<MarketAdHttpResponse> fetchMarketAdCorner();

    Observable<MarketAdHttpResponse> fetchMarketAdTab();

    Observable<MarketAdHttpResponse> fetchMarketAdMenu();

    Observable<MvStateInfoResponse> fetchMvState();

    Observable<VipSettingResponse> fetchVipSetting();

    Observable<MarketAdHttpResponse> fetchMarketAdFooter();

    /*
     * The placements below (song list, singer list, music player, MV player) have no request in
     * the sources: which ad type the server gives each of them is not known here. Until that is
     * known they load no ad: the stream completes without a response, so the caller's view stays
     * as it is.
     */

    default Observable<AdExitProxyHttpResponse> requestStartAppDialog() {
        return Observable.empty();
    }

    default Observable<MarketAdHttpResponse> requestSongListAd() {
        return Observable.empty();
    }

    default Observable<MarketAdHttpResponse> requestSingerListAd() {
        return Observable.empty();
    }

    default Observable<MarketAdHttpResponse> requestMusicPlayAd() {
        return Observable.empty();
    }

    default Observable<MarketAdHttpResponse> requestMvPlayAd() {
        return Observable.empty();
    }

    /**
     * The KTV song list placement (settings ktvListAdOpen); its ad type is not known either.
     */
    default Observable<MarketAdHttpResponse> requestKtvListAd() {
        return Observable.empty();
    }
}
