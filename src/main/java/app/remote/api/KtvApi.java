/*
 * Declares the KTV remote calls: accompaniment lists paged by singer, category, rank and other
 * orderings, searches, rank lists, song and accompaniment info, gifts, status, order QR codes, and
 * record saving and deletion. saveKtvRecord returns void, so callers get no completion or error
 * signal from it. requestAuthState has a default body, so an implementation inherits its failure
 * unless it overrides it.
 */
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

import io.reactivex.Single;
import io.reactivex.Observable;

/**
 * Mixes reactive calls with two void saves; submit and delete use Single, the rest use
 * Observable.
 */
public interface KtvApi {
    /**
     * Keyed by a type string; the room and ticket variants take a ticket string and return the
     * same response type.
     */
    Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String type);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyBySinger(String singerId, String singerName, int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyByCategory(String categoryCode, int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyByRank(String rankName, int page);

    Observable<BaseHttpResponse> fetchKtvStatus();

    Observable<SingerTitleHttpResponse> fetchSingerTitle();

    Observable<KtvGiftResponse> fetchGift();

    /**
     * The order travels as a caller-built JSON string, so the shape of that JSON is not checked by
     * this declaration; the Single gives one response or one error.
     */
    Single<BaseHttpResponse> submitKtvOrder(String requestJson);

    Observable<ChoiceProxyHttpResponse> fetchChoice();

    Observable<KtvCatrgoryHttpResponse> fetchCategory();

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyHot(int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyNew(int page);

    /**
     * Deletes by JSON body as a Single, while deleteUserKtvRecord deletes by order id and returns
     * an Observable.
     */
    Single<BaseHttpResponse> deleteKtvRecord(String requestJson);

    /**
     * Search has three forms: a JSON body here, a paged keyword search by singer, and a bare
     * keyword search; all yield KtvSearchResponse.
     */
    Observable<KtvSearchResponse> searchKtv(String requestJson);

    /**
     * fetchRankList and fetchRankListAll take no arguments and share CalneNorListHttpResponse.
     */
    Observable<CalneNorListHttpResponse> fetchRankList();

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyTop(int page);

    /**
     * The user's own KTV sing records, one page at a time.
     */
    Observable<KtvAccompanyListHttpResponse> requestKtvHistory(int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyRecent(int page);

    Observable<CalneNorListHttpResponse> fetchRankListAll();

    Observable<KtvSearchResponse> searchKtvBySinger(String keyword, int page);

    Observable<KtvAccInfoResponse> fetchAccInfo(String accompanyId);

    Observable<KtvAccInfoResponse> fetchKtvSongInfo(String songCode);

    void saveKtvRecord(KtvRecord ktvRecord);

    Observable<SingerListHttpResponse> fetchSingerList(SingerTitleBean singerTitleBean, String region, int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyByDbId(String keyword, int page);

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyByGroup(String singerId, String songName, int page);

    Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByRoom(String ticket);

    Observable<BaseHttpResponse> deleteUserKtvRecord(String orderId);

    Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByTicket(String ticket);

    Observable<KtvSearchRecommendResponse> fetchSearchRecommend();

    Observable<KtvAccompanyListHttpResponse> fetchAccompanyPopular(int tagId);

    Observable<KtvSearchResponse> searchKtvByKeyword(String keyword);

    /**
     * The KTV access request. Its address is not in the sources, so it always fails and
     * KtvRequestHelper leaves the access flag off.
     */
    default Observable<BaseHttpResponse> requestAuthState() {
        // Observable.error fails only on subscription, so calling this method never throws; each
        // subscriber gets onError with this exception.
        return Observable.error(new UnsupportedOperationException("KTV access request"));
    }
}
