package network;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import app.remote.api.ChoiceClientApi;
import app.remote.api.ChoiceProxyGateway;
import app.remote.api.ChoiceProxyRepository;
import app.remote.api.ChoiceProxyService;
import app.remote.api.CommonFragmentApi;
import app.remote.api.KtvApi;
import app.remote.api.LoginApi;
import app.remote.api.MainMenuApi;
import app.remote.api.MvApi;
import app.remote.api.PlayListApi;
import app.remote.api.PlayListRankApi;
import app.remote.api.PlayStyleApi;
import app.remote.api.SearchApi;
import app.remote.api.SettingsAndAdApi;
import app.remote.api.SingerApi;
import app.remote.api.SongApi;
import app.remote.api.SongCollectApi;
import app.remote.api.SquareApi;
import app.remote.api.TransceiverApi;
import app.remote.api.UserApi;
import app.remote.api.VipApi;
import app.remote.api.WxApi;
import http.RequestBuilder;
import io.reactivex.Single;

/**
 * AppCore's "music service": starts requests to the app's own API (url, newRequest and request
 * are the same call) and hands out the app.remote.api interfaces. Several getters name the same
 * interface; callers reach it under each of these names.
 */
public interface ServiceProvider {

    RequestBuilder url(String url);

    RequestBuilder newRequest(String url);

    RequestBuilder request(String url);

    /**
     * The user data sync, as one response.
     */
    Single<BaseHttpResponse> requestSyncData();

    UserApi getUserApi();

    UserApi getHistoryApi();

    UserApi getSettingApi();

    UserApi getActivityApi();

    UserApi getSyncApi();

    UserApi getBuyApi();

    UserApi getAccountService();

    LoginApi getAccountApi();

    SongApi getSongApi();

    SongApi songApi();

    SongApi getSongInteractor();

    SongApi getSongModel();

    SongApi getPlaylistApi();

    SongApi getPlayListApi();

    SongApi getSongListApi();

    SongApi getCollectService();

    SongApi getNewSongApi();

    SongApi getCopyrightPlaylistApi();

    SongApi getRecommendApi();

    SongCollectApi getCollectApi();

    PlayListApi getSymeNoApi();

    PlayListRankApi getRankApi();

    PlayStyleApi getPlayStyleApi();

    SettingsAndAdApi getApi();

    SettingsAndAdApi getCollectDao();

    SettingsAndAdApi getAdService();

    SettingsAndAdApi adApi();

    SettingsAndAdApi getMarketApi();

    SettingsAndAdApi getMarketAdApi();

    SettingsAndAdApi marketAdApi();

    SettingsAndAdApi getMarketService();

    KtvApi getKtvApi();

    KtvApi ktv();

    KtvApi ktvRecordApi();

    KtvApi getAuthApi();

    KtvApi getPlaybackController();

    MvApi getMvApi();

    MvApi getMvService();

    MvApi mvInterface();

    MvApi getMvModel();

    MvApi getMvRecordDao();

    SingerApi getSingerApi();

    SingerApi singer();

    SingerApi getApiService();

    SingerApi getAlbumApi();

    SearchApi getSearchApi();

    SearchApi getCacheManager();

    VipApi getVipApi();

    VipApi getVipService();

    VipApi getVipInteractor();

    TransceiverApi getTransceiverApi();

    TransceiverApi getRadioApi();

    SquareApi getSquareApi();

    SquareApi getSquareService();

    WxApi getWxApi();

    MainMenuApi menuApi();

    CommonFragmentApi getRouter();

    ChoiceProxyGateway getChoiceApi();

    ChoiceProxyGateway choiceApi();

    ChoiceProxyService getChildrenService();

    ChoiceClientApi getNetworkApi();

    ChoiceProxyRepository getMusicLibraryApi();
}
