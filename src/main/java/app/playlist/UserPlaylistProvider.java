/*
 * Pages through one user-created playlist's songs from the user API by playlistId. Each raw
 * response sets typeName from its name if no name is known yet. It then passes the shared error
 * transformer and is wrapped as a PlayListHttpResponseVm. The state string from getTypeName and
 * the fields read by parseState share one four-field layout: id, loaded pages, max page and name.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import io.reactivex.Observable;

import data.paging.PagedListSource;

import io.reactivex.functions.Consumer;

/**
 * 文件描述：个人歌单
 */

public class UserPlaylistProvider extends SongSourceBase<SongBean> {

    public String playlistId;

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        // Positional split: 0 id, 1 loadedPages, 2 maxPage, 3 typeName. A string with fewer parts
        // keeps the current values for the missing fields.
        String[] strings = state.split(split);
        try {
            playlistId = strings[0];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            loadedPages = Integer.parseInt(strings[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            maxPage = Integer.parseInt(strings[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            typeName = strings[3];
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // super.restoreState runs first, and then an empty or missing "id" throws
        // IllegalArgumentException.
        playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        return AppCore.getInstance().getMusicService().getUserApi().fetchUserPlayListByType(playlistId, page)
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        if (TextUtils.isEmpty(typeName) && playListHttpResponse.getData() != null) {
                            typeName = playListHttpResponse.getData().getName();
                        }
                    }
                })
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp))
                ;
    }

    @Override
    public String getTypeName() {
        // Must keep the order that parseState reads. A null name is written as the text "null".
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        // Uses the default label when the name is empty or the text "null".
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "酷狗自建歌单" : typeName;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 65;
    }
}
