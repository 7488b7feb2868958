/*
 * Turns a voice search into pages of playable songs. The voice query, made of a message and a key,
 * returns song entries and a chunk size. The entries are split into chunks of that size, and each
 * chunk's song ids are looked up in turn with the needVip flag to get full song beans. Each chunk
 * that yields songs reaches the page callback on the main thread as its own page, numbered by the
 * page counter.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.optional.OptionalCompat;

import callback2.Consumer;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import player.PlayerManager;

import util.collection.CollectionUtils;

import io.reactivex.functions.Function;

import observer.Observer2;

import scheduler.Schedulers;

import io.reactivex.Observable;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

/**
 * 功能：语音搜索的列表
 */
public class VoiceSearchSource extends CachedSongSource<SongBean> {

    /**
     * Chunk size for the id lookups. It starts at 30 and is replaced by the value in each voice
     * search response before the entries are split.
     */
    public int splitNum = 30;
    /**
     * Page number sent with each delivered chunk. It starts at 0 and is incremented here only
     * after a chunk is delivered, so the first chunk goes out as page 0.
     */
    public int page = 0;

    /**
     * message and key go to the voice search and needVip to each song lookup; together the three
     * make up the saved type name.
     */
    public String message;
    public String key;
    public String needVip;

    @Override
    public void load(PageCallback<SongBean> pageCallback, ObjectResultListener listener) {
        super.load(pageCallback, listener);

        loadVoiceSongs(pageCallback, listener);
    }

    @Override
    public void loadMore(PageCallback<SongBean> pageCallback) {
        super.loadMore(pageCallback);

        // Reruns the whole voice search with no listener, so only the first load reports the
        // response data to a listener. The page counter is not reset and keeps counting.
        load(pageCallback, null);
    }

    @Override
    public void parseTypeName(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return;
        }

        // Example: hi, k1 and 1 joined by the ampersand separator restore message hi, key k1 and
        // needVip 1. Missing trailing parts keep their previous values.
        String[] vars = typeName.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            message = vars[0];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            key = vars[1];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            needVip = vars[2];
        } catch (IndexOutOfBoundsException ignored) {
        }

    }

    @Override
    public void initArguments(Bundle arguments) {
        message = arguments.getString("msg");
        key = arguments.getString("key");
        needVip = arguments.getString("needVip");
        // Without both message and key, the state is copied from the player's current data source,
        // but only if it has the same type code as this source. Otherwise construction fails with
        // a NullPointerException naming this source.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(key)) {
            DataSource2<SongBean> currentPlayList = PlayerManager.getInstance().getDataSource();
            if (currentPlayList == null || currentPlayList.type() != type()) {
                throw new NullPointerException(getDefaultName() + ":参数错误");
            } else {
                parseTypeName(currentPlayList.getTypeName());
            }
        }
    }

    public final void loadVoiceSongs(PageCallback<SongBean> pageCallback, ObjectResultListener listener) {
        AppCore.getInstance().getMusicService()
                .getSearchApi()
                .searchByVoice(key, message)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(new Function<SearchVoiceHttpResponse, List<SearchVoiceHttpResponse.SearchSongBean>>() {
                    @Override
                    public List<SearchVoiceHttpResponse.SearchSongBean> apply(SearchVoiceHttpResponse searchVoiceHttpResponse) throws Exception {
                        SearchVoiceHttpResponse.DataBean data = searchVoiceHttpResponse.getData();
                        if (listener != null) {
                            listener.onObjectResult(type(), data);
                        }
                        List<SearchVoiceHttpResponse.SearchSongBean> list = data.getSongs();
                        // The chunk size comes from this response and is read by the split step
                        // that follows it.
                        splitNum = data.getSplitNum();
                        return list == null ? Collections.emptyList() : list;
                    }
                })
                .flatMap(new Function<List<SearchVoiceHttpResponse.SearchSongBean>, ObservableSource<List<SearchVoiceHttpResponse.SearchSongBean>>>() {
                    @Override
                    public ObservableSource<List<SearchVoiceHttpResponse.SearchSongBean>> apply(List<SearchVoiceHttpResponse.SearchSongBean> searchSongBeans) throws Exception {
                        // Example: 70 entries with splitNum 30 become chunks of 30, 30 and 10, and
                        // each chunk is looked up by a separate request.
                        return Observable.fromIterable(searchSongBeans).buffer(splitNum);
                    }
                })
                .concatMap(new Function<List<SearchVoiceHttpResponse.SearchSongBean>, ObservableSource<List<SongBean>>>() {
                    @Override
                    public ObservableSource<List<SongBean>> apply(List<SearchVoiceHttpResponse.SearchSongBean> searchSongBeans) throws Exception {
                        // concatMap finishes one chunk's lookup before it starts the next, so
                        // pages arrive in chunk order.
                        List<String> songIds = new ArrayList<>();
                        CollectionUtils.forEach(searchSongBeans, new Consumer<SearchVoiceHttpResponse.SearchSongBean>() {
                            @Override
                            public void call(SearchVoiceHttpResponse.SearchSongBean bean) {
                                // Entries without a song id are left out of the lookup.
                                if (!TextUtils.isEmpty(bean.getSong_id())) {
                                    songIds.add(bean.getSong_id());
                                }
                            }
                        });
                        // A chunk with no ids sends no request and delivers nothing, so the page
                        // counter does not move for it.
                        if (songIds.isEmpty()) {
                            return Observable.empty();
                        }
                        // Gson serialises the id list as one JSON array string, keeping the
                        // chunk's order.
                        String json = GsonProvider.getPlainGson().toJson(songIds);
                        return AppCore.getInstance().getMusicService()
                                .getSearchApi()
                                .searchPlayListByKeyword(json, needVip)
                                .compose(ErrorHelper.baseResponseTransformer())
                                .map(response -> {
                                    PlayListHttpResponse.DataBean data = response.getData();
                                    List<SongBean> songBeans = data.getData();
                                    CollectionUtils.forEach(songBeans, new Consumer<SongBean>() {
                                        @Override
                                        public void call(SongBean bean) {
                                            // Each song keeps the source API and id of the lookup
                                            // response it came from.
                                            bean.setSourceApi(data.getSourceApi());
                                            bean.setSourceId(data.getSourceId());
                                        }
                                    });
                                    // A null song list becomes an empty list, so each delivered
                                    // page is a list.
                                    return songBeans == null ? Collections.emptyList() : songBeans;
                                });
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        VoiceSearchSource.this.addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<SongBean> songBeans) {
                        OptionalCompat.ofNullable(pageCallback)
                                .ifPresent(callback -> deliverResult(pageCallback, songBeans, callback));
                        // Counts up after each chunk result, even when there is no page callback
                        // to receive it.
                        page++;
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        if (pageCallback != null) {
                            // Errors reach the page callback as a numeric code, and they are
                            // logged whether or not a callback exists.
                            pageCallback.onError(e.getCode());
                        }
                        XLog.e(e);
                    }

                    private void deliverResult(PageCallback target, List list, PageCallback pageCallback) {
                        target.onDataResult(list, page);
                    }
                });

    }

    @Override
    public String getTypeName() {
        // Written in the order parseTypeName reads it. Null fields are written as the text null
        // and come back as that text.
        return message + "&&&&&&&&&&&&&&&&&&&&&" + key + "&&&&&&&&&&&&&&&&&&&&&" + needVip;
    }

    @Override
    public String getDefaultName() {
        return "语音搜索";
    }

    @Override
    public int type() {
        return 64;
    }
}
