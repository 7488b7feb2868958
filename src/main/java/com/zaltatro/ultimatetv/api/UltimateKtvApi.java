package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccCategory;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.AccInfo;
import com.zaltatro.ultimatetv.entity.AccMv;
import com.zaltatro.ultimatetv.entity.AccPitch;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.AccSearchInfoList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.FavAccResponses;
import com.zaltatro.ultimatetv.entity.FavMvList;
import com.zaltatro.ultimatetv.entity.FavMvVersion;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;
import com.zaltatro.ultimatetv.entity.KeywordList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;
import com.zaltatro.ultimatetv.entity.SongLyric;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Karaoke content of the SDK server: accompaniments (categories, rankings, search, free ones),
 * MVs and the user's favourite accompaniments and MVs. Every request is signed with the common
 * parameters.
 */
public class UltimateKtvApi {

    /** Ranking types of accompany/awesome/top. */
    private static final int RANKING_HOT = 1;
    private static final int RANKING_RISE = 2;
    /** Sort order of the TME live list: the server's default order. */
    private static final int SORT_DEFAULT = 0;

    private static KtvService service() {
        return RetrofitHolder.getRetrofit().create(KtvService.class);
    }

    public static Observable<Response<AccCategoryList>> getAccCategoryV2() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccCategoryV2(signature, params);
    }

    public static Observable<Response<AccCategory>> getAccCategoryInfo(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccCategoryInfo(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getAccListByCategoryId(String categoryId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("category_id", categoryId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccListByCategoryId(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getAccListByGroupId(String groupId, String subGroupId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("group_id", groupId);
        params.put("sub_group_id", subGroupId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccListByGroupId(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getHotRankingList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("type", RANKING_HOT);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getHotRankingList(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getRiseRankingList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("type", RANKING_RISE);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getRiseRankingList(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getUserRecommnedAcc(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getUserRecommnedAcc(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getFreeAccList(String groupId, String topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("top_id", topId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFreeAccList(signature, params);
    }

    public static Observable<Response<AccInfo>> getFreeAccInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFreeAccInfo(signature, params);
    }

    public static Observable<Response<AccompanyInfo>> getAccInfo(String accId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccInfo(signature, params);
    }

    /**
     * The address of the accompaniment's audio, in high quality when hq is set. With a free token
     * the free address is asked for; whether it is given is the server's decision.
     */
    public static Observable<Response<AccUrl>> getAccUrl(String accId, boolean hq, String freeToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accId);
        if (!TextUtils.isEmpty(freeToken)) {
            params.put("free_token", freeToken);
            String signature = SignUtil.addCommonParamsAndReturnSign(params);
            return service().getAccFreeUrl(signature, params);
        }
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return hq ? service().getAccHqUrl(signature, params) : service().getAccUrl(signature, params);
    }

    public static Observable<Response<SongLyric>> getAccLyric(String accId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccLyric(signature, params);
    }

    public static Observable<Response<AccPitch>> getAccPitch(String accId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccPitch(signature, params);
    }

    public static Observable<Response<AccMv>> getAccMv(String accId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccMv(signature, params);
    }

    public static Observable<Response<Accompaniment>> getAccBySongId(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAccBySongId(signature, params);
    }

    public static Observable<Response<AccompanimentList>> getSingerAccList(String singerId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("singer_id", singerId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerAccList(signature, params);
    }

    public static Observable<Response<AccSearchInfoList>> searchAccompaniment(String keyword, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().searchAccompaniment(signature, params);
    }

    public static Observable<Response<AccompanimentList>> searchAccByInitials(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().searchAccByInitials(signature, params);
    }

    public static Observable<Response<KeywordList>> searchHotTab() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().searchHotTab(signature, params);
    }

    public static Observable<Response<FavoriteAccList>> getFavoriteAccList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavoriteAccList(signature, params);
    }

    public static Observable<Response<FavAccResponses>> addOrRemoveFavoriteAcc(int cmd, String accId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("accompany_id", accId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().addOrRemoveFavoriteAcc(signature, params);
    }

    public static Observable<Response<Mv>> getMvByMvId(String mvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mv_id", mvId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getMvByMvId(signature, params);
    }

    public static Observable<Response<MvList>> getSearchMvList(int page, int size, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSearchMvList(signature, params);
    }

    public static Observable<Response<MvList>> getTmeLiveMvList(int page, int size, int liveType) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("live_type", liveType);
        params.put("sort", SORT_DEFAULT);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getTmeLiveMvList(signature, params);
    }

    public static Observable<Response<FavMvList>> getFavMvList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavMvList(signature, params);
    }

    public static Observable<Response<FavMvVersion>> getFavMvVersion() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavMvVersion(signature, params);
    }

    public static Observable<Response<Object>> addOrRemoveFavMv(String[] mvIds, int cmd) {
        Map<String, Object> params = new HashMap<>();
        params.put("mvs_id", mvIds == null ? "" : TextUtils.join(",", mvIds));
        params.put("cmd", cmd);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().addOrRemoveFavMv(signature, params);
    }

    public static Observable<Response<SingerPhotoList>> getSingerPhotos(String singerId, String types) {
        Map<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        params.put("type", types);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerPhotos(signature, params);
    }

    /**
     * Each endpoint takes the signature as a header and the signed map as the POST body.
     */
    public interface KtvService {
        @POST("accompany/category/list")
        Observable<Response<AccCategoryList>> getAccCategoryV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/category/info")
        Observable<Response<AccCategory>> getAccCategoryInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/category/song")
        Observable<Response<AccompanimentList>> getAccListByCategoryId(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/top/song")
        Observable<Response<AccompanimentList>> getAccListByGroupId(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/awesome/top")
        Observable<Response<AccompanimentList>> getHotRankingList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/awesome/top")
        Observable<Response<AccompanimentList>> getRiseRankingList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/awesome/personal")
        Observable<Response<AccompanimentList>> getUserRecommnedAcc(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/free/top/song")
        Observable<Response<AccompanimentList>> getFreeAccList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/free/info")
        Observable<Response<AccInfo>> getFreeAccInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/info")
        Observable<Response<AccompanyInfo>> getAccInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/url")
        Observable<Response<AccUrl>> getAccUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/hq/url")
        Observable<Response<AccUrl>> getAccHqUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/free/url")
        Observable<Response<AccUrl>> getAccFreeUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/lyric")
        Observable<Response<SongLyric>> getAccLyric(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/songpitch")
        Observable<Response<AccPitch>> getAccPitch(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/mv")
        Observable<Response<AccMv>> getAccMv(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/accompany")
        Observable<Response<Accompaniment>> getAccBySongId(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/singer/song")
        Observable<Response<AccompanimentList>> getSingerAccList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/search/song")
        Observable<Response<AccSearchInfoList>> searchAccompaniment(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/newsearch/song")
        Observable<Response<AccompanimentList>> searchAccByInitials(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/search/hot")
        Observable<Response<KeywordList>> searchHotTab(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/accompany/list")
        Observable<Response<FavoriteAccList>> getFavoriteAccList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/accompany")
        Observable<Response<FavAccResponses>> addOrRemoveFavoriteAcc(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/info")
        Observable<Response<Mv>> getMvByMvId(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/search")
        Observable<Response<MvList>> getSearchMvList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/live/tme")
        Observable<Response<MvList>> getTmeLiveMvList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/mv/list")
        Observable<Response<FavMvList>> getFavMvList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/mv/version")
        Observable<Response<FavMvVersion>> getFavMvVersion(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/mv")
        Observable<Response<Object>> addOrRemoveFavMv(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/image")
        Observable<Response<SingerPhotoList>> getSingerPhotos(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
