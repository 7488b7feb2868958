/*
 * Collects request paths as string constants, sorted into nested classes by feature: user and
 * login, songs and playlists, search, charts, radio, singers and albums, goods and orders,
 * atmosphere listening, recommendations, content, adverts and settings. Most values start with a
 * slash and a version or /main segment, the form ServerConfig.prependBaseUrl expects, since it
 * joins base and path with no separator. The classes keep no state and no logic.
 */
package app.endpoints;

/**
 * Every field here and in the nested classes is a static final String set to a literal, so the
 * compiler copies the value into each class that reads it; after changing one, recompile those
 * callers too.
 */
public final class ApiRoutes {
    /**
     * Starts and ends with a slash, so text appended to it becomes a further path segment; it
     * carries no version segment.
     */
    public static final String skipPath = "/skip/";

    // User & Authentication APIs
    public static class UserPaths {
        /**
         * collectPlaylistSongs is the one /v2 path in this otherwise /v1 group.
         */
        public static final String info = "/v1/user/info";
        public static final String userSetting = "/v1/userSetting/getUserSetting";
        public static final String saveUserSetting = "/v1/userSetting/saveUserSetting";
        public static final String myEnjoySongs = "/v1/enjoy/myEnjoySongs";
        public static final String syncFavorite = "/v1/enjoy/syncFav";
        public static final String playRecordList = "/v1/play/playRecordList";
        public static final String createPlayRecord = "/v1/play/createRecord";
        /**
         * Same name as UserExtraPaths.SelfPlaylistPaths.selfPlaylistSongs but a different /v1
         * path; qualify the nested class to get the right one.
         */
        public static final String selfPlaylistSongs = "/v1/playlist/getSelfPlayListSongs";
        public static final String collectPlaylistSongs = "/v2/userCollectPlaylist/getUserCollectPlaylistSongs";
        public static final String songAssets = "/v1/assets/songsAssets";
        public static final String albumAssets = "/v1/assets/albumAssets";
    }

    public static class LoginPaths {
        /**
         * These login, session and account-binding paths span three prefixes, /v1/login, /v1/user
         * and /v1/quickLogin, so a new entry's prefix cannot be inferred from the group.
         */
        public static final String smsCode = "/v1/login/getSms";
        public static final String deviceLogin = "/v1/login/deviceLogin";
        public static final String chooseUserLogin = "/v1/login/chooseUserLogin";
        public static final String wechatUrl = "/v1/login/wechatUrl";
        public static final String checkLogin = "/v1/user/checklogin";
        public static final String isWechatBind = "/v1/user/isWechatBind";
        public static final String unbindWechat = "/v1/user/unbindWx";
        public static final String bindWechat = "/v1/user/wechatBind";
        public static final String logout = "/v1/login/logout";
        public static final String quickLoginList = "/v1/quickLogin/list";
        public static final String quickLogin = "/v1/quickLogin/login";
        public static final String quickLoginDelete = "/v1/quickLogin/delete";
    }

    // Song & Playlist APIs
    public static class PlaylistPaths {
        /**
         * songInfo and songUrl here are /v1 paths; UserExtraPaths.SongPaths has fields of the same
         * names holding /main/song/info and /v2/song/songUrl.
         */
        public static final String songInfo = "/v1/song/getSongInfo";
        public static final String songUrl = "/v1/song/getSongUrl";
        public static final String songLyric = "/v1/song/getSongLyric";
        public static final String favoriteSongOperation = "/v1/favorite/operSongList";
        public static final String collectPlaylist = "/v1/collect/getCollectPlaylist";
        public static final String selfPlaylist = "/v1/playlist/getSelfPlayList";
        public static final String addPlaylistSong = "/v1/playlist/addSong";
        public static final String officialPlaylistSongs = "/v1/dangbeiPlaylist/getDangbeiPlaylistSongs";
        public static final String kugoPlaylistSongs = "/v1/kugoPlaylist/getKugoPlaylistSongs";
        public static final String collectPlaylistAction = "/v1/collect/collectPlaylist";
        public static final String deleteRecord = "/v1/play/delRecord";
        public static final String deleteAllRecords = "/v1/play/delAllRecord";
        public static final String deleteRecordAgain = "/v1/play/delRecord"; // Duplicate of deleteRecord
        public static final String deleteSelfPlaylistSong = "/v1/playlist/delSelfPlaylistSong";
        /**
         * This entry and orderStatus use the /main prefix rather than a versioned one, although
         * they sit in the playlist group.
         */
        public static final String uploadActivityData = "/main/activity/uploadData";
        public static final String orderStatus = "/main/order/status";
    }

