/*
 * Declares user-account remote calls, all returned as RxJava Observables: a user's play lists,
 * albums and singers in several paged or typed forms, user info and info settings, login and
 * private-network lookup, device binding, data sync, cache clearing, statistics submission,
 * activity info and activation.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.ActivityInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import io.reactivex.Observable;

public interface UserApi {

    /**
     * Play-list reads come in five shapes here: by dstUid with type and page size, by code and id,
     * by an int dstUid, by type and page size, and favourite songs by int dstUid.
     */
    Observable<PlayListHttpResponse> fetchUserPlayList(String dstUid, int type, int cntPerPage);

    Observable<PlayListHttpResponse> fetchUserPlayListByType(String code, int id);

    Observable<PlayListHttpResponse> fetchUserPlayListPage(int dstUid);

    Observable<AlbumListHttpResponse> fetchUserAlbums(int type, int cntPerPage);

    Observable<UserInfoSetHttpResponse> fetchUserInfoSet();

    Observable<SingerListHttpResponse> fetchUserSingers(int id);

    Observable<BaseHttpResponse> syncUserData();

    Observable<UserInfoHttpResponse> loginUser(String code, String state, String userId, String userName);

    Observable<PlayListHttpResponse> fetchUserPlayListRange(int type, int cntPerPage);

    Observable<UserInfoHttpResponse> fetchCurrentUser();

    Observable<PlayListHttpResponse> fetchUserFavSongs(int dstUid);

    Observable<BaseHttpResponse> clearUserCache();

    Observable<ActivityInfoHttpResponse> fetchActivityInfo(String location, int state);

    Observable<BaseHttpResponse> bindUserDevice(String dstUid);

    /**
     * Every statistic is sent as an int, including the dstUid that other methods here take as a
     * string.
     */
    Observable<BaseHttpResponse> submitUserStats(int numId, int num, int dstUid, int def);

    Observable<AlbumListHttpResponse> fetchUserAlbumList(int dstUid);

    Observable<ActivityInfoHttpResponse> fetchActivityByCode(String id);

    Observable<UserInfoHttpResponse> requestPrivateNetworkUserInformation(String cId);

    /**
     * Device activation: the server's answer decides.
     */
    Observable<BaseHttpResponse> activate();
}
