package network;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import app.api.AppDataRemoteSource;
import app.api.AtmosphereApiImpl;
import app.api.ChildrenRemoteSource;
import app.api.CommonFragmentRemoteSource;
import app.api.FavoriteRemoteSource;
import app.api.GoodChooseRemoteSource;
import app.api.KtvRemoteSource;
import app.api.LeaderBoardRemoteSource;
import app.api.MainMenuApiImpl;
import app.api.MusicLibraryApiImpl;
import app.api.MvRemoteSource;
import app.api.PlaylistSquareApiImpl;
import app.api.SearchApiImpl;
import app.api.SingerApiImpl;
import app.api.SongApiImpl;
import app.api.SymeNoRemoteSource;
import app.api.TransceiverApiImpl;
import app.api.UserHttpApi;
import app.api.UserRemoteSource;
import app.api.VarietyHttpApi;
import app.api.VipHttpApi;
import app.api.WxRemoteSource;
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
 * Creates each app.api implementation on first use and then returns that one instance, under
 * every getter that names its interface. Creation is synchronized, so concurrent first calls
 * still share one instance.
 */
public class ServiceRegistry implements ServiceProvider {
    public UserApi userApi;
    public LoginApi loginApi;
    public SongApi songApi;
    public SongCollectApi songCollectApi;
    public PlayListApi playListApi;
    public PlayListRankApi playListRankApi;
    public PlayStyleApi playStyleApi;
    public SettingsAndAdApi settingsAndAdApi;
    public KtvApi ktvApi;
    public MvApi mvApi;
    public SingerApi singerApi;
    public SearchApi searchApi;
    public VipApi vipApi;
    public TransceiverApi transceiverApi;
    public SquareApi squareApi;
    public WxApi wxApi;
    public MainMenuApi mainMenuApi;
    public CommonFragmentApi commonFragmentApi;
    public ChoiceProxyGateway goodChooseApi;
    public ChoiceProxyService childrenApi;
    public ChoiceClientApi varietyApi;
    public ChoiceProxyRepository musicLibraryApi;

    @Override
    public RequestBuilder url(String url) {
        return new RequestBuilder(url);
    }

    @Override
    public RequestBuilder newRequest(String url) {
        return url(url);
    }

    @Override
    public RequestBuilder request(String url) {
        return url(url);
    }

    @Override
    public Single<BaseHttpResponse> requestSyncData() {
        return getSyncApi().syncUserData().singleOrError();
    }

    @Override
    public synchronized UserApi getUserApi() {
        if (userApi == null) {
            userApi = new UserHttpApi();
        }
        return userApi;
    }

    @Override
    public UserApi getHistoryApi() {
        return getUserApi();
    }

    @Override
    public UserApi getSettingApi() {
        return getUserApi();
    }

    @Override
    public UserApi getActivityApi() {
        return getUserApi();
    }

    @Override
    public UserApi getSyncApi() {
        return getUserApi();
    }

    @Override
    public UserApi getBuyApi() {
        return getUserApi();
    }

    @Override
    public UserApi getAccountService() {
        return getUserApi();
    }

    @Override
    public synchronized LoginApi getAccountApi() {
        if (loginApi == null) {
            loginApi = new UserRemoteSource();
        }
        return loginApi;
    }

    @Override
    public synchronized SongApi getSongApi() {
        if (songApi == null) {
            songApi = new SongApiImpl();
        }
        return songApi;
    }

    @Override
    public SongApi songApi() {
        return getSongApi();
    }

    @Override
    public SongApi getSongInteractor() {
        return getSongApi();
    }

    @Override
    public SongApi getSongModel() {
        return getSongApi();
    }

    @Override
    public SongApi getPlaylistApi() {
        return getSongApi();
    }

    @Override
    public SongApi getPlayListApi() {
        return getSongApi();
    }

    @Override
    public SongApi getSongListApi() {
        return getSongApi();
    }

    @Override
    public SongApi getCollectService() {
        return getSongApi();
    }

    @Override
    public SongApi getNewSongApi() {
        return getSongApi();
    }

    @Override
    public SongApi getCopyrightPlaylistApi() {
        return getSongApi();
    }

    @Override
    public SongApi getRecommendApi() {
        return getSongApi();
    }

    @Override
    public synchronized SongCollectApi getCollectApi() {
        if (songCollectApi == null) {
            songCollectApi = new FavoriteRemoteSource();
        }
        return songCollectApi;
    }

    @Override
    public synchronized PlayListApi getSymeNoApi() {
        if (playListApi == null) {
            playListApi = new SymeNoRemoteSource();
        }
        return playListApi;
    }

    @Override
    public synchronized PlayListRankApi getRankApi() {
        if (playListRankApi == null) {
            playListRankApi = new LeaderBoardRemoteSource();
        }
        return playListRankApi;
    }

