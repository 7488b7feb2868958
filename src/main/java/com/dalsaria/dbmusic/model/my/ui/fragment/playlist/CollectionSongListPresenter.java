/*
 * Fetches collected playlists page by page and sends uncollect requests through the app's collect
 * service. Both chains pass the response through the shared error transformer and switch to the
 * main thread before calling the view. Each chain's Disposable is handed to the base presenter
 * with add. Results reach the view as page data with the total, as the empty state for an empty
 * first page, or as the position of a removed row.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import observer.Observer2;

import observer.ViewObserver;

public class CollectionSongListPresenter extends BasePresenter<CollectSongListContract.IView>
        implements CollectSongListContract.Presenter {
    /**
     * Total from the last response that had data; a response with null data leaves the previous
     * value.
     */
    public int total;

    public CollectionSongListPresenter(CollectSongListContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadPage(final int page) {
        AppCore.getInstance().getMusicService().getCollectService()
                .fetchSongListByPage(page)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(songListHttpResponse -> {
                    // Null data becomes an empty list so the observer still gets a list, and total
                    // is not updated.
                    if (songListHttpResponse.getData() == null) {
                        return new ArrayList<SongListBean>();
                    }
                    total = songListHttpResponse.getTotal();
                    return songListHttpResponse.getData();
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<SongListBean>>(getView()) {
                    @Override
                    public void onSuccess(List<SongListBean> songListBeans) {
                        // This runs before either branch, so the view leaves its loading layout
                        // even when it then shows the empty one.
                        getView().onRequestPageSuccess();
                        // Only an empty first page means there are no collections; an empty later
                        // page is passed on like any other.
                        if (page == 1 && CollectionUtils.isEmpty(songListBeans)) {
                            getView().onRequestPageEmpty();
                        } else {
                            getView().onRequestAllSongList(page, songListBeans,total);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void cancelCollect(final int position, final SongListBean songListBean) {
        // The dialog is dismissed on both success and error.
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getCollectService()
                .addSongToList(songListBean.getPlaylist_id(),songListBean.getPlaylist_extra_id())
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onError(RxCompatException errorInfo) {
                        super.onError(errorInfo);
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse baseHttpResponse) {
                        // The row goes only after the server confirms, at the index captured when
                        // the request was made.
                        getView().onDeleteSongList(position);
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }
}
