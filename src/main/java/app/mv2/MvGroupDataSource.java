/*
 * Loads one MV collection, identified by a group id and a source, through a cached song source.
 * The category string carries both values joined by a long ampersand separator, and getTypeName
 * rebuilds that form. loadData first runs the cached base loading, then fetches the collection
 * from the MV API. Along the way it records the collection's name so getDefaultName can show it,
 * and it delivers the page, or an error code, to the callback on the main thread.
 */
package app.mv2;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.playlist.CachedSongSource;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import observer.Observer2;

import scheduler.Schedulers;

public class MvGroupDataSource extends CachedSongSource<MvBean> {
    /**
     * Group id and source are both sent to the search request and together form the type name.
     */
    public String groupId;
    public String source;
    public final static String KEY_GROUP_ID = "group_id";
    public final static String KEY_SOURCE = "source";


    @Override
    public int type() {
        return 70;
    }

    @Override
    public String id() {
        return groupId;
    }

    @Override
    public void loadData(final PageCallback<MvBean> callback, ObjectResultListener listener) {
        // The base loading runs first, and the network fetch below always follows it; neither is
        // conditional on the other.
        super.loadData(callback, listener);

        AppCore.getInstance().getMusicService().getMvApi().fetchMvPlayListBySearch(source, groupId)
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse response) throws Exception {
                        if (response.getData() != null) {
                            // The name is captured before the error transformer runs, so typeName
                            // can be set even when the response is later treated as an error.
                            typeName = response.getData().getName();
                        }
                    }
                })
                .compose(ErrorHelper.<PlayListHttpResponse>baseResponseTransformer())
                .map(MvPlayListHttpResponseVm::new)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<MvPlayListHttpResponseVm>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the source so it can be disposed
                        // with the rest of the source's work.
                        addDisposable(d);
                    }

                    @Override
                    public void onError(RxCompatException t) {
                        // Only the error's code is forwarded to the callback.
                        callback.onError(t.getCode());
                    }

                    @Override
                    public void onNext(MvPlayListHttpResponseVm value) {
                        // The converted page is reported with 1 as the second argument, unlike the
                        // 0 used by the local loads.
                        callback.onDataResult(value.getPageData(), 1);
                    }
                });
    }

    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        String[] split = category.split("&&&&&&&&&&&&&&&&&&&&&");

        // Any failure here, such as a string with no separator, is swallowed; groupId is then set
        // and source keeps its old value.
        try {
            groupId = split[0];
            source = split[1];
        } catch (Exception e) {
        }
    }

    @Override
    public String getDefaultName() {
        return TextUtils.isEmpty(typeName) ? "MV合辑" : typeName;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // These two keys are read directly instead of parsing a joined category string; either
        // value is null if its key is absent.
        groupId = bundle.getString(KEY_GROUP_ID);
        source = bundle.getString(KEY_SOURCE);
    }

    @Override
    public String getTypeName() {
        return groupId + "&&&&&&&&&&&&&&&&&&&&&" + source;
    }
}
