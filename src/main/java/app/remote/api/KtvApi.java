package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvGiftResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.CalneNorListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchRecommendResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import async.Observable2;
import async.Observable3;

/**
 * Mixes reactive calls with two void saves; submit and delete use Observable2, the rest use
 * Observable3.
 */
public interface KtvApi {
    Observable3<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String type);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyBySinger(String singerId, String singerName, int page);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyByCategory(String categoryCode, int page);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyByRank(String rankName, int page);

    Observable3<BaseHttpResponse> fetchKtvStatus();

    Observable3<SingerTitleHttpResponse> fetchSingerTitle();

    Observable3<KtvGiftResponse> fetchGift();

    /**
     * Takes a prebuilt JSON string, so callers must serialize the order themselves.
     */
    Observable2<BaseHttpResponse> submitKtvOrder(String requestJson);

    /**
     * Returns the same response type as the choice interfaces' fetch().
     */
    Observable3<ChoiceProxyHttpResponse> fetchChoice();

    Observable3<KtvCatrgoryHttpResponse> fetchCategory();

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyHot(int page);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyNew(int page);

    /**
     * Uses the same raw-JSON contract as submitKtvOrder.
     */
    Observable2<BaseHttpResponse> deleteKtvRecord(String requestJson);

    /**
     * The body is raw JSON here, while searchKtvPaged and searchKtvByKeyword take plain keywords.
     */
    Observable3<KtvSearchResponse> searchKtv(String requestJson);

    Observable3<CalneNorListHttpResponse> fetchRankList();

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyTop(int page);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyRecent(int page);

    Observable3<CalneNorListHttpResponse> fetchRankListAll();

    Observable3<KtvSearchResponse> searchKtvPaged(String keyword, int page);

    Observable3<KtvAccInfoResponse> fetchAccInfo(String accompanyId);

    Observable3<KtvAccInfoResponse> fetchAccInfoByCode(String songCode);

    /**
     * Returns void, so callers get no result or completion signal from the save.
     */
    void saveKtvRecord(KtvRecord ktvRecord);

    /**
     * Returns the same SingerListHttpResponse as SingerApi, keyed by title bean, region and page.
     */
    Observable3<SingerListHttpResponse> fetchSingerList(SingerTitleBean singerTitleBean, String region, int page);

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyBySearch(String keyword, int page);

    /**
     * singerId comes before songName; both are strings, so swapping them still compiles.
     */
    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyBySingerAndSong(String singerId, String songName, int page);

    /**
     * This and fetchH5OrderQrCodeByTicket take a ticket string and return the same QR-code
     * response as fetchH5OrderQrCode.
     */
    Observable3<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByRoom(String ticket);

    Observable3<BaseHttpResponse> cancelKtvOrder(String orderId);

    Observable3<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByTicket(String ticket);

    Observable3<KtvSearchRecommendResponse> fetchSearchRecommend();

    Observable3<KtvAccompanyListHttpResponse> fetchAccompanyByTag(int tagId);

    Observable3<KtvSearchResponse> searchKtvByKeyword(String keyword);
}
