/*
 * Loads the user's play history one page at a time and pushes each result to the view as a list,
 * empty or error state. The field page counts pages loaded so far and picks the next request.
 * Responses are unwrapped to a song list and delivered on the main thread, and subscriptions go to
 * the base presenter.
 */
package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.List;

import observer.Observer2;

public class MyHistoryPresenter extends BasePresenter< MyHistoryContract.IView> implements  MyHistoryContract.Presenter {

    public MyHistoryPresenter(MyHistoryContract.IView iView) {
        super(iView);
    }

    /**
     * Starts at 0 and counts successfully shown pages; loadNextPage asks for page + 1. The first
     * call requests page 1, and a non-empty reply sets page to 1.
     */
    public int page;

    @Override
    public void loadNextPage() {
        getViewer().showLoading();
        // The response is checked by the shared transformer, then reduced to its nested song list
        // before it reaches the observer.
        AppCore.getInstance().getMusicService().getHistoryApi().fetchUserPlayListPage(page + 1)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(PlayListHttpResponse songlistPageBeanPlayListHttpResponse) throws Exception {
                        return songlistPageBeanPlayListHttpResponse.getData().getData();
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SongBean>>() {

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // The error view appears only when nothing has loaded yet; a failure on a
                        // later page only hides loading and leaves page unchanged, so the next
                        // call retries the same page.
                        if (page == 0) {
                            getViewer().showError();
                        }
                        getViewer().hideLoading();
                    }

                    @Override
                    public void onNextCompat(List<SongBean> songBeans) {
                        // An empty first page shows the empty state and leaves page at 0; an empty
                        // later page still increments page and is passed on as a list.
                        if (songBeans.isEmpty() && page == 0) {
                            getViewer().showEmpty();
                        } else {
                            page++;
                            SongListPageBeanVm songListPageBeanVm = new SongListPageBeanVm();
                            songListPageBeanVm.setPage(page);
                            songListPageBeanVm.setSongBeans(songBeans);
                            getViewer().showSongList(songListPageBeanVm);
                        }
                        getViewer().hideLoading();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Hands the subscription to the base presenter's add.
                        add(d);
                    }
                });

    }
}
