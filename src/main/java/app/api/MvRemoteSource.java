/*
 * Implements MvApi by returning RxJava streams for MV playlists, details, related items and
 * status. Most methods chain a request on the music service from AppCore, with a base-URL path,
 * parameters, a timeout of 10, and usually retry(1), before executing into a response class on the
 * io scheduler. Favourite changes, singer lists, pages of favourites, detail and related search go
 * to the KgHttpManager singleton instead. The class keeps no fields; saveMvRecord is the only
 * method that subscribes itself, sending play data and ignoring the reply.
 */
package app.api;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.MvApi;
import io.reactivex.disposables.Disposable;
import observer.Observer2;
import scheduler.Schedulers;
import io.reactivex.Observable;

public class MvRemoteSource implements MvApi {

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListAll() {
        // GET with retry(1), so a failed attempt is tried once more before the error reaches the
        // subscriber.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v5/mv/getMvNav"))
                .get()
                .timeout(10)
                .retry(1)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListByTag(String categoryId, int page) {
        // Posts category_id and page; parameters may be set before the timeout, since every call
        // returns the same builder chain.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v3/mv/getMvByCategory"))
                .post()
                .param("category_id", categoryId)
                .param("page", page)
                .timeout(10)
                .retry(1)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListByCategory(String categoryId, int page) {
        // The categoryId argument is posted as playlist_id.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl("/v3/mv/getMvPlaylist"))
                .post()
                .param("playlist_id", categoryId)
                .param("page", page)
                .timeout(10)
                .retry(1)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchMvChoice() {
        // This request uses retryInterval(1) rather than retry(1).
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl("/v5/mv/getMvLabInfo"))
                .get()
                .timeout(10)
                .retryInterval(1)
                .execute(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseHttpResponse> cancelMvCollect(String mvID) {
        // Passes 2 as the first argument of changeFavoriteMv; reportMvPlay passes 1 to the same
        // call.
        return KgHttpManager.INSTANCE.changeFavoriteMv(2, mvID);
    }

    @Override
    public Observable<BaseHttpResponse> reportMvPlay(String mvID, String mvName, String mvImg, String singerId,
                                              String singerName) {
        // Only the MV id reaches the manager, with 1 as the first argument.
        return KgHttpManager.INSTANCE.changeFavoriteMv(1, mvID);
    }

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListBySinger(String liveType, int page) {
        // liveType must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException at call time, before any stream exists. subscribeOn then moves the
        // manager's stream to the io scheduler.
        return KgHttpManager.INSTANCE.fetchSelfBuiltSongLists(Integer.parseInt(liveType), page)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListByPage(int page) {
        // Delegates the page with a count of 50.
        return KgHttpManager.INSTANCE.fetchFavMvs(page, 50);
    }

    @Override
    public Observable<MvDetailInfoResponse> fetchMvDetail(String mvId) {
        return KgHttpManager.INSTANCE.fetchMvDetail(mvId);
    }

    @Override
    public Observable<MvRelatedResponse> fetchRelatedMv(String msg) {
        return KgHttpManager.INSTANCE.searchMvRelated(msg);
    }

    @Override
    public Observable<PlayListHttpResponse> fetchMvPlayListBySearch(String source, String groupId) {
        // Posts source and group_id with retry(1); no page is sent.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl("/v3/sourceGroup/getMvByGroup"))
                .post()
                .param("source", source)
                .param("group_id", groupId)
                .timeout(10)
                .retry(1)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.io());

    }

    @Override
    public void saveMvRecord(MvRecord mvRecord) {
        // Validation mirrors the karaoke record: a play time or lvt of zero or less logs an error
        // and returns without sending anything. The string fields are not checked here.
        if (mvRecord.getPlayTime() <= 0) {
            XLog.e("requestAddMvRecord:mv 上报的play_time 不能小于或等于0");
            return;
        }
        if (mvRecord.getLvt() <= 0) {
            XLog.e("requestAddMvRecord:mv 上报的lvt 不能小于或等于0");
            return;
        }
        XLog.i("requestAddMvRecord:" + "提交mv" + mvRecord.toString());
        // Fire-and-forget with retry(1); numeric fields are passed as they are, and lvt is divided
        // by 1000 first, so 90000 becomes 90. The reply is parsed as MvDetailInfoResponse only to
        // be discarded.
        AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl("/v4/mvRecord/addRecord"))
                .post()
                .timeout(10)
                .param("mv_id", mvRecord.getMvId())
                .param("mv_name", mvRecord.getMvName())
                .param("singer_id", mvRecord.getSingerId())
                .param("singer_name", mvRecord.getSingerName())
                .param("song_id", mvRecord.getSongId())
                .param("duration", mvRecord.getDuration())
                .param("play_time", mvRecord.getPlayTime())
                .param("lvt", mvRecord.getLvt() / 1000)
                .param("accompany_id", mvRecord.getAccompanyId())
                .retry(1)
                .execute(MvDetailInfoResponse.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer2<MvDetailInfoResponse>() {
                    // Empty callbacks, so the result is never read.
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                    }

                    @Override
                    public void onNextCompat(MvDetailInfoResponse bodyHttpResponse) {
                    }

                });

    }

    @Override
    public Observable<MvStatusResponse> fetchMvStatus(String mvId) {
        // Posts mv_id with retry(1) and parses the reply as the MV status type.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v3/enjoyMv/getUserEnjoyMvStatus"))
                .post()
                .param("mv_id", mvId)
                .timeout(10)
                .retry(1)
                .execute(MvStatusResponse.class)
                .subscribeOn(Schedulers.io());
    }
}
