/*
 * Groups further request paths by feature: recommendations, client error-log upload, goods lists,
 * MV records, and the KTV accompaniment, singer, chart, record and search paths. Unlike most of
 * the path holders this class is not final, and many KtvPaths fields are static but not final.
 */
package app.endpoints;

public class AwesomeDataPaths {
    public static class AwesomeRecommendPaths {
        /**
         * Both recommendation paths are /v4, while the new-song release title sits in
         * ActivityPaths.NewSongTitlePaths under /v5.
         */
        public static final String guessWhatYouLike = "/v4/awesome/guessWhatYouLike";
        public static final String newSongReleaseSong = "/v4/awesome/getNewSongReleaseSong";
    }

    public static class ClientLogPaths {
        /**
         * ActivityPaths.ErrorLogPaths holds a separate /v5 error path apart from these two
         * /v4/data log paths.
         */
        public static final String uploadClientErrorLog = "/v4/data/uploadClientErrorLog";
        public static final String addClientErrorLogPath = "/v4/data/addClientErrorLogPath";
    }

    public static class KtvGoodsPaths {
        public static final String ktvGoodsList = "/v4/goods/getKtvGoodsList";
        public static final String listenGoodsList = "/v4/goods/getListenGoodsList";
        public static final String ktvUpgradeGoods = "/v4/goods/getKtvUpgradeGoods";
        /**
         * memberGoods and memberGoodsList move to /v7 while the other goods paths here are /v4.
         */
        public static final String memberGoods = "/v7/goods/member";
        public static final String memberGoodsList = "/v7/goods/memberGoods";
    }

    public static class MvRecordPaths {
        public static final String addMvRecord = "/v4/mvRecord/addRecord";
        public static final String relatedMv = "/v4/awesome/getRelatedMv";
    }

    public static class KtvPaths {
        public static final String ktvGifts = "/main/ksong/gifts";
        /**
         * This and the other non-final fields can be reassigned at run time, and every later
         * reader sees the new path; unlike final constants, their values are read from the field,
         * not copied into callers at compile time.
         */
        public static String ktvSingerNav = "/v5/ktvSinger/getKtvSingerNav";
        public static String ktvSingerByNav = "/v4/ktvSinger/getKtvSingerByNav";
        public static String singerAccompanyByPage = "/v4/ktvSinger/getSingerAccompanyByPage";
        public static final String ktvContent = "/v5/ktv/getKtvContent";
        public static String ktvTop = "/v5/ktvTop/getKtvTop";
        public static String ktvFreeTop = "/v5/ktvTop/getKtvFreeTop";
        public static String ktvTopAccompanyByPage = "/v4/ktvTop/getKtvTopAccompanyByPage";
        public static String ktvFreeTopAccompanyByPage = "/v4/ktvTop/getKtvFreeTopAccompanyByPage";
        public static String accompanyPlaylist = "/v4/accompanyPlaylist/getAccompanyPlaylist";
        /**
         * peldeLix and peldeLixAccompanyByPage point at the /v5 and /v4 ktvCategory paths
         * respectively.
         */
        public static String peldeLix = "/v5/ktvCategory/getKtvCategory";
        public static String deleteAllUserKtvRecord = "/v4/ktvRecord/delAllUserKtvRecord";
        public static String deleteKtvRecord = "/v4/ktvRecord/delKtvRecord";
        public static String userKtvRecord = "/v4/ktvRecord/getUserKtvRecord";
        public static String addKtvRecord = "/v4/ktvRecord/addRecord";
        public static String peldeLixAccompanyByPage = "/v4/ktvCategory/getKtvCategoryAccompanyByPage";
        public static String awesomeAccompany = "/v4/ktvAwesome/getAwesomeAccompany";
        public static String hotTopAccompany = "/v4/ktvAwesome/getHotTopAccompany";
        public static String upTopAccompany = "/v4/ktvAwesome/getUpTopAccompany";
        public static String ktvAccompanyList = "/v4/ktv/getKtvAccompanyList";
        /**
         * Both socket-address lookups sit under /v4/ws; ServerConfig.wsUrl chooses the
         * long-connection address on its own.
         */
        public static String h5WebSocketUrl = "/v4/ws/getH5WebSocketUrl";
        public static String wanH5WebSocketUrl = "/v4/ws/getWanH5WebSocketUrl";
        public static String songOrderUrl = "/v6/songOrder/getUrl";
        /**
         * From here on the fields are final again; searchAccompany uses /main while its neighbours
         * are versioned.
         */
        public static final String searchByInitial = "/v4/ktvSearch/searchByInitial";
        public static final String searchAccompany = "/main/ksong/searchAccompany";
        public static final String searchKtvRecommend = "/v5/ktvSearch/searchRecommend";
        public static final String accompanyInfo = "/v4/accompany/getAccompanyInfo";
    }
}
