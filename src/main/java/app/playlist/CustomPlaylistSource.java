/*
 * Loads a playlist the user built, page by page, keyed by its id. The id comes from the arguments
 * or from a saved type name that holds the id, the loaded page count and the maximum page, joined
 * by a long ampersand separator. Requests are made only while a user is logged in; otherwise the
 * stream fails at once with error code 1016.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.core2.UserHelper;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

/**
 * 功能：自建的歌单
 */
public class CustomPlaylistSource extends SongSourceBase<SongBean> {

    public String customPlaylistId;

    @Override
    public void parseTypeName(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        // Example: p9, 3 and 8 joined by the separator restore customPlaylistId p9, loadedPages 3
        // and maxPage 8. Missing trailing parts leave those fields unchanged.
        String[] vars = typeName.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            customPlaylistId = vars[0];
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
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // A missing or empty id makes construction fail with IllegalArgumentException after the
        // base arguments are read.
        customPlaylistId = arguments.getString("id");
        if (TextUtils.isEmpty(customPlaylistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<SongBean>> rxEvent) {
        // The login check runs each time a page is requested, not once when the source is created.
        return UserHelper.isUserLoggedIn() ? AppCore.getInstance().getMusicService().getPlaylistApi().fetchSongPlayListByAlbum(customPlaylistId, page)
                .compose(ErrorHelper.baseResponseTransformer()).map(resp -> (S) new PlayListHttpResponseVm(resp)) : Observable.error(new RxCompatException(1016, "用户未登录"));
    }

    @Override
    public String getTypeName() {
        // Written in the order parseTypeName reads it, so saving and restoring keeps the id and
        // the paging state.
        return customPlaylistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage;
    }

    @Override
    public String getDefaultName() {
        return "自建歌单";
    }

    @Override
    public String id() {
        return customPlaylistId;
    }

    @Override
    public int type() {
        return 56;
    }
}
