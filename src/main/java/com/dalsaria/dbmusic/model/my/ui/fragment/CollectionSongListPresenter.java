/*
 * Runs the network calls behind the collected song-list page and reports to its view on the main
 * thread. loadSongList fetches one page, turns a missing data field into an empty list, and
 * chooses between the empty page and a page of results. deleteSongList removes one entry on the
 * server and, only on success, asks the view to drop that row. Each subscription is passed to add
 * so the presenter holds it.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import observer.ViewObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;
import observer.Observer2;

import apphelper.RxTransformers;

import service.DataManager;

public class CollectionSongListPresenter extends BasePresenter<CollectSongListContract.IView> implements CollectSongListContract.Presenter {

    public CollectionSongListPresenter(CollectSongListContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadSongList(final int page) {
        DataManager.getInstance().getNetworkSource().getSongListApi()
                .requestCollectSongList(page)
                .compose(RxTransformers.networkTransformer())
                .map(songListHttpResponse -> extractSongList(songListHttpResponse))
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<SongListBean>>(getViewer()) {

                    @Override
                    public void onDisposable(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onResult(List<SongListBean> list) {
                        // Page 1 with no items shows the empty page. Any later page, even an empty
                        // one, goes to the view, which checks the page number against its curPage.
                        getViewer().onRequestPageSuccess();
                        if (page == 1 && CollectionUtils.isEmpty(list)) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestAllSongList(page, list);
                        }
                    }
                });
    }

    @Override
    public void deleteSongList(int position, SongListBean songListBean) {
        // The loading dialog is closed on both the success and the failure path.
        getViewer().showLoadingDialog();
        DataManager.getInstance().getNetworkSource().getSongListApi()
                .deleteCollectSongList(songListBean.getPlaylist_id(), songListBean.getPlaylist_extra_id())
                .compose(RxTransformers.networkTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse songListHttpResponse) {
                        // The row is removed only after the server accepts the delete, and then
                        // the dialog is closed.
                        getViewer().onDeleteSongList(position);
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        super.onFailure(e);
                        getViewer().cancelLoadingDialog();
                    }
                });
    }

    //提取数据
    public static List extractSongList(SongListHttpResponse httpResponse) throws Exception {
        // A null data field becomes an empty list, so an empty first page reaches
        // onRequestPageEmpty instead of passing a null list.
        if (httpResponse.getData() == null) {
            return new ArrayList();
        }
        return httpResponse.getData();
    }
}
