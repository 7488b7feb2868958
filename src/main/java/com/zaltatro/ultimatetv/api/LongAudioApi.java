/*
 * Builds signed POST requests for the long-audio backend and returns each as an RxJava Observable
 * of a Response wrapper. Every static method fills a fresh HashMap with its request fields and
 * passes that map to SignUtil.addCommonParamsAndReturnSign to get the signature header value. It
 * then creates a LongAudioService proxy from RetrofitHolder's Retrofit instance and calls the
 * matching endpoint with the same map as the body. Paged listing calls also pass the result
 * through PageComposer.forPage with the requested page. The class keeps no state between calls
 * beyond one constant.
 */
package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.CategoryLongAudioList;
import com.zaltatro.ultimatetv.entity.LongAudioBehavior;
import com.zaltatro.ultimatetv.entity.LongAudioCategoryTagList;
import com.zaltatro.ultimatetv.entity.LongAudioHistoryDeleteResult;
import com.zaltatro.ultimatetv.entity.LongAudioHistoryList;
import com.zaltatro.ultimatetv.entity.LongAudioHistoryVersion;
import com.zaltatro.ultimatetv.entity.LongAudioOffsetList;
import com.zaltatro.ultimatetv.entity.LongAudioRankTagList;
import com.zaltatro.ultimatetv.entity.LongAudioReportPlayDurationResult;
import com.zaltatro.ultimatetv.entity.LongAudioResourceGroupList;
import com.zaltatro.ultimatetv.entity.LongAudioResourceList;
import com.zaltatro.ultimatetv.entity.LongAudioSearchHotList;
import com.zaltatro.ultimatetv.entity.LongAudioTagList;
import com.zaltatro.ultimatetv.entity.LongAudioTagRecommendList;
import com.zaltatro.ultimatetv.entity.LyricContent;
import com.zaltatro.ultimatetv.entity.RankLongAudioList;
import com.zaltatro.ultimatetv.entity.RecommendedLongAudioListList;
import com.zaltatro.ultimatetv.entity.ReportLongAudioHistory;
import com.zaltatro.ultimatetv.entity.StatusResult;
import com.zaltatro.ultimatetv.entity.VipRecommendedLongAudioListList;
import com.zaltatro.ultimatetv.util.UrlEncoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;
import com.zaltatro.ultimatetv.data.compose.PageComposer;

/**
 * Holder of static request builders only; each method builds its own map and proxy, so calls share
 * nothing mutable inside this class.
 */
public class LongAudioApi {

    /**
     * Constant used as one request-body key in getRankAudios.
     */
    private static final String EMPTY = "";

    /**
     * Requests one page of daily recommendations for a module. programPlaylist is put into the map
     * as the array object itself, so how it appears on the wire depends on the Retrofit converter,
     * and a null array is stored as a null value.
     */
    public static Observable<Response<RecommendedLongAudioListList>> getDailyRecommend(
            int page, int size, int moduleId, LongAudioBehavior[] programPlaylist) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("size", size);
        body.put("module_id", moduleId);
        body.put("program_playlist", programPlaylist);
        // The signature is taken only after every field is in the map, and the same map instance
        // is then sent as the body. A field put after this call would be sent but would never have
        // been passed to the signing helper, and every method in this file keeps this order.
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        // A new service proxy is created on every call from whatever Retrofit instance
        // RetrofitHolder returns; nothing is cached here.
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        // PageComposer.forPage is given the page number that was sent. getResources, getRankTags,
        // getCategoryRankTags, getRankAudios and getCategoryPrograms compose the same way.
        return service.getDailyRecommend(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * Sends the same fields as getDailyRecommend, with position in place of module_id. The service
     * observable is returned as is, with no page composer.
     */
    public static Observable<Response<VipRecommendedLongAudioListList>> getVipRecommend(
            int position, int page, int size, LongAudioBehavior[] programPlaylist) {
        Map<String, Object> body = new HashMap<>();
        body.put("position", position);
        body.put("page", page);
        body.put("size", size);
        body.put("program_playlist", programPlaylist);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getVipRecommend(signature, body);
    }

    /**
     * Sends the tag list under tags. A null list is still put into the map, because HashMap
     * accepts null values.
     */
    public static Observable<Response<StatusResult>> setFavorTags(List<String> tags) {
        Map<String, Object> body = new HashMap<>();
        body.put("tags", tags);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.setFavorTags(signature, body);
    }

    /**
     * Calls with no parameters still pass their empty map through the signing helper before
     * sending it. As a result, every request from this class carries a signature header.
     */
    public static Observable<Response<LongAudioResourceGroupList>> getFreeHome() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getFreeHome(signature, body);
    }

