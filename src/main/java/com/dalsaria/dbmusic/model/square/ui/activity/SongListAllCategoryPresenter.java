/*
 * Fetches the playlist category groups over the network and turns them, and each group's
 * categories, into view models for the all-category page. loadAllCategory unwraps the response to
 * its group list, switches to the UI scheduler and then, in order, delivers all groups, the first
 * group's subclasses and page success. loadCategorySubclasses runs synchronously, both from that
 * first load and when the activity picks a different group. Subscriptions are handed to the base
 * presenter through add.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import util.collection.CollectionUtils;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import java.util.ArrayList;
import java.util.List;

import observer.Observer2;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

public class SongListAllCategoryPresenter extends BasePresenter<SongListAllCategoryContract.IView> implements SongListAllCategoryContract.Presenter {
    @Override
    public void loadCategorySubclasses(PlaylistGroupBean model) {
        List<AllCategorySubclassVm> data = new ArrayList<>();
        // Builds one subclass view model per category, keeping the server order.
        for (PlaylistCategoryBean category : model.getCategories()) {
            data.add(new AllCategorySubclassVm(category));
        }
        getView().onRequestAllPlaylistCategorySubclass(data);
    }

    @Override
    public void loadAllCategory() {
        AppCore.getInstance()
                .getMusicService()
                .getSquareApi()
                .fetchAllCategory()
                .compose(ErrorHelper.baseResponseTransformer())
                .map(PlaylistAllCategoryHttpResponse::getData)
                .observeOn(Schedulers.ui())
                .subscribe(new Observer2<List<PlaylistGroupBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The base presenter keeps the subscription through add.
                        add(d);
                    }

                    @Override
                    public void onNextCompat(List<PlaylistGroupBean> playlistBeans) {
                        // The first group is the default selection. An empty list delivers no
                        // groups or subclasses but still reports page success, so no error layout
                        // appears.
                        PlaylistGroupBean current = CollectionUtils.getOrDefault(playlistBeans, 0, null);
                        if (null != current) {
                            List<AllCategoryTagVm> data = new ArrayList<>();
                            for (PlaylistGroupBean playlistBean : playlistBeans) {
                                data.add(new AllCategoryTagVm(playlistBean));
                            }
                            getView().onRequestAllPlaylistCategory(data);
                            loadCategorySubclasses(current);
                        }
                        getView().onRequestPageSuccess();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Every failure is reported with code 0, so the activity takes its generic
                        // error branch rather than the 509 one.
                        getView().onRequestPageError(0, e.getMessage());
                    }
                });

    }

    public SongListAllCategoryPresenter(SongListAllCategoryContract.IView view) {
        super(view);
    }
}
