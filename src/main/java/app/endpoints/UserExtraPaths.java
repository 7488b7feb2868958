/*
 * Holds /v2 request paths for exchange users, favourite singers, own and collected playlists,
 * songs, device activation and voice search, plus one /main song-info path.
 */
package app.endpoints;

public final class UserExtraPaths {

    /**
     * The first three nested classes are inner rather than static, yet their fields are constant
     * variables, so code reads them as UserExtraPaths.ExchangeUserPaths.chooseExchangeUser with no
     * enclosing instance.
     */
    public class ExchangeUserPaths {
        public static final String chooseExchangeUser = "/v2/user/chooseUserExchangeKuid";
        public static final String exchangeUserKuid = "/v2/user/getExchangeUserKuid";
    }

    public class EnjoySingerPaths {
        public static final String singerToMyEnjoy = "/v2/enjoySinger/singerToMyEnjoy";
        public static final String myEnjoySinger = "/v2/enjoySinger/myEnjoySinger";
    }

    public class SelfPlaylistPaths {
        /**
         * Same name as ApiRoutes.UserPaths.selfPlaylistSongs, which holds a /v1 path instead.
         */
        public static final String selfPlaylistSongs = "/v2/userSelfPlaylist/getUserSelfPlaylistSongs";
        public static final String saveSelfPlaylistSong = "/v2/userSelfPlaylist/userSelfPlaylistSaveSong";
        public static final String collectPlaylist = "/v2/userCollectPlaylist/getUserCollectPlaylist";
        public static final String collectUserPlaylist = "/v2/userCollectPlaylist/collectUserPlaylist";
        public static final String randListenSongs = "/v2/randListen/getRandListenSongs";
    }

    public static class SongPaths {
        public static final String songUrl = "/v2/song/songUrl";
        /**
         * Sits under /main, unlike its /v2 neighbour songUrl.
         */
        public static final String songInfo = "/main/song/info";
    }

    public static class DevicePaths {
        public static final String deviceActive = "/v2/device/deviceActive";
    }

    public static class VoiceSearchPaths {
        public static final String voiceSearch = "/v2/search/voiceSearch";
        public static final String voiceSearchSongsInfo = "/v2/search/voiceSearchSongsInfo";
    }
}
