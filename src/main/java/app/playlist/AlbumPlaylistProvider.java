/*
 * Pages through the songs of one singer's playlist, fetching each page from the singer API by
 * playlistId. The base class drives paging through createObservable. Each response passes the
 * shared error transformer, fills typeName once, and is wrapped as a PlayListHttpResponseVm.
 * getTypeName packs the id, the paging counters and the name into one separator-joined string, and
 * parseState reads that layout back, so the field order of the two must stay in step.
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

import util.collection.CollectionUtils;

/**
 * 文件描述：按照歌手获取歌曲
 */

public class AlbumPlaylistProvider extends SongSourceBase<SongBean> {

    /**
     * Set from the bundle in restoreState or from field 0 in parseState, and sent with every page
     * request.
     */
    public String playlistId;

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // Fields are read by position: 0 id, 1 loadedPages, 2 maxPage, 3 typeName. For example,
        // "7", separator, "2", separator, "5", separator, "Hits" gives id "7", 2 pages loaded, max
        // page 5 and name "Hits". A shorter string leaves the later fields as they were.
        String split = "&&&&&&&&&&&&&&&&&&&&&";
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
        playlistId = bundle.getString("id");
        // Unlike parseState, an empty id is rejected here, so a bundle without "id" fails at once.
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        return AppCore.getInstance().getMusicService().getSingerApi().fetchSingerPlayList(playlistId, page)
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        // typeName is only filled when empty, so a name restored by parseState or
                        // taken from an earlier page is kept. When the title is empty, the first
                        // song's singer name is used instead. An empty song list leaves the name
                        // unset.
                        if (TextUtils.isEmpty(typeName)) {
                            typeName = playListHttpResponse.getData().getTitle();
                            if (TextUtils.isEmpty(typeName)) {
                                SongBean songBean = CollectionUtils.getOrDefault(playListHttpResponse.getData().getData(), 0, null);
                                if (null != songBean) {
                                    typeName = songBean.getSingerName();
                                }

                            }
                        }
                    }
                })
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }


    @Override
    public String getTypeName() {
        // A null typeName is written as the text "null", which is why getDefaultName treats "null"
        // like an empty name.
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "歌手" : typeName;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 60;
    }
}
