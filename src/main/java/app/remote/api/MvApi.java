package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import async.Observable3;

public interface MvApi {
    /**
     * Five string arguments in a fixed order; reordering them compiles but sends the wrong fields.
     */
    Observable3<BaseHttpResponse> reportMvPlay(String currentTime, String endType, String page, String loginIO, String mvId);

    Observable3<BaseHttpResponse> cancelMvCollect(String mvId);

    Observable3<MvStatusResponse> fetchMvStatus(String mvId);

    Observable3<PlayListHttpResponse> fetchMvPlayListByPage(int page);

    Observable3<PlayListHttpResponse> fetchMvPlayListByCategory(String categoryId, int page);

    /**
     * Returns the same response type as the choice fetch() interfaces.
     */
    Observable3<ChoiceProxyHttpResponse> fetchMvChoice();

    Observable3<PlayListHttpResponse> fetchMvPlayListBySinger(String singerId, int page);

    /**
     * Returns void, so nothing reports whether the record was saved.
     */
    void saveMvRecord(MvRecord mvRecord);

    Observable3<MvDetailInfoResponse> fetchMvDetail(String mvId);

    Observable3<PlayListHttpResponse> fetchMvPlayListAll();

    Observable3<MvRelatedResponse> fetchRelatedMv(String mvId);

    Observable3<PlayListHttpResponse> fetchMvPlayListByTag(String keyword, int page);

    /**
     * Takes a keyword and a uid rather than a page number.
     */
    Observable3<PlayListHttpResponse> fetchMvPlayListBySearch(String keyword, String uid);
}