    public static Observable<Response<LongAudioSearchHotList>> getSearchHot() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getSearchHot(signature, body);
    }

    /**
     * Fetches the history version through its own endpoint, separate from the history list
     * returned by getHistory.
     */
    public static Observable<Response<LongAudioHistoryVersion>> getHistoryVersion() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getHistoryVersion(signature, body);
    }

    public static Observable<Response<LongAudioHistoryList>> getHistory() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getHistory(signature, body);
    }

    /**
     * Forwards page and size without range checks. tagId is sent as given, null included.
     */
    public static Observable<Response<LongAudioResourceList>> getResources(int page, int size, String tagId) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("size", size);
        body.put("tag_id", tagId);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getResources(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * Sends the program identifiers under programs in a single request. An empty list is still
     * sent rather than skipped.
     */
    public static Observable<Response<LongAudioHistoryDeleteResult>> deleteHistory(List<String> programs) {
        Map<String, Object> body = new HashMap<>();
        body.put("programs", programs);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.deleteHistory(signature, body);
    }

    public static Observable<Response<LongAudioTagList>> getFavorTags() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getFavorTags(signature, body);
    }

    /**
     * topId selects the ranking. The result is paged and composed like getResources.
     */
    public static Observable<Response<LongAudioRankTagList>> getRankTags(String topId, int page, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("top_id", topId);
        body.put("page", page);
        body.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getRankTags(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * Same request as getRankTags plus category_id, posted to the category rank path. Both calls
     * return LongAudioRankTagList.
     */
    public static Observable<Response<LongAudioRankTagList>> getCategoryRankTags(
            String topId, String categoryId, int page, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("top_id", topId);
        body.put("category_id", categoryId);
        body.put("page", page);
        body.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getCategoryRankTags(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * Optional numbers are added only when they carry a value. For example, apiver 0 or -1 leaves
     * apiver out, while apiver 2 sends apiver=2.
     */
    public static Observable<Response<RankLongAudioList>> getRankAudios(
            String topId, String tagId, int extra, int apiver, int page, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("top_id", topId);
        body.put("tag_id", tagId);
        // This check accepts zero, unlike the positive-only checks elsewhere. For example, extra
        // -1 adds nothing, while extra 0 adds the entry with value 0.
        if (extra >= 0) {
            body.put(EMPTY, extra);
        }
        if (apiver > 0) {
            body.put("apiver", apiver);
        }
        body.put("page", page);
        body.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getRankAudios(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * platform is the only field and is sent as given, null included.
     */
    public static Observable<Response<LongAudioCategoryTagList>> getAudiobookTags(String platform) {
        Map<String, Object> body = new HashMap<>();
        body.put("platform", platform);

        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getAudiobookTags(signature, body);
    }

    /**
     * Filters are optional: sort, status and free are added only for values above zero, so zero or
     * a negative value means no key. Example: sortType 2, newStatus 0, freeStatus 1 sends sort=2
     * and free=1 with no status entry, plus tag_id, page and size.
     */
    public static Observable<Response<CategoryLongAudioList>> getCategoryPrograms(
            String tagId, int sortType, int newStatus, int freeStatus, int page, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("tag_id", tagId);
        if (sortType > 0) {
            body.put("sort", sortType);
        }
        if (newStatus > 0) {
            body.put("status", newStatus);
        }
        if (freeStatus > 0) {
            body.put("free", freeStatus);
        }
        body.put("page", page);
        body.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getCategoryPrograms(signature, body).compose(PageComposer.forPage(page));
    }

    /**
     * The hash argument is sent under song_id. Duration and keyword are optional and are added
     * only when they hold usable values.
     */
    public static Observable<Response<LyricContent>> getLyrics(String hash, int timelength, String songname) {
        Map<String, Object> body = new HashMap<>();
        body.put("song_id", hash);
        // A timelength of zero or below omits duration entirely rather than sending 0.
        if (timelength > 0) {
            body.put("duration", timelength);
        }
        // TextUtils.isEmpty is true for null and for an empty name, so either one leaves keyword
        // out. Otherwise the name is sent in the form UrlEncoderUtil.encode returns, not raw.
        if (!TextUtils.isEmpty(songname)) {
            body.put("keyword", UrlEncoderUtil.encode(songname));
        }
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getLyrics(signature, body);
    }

    /**
     * Posts all history entries in one request under histories.
     */
    public static Observable<Response<StatusResult>> addHistory(List<ReportLongAudioHistory> histories) {
        Map<String, Object> body = new HashMap<>();
        body.put("histories", histories);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.addHistory(signature, body);
    }

    /**
     * Sends program_id and duration as given. This endpoint sits under report/ rather than the
     * longaudio/ prefix the other calls use.
     */
    public static Observable<Response<LongAudioReportPlayDurationResult>> reportPlayDuration(String programId, int duration) {
        Map<String, Object> body = new HashMap<>();
        body.put("program_id", programId);
        body.put("duration", duration);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.reportPlayDuration(signature, body);
    }

    /**
     * The behaviors go under program_playlist, the same key the recommendation calls use.
     */
    public static Observable<Response<LongAudioTagRecommendList>> getTagRecommend(int size, LongAudioBehavior[] behaviors) {
        Map<String, Object> body = new HashMap<>();
        body.put("size", size);
        body.put("program_playlist", behaviors);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getTagRecommend(signature, body);
    }

    /**
     * The song identifiers array is sent under songs_id.
     */
    public static Observable<Response<LongAudioOffsetList>> getOffsets(String[] songIds) {
        Map<String, Object> body = new HashMap<>();
        body.put("songs_id", songIds);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        LongAudioService service = RetrofitHolder.getRetrofit().create(LongAudioService.class);
        return service.getOffsets(signature, body);
    }

    /**
     * Retrofit interface: each method POSTs to a path relative to the base URL of RetrofitHolder's
     * instance. The signature string becomes the signature header, and the map is serialized as
     * the body by the configured converter. Every method takes the same two arguments.
     */
    public interface LongAudioService {

        //获取每日推荐
        @POST("longaudio/daily/recommend")
        Observable<Response<RecommendedLongAudioListList>> getDailyRecommend(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取Vip推荐
        @POST("longaudio/vip/recommend")
        Observable<Response<VipRecommendedLongAudioListList>> getVipRecommend(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //设置偏好标签
        @POST("longaudio/favor/tag/set")
        Observable<Response<StatusResult>> setFavorTags(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取免费听资源
        @POST("longaudio/free/home")
        Observable<Response<LongAudioResourceGroupList>> getFreeHome(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取搜索热词
        @POST("longaudio/search/hot")
        Observable<Response<LongAudioSearchHotList>> getSearchHot(
                @Header("signature") String signature,
                @Body Map<String, Object> body);


        //获取听书记录最新版本号
        @POST("longaudio/play/history/version")
        Observable<Response<LongAudioHistoryVersion>> getHistoryVersion(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取听书历史
        @POST("longaudio/play/history/get")
        Observable<Response<LongAudioHistoryList>> getHistory(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取标签内容资源列表
        @POST("longaudio/resource")
        Observable<Response<LongAudioResourceList>> getResources(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //删除听书记录
        @POST("longaudio/play/history/del")
        Observable<Response<LongAudioHistoryDeleteResult>> deleteHistory(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取偏好标签列表
        @POST("longaudio/favor/tag/get")
        Observable<Response<LongAudioTagList>> getFavorTags(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取榜单标签列表
        @POST("longaudio/rank/tag")
        Observable<Response<LongAudioRankTagList>> getRankTags(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取音频分类标签列表
        @POST("longaudio/category/audiobook_tags")
        Observable<Response<LongAudioCategoryTagList>> getAudiobookTags(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取榜单分类列表
        @POST("longaudio/category/rank/tag")
        Observable<Response<LongAudioRankTagList>> getCategoryRankTags(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取分类节目列表
        @POST("longaudio/category/program/list")
        Observable<Response<CategoryLongAudioList>> getCategoryPrograms(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取榜单音频列表
        @POST("longaudio/rank/audio")
        Observable<Response<RankLongAudioList>> getRankAudios(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取歌词
        @POST("longaudio/lyrics")
        Observable<Response<LyricContent>> getLyrics(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //添加听书记录
        @POST("longaudio/play/history/add")
        Observable<Response<StatusResult>> addHistory(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //上报听书播放时长
        @POST("report/longaudio_play_duration")
        Observable<Response<LongAudioReportPlayDurationResult>> reportPlayDuration(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //听书偏好标签推荐
        @POST("longaudio/tag/recommend")
        Observable<Response<LongAudioTagRecommendList>> getTagRecommend(
                @Header("signature") String signature,
                @Body Map<String, Object> body);

        //获取歌曲偏移信息
        @POST("longaudio/audio/offset")
        Observable<Response<LongAudioOffsetList>> getOffsets(
                @Header("signature") String signature,
                @Body Map<String, Object> body);
    }
}
