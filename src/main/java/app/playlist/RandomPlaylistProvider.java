/*
 * Keeps a song list going across successive playlists from one API. Each loadData starts with an
 * empty playlistId. If the base class passes a PlayListHttpResponse.DataBean to its result
 * listener, the fetched playlist's id is kept from it, and createObservable pages that id. When
 * the base signals that no next page exists, the wrapping callbacks start another load instead of
 * ending, until close sets closed. The state string holds only the id and paging counters, with no
 * name.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import java.util.List;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import io.reactivex.Observable;

import data.paging.PagedListSource;

/**
 * 文件描述：获取随心听歌单的歌曲
 */
public class RandomPlaylistProvider extends SongSourceBase<SongBean> {

    public String playlistId;
    /**
     * Set by close. onNotNextData checks it, so a closed provider stops starting new rounds.
     */
    public boolean closed;

    @Override
    public void close() {
        super.close();
        closed = true;
    }

    @Override
    public void loadData(PageCallback<SongBean> callback, ObjectResultListener listener) {
        // Cleared so that each round's first request goes out with an empty id. The listener below
        // then stores the id of the playlist that came back.
        playlistId = "";
        PageCallback<SongBean> myCallback = new PageCallback<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> data, int currentSize) {
                if (null != callback) {
                    callback.onDataResult(data, currentSize);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != callback) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onNotNextData() {
                // Checked first, so once closed, the provider neither reloads nor reports the end
                // to the caller.
                if (closed) {
                    return;
                }
                // 当前歌单已无下一页时，重新拉取一个新的随心听歌单
                loadData(callback, listener);
                // The caller still gets onNotNextData, after a new round has been started with the
                // same callback and listener.
                if (null != callback) {
                    callback.onNotNextData();
                }
            }

        };
        super.loadData(myCallback, new ObjectResultListener() {
            @Override
            public void onObjectResult(int type, Object data) {
                // Only a DataBean updates playlistId. Every result, of any type, is still passed
                // on to the caller's listener.
                if (data instanceof PlayListHttpResponse.DataBean) {
                    PlayListHttpResponse.DataBean dataBean = (PlayListHttpResponse.DataBean) data;
                    playlistId = dataBean.getPlaylistId();

                }

                if (null != listener) {
                    listener.onObjectResult(type, data);
                }
            }
        });
    }

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        // Positional split: 0 id, 1 loadedPages, 2 maxPage. No name is stored, since
        // getDefaultName returns a fixed label.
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
    }

    @Override
    public void restoreState(Bundle bundle) {
        // No id is read from the bundle, because loadData resets it at the start of each round.
        super.restoreState(bundle);
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        // playlistId is empty for the first request of each round, as set in loadData.
        return AppCore.getInstance().getMusicService().getSymeNoApi().fetchPlayList(playlistId, page)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage;
    }

    @Override
    public String getDefaultName() {
        return "随心听";
    }

    @Override
    public int type() {
        return 66;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public void loadMore(PageCallback<SongBean> callback) {
        PageCallback<SongBean> myCallback = new PageCallback<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> data, int currentSize) {
                if (null != callback) {
                    callback.onDataResult(data, currentSize);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != callback) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onNotNextData() {
                // Instead of passing onNotNextData on, this calls load(callback), so the caller
                // never gets the end signal through loadMore.
                load(callback);
            }

        };
        super.loadMore(myCallback);
    }

}
