/*
 * Loads a playlist the user saved, page by page, keyed by a playlist id and a song list type. Both
 * come from the arguments or from a saved type name holding the id, the loaded page count, the
 * maximum page and the list type, joined by a long ampersand separator. Each page request needs a
 * logged-in user, or it fails at once with error code 1016.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.core2.UserHelper;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

/**
 * 功能：收藏的歌单
 */
public class FavoritePlaylistSource extends SongSourceBase<SongBean> {

    public String playlistId;
    public int songListType;

    @Override
    public void parseTypeName(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        // Example: f2, 1, 4 and 3 joined by the separator restore playlistId f2, loadedPages 1,
        // maxPage 4 and songListType 3. Missing trailing parts keep their old values.
        String[] vars = typeName.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            playlistId = vars[0];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            loadedPages = Integer.parseInt(vars[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            maxPage = Integer.parseInt(vars[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            songListType = Integer.parseInt(vars[3]);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        playlistId = arguments.getString("id");
        // Bundle.getInt gives 0 when the key is absent, so the list type defaults to 0 and only
        // the id is required.
        songListType = arguments.getInt("song_list_type");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<SongBean>> rxEvent) {
        // Login is checked on every page request, and the list type is sent along with the id and
        // the page.
        return UserHelper.isUserLoggedIn() ? AppCore.getInstance().getMusicService().getUserApi().fetchUserPlayList(playlistId, songListType, page)
                .compose(ErrorHelper.baseResponseTransformer()).map(resp -> (S) FavoritePlaylistSource.toPlayListVm(resp)) : Observable.error(new RxCompatException(1016, "用户未登录"));
    }

    @Override
    public String getTypeName() {
        // Uses the same four-part order as parseTypeName, so a restored source gets its list type
        // back.
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + songListType;
    }

    @Override
    public String getDefaultName() {
        return "收藏歌单";
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 57;
    }

    public static PlayListHttpResponseVm toPlayListVm(PlayListHttpResponse playListHttpResponse) throws Exception {
        return new PlayListHttpResponseVm(playListHttpResponse);
    }
}
