/*
 * Pages through a playlist's songs from the category playlist endpoint, keyed by playlistId. Each
 * raw response first sets typeName from its title if no name is known yet. It then passes the
 * shared error transformer and is wrapped as a PlayListHttpResponseVm. getTypeName and parseState
 * share a four-field layout: id, loaded pages, max page and name.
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
 * 文件描述：歌单详情的数据提供者
 */

public class PlaylistDetailProvider extends SongSourceBase<SongBean> {

    public String playlistId;

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        // Positional split: 0 id, 1 loadedPages, 2 maxPage, 3 typeName. A shorter string leaves
        // the remaining fields as they were.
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
        // The id must come from the bundle; an empty one throws after super.restoreState has
        // already run.
        playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        // The name hook runs before the error transformer, so it sees the raw response. The null
        // check on getData keeps a response without data from failing there.
        return AppCore.getInstance().getMusicService().getPlaylistApi().fetchSongPlayListByCategory(playlistId, page)
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        if (TextUtils.isEmpty(typeName) && playListHttpResponse.getData() != null) {
                            typeName = playListHttpResponse.getData().getTitle();
                        }
                    }
                })
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        // The order here must match the indices parseState reads.
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        // Falls back to the default label when the name is empty or the text "null".
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "歌单" : typeName;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 3;
    }

}
