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

import async.Observable3;

/**
 * Each market ad placement has its own no-argument fetch; only fetchMarketAdById takes a key.
 */
public interface SettingsAndAdApi {
    Observable3<MarketAdHttpResponse> fetchMarketAd();

    Observable3<MarketAdHttpResponse> fetchMarketAdById(String id);

    Observable3<MarketAdHttpResponse> fetchMarketAdSplash();

    Observable3<MarketAdHttpResponse> fetchMarketAdBanner();

    /**
     * The three exit-ad fetches share AdExitProxyHttpResponse, so callers parse them the same way.
     */
    Observable3<AdExitProxyHttpResponse> fetchAdExit();

    /**
     * Takes a File handle plus userId rather than raw bytes.
     */
    Observable3<UploadHttpResponse> uploadFile(String userId, File file);

    Observable3<ClientIpResponse> fetchClientIp();

    Observable3<AdExitProxyHttpResponse> fetchAdExitDialog();

    /**
     * Sends only a source string and gets back the base response, with no specific payload type.
     */
    Observable3<BaseHttpResponse> sendSetting(String source);

    Observable3<MarketAdHttpResponse> fetchMarketAdPopup();

    Observable3<MarketAdHttpResponse> fetchMarketAdFloat();

    Observable3<AdExitProxyHttpResponse> fetchAdExitBanner();

    Observable3<BackupDataInfoResponse> fetchBackupData();

    Observable3<ScreensaverTypeVideoResponse> fetchScreensaverVideo();

    Observable3<SettingInfoResponse> fetchSettingInfo();

    Observable3<MarketAdHttpResponse> fetchMarketAdCorner();

    Observable3<MarketAdHttpResponse> fetchMarketAdTab();

    Observable3<MarketAdHttpResponse> fetchMarketAdMenu();

    Observable3<MvStateInfoResponse> fetchMvState();

    Observable3<VipSettingResponse> fetchVipSetting();

    Observable3<MarketAdHttpResponse> fetchMarketAdFooter();
}
