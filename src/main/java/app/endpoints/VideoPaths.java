/*
 * Groups /v3 and /v5 request paths for MV search, wechatMsg device messages and images, source
 * groups, MV favourites and browsing, singer lists, the music library, variety and children
 * content, and the playlist square. Like the other path holders, it keeps only constants and no
 * state.
 */
package app.endpoints;

public final class VideoPaths {
    // MV Search APIs
    public static class MvSearchPaths {
        public static final String searchMv = "/v3/search/searchMv";
    }

    // WechatMsg APIs
    public static class WechatMsgPaths {
        public static final String wechatMsgInfo = "/v3/wechatMsg/getDeviceGetWechatMsgInfo";
        public static final String wechatImage = "/v3/wechatMsg/getDeviceWechatImg";
        public static final String alterDownloadSuccess = "/v3/wechatMsg/alterDownSuc";
    }

    // Source Group APIs
    public static class SourceGroupPaths {
        /**
         * mvByGroup and songByGroup share the /v3/sourceGroup prefix and differ only in the final
         * segment.
         */
        public static final String mvByGroup = "/v3/sourceGroup/getMvByGroup";
        public static final String songByGroup = "/v3/sourceGroup/getSongByGroup";
    }

    // MV APIs
    public static class MvPaths {
        /**
         * The enjoyMv list, cancel, add and status paths are /v3; mvVipStatus, mvLabInfo and mvNav
         * are /v5, with mvVipStatus under /v5/setting rather than /v5/mv.
         */
        public static final String myEnjoyMv = "/v3/enjoyMv/myEnjoyMv";
        public static final String cancelEnjoyMv = "/v3/enjoyMv/userCancelEnjoyMv";
        public static final String enjoyMv = "/v3/enjoyMv/userEnjoyMv";
        public static final String enjoyMvStatus = "/v3/enjoyMv/getUserEnjoyMvStatus";
        public static final String mvVipStatus = "/v5/setting/mvVipStatus";
        public static final String mvLabInfo = "/v5/mv/getMvLabInfo";
        public static final String mvNav = "/v5/mv/getMvNav";
        /**
         * The category, playlist, live and detail lookups go back to /v3/mv.
         */
        public static final String mvByCategory = "/v3/mv/getMvByCategory";
        public static final String mvPlaylist = "/v3/mv/getMvPlaylist";
        public static final String tmeLiveMv = "/v3/mv/getTmeLiveMv";
        public static final String mvDetail = "/v3/mv/getMvDetail";
    }

    // Singer List APIs
    public static class SingerListPaths {
        /**
         * Sits under /v3/singer, apart from ApiRoutes.SingerAlbumPaths.singerList at
         * /v1/singer/list.
         */
        public static final String singerListByFirst = "/v3/singer/getSingerListByFirst";
    }

    // Music Library APIs
    public static class MusicLibraryPaths {
        public static final String musicLibraryInfo = "/v3/musicLibrary/getMusicLibraryInfo";
    }

    // Variety Show APIs
    public static class VarietyPaths {
        public static final String varietyInfo = "/v3/variety/getVarietyInfo";
    }

    // Children APIs
    public static class ChildrenPaths {
        public static final String childrenInfo = "/v3/children/getChildrenInfo";
    }

    // Playlist Square APIs
    public static class PlaylistSquarePaths {
        /**
         * Every playlist square path shares /v3/playlistSquare; userPlaylistSquareNav and
         * saveUserPlaylistSquareNav form a get and save pair for the same navigation data.
         */
        public static final String allPlaylistCategories = "/v3/playlistSquare/getAllPlaylistCategory";
        public static final String userPlaylistSquareNav = "/v3/playlistSquare/getUserPlaylistSquareNav";
        public static final String saveUserPlaylistSquareNav = "/v3/playlistSquare/saveUserPlaylistSquareNav";
        public static final String playlistByCategory = "/v3/playlistSquare/getPlaylistByCategory";
        public static final String playlistSong = "/v3/playlistSquare/getPlaylistSong";
    }
}