    // Search APIs
    public static class SearchPaths {
        /**
         * songSearch and searchTip end with a slash, so a value appended by string concatenation
         * becomes the last path segment; the other search paths do not end that way.
         */
        public static final String songSearch = "/v1/search/song/";
        public static final String awesomeSearch = "/v5/search/awesome";
        public static final String searchTip = "/v1/search/tip/";
        /**
         * Search recommendations and singer search live under /main/search, beside the versioned
         * /v1 and /v5 search paths.
         */
        public static final String searchRecommend = "/main/search/recommend";
        public static final String searchSinger = "/main/search/singer";
    }

    // Ranking & Charts APIs
    public static class TopPaths {
        public static final String topInfo = "/v5/top/getTopInfo";
        public static final String topSong = "/v1/top/song";
    }

    // Radio APIs
    public static class RadioPaths {
        public static final String radioNav = "/v5/radio/nav";
        public static final String radioList = "/v5/radio/radioList";
        public static final String radioSong = "/v1/radio/song";
    }

    // Singer & Album APIs
    public static class SingerAlbumPaths {
        /**
         * singerNav is the only /v5 path in this group; the rest, albumInfo included, are /v1.
         */
        public static final String singerNav = "/v5/singer/nav";
        public static final String singerList = "/v1/singer/list";
        public static final String singerInfo = "/v1/singer/info";
        public static final String singerAlbum = "/v1/singer/album";
        public static final String singerSong = "/v1/singer/song";
        public static final String albumInfo = "/v1/album/info";
    }

    // Goods & Order APIs
    public static class GoodsOrderPaths {
        public static final String goodsList = "/v1/goods/getGoodsList";
        /**
         * This is the /v1 order list; UserLoginPaths.UserStatusPaths.userOrderList holds a /v6
         * path under the same name.
         */
        public static final String userOrderList = "/v1/order/getUserOrderList";
        public static final String createChannelOrder = "/v1/order/createChannelOrder";
        public static final String commodityList = "Commodity_list";
        public static final String aliRenewCancelInfo = "/v1/order/getAliRenewCancelInfo";
    }

    // Atmosphere & Listen APIs
    public static class AtmosphereListenPaths {
        /**
         * All five share the /v1/atmosphereListen prefix; elsaRexInfo holds the lyricShow info
         * path.
         */
        public static final String listPath = "/v1/atmosphereListen/list";
        public static final String bfqInfo = "/v1/atmosphereListen/bfq/info";
        public static final String elsaRexInfo = "/v1/atmosphereListen/lyricShow/info";
        public static final String sceneInfo = "/v1/atmosphereListen/scene/info";
        public static final String intelligentMatch = "/v1/atmosphereListen/intelligentMatch";
    }

    // Awesome & Recommendation APIs
    public static class AwesomePaths {
        public static final String awesomeEveryday = "/v1/awesome/everyday";
        /**
         * Shares the /v1/enjoy prefix with UserPaths.myEnjoySongs and syncFavorite.
         */
        public static final String songToMyEnjoy = "/v1/enjoy/songToMyEnjoy";
    }

    // GoodChoose APIs
    public static class GoodChoosePaths {
        public static final String goodChooseInfo = "/v1/goodChoose/getGoodChooseInfo";
    }

    // Content APIs
    public static class ContentPaths {
        /**
         * The only /v7 path in this class.
         */
        public static final String content = "/v7/getContent";
    }

    // Adver APIs
    public static class AdverPaths {
        public static final String adverInfo = "/v5/adver/getAdverInfo";
        public static final String lyricScreenSet = "/v5/lyricScreenSet/getLyricScreenSet";
        public static final String screensaver = "core/screensaver";
        /**
         * Shares the /v5/setting prefix with SettingPaths.settingInfo, though it is grouped with
         * the advert paths.
         */
        public static final String programList = "/v5/setting/getProgramList";
    }

    // Settings APIs
    public static class SettingPaths {
        public static final String settingInfo = "/v5/setting/getSettingInfo";
        /**
         * serverInfo and settingInfo come from /v4 and /v5, while dataBackup and vipSetting sit
         * under /main.
         */
        public static final String serverInfo = "/v4/common/getCommenServerInfo";
        public static final String dataBackup = "/main/data/bak";
        public static final String vipSetting = "/main/sys/vip/setting";
    }
}
