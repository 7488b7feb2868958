/*
 * Loads all songs of one song group in a single request by source and groupId, not page by page.
 * loadData fetches the group and fills typeName from the response name if it is empty. It maps the
 * response to songs through the shared toSongBeans transformer and delivers them on the main
 * scheduler. restoreState reads source, group_id and id from the bundle. When group_id is missing,
 * it treats id as a state string in the getTypeName layout of item id, source, group id and name,
 * which parseState splits back into fields.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import callback2.Consumer;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import util.collection.CollectionUtils;

import observer.Observer2;

/**
 * 文件描述：歌曲分组（音乐合辑）的数据提供者
 */

public class SongGroupProvider extends CachedSongSource<SongBean> {

    /**
     * Both start as empty strings. restoreState can set them to null when the bundle lacks
     * "source" or "group_id", though a missing group_id then gets another chance through
     * parseState.
     */
    public String source = "";
    public String groupId = "";
    /**
     * Returned by id() and written first in the state string. It stays null until it is restored.
     */
    public String itemId;
    /**
     * Public static transformer that delegates to mapToSongs, turning each PlayListHttpResponse
     * into its list of stamped songs.
     */
    public static ObservableTransformer<PlayListHttpResponse, List<SongBean>> toSongBeans = observable -> mapToSongs(observable);

    @Override
    public void loadData(PageCallback<SongBean> callback, ObjectResultListener listener) {
        super.loadData(callback, listener);
        AppCore.getInstance().getMusicService().getPlaylistApi().fetchSongPlayListByTag(source, groupId)
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new io.reactivex.functions.Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        // Only set when no name was restored through parseState.
                        if (TextUtils.isEmpty(typeName)) {
                            typeName = playListHttpResponse.getData().getName();
                        }
                    }
                })
                .compose(toSongBeans)
                .observeOn(scheduler.Schedulers.main())
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // The subscription is handed to the base class's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> songs) {
                        // The callback is used without a null check, so it must be non-null here;
                        // currentSize is given as 1.
                        callback.onDataResult(songs, 1);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Errors go to Observer2's own handling and then to the callback's onError.
                        super.onErrorCompat(e);
                        // Reached after the base handling above; the error code is passed to the
                        // callback, which again must be non-null.
                        callback.onError(e.getCode());
                    }
                });
    }

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        // Fields by position: 0 itemId, 1 source, 2 groupId, 3 typeName. Each read catches any
        // exception, so a string with fewer parts leaves the later fields unchanged. For example,
        // "a", separator, "b" sets only itemId and source.
        String[] strings = state.split(split);
        try {
            itemId = strings[0];
        } catch (Exception ignored) {
        }
        try {
            source = strings[1];
        } catch (Exception ignored) {
        }
        try {
            groupId = strings[2];
        } catch (Exception ignored) {
        }

        try {
            typeName = strings[3];
        } catch (Exception ignored) {
        }

    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // A null bundle is allowed here, unlike the other providers. Missing keys still give null
        // values, except those parseState fills from "id".
        if (null != bundle) {
            source = bundle.getString("source");
            groupId = bundle.getString("group_id");
            itemId = bundle.getString("id");
            // The play page is opened with no group_id and this provider's getTypeName under "id".
            if (TextUtils.isEmpty(groupId)) {
                parseState(itemId);
            }
            XLog.i("SongGroupDataProvide" + " source=" + source + ",groupId=" + groupId + ",id=" + itemId);
        }

    }

    /**
     * Takes raw types, so a stream carrying anything other than PlayListHttpResponse fails only
     * when map calls apply.
     */
    public static ObservableSource mapToSongs(Observable observable) {
        return observable.map(new Function<PlayListHttpResponse, List<SongBean>>() {
            @Override
            public List<SongBean> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
                PlayListHttpResponse.DataBean dataBean = playListHttpResponse.getData();
                List<SongBean> dataBeans = dataBean.getData();
                CollectionUtils.forEach(dataBeans, new Consumer<SongBean>() {
                    @Override
                    public void call(SongBean songBean) {
                        // Each song is stamped with the source API and source id of the DataBean
                        // it came in.
                        songBean.setSourceApi(dataBean.getSourceApi());
                        songBean.setSourceId(dataBean.getSourceId());
                    }
                });
                // Returns an empty list when the response carries no song list.
                return null == dataBeans ? Collections.emptyList() : dataBeans;
            }
        });
    }

    @Override
    public String getTypeName() {
        // The order must match parseState: item id, source, group id, name. Null fields are
        // written as the text "null".
        return itemId + "&&&&&&&&&&&&&&&&&&&&&" + source + "&&&&&&&&&&&&&&&&&&&&&" + groupId + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        // Falls back to the default label for an empty name or the text "null".
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "音乐合辑" : typeName;
    }

    @Override
    public String id() {
        return itemId;
    }

    @Override
    public int type() {
        return 67;
    }
}
