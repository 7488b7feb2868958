package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.ActivityInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import async.Observable3;

public interface UserApi {

    Observable3<PlayListHttpResponse> fetchUserPlayList(String dstUid, int type, int cntPerPage);

    Observable3<PlayListHttpResponse> fetchUserPlayListByType(String code, int id);

    /**
     * dstUid is an int here but a String in fetchUserPlayList and bindUserDevice.
     */
    Observable3<PlayListHttpResponse> fetchUserPlayListPage(int dstUid);

    Observable3<AlbumListHttpResponse> fetchUserAlbums(int type, int cntPerPage);

    Observable3<UserInfoSetHttpResponse> fetchUserInfoSet();

    Observable3<SingerListHttpResponse> fetchUserSingers(int id);

    Observable3<BaseHttpResponse> syncUserData();

    /**
     * Four strings (code, state, userId, userName); the order matters because the types won't
     * catch swaps.
     */
    Observable3<UserInfoHttpResponse> loginUser(String code, String state, String userId, String userName);

    Observable3<PlayListHttpResponse> fetchUserPlayListRange(int type, int cntPerPage);

    Observable3<UserInfoHttpResponse> fetchCurrentUser();

    Observable3<PlayListHttpResponse> fetchUserCollection(int dstUid);

    Observable3<BaseHttpResponse> clearUserCache();

    Observable3<ActivityInfoHttpResponse> fetchActivityInfo(String location, int state);

    Observable3<BaseHttpResponse> bindUserDevice(String dstUid);

    /**
     * Four ints in a fixed order; any swap compiles and sends the wrong values.
     */
    Observable3<BaseHttpResponse> submitUserStats(int numId, int num, int dstUid, int def);

    Observable3<AlbumListHttpResponse> fetchUserAlbumList(int dstUid);

    Observable3<ActivityInfoHttpResponse> fetchActivityByCode(String id);

    /**
     * Keyed by cId alone.
     */
    Observable3<UserInfoHttpResponse> requestPrivateNetworkUserInformation(String cId);
}
