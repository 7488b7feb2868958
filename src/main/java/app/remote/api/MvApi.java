/*
 * Declares MV remote calls: play reporting, collect cancelling, status and detail lookups, related
 * MVs, choice content, and play lists paged by category, singer, tag or search. Every call returns
 * an RxJava Observable except saveMvRecord, which returns nothing.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import io.reactivex.Observable;

public interface MvApi {
    /**
     * All five play-report values are passed as strings, including the current time and the MV id.
     */
    Observable<BaseHttpResponse> reportMvPlay(String currentTime, String endType, String page, String loginIO, String mvId);

    Observable<BaseHttpResponse> cancelMvCollect(String mvId);

    Observable<MvStatusResponse> fetchMvStatus(String mvId);

    Observable<PlayListHttpResponse> fetchMvPlayListByPage(int page);

    Observable<PlayListHttpResponse> fetchMvPlayListByCategory(String categoryId, int page);

    Observable<ChoiceProxyHttpResponse> fetchMvChoice();

    Observable<PlayListHttpResponse> fetchMvPlayListBySinger(String singerId, int page);

    void saveMvRecord(MvRecord mvRecord);

    Observable<MvDetailInfoResponse> fetchMvDetail(String mvId);

    Observable<PlayListHttpResponse> fetchMvPlayListAll();

    Observable<MvRelatedResponse> fetchRelatedMv(String mvId);

    Observable<PlayListHttpResponse> fetchMvPlayListByTag(String keyword, int page);

    /**
     * Unlike the other play-list variants, this one takes a uid alongside the keyword instead of a
     * page number.
     */
    Observable<PlayListHttpResponse> fetchMvPlayListBySearch(String keyword, String uid);
}