    @Override
    public synchronized PlayStyleApi getPlayStyleApi() {
        if (playStyleApi == null) {
            playStyleApi = new AtmosphereApiImpl();
        }
        return playStyleApi;
    }

    @Override
    public synchronized SettingsAndAdApi getApi() {
        if (settingsAndAdApi == null) {
            settingsAndAdApi = new AppDataRemoteSource();
        }
        return settingsAndAdApi;
    }

    @Override
    public SettingsAndAdApi getCollectDao() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi getAdService() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi adApi() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi getMarketApi() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi getMarketAdApi() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi marketAdApi() {
        return getApi();
    }

    @Override
    public SettingsAndAdApi getMarketService() {
        return getApi();
    }

    @Override
    public synchronized KtvApi getKtvApi() {
        if (ktvApi == null) {
            ktvApi = new KtvRemoteSource();
        }
        return ktvApi;
    }

    @Override
    public KtvApi ktv() {
        return getKtvApi();
    }

    @Override
    public KtvApi ktvRecordApi() {
        return getKtvApi();
    }

    @Override
    public KtvApi getAuthApi() {
        return getKtvApi();
    }

    @Override
    public KtvApi getPlaybackController() {
        return getKtvApi();
    }

    @Override
    public synchronized MvApi getMvApi() {
        if (mvApi == null) {
            mvApi = new MvRemoteSource();
        }
        return mvApi;
    }

    @Override
    public MvApi getMvService() {
        return getMvApi();
    }

    @Override
    public MvApi mvInterface() {
        return getMvApi();
    }

    @Override
    public MvApi getMvModel() {
        return getMvApi();
    }

    @Override
    public MvApi getMvRecordDao() {
        return getMvApi();
    }

    @Override
    public synchronized SingerApi getSingerApi() {
        if (singerApi == null) {
            singerApi = new SingerApiImpl();
        }
        return singerApi;
    }

    @Override
    public SingerApi singer() {
        return getSingerApi();
    }

    @Override
    public SingerApi getApiService() {
        return getSingerApi();
    }

    @Override
    public SingerApi getAlbumApi() {
        return getSingerApi();
    }

    @Override
    public synchronized SearchApi getSearchApi() {
        if (searchApi == null) {
            searchApi = new SearchApiImpl();
        }
        return searchApi;
    }

    @Override
    public SearchApi getCacheManager() {
        return getSearchApi();
    }

    @Override
    public synchronized VipApi getVipApi() {
        if (vipApi == null) {
            vipApi = new VipHttpApi();
        }
        return vipApi;
    }

    @Override
    public VipApi getVipService() {
        return getVipApi();
    }

    @Override
    public VipApi getVipInteractor() {
        return getVipApi();
    }

    @Override
    public synchronized TransceiverApi getTransceiverApi() {
        if (transceiverApi == null) {
            transceiverApi = new TransceiverApiImpl();
        }
        return transceiverApi;
    }

    @Override
    public TransceiverApi getRadioApi() {
        return getTransceiverApi();
    }

    @Override
    public synchronized SquareApi getSquareApi() {
        if (squareApi == null) {
            squareApi = new PlaylistSquareApiImpl();
        }
        return squareApi;
    }

    @Override
    public SquareApi getSquareService() {
        return getSquareApi();
    }

    @Override
    public synchronized WxApi getWxApi() {
        if (wxApi == null) {
            wxApi = new WxRemoteSource();
        }
        return wxApi;
    }

    @Override
    public synchronized MainMenuApi menuApi() {
        if (mainMenuApi == null) {
            mainMenuApi = new MainMenuApiImpl();
        }
        return mainMenuApi;
    }

    @Override
    public synchronized CommonFragmentApi getRouter() {
        if (commonFragmentApi == null) {
            commonFragmentApi = new CommonFragmentRemoteSource();
        }
        return commonFragmentApi;
    }

    @Override
    public synchronized ChoiceProxyGateway getChoiceApi() {
        if (goodChooseApi == null) {
            goodChooseApi = new GoodChooseRemoteSource();
        }
        return goodChooseApi;
    }

    @Override
    public ChoiceProxyGateway choiceApi() {
        return getChoiceApi();
    }

    @Override
    public synchronized ChoiceProxyService getChildrenService() {
        if (childrenApi == null) {
            childrenApi = new ChildrenRemoteSource();
        }
        return childrenApi;
    }

    @Override
    public synchronized ChoiceClientApi getNetworkApi() {
        if (varietyApi == null) {
            varietyApi = new VarietyHttpApi();
        }
        return varietyApi;
    }

    @Override
    public synchronized ChoiceProxyRepository getMusicLibraryApi() {
        if (musicLibraryApi == null) {
            musicLibraryApi = new MusicLibraryApiImpl();
        }
        return musicLibraryApi;
    }
}
