/*
 * Public facade for long-form audio features: lyrics, listening history, categories, ranks, tags,
 * recommendations, popular search terms, offsets and play-duration reports. Every method is
 * static, forwards to LongAudioApi and returns its Observable of a wrapped response. Only
 * getLyrics changes an argument on the way, and several methods forward to a LongAudioApi method
 * with a different name.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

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

import java.util.List;

import io.reactivex.Observable;

/**
 * 有声 API。
 */
@Keep
public class UltimateLongAudioApi {
    private static final String TAG = "UltimateLongAudioApi";

    /**
     * Chapter and program are joined with a dash: chapterId "12" and programName "intro" go out as
     * "12-intro", and a null programName would give "12-null".
     */
    public static Observable<Response<LyricContent>> getLyrics(String songId,
            int programId, String chapterId, String programName) {
        //chapterId 传 chapterId-programName
        return LongAudioApi.getLyrics(songId, programId, chapterId +
                "-" + programName);
    }

    /**
     * 历史:上报 播放列表
     *
     * @param reportLongAudioHistoryList 有声报告历史播放列表
     */
    public static Observable<Response<StatusResult>> addHistory(
            List<ReportLongAudioHistory> reportLongAudioHistoryList) {
        return LongAudioApi.addHistory(reportLongAudioHistoryList);
    }

    public static Observable<Response<LongAudioHistoryDeleteResult>> deleteHistory(
            List<String> songIdList) {
        return LongAudioApi.deleteHistory(songIdList);
    }

    /**
     * 获取某分类stub单曲列表
     *
     * @param id 基础节目分类id,传0时返回所有单曲
     * @param sort 排序, 1 正序 0 倒序
     * @param quality 音质类型 0 标准品质 1 高品质, 具体参考 LongAudioQuality
     */
    public static Observable<Response<CategoryLongAudioList>> getCategoryAudio(String id, int tagId,
            int sort, int page, int pageSize, int quality) {
        // Forwards all six arguments in order to LongAudioApi.getCategoryPrograms; page and
        // pageSize are passed as given, with no defaults or bounds applied here.
        return LongAudioApi.getCategoryPrograms(id, tagId, sort, page, pageSize, quality);
    }

    /**
     * 获取有声书分类下属免费榜单和VIP榜单
     */
    public static Observable<Response<LongAudioRankTagList>> getCategoryRankTag(
            String id, String resourceId, int platform, int subPlatform) {
        // Forwards to getCategoryRankTags with the category id, resource id and both platform
        // values unchanged.
        return LongAudioApi.getCategoryRankTags(id, resourceId, platform, subPlatform);
    }

    public static Observable<Response<LongAudioCategoryTagList>> getCategoryTag(String id) {
        // Category tags come from LongAudioApi.getAudiobookTags and are keyed only by the category
        // id.
        return LongAudioApi.getAudiobookTags(id);
    }

    /**
     * 获取每日推荐长音频可领取节目列表
     */
    public static Observable<Response<RecommendedLongAudioListList>> getDailyRecommend(int page,
            int pageSize, int subPlatform, LongAudioBehavior[] behaviors) {
        // Forwards paging, sub-platform and the behavior array unchanged to
        // LongAudioApi.getDailyRecommend.
        return LongAudioApi.getDailyRecommend(page, pageSize, subPlatform, behaviors);
    }

    public static Observable<Response<LongAudioTagList>> getFavTag() {
        // Reads favorite tags through LongAudioApi.getFavorTags; setFavTag below writes them.
        return LongAudioApi.getFavorTags();
    }

    /**
     * 最近播放:获取 播放列表
     */
    public static Observable<Response<LongAudioHistoryList>> getHistory() {
        return LongAudioApi.getHistory();
    }

    /**
     * 获取 播放列表 version
     */
    public static Observable<Response<LongAudioHistoryVersion>> getHistoryVersion() {
        // Fetches only the history version, separately from getHistory, which returns the full
        // list.
        return LongAudioApi.getHistoryVersion();
    }

    public static Observable<Response<LongAudioResourceGroupList>> getHomePage() {
        // The home page comes from LongAudioApi.getFreeHome, with no paging.
        return LongAudioApi.getFreeHome();
    }

    public static Observable<Response<LongAudioOffsetList>> getLongAudioOffset(String[] songIds) {
        // Takes an array of song ids in one request rather than one id per call.
        return LongAudioApi.getOffsets(songIds);
    }

    /**
     * 获取单个榜单
     *
     * @param id 榜单id
     * @param sort 排序, 1 正序 0 倒序
     * @param quality 音质类型 0 标准品质 1 高品质, 具体参考 LongAudioQuality
     */
    public static Observable<Response<RankLongAudioList>> getRankAudio(String id, String tagId,
            int sort, int page, int pageSize, int quality) {
        // Unlike getCategoryAudio, tagId here is a String, and it goes to
        // LongAudioApi.getRankAudios unchanged.
        return LongAudioApi.getRankAudios(id, tagId, sort, page, pageSize, quality);
    }

    /**
     * 获取有声书单个榜单下属标签
     */
    public static Observable<Response<LongAudioRankTagList>> getRankTag(String id,
            int subPlatform, int version) {
        // version is forwarded as an int alongside the rank id and sub-platform.
        return LongAudioApi.getRankTags(id, subPlatform, version);
    }

    /**
     * 获取头部标签列表
     */
    public static Observable<Response<LongAudioResourceList>> getResourceList(
            int page, int pageSize, String tagId) {
        // The resource list is paged by page and pageSize and filtered by tagId.
        return LongAudioApi.getResources(page, pageSize, tagId);
    }

    /**
     * 获取常见搜索词
     */
    public static Observable<Response<LongAudioSearchHotList>> getSearchHot() {
        return LongAudioApi.getSearchHot();
    }

    public static Observable<Response<LongAudioTagRecommendList>> getTagRecommend(int subPlatform,
            LongAudioBehavior[] behaviors) {
        // Uses the same behavior array as the recommend calls but has no paging.
        return LongAudioApi.getTagRecommend(subPlatform, behaviors);
    }

    /**
     * 获取VIP 长音频 可领取节目列表
     */
    public static Observable<Response<VipRecommendedLongAudioListList>> getVipRecommend(int page,
            int pageSize, int subPlatform, LongAudioBehavior[] behaviors) {
        // VIP counterpart of getDailyRecommend, with the same parameter order.
        return LongAudioApi.getVipRecommend(page, pageSize, subPlatform, behaviors);
    }

    /**
     * 上报播放时长
     */
    public static Observable<Response<LongAudioReportPlayDurationResult>> reportPlayDuration(
            String songIds, int playTime) {
        // songIds is a single String and playTime an int, and both are forwarded unchanged.
        return LongAudioApi.reportPlayDuration(songIds, playTime);
    }

    public static Observable<Response<StatusResult>> setFavTag(List<String> tagIds) {
        // Sends the full tag id list to LongAudioApi.setFavorTags; getFavTag reads the tags back.
        return LongAudioApi.setFavorTags(tagIds);
    }

}
