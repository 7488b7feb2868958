/*
 * Answers membership, VIP and playability questions about the current user and about songs, MVs,
 * playlists, albums, singers and accounts. Most checks take the current user from AppCore's user
 * repository and the collected-item lists from AppCore's settings, so they depend on
 * AppCore.initialize and a user switch having set those objects. The song checks use the nested
 * SongInfoBean when there is one and otherwise fall back to the SongBean's own fields. saveUser,
 * logout and clearUserPrefs change state: they open a per-user database through AppCore, write the
 * user through the repository and reset the stored collection lists.
 */
package app.core2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.utils.AppContext;
import com.zaltatro.ultimatetv.UltimateTv;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.collection.CollectionUtils;

/**
 * 用户业务工具类
 */
public final class UserHelper {

    public static final String TAG = "UserHelper";
    /**
     * Keyed by quality level from -1 to 4; getBestQuality only returns levels from 1 to 4.
     */
    public static final Map<Integer, String> qualityNames = new HashMap<Integer, String>(6) {
        {
            put(-1, "\u8bd5\u770b");
            put(0, "\u6d41\u7545");
            put(1, "\u6807\u6e05");
            put(2, "\u9ad8\u6e05");
            put(3, "\u8d85\u6e05");
            put(4, "\u84dd\u5149");
        }
    };
    /**
     * Looked up by playable code; codes that are not keys here, such as 0, 3, 7 or 8, make
     * getPlayableMessageByCode return null.
     */
    public static final Map<Integer, String> playableErrorMessages = new HashMap<Integer, String>(6) {
        {
            put(-1, "\u8fd9\u9996\u6b4c\u66f2\u6682\u65e0\u7248\u6743\uff0c\u6211\u4eec\u6b63\u5728\u52aa\u529b\u4e89\u53d6\uff0c\u60a8\u5148\u542c\u542c\u5176\u4ed6\u6b4c\u66f2\u5427");
            put(1, "\u56e0\u4e3a\u7248\u6743\u7684\u539f\u56e0\uff0c\u975e\u4e2d\u56fd\u5927\u9646\u5730\u533a\u65e0\u6cd5\u64ad\u653e");
            put(2, "\u8fd9\u9996\u6b4c\u66f2\u6682\u65e0\u7248\u6743\uff0c\u6211\u4eec\u6b63\u5728\u52aa\u529b\u4e89\u53d6\uff0c\u60a8\u5148\u542c\u542c\u5176\u4ed6\u6b4c\u66f2\u5427");
            put(4, "\u56e0\u4e3a\u7248\u6743\u7684\u539f\u56e0\uff0c\u8be5\u6b4c\u66f2\u9700\u8981\u5355\u72ec\u4ed8\u8d39\u5373\u53ef\u7545\u4eab\uff0c\u8bf7\u5728\u9177\u72d7\u97f3\u4e50APP\u8fdb\u884c\u8d2d\u4e70");
            put(5, "\u56e0\u4e3a\u7248\u6743\u7684\u539f\u56e0\uff0c\u8fd9\u9996\u6b4c\u66f2\u6682\u65f6\u65e0\u6cd5\u64ad\u653e\uff0c\u60a8\u5148\u542c\u542c\u5176\u4ed6\u6b4c\u66f2\u5427");
            put(6, "\u56e0\u4e3a\u7248\u6743\u7684\u539f\u56e0\uff0c\u8fd9\u9996\u6b4c\u66f2\u6682\u65f6\u65e0\u6cd5\u64ad\u653e\uff0c\u60a8\u5148\u542c\u542c\u5176\u4ed6\u6b4c\u66f2\u5427");
            put(9, "\u672a\u77e5\u539f\u56e0\uff0c\u65e0\u6743\u64ad\u653e");
            put(10, "\u8fd9\u9996\u6b4c\u66f2\u6682\u65e0MV\uff0c\u65e0\u6cd5\u64ad\u653e");
            put(11, "\u8fd9\u9996\u6b4c\u7684\u4f34\u594f\u5df2\u4e0b\u67b6\uff0c\u8bd5\u8bd5\u522b\u7684\u6b4c\u5427");
        }
    };
    //可试听的mv
    public static List<String> trialMvIds = new ArrayList<String>() {};

