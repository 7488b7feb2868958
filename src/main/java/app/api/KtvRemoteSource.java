/*
 * Implements KtvApi by handing back RxJava streams for karaoke lists, ranks, search, gifts,
 * history and QR codes. Most methods build a request on the music service from AppCore: a path
 * joined to the base URL, GET or POST, a timeout, form parameters, then execute into a response
 * class, with subscribeOn moving the work to the io scheduler. The other methods hand off to the
 * KgHttpManager singleton, often with a fixed count of 50. fetchAccompanyByCategory joins two such
 * streams through mergeCategoryInfo. The class keeps no fields, so its methods need no call order;
 * saveKtvRecord is the only one that subscribes itself, and it discards the reply.
 */
package app.api;

import com.dalsaria.dblog.XLog;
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
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccCategory;

import app.core2.AppCore;
import app.endpoints.AwesomeDataPaths;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.KtvApi;
import io.reactivex.disposables.Disposable;
import observer.Observer2;
import scheduler.Schedulers;
import util.collection.CollectionUtils;
import io.reactivex.Single;
import io.reactivex.Observable;

public class KtvRemoteSource implements KtvApi {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoice() {
        // This chain is the pattern repeated across the class: ServerConfig prefixes the base URL,
        // a timeout of 10 is set as in most methods, and subscribeOn puts the call on the io
        // scheduler so callers may subscribe from any thread.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v5/ktv/getKtvContent"))
                .get()
                .timeout(10)
                .execute(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByRoom(String client_host) {
        // Posts the caller's client_host to the h5WebSocketUrl path. The two other QR-code methods
        // post a ws_id instead, each to its own path.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.h5WebSocketUrl))
                .post()
                .timeout(10)
                .param("client_host", client_host)
                .execute(KtvH5OrderQRCodeResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCodeByTicket(String ws_id) {
        // Same request shape as the room variant, but ws_id is posted to the songOrderUrl path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.songOrderUrl))
                .post()
                .timeout(10)
                .param("ws_id", ws_id)
                .execute(KtvH5OrderQRCodeResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyByCategory(String categoryId, int page) {
        // Both manager streams use the same category id; the list request asks for the given page
        // with a count of 50.
        KgHttpManager manager = KgHttpManager.INSTANCE;
        // zip waits for one item from each source and emits a single merged response per pair; if
        // either source fails, the zipped stream fails too. mergeCategoryInfo may throw Exception,
        // which the zip combiner is allowed to do.
        return Observable.zip(manager.fetchAccCategoryInfo(categoryId), manager.fetchAccsByCategory(categoryId, page, 50),
                (response, response1) -> mergeCategoryInfo(response, response1));
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyByRank(String rankId, int page) {
        // Posts the rank id as playlist_id together with the page number; no page size is sent, so
        // the server chooses it.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.accompanyPlaylist))
                .post()
                .timeout(10)
                .param("playlist_id", rankId)
                .param("page", page)
                .execute(KtvAccompanyListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvSearchResponse> searchKtvBySinger(String singerId, int page) {
        // Delegates with a fixed count of 50 alongside the page.
        return KgHttpManager.INSTANCE.fetchSingerAccs(singerId, page, 50);
    }

    @Override
    public Observable<CalneNorListHttpResponse> fetchRankList() {
        // GET with no parameters; the reply is parsed as the rank list type.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.ktvTop))
                .get()
                .timeout(10)
                .execute(CalneNorListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyTop(int page) {
        // Only the page number is posted; there is no category or rank filter.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.ktvTopAccompanyByPage))
                .post()
                .timeout(10)
                .param("page", page)
                .execute(KtvAccompanyListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BaseHttpResponse> deleteKtvRecord(String accId) {
        // Passes 1 as the first argument of changeFavoriteAcc, while submitKtvOrder passes 2 to
        // the same call; that value is the only difference between them. Both return a Single
        // rather than an Observable.
        return KgHttpManager.INSTANCE.changeFavoriteAcc(1, accId);
    }

    @Override
    public Observable<BaseHttpResponse> fetchKtvStatus() {
        // Posts with no parameters to the path held in deleteAllUserKtvRecord and passes the base
        // response back as is.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.deleteAllUserKtvRecord))
                .post()
                .timeout(10)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BaseHttpResponse> submitKtvOrder(String accId) {
        // Same call as deleteKtvRecord with 2 as the first argument.
        return KgHttpManager.INSTANCE.changeFavoriteAcc(2, accId);
    }

    @Override
    public Observable<SingerListHttpResponse> fetchSingerList(SingerTitleBean singerTitleBean, String alphabet, int page) {
        // The bean's type is shifted down by one before it is passed on, so type 3 goes out as 2;
        // the bean's area goes in unchanged, the page size is 20 and the trailing int array is
        // empty.
        int area = singerTitleBean.getType() - 1;
        return KgHttpManager.INSTANCE.fetchSingerList(page, 20, singerTitleBean.getArea(), area, alphabet, new int[0]);
    }

    @Override
    public Observable<KtvSearchResponse> searchKtvByKeyword(String keyword) {
        // Delegates the keyword to the manager's initials search.
        return KgHttpManager.INSTANCE.searchAccByInitials2(keyword);
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyHot(int page) {
        // Delegates to the manager's favourite list for this page; no count is given here.
        return KgHttpManager.INSTANCE.fetchFavAccs(page);
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyRecent(int page) {
        // Delegates with a count of 50.
        return KgHttpManager.INSTANCE.fetchRecommendAccs(page, 50);
    }

    @Override
    public Observable<KtvSearchRecommendResponse> fetchSearchRecommend() {
        // GET with a literal path and no parameters.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v5/ktvSearch/searchRecommend"))
                .get()
                .timeout(10)
                .execute(KtvSearchRecommendResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void saveKtvRecord(KtvRecord ktvRecord) {
        // Three guards run before anything is sent: each logs an error and returns, so a record
        // with a play time or lvt of zero or less, or without an accompaniment, never reaches the
        // server.
        if (ktvRecord.getPlayTime() <= 0) {
            XLog.e("addKtvRecord:mv 上报的play_time 不能小于或等于0");
            return;
        }
        if (ktvRecord.getLvt() <= 0) {
            XLog.e("addKtvRecord:mv 上报的lvt 不能小于或等于0");
            return;
        }
        // Checked before any accompaniment field is read below, so the getDuration call and the
        // parameter reads cannot hit a null accompaniment.
        if (ktvRecord.getAccompaniment() == null) {
            XLog.e("addKtvRecord:mv 上报的Accompaniment 不能为空");
            return;
        }
        // The accompaniment's own duration wins; only when it is exactly 0 does the record's
        // duration take its place. For example, accompaniment 0 and record 215 sends 215.
        long ktvDuration = ktvRecord.getAccompaniment().getDuration();
        if (ktvDuration == 0) {
            ktvDuration = ktvRecord.getDuration();
        }
        XLog.i("addKtvRecord:" + "ktv" + ktvRecord);
        // Fire-and-forget: the request is subscribed here and the method returns straight away.
        // Play time, lvt and score are sent as strings, while duration is passed as a number.
        // Before sending, lvt is divided by 1000, so 65000 becomes 65.
        AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.addKtvRecord))
                .post()
                .timeout(10)
                .param("accompany_id", ktvRecord.getAccompaniment().accId)
                .param("singer_id", ktvRecord.getAccompaniment().singerId)
                .param("singer_name", ktvRecord.getAccompaniment().singerName)
                .param("song_name", ktvRecord.getAccompaniment().songName)
                .param("duration", ktvDuration)
                .param("play_time", String.valueOf(ktvRecord.getPlayTime()))
                .param("lvt", String.valueOf(ktvRecord.getLvt() / 1000))
                .param("score", String.valueOf(ktvRecord.getScore()))
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    // Both callbacks are empty, so the reply body is ignored.
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse bodyHttpResponse) {
                    }

                });
    }

    @Override
    public Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String ws_id) {
        // Posts ws_id to the wanH5WebSocketUrl path; its shape matches the ticket variant above.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.wanH5WebSocketUrl))
                .post()
                .timeout(10)
                .param("ws_id", ws_id)
                .execute(KtvH5OrderQRCodeResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvSearchResponse> searchKtv(String keyword) {
        // Delegates the keyword to the manager's accompaniment search.
        return KgHttpManager.INSTANCE.searchAccompaniments(keyword);
    }

    @Override
    public Observable<KtvGiftResponse> fetchGift() {
        // This GET is the one request here with a timeout of 20 rather than 10.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/main/ksong/gifts"))
                .get()
                .timeout(20)
                .execute(KtvGiftResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyByGroup(String groupId, String topId, int page) {
        // Passes the group and top ids through with the page and a count of 50.
        return KgHttpManager.INSTANCE.fetchAccsByGroup(groupId, topId, page, 50);
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyByDbId(String dbId, int page) {
        // Posts db_id and page to the ktvAccompanyList path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.ktvAccompanyList))
                .post()
                .timeout(10)
                .param("db_id", dbId)
                .param("page", page)
                .execute(KtvAccompanyListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> requestKtvHistory(int page) {
        // Posts only the page to the userKtvRecord path and parses the reply as an accompaniment
        // list.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.userKtvRecord))
                .post()
                .timeout(10)
                .param("page", page)
                .execute(KtvAccompanyListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseHttpResponse> deleteUserKtvRecord(String id) {
        // Posts the given id as accompany_id to the deleteKtvRecord path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.deleteKtvRecord))
                .post()
                .timeout(10)
                .param("accompany_id", id)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccInfoResponse> fetchAccInfo(String songId) {
        return null;
    }

    @Override
    public Observable<KtvAccInfoResponse> fetchKtvSongInfo(String mAccId) {
        // Delegates the id to the manager's fetchAccInfo.
        return KgHttpManager.INSTANCE.fetchAccInfo(mAccId);
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyNew(int page) {
        // Delegates to the manager's rise ranking with a count of 50.
        return KgHttpManager.INSTANCE.fetchRiseRankingAccs(page, 50);
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyPopular(int page) {
        // Delegates to the manager's hot ranking with a count of 50.
        return KgHttpManager.INSTANCE.fetchHotRankingAccs(page, 50);
    }

    @Override
    public Observable<SingerTitleHttpResponse> fetchSingerTitle() {
        // GET with no parameters to the ktvSingerNav path.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.ktvSingerNav))
                .get()
                .timeout(10)
                .execute(SingerTitleHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyBySinger(String groupId, String topId, int page) {
        // Delegates only the group and top ids to fetchFreeAccs.
        return KgHttpManager.INSTANCE.fetchFreeAccs(groupId, topId);
    }


    @Override
    public Observable<KtvCatrgoryHttpResponse> fetchCategory() {
        // GET with no parameters to the path held in peldeLix.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.peldeLix))
                .get()
                .timeout(10)
                .execute(KtvCatrgoryHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CalneNorListHttpResponse> fetchRankListAll() {
        // GET to the ktvFreeTop path; the reply type is the same one fetchRankList uses.
        return AppCore.getInstance().getMusicService()
                .url(app.endpoints.ServerConfig.prependBaseUrl(AwesomeDataPaths.KtvPaths.ktvFreeTop))
                .get()
                .timeout(10)
                .execute(CalneNorListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    // Copies the category name and the first accompaniment's cover into the list response.
    public static KtvAccompanyListHttpResponse mergeCategoryInfo(Response<AccCategory> accCategoryResponse, KtvAccompanyListHttpResponse peldeLixResponse) throws Exception {
        // The category response may be null, unsuccessful or empty, and in any of those cases the
        // list response comes back untouched. The list response itself must not be null, because
        // its getData is called without a check. The object is changed in place and then returned.
        if (accCategoryResponse != null && accCategoryResponse.isSuccess()
                && (accCategoryResponse.getData() != null)
                && (peldeLixResponse.getData() != null)) {
            peldeLixResponse.getData().setName(accCategoryResponse.getData().getCategoryName());
            // The image is set only when the list has at least one accompaniment; with an empty or
            // null list the name is still set but the image is left as it was.
            if (!CollectionUtils.isEmpty(peldeLixResponse.getData().getAccompany())) {
                peldeLixResponse.getData().setImg(peldeLixResponse.getData().getAccompany().get(0).albumImg);
            }
        }
        return peldeLixResponse;
    }
}
