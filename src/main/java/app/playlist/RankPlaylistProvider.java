/*
 * Pages through a ranking list's songs from the rank API by playlistId. Each response passes the
 * shared error transformer, fills typeName from its title if the name is still empty, and is
 * wrapped as a PlayListHttpResponseVm. getTypeName and parseState share a four-field layout of id,
 * loaded pages, max page and name. restoreState requires a non-empty id from the bundle.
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
 * 文件描述：排行榜歌单的数据提供者
 */

public class RankPlaylistProvider extends SongSourceBase<SongBean> {

    public String playlistId;

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        // Positional split: 0 id, 1 loadedPages, 2 maxPage, 3 typeName. The id and name reads
        // catch any exception, while the two counts catch only an index error.
        String[] strings = state.split(split);
        try {
            playlistId = strings[0];
        } catch (Exception ignored) {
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
        } catch (Exception ignored) {
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        playlistId = bundle.getString("id");
        // Throws when the bundle has no id, since every page request needs it.
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        return AppCore.getInstance().getMusicService().getRankApi().fetchPlayListByCategory(playlistId, page)
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        // The name is only taken from the response when none was restored or set
                        // by an earlier page.
                        if (TextUtils.isEmpty(typeName)) {
                            typeName = playListHttpResponse.getData().getTitle();
                        }
                    }
                })
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        // A null name is written as "null", which getDefaultName maps back to the default label.
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "排行榜" : typeName;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 2;
    }

}