    public static boolean isTrialPlayable(@NonNull SongBean songBean) {
        // Only a try-listen song can be held to a trial. For such a song, a tryPlayable value of 1
        // means it is not held, and any other value, such as 0, means it is.
        int tryPlayable = songBean.getSongInfoBean() != null
                ? songBean.getSongInfoBean().getTryPlayable()
                : songBean.getTryPlayable();
        return (isTryListenSong(songBean))
                ? tryPlayable != 1
                : false;
    }

    /**
     * True when the song may play to its end, that is unless it is a try-listen song held to its
     * trial part (isTrialPlayable). A null song has nothing to hold back.
     */
    public static boolean canPlayFull(SongBean songBean) {
        return songBean == null || !isTrialPlayable(songBean);
    }

    public static boolean isMvPlayable(String str) {
        // Empty ids are never playable, and a logged-in VIP may play any id. Otherwise the stored
        // MV state decides: status 0 works as a blacklist (a null list allows everything), status
        // 1 as a whitelist (a null list allows nothing), and any other status allows only ids in
        // trialMvIds.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (isUserLoggedIn() && isCurrentUserVip()) {
            return true;
        } else {
            MvStateInfoResponse.DataBean mvState = AppCore.getInstance().getSettings().getMvState();
            if (mvState.getStatus() == 0) {
                List<String> black = mvState.getBlack();
                if (black != null) {
                    return !black.contains(str);
                }
            } else if (mvState.getStatus() == 1) {
                List<String> white = mvState.getWhite();
                return white != null
                        ? white.contains(str)
                        : false;
            } else {
                return trialMvIds.contains(str);
            }
        }
        // Reached only for status 0 with no blacklist.
        return true;
    }

    public static boolean isUnplayable(SongBean songBean) {
        if (songBean == null) {
            return false;
        } else {
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            boolean z = false;
            // True exactly when the playable code is 0, taken from the info record if there is
            // one; for example, code 0 gives true and code 2 gives false.
            if ((songInfoBean != null
                    ? songInfoBean.getPlayableCodes()
                    : songBean.getPlayableCode()) != 0) {
                z = false;
            } else {
                z = true;
            }
            return z;
        }
    }

    public static boolean isPlaylistCollected(String playlistId) {
        boolean collected = false;
        // A null or empty id gives false before the list is read.
        if (!isUserLoggedIn() || TextUtils.isEmpty(playlistId)) {
            return false;
        } else {
            List<String> collectPlaylists = AppCore.getInstance().getSettings().getCollectPlaylists();
            XLog.d(TAG, "isPlaylistCollect playlistId:" + playlistId);
            XLog.d(TAG, "isPlaylistCollect collectPlaylists:" + collectPlaylists);
            if (!CollectionUtils.isEmpty(collectPlaylists)) {
                for (String entry : collectPlaylists) {
                    // Entries match by substring, so stored "id:extra" entries match their id, and
                    // so does any longer entry that contains it. The loop checks every entry
                    // instead of stopping at the first match.
                    if (entry.contains(playlistId)) {
                        collected = true;
                    }
                }
            }
        }
        return collected;
    }

    public static boolean isSingerFollowed(String singerId) {
        boolean followed = false;
        if (!isUserLoggedIn() || TextUtils.isEmpty(singerId)) {
            return false;
        } else {
            List<String> collectSingers = AppCore.getInstance().getSettings().getCollectSingers();
            // Unlike playlists and albums, singers, accounts and MVs need an exact match with a
            // list element.
            if (!(CollectionUtils.isEmpty(collectSingers) || !collectSingers.contains(singerId))) {
                followed = true;
            }
            return followed;
        }
    }

    public static String getPlayableMessage(SongBean songBean) {
        // A null song gives "", while a code with no message gives null.
        if (songBean == null) {
            return "";
        } else {
            return getPlayableMessageByCode(songBean.getSongInfoBean() != null
                    ? songBean.getSongInfoBean().getPlayableCodes()
                    : songBean.getPlayableCode());
        }
    }


    public static boolean isCurrentUserKtvVip() {
        // The current user is passed on without a null check, and the VIP checks read fields from
        // it, so a current user must already be loaded.
        return isKtvVip(AppCore.getInstance().getUserRepository().getCurrentUser());
    }


    public static boolean isCurrentUserVip() {
        return isVip(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    public static boolean isVipOnlySong(SongBean songBean) {
        if (songBean == null) {
            return false;
        } else {
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            return isVipSongValue(songInfoBean != null
                    ? songInfoBean.getIsVipSong()
                    : songBean.getIsVipSong());
        }
    }

    public static int getBestQuality(List<Integer> list) {
        // The list is scanned from the end, so the last usable entry wins; users who are logged
        // out or not VIP skip levels 2 and up. The result is clamped to 1..4, and a null list or
        // no usable entry gives 1. For example, [0,1,3] gives 1 for a non-VIP and 3 for a VIP, and
        // [0] gives 1 after clamping.
        if (list != null) {
            int size = list.size() - 1;
            while (size >= 0) {
                int intValue = list.get(size).intValue();
                if (!(isUserLoggedIn() && isCurrentUserVip()) && intValue >= 2) {
                    size--;
                    continue;
                }
                return Math.max(Math.min(intValue, 4), 1);
            }
        }
        return 1;
    }

    public static void refreshUserData() {
        // Subscribes with no handlers, so neither the fetched user nor an error is passed back to
        // this caller.
        AppCore.getInstance().getMusicService().getAccountService().fetchCurrentUser().observeOn(Schedulers.mainThread()).subscribe();
    }

    public static void saveUser(UserBean userBean) {
        // The user's database (file id + ".db") is opened before the user is handed to the
        // repository.
        AppCore.getInstance().openUserDatabase(AppContext.getContext(), userBean.getId());
        AppCore.getInstance().getUserRepository().saveUser(userBean);
    }

    public static void logout() {
        // Clears the cached collections first, then switches to the "-1" database and stores a
        // bare user with id "-1", which isUserLoggedIn treats as logged out because its token is
        // empty. An exception from clearUser is printed and swallowed, so logout still finishes.
        clearUserPrefs();
        AppCore.getInstance().openUserDatabase(AppContext.getContext(), String.valueOf(-1));
        AppCore.getInstance().getUserRepository().updateUser(new UserBean(String.valueOf(-1)));
        try {
            UltimateTv.clearUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the user repository when no current user is loaded; it reports the lost user data
     * through the callback the app registered for that.
     */
    public static void onCurrentUserMissing() {
        XLog.e("UserHelper", "current user is missing");
        if (AppCore.getInstance().getFindUserDataErrorCallback() != null) {
            AppCore.getInstance().getFindUserDataErrorCallback().call();
        }
    }

    public static void clearUserPrefs() {
        // Sets to empty every collection list that the is*Collected and is*Followed checks and the
        // extra lookups read, and sets both version counters to 0.
        AppCore.getInstance().getSettings().setCollectSingers("");
        AppCore.getInstance().getSettings().setCollectAlbums("");
        AppCore.getInstance().getSettings().setCollectAccounts("");
        AppCore.getInstance().getSettings().setPlaylistVersion(0);
        AppCore.getInstance().getSettings().setCollectPlaylists("");
        AppCore.getInstance().getSettings().setCollectMvVersion(0);
        AppCore.getInstance().getSettings().setCollectMvs("");
    }

    public static String getAlbumExtra(String albumId) {
        if (!isUserLoggedIn() || TextUtils.isEmpty(albumId)) {
            return "";
        } else {
            List<String> collectAlbums = AppCore.getInstance().getSettings().getCollectAlbums();
            if (!CollectionUtils.isEmpty(collectAlbums)) {
                for (String entry : collectAlbums) {
                    // Entries are expected as "id:extra". The first entry that contains the id and
                    // a colon and splits into exactly two parts returns the part after the colon.
                    // For example, "42:abc" gives "abc" for id "42", while "42:a:b" splits into
                    // three parts and is skipped.
                    if (entry.contains(albumId) && entry.contains(":")) {
                        String[] split = entry.split(":");
                        if (split.length == 2) {
                            return split[1];
                        }
                    }
                }
            }
            return "";
        }
    }

    public static String getPlaylistExtra(String playlistId) {
        if (!isUserLoggedIn() || TextUtils.isEmpty(playlistId)) {
            return "";
        } else {
            List<String> collectPlaylists = AppCore.getInstance().getSettings().getCollectPlaylists();
            if (!CollectionUtils.isEmpty(collectPlaylists)) {
                for (String entry : collectPlaylists) {
                    // Same "id:extra" parsing as getAlbumExtra, applied to the collected
                    // playlists.
                    if (entry.contains(playlistId) && entry.contains(":")) {
                        String[] split = entry.split(":");
                        if (split.length == 2) {
                            return split[1];
                        }
                    }
                }
            }
            return "";
        }
    }

    public static boolean isAccountFollowed(String accountId) {
        boolean followed = false;
        if (!isUserLoggedIn() || TextUtils.isEmpty(accountId)) {
            return false;
        } else {
            List<String> collectAccounts = AppCore.getInstance().getSettings().getCollectAccounts();
            if (!(CollectionUtils.isEmpty(collectAccounts) || !collectAccounts.contains(accountId))) {
                followed = true;
            }
            return followed;
        }
    }

    public static boolean isAlbumCollected(String albumId) {
        boolean collected = false;
        if (!isUserLoggedIn() || TextUtils.isEmpty(albumId)) {
            return false;
        } else {
            List<String> collectAlbums = AppCore.getInstance().getSettings().getCollectAlbums();
            if (!CollectionUtils.isEmpty(collectAlbums)) {
                for (String entry : collectAlbums) {
                    if (entry.contains(albumId)) {
                        collected = true;
                    }
                }
            }
        }
        return collected;
    }

    public static boolean isTryListenSong(SongBean songBean) {
        // When the info record carries a nested getKgSongInfo object, the record's own flag
        // decides. Otherwise the song counts as try-listen only if the user is not VIP, the song
        // is VIP-only and its playable code is not 0.
        if (songBean == null) {
            return false;
        } else if (songBean.getSongInfoBean() != null &&
                songBean.getSongInfoBean().getKgSongInfo() != null) {
            return songBean.getSongInfoBean().isTryListen();
        } else {
            return (isCurrentUserVip() || !isVipOnlySong(songBean) || isUnplayable(songBean))
                    ? false
                    : true;
        }
    }

    public static boolean isKgLogin() {
        // Any value other than "1", including null, gives false; a current user must be loaded.
        return TextUtils.equals(AppCore.getInstance().getUserRepository().getCurrentUser().getKgLogin(), "1");
    }

    public static boolean isCurrentUserVipAndKtvVip() {
        UserBean currentUser = AppCore.getInstance().getUserRepository().getCurrentUser();
        return (isVip(currentUser) && isKtvVip(currentUser));
    }

    @Deprecated
    public static boolean isRateRestricted(int i) {
        // Logged-out users are always restricted; logged-in users are restricted only when they
        // are not VIP and the value is above 3.
        if (!isUserLoggedIn()) {
            return true;
        }
        return (isCurrentUserVip() || i <= 3)
                ? false
                : true;
    }

    public static boolean isDefinitionRestricted(int i, int i2) {
        // Logged-out users are always restricted and VIPs never are. For everyone else i is
        // compared with i2, or with 3 when i2 is 0: for example, i=4 with i2=0 is restricted, and
        // i=4 with i2=5 is not.
        if (!isUserLoggedIn()) {
            return true;
        } else {
            boolean z = false;
            if (i2 == 0) {
                if (!isCurrentUserVip() && i > 3) {
                    z = true;
                }
            } else if (!isCurrentUserVip() && i > i2) {
                z = true;
            }
            return z;
        }
    }

    public static boolean isCurrentUserKtvSvip() {
        return isKtvSvipUser(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    public static boolean isUserLoggedIn() {
        return isUserLoggedIn(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    public static boolean isUserLoggedIn(UserBean userBean) {
        // Only the placeholder id "-1" with an empty token counts as logged out; any other id, or
        // "-1" with a token, counts as logged in.
        if (userBean == null) {
            return false;
        } else {
            return (String.valueOf(-1).equals(userBean.getId()) && TextUtils.isEmpty(userBean.getToken()))
                    ? false
                    : true;
        }
    }

    public static boolean isCurrentUserSvip() {
        return isSvipUser(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    public static boolean isMvCollected(String mvId) {
        boolean collected = false;
        if (!isUserLoggedIn() || TextUtils.isEmpty(mvId)) {
            return false;
        } else {
            List<String> collectMvs = AppCore.getInstance().getSettings().getCollectMvs();
            if (!(CollectionUtils.isEmpty(collectMvs) || !collectMvs.contains(mvId))) {
                collected = true;
            }
            return collected;
        }
    }

    public static String getSongMvId(SongBean songBean) {
        // The info record's MV id wins when it is non-empty; otherwise the song's own MV id is
        // returned, which may be null.
        String mvId = "";
        if (songBean == null) {
            return mvId;
        } else {
            String mvId2 = mvId;
            if (songBean.getSongInfoBean() != null) {
                mvId2 = songBean.getSongInfoBean().getMvId();
            }
            return TextUtils.isEmpty(mvId2)
                    ? songBean.getMvId()
                    : mvId2;
        }
    }

    public static boolean isDownloadEnabled() {
        // Any download state other than 0 enables downloads; this reads the per-user settings
        // store that a user switch sets.
        return AppCore.getInstance().getUserDataStore().getDownloadState() != 0;
    }

    public static boolean isKtvVip(UserBean userBean) {
        // The KTV level is a string: "1" passes here and "2" passes isKtvSvipUser, so an SVIP is
        // not counted as a KTV VIP by this check, and likewise isVip is false for isVip value 2.
        return TextUtils.equals(userBean.getIsKtvVip(), String.valueOf(1));
    }


    public static boolean isVip(UserBean userBean) {
        return userBean.getIsVip() == 1;
    }


    public static String getPlayableMessageByCode(@NonNull int i) {
        return playableErrorMessages.get(Integer.valueOf(i));
    }

    public static boolean isVipSongValue(int i) {
        return i == 1;
    }

    public static boolean isBackgroundPlay(UserAndSetMap userAndSetMap) {
        return userAndSetMap.getBackgroundPlay() == 1;
    }

    public static boolean isCollected(SongBean songBean) {
        // A null song, or any isCollect value other than 1, gives false.
        boolean collected = false;
        if (songBean == null) {
            return false;
        } else {
            if (songBean.getIsCollect() == 1) {
                collected = true;
            }
            return collected;
        }
    }

    public static boolean isSongInfoCollected(SongInfoBean songInfoBean) {
        return songInfoBean.getIscollect() == 1;
    }


    public static boolean isMvEnjoyed(MvBean mvBean) {
        return isMvEnjoyFlag(mvBean.getMvEnjoy());
    }

    public static boolean isMvEnjoyFlag(String str) {
        return TextUtils.equals(str, "1");
    }


    public static boolean isVipAndKtvVip(UserBean userBean) {
        return (isVip(userBean) && isKtvVip(userBean));
    }

    /**
     * The music DJ (AI DJ and dynamic effects) is on unless its stored mode is "0", the same
     * switch that shows or hides the AI DJ menu entry.
     */
    public static boolean isMusicDjEnabled() {
        return !"0".equals(AppCore.getInstance().getSettings().getAiDjMode());
    }

    public static boolean isOfflineDisabled() {
        // Offline counts as disabled until the first quit-play tip has been saved.
        return !AppCore.getInstance().getSettings().isFirstQuitPlayTipSaved();
    }

    public static boolean isKtvSvipUser(UserBean userBean) {
        return TextUtils.equals(userBean.getIsKtvVip(), String.valueOf(2));
    }

    public static boolean isSvipUser(UserBean userBean) {
        return userBean.getIsVip() == 2;
    }

    public static boolean hasMvId(SongBean songBean) {
        // A null MV id and an empty one both count as missing.
        return !TextUtils.isEmpty(getSongMvId(songBean));
    }
}
