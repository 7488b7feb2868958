/*
 * Implements the user API by building POST requests through the music service's request builder,
 * or by handing paged library queries to KgHttpManager. Each builder-based call builds a fresh
 * request, sets its URL with ServerConfig.prependBaseUrl, and returns an Observable that
 * subscribes on Schedulers.net(). The class keeps no state, so calls can be made in any order.
 * syncUserData is the one method that makes no request.
 */
package app.api;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.ActivityInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.endpoints.ServerConfig;
import app.endpoints.UserExtraPaths;
import app.mapper.KgHttpManager;
import app.remote.api.UserApi;

import io.reactivex.Observable;

import scheduler.Schedulers;

import http.RequestBuilder;

/**
 * @Description: 用户信息
 */
public class UserHttpApi implements UserApi {

    /**
     * Forwards the playlist id and page to KgHttpManager with a fixed third argument of 0, then
     * moves subscription onto the network scheduler.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchUserPlayList(String playlist_id, int sourceType, int page) {
        return KgHttpManager.INSTANCE
                .fetchCollectPlaylistSongs(playlist_id, page, 0)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Sends page and playlist_id to the self-playlist songs endpoint with a timeout value of 10,
     * and parses the reply as a PlayListHttpResponse.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchUserPlayListByType(String playlist_id, int page) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/playlist/getSelfPlayListSongs"))
                .post()
                .timeout(10L)
                .param("page", page)
                .param("playlist_id", playlist_id)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Sends a POST with no parameters and parses the reply as UserInfoSetHttpResponse;
     * submitUserStats writes the same group of settings back.
     */
    @Override
    public Observable<UserInfoSetHttpResponse> fetchUserInfoSet() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/userSetting/getUserSetting"))
                .post()
                .execute(UserInfoSetHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Maps the external account's id, nickname, image and mobile onto the get-or-create endpoint's
     * form fields, and asks the builder for one retry.
     */
    @Override
    public Observable<UserInfoHttpResponse> loginUser(String outUid, String nickname, String img, String mobile) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v3/outUser/getOrCreateOutUser"))
                .post()
                .param("out_uid", outUid)
                .param("nickname", nickname)
                .param("img", img)
                .param("mobile", mobile)
                .timeout(10L)
                .retry(1)
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * VipHttpApi.refreshVipState reuses this call through getUserApi(), so changing its endpoint
     * or response type also affects the VIP refresh.
     */
    @Override
    public Observable<UserInfoHttpResponse> fetchCurrentUser() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/user/info"))
                .post()
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Pages through the play-record list; the caller owns the page counter and passes it in on
     * each call.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchUserPlayListPage(int mTempPage) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/play/playRecordList"))
                .post()
                .timeout(10L)
                .param("page", mTempPage)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Posts to the sync endpoint with no parameters and a timeout value of 10.
     */
    @Override
    public Observable<BaseHttpResponse> clearUserCache() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/enjoy/syncFav"))
                .post()
                .timeout(10L)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Reports a punch-in behaviour, sending the activity id under the activitySalt field and a
     * fixed source of client, with one retry.
     */
    @Override
    public Observable<ActivityInfoHttpResponse> fetchActivityInfo(String activityId, int behaviorType) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/activity/punchIn/report"))
                .post()
                .param("activitySalt", activityId)
                .param("behaviorType", behaviorType)
                .param("source", "client")
                .timeout(10L)
                .retry(1)
                .execute(ActivityInfoHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Sends msg unchanged as play_info to the record-creation endpoint.
     */
    @Override
    public Observable<BaseHttpResponse> bindUserDevice(String msg) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/play/createRecord"))
                .post()
                .param("play_info", msg)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Each int goes out as its own form field, in the same order as the parameters.
     */
    @Override
    public Observable<BaseHttpResponse> submitUserStats(int singQuality,
                                                 int backgroundPlay,
                                                 int screensaverStartTime,
                                                 int screensaver) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/userSetting/saveUserSetting"))
                .post()
                .param("sing_quality", singQuality)
                .param("background_play", backgroundPlay)
                .param("screensaver_start_time", screensaverStartTime)
                .param("screensaver", screensaver)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Uses the same activitySalt and source pair as fetchActivityInfo, but queries tasks and sends
     * no behaviorType.
     */
    @Override
    public Observable<ActivityInfoHttpResponse> fetchActivityByCode(String activityId) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/activity/punchIn/taskQuery"))
                .post()
                .param("activitySalt", activityId)
                .param("source", "client")
                .timeout(10L)
                .retry(1)
                .execute(ActivityInfoHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * 查询用户信息
     */
    @Override
    public Observable<UserInfoHttpResponse> requestPrivateNetworkUserInformation(String userId) {
        // The builder is kept in a local so that optional fields can be added before execute; this
        // call asks for three retries.
        RequestBuilder requestBuilder = AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v6/user/opUserLoginStatus"))
                .post()
                .param("out_uid", userId)
                .timeout(10L)
                .retry(3);
        // TextUtils.isEmpty is true for both null and "", so in either case out_token is left out
        // of the request instead of being sent blank.
        if (!TextUtils.isEmpty(DeviceInfo2.getInstance().getToken())) {
            requestBuilder.param("out_token", DeviceInfo2.getInstance().getToken());
        }
        // The open id goes out as account, under the same null-or-empty rule as the token.
        if (!TextUtils.isEmpty(DeviceInfo2.getInstance().getOpenId())) {
            requestBuilder.param("account", DeviceInfo2.getInstance().getOpenId());
        }
        // Execution has to come after every param call, because the optional fields are added to
        // the builder above.
        return requestBuilder
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * The KgHttpManager delegates return that manager's Observable as is, with no subscribeOn
     * added here, so their threading depends on KgHttpManager.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchUserFavSongs(int page) {
        return KgHttpManager.INSTANCE.fetchFavoriteSongPage(page);
    }

    /**
     * Page and page size are passed straight through to the purchased-albums query.
     */
    @Override
    public Observable<AlbumListHttpResponse> fetchUserAlbums(int page, int pageSize) {
        return KgHttpManager.INSTANCE.fetchPurchasedAlbums(page, pageSize);
    }

    @Override
    public Observable<SingerListHttpResponse> fetchUserSingers(int page) {
        return KgHttpManager.INSTANCE.fetchFollowedSingers();
    }

    /**
     * Emits one BaseHttpResponse built locally from fixed values and then completes, without any
     * network traffic.
     */
    @Override
    public Observable<BaseHttpResponse> syncUserData() {
        return Observable.just(new BaseHttpResponse(0, ""));
    }

    /**
     * Pages through purchased songs with both page and page size passed through.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchUserPlayListRange(int page, int pageSize) {
        return KgHttpManager.INSTANCE.fetchPurchasedSongs(page, pageSize);
    }

    @Override
    public Observable<BaseHttpResponse> activate() {
        // The path comes from the UserExtraPaths.DevicePaths constant instead of an inline
        // literal.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl(UserExtraPaths.DevicePaths.deviceActive))
                .post()
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Delegates the favourite-albums page to KgHttpManager.
     */
    @Override
    public Observable<AlbumListHttpResponse> fetchUserAlbumList(int page) {
        return KgHttpManager.INSTANCE.fetchFavAlbums(page);
    }
}
