/*
 * Loads the user's song lists page by page, creates a new list and adds a song to a chosen list,
 * reporting each result to an IView. Page loads run through an RxBusHelper2. requestSongLists and
 * loadNextPage only post an event, and onLoadPage handles it. The handler asks for the next event
 * with subscription.request(1) only after a page has loaded, failed or been skipped, and under
 * reactive-streams back-pressure this keeps page loads one at a time. page counts the pages loaded
 * so far. totalPage holds the last reported page total, with -1 meaning not known yet.
 */
package com.dalsaria.dbmusic.model.song.ui;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import observer.ViewObserver;

import org.reactivestreams.Subscription;

import observer.Observer2;

import scheduler.Schedulers;

import app.flow.ErrorHelper;

public class AddSongListPresenter extends BasePresenter<AddSongListContract.IView> implements AddSongListContract.Presenter {
    /**
     * 当前页数
     */
    public int     page;
    /**
     * -1 until the first response; parseSongListResponse overwrites it from every page.
     */
    public int     totalPage;

    public RxBusHelper2 rxBus;

    /**
     * subscribeEvents must run here because rxBus stays null until it does, and every request only
     * posts to it.
     */
    public AddSongListPresenter(AddSongListContract.IView iView) {
        super(iView);
        this.page = 0;
        this.totalPage = -1;
        subscribeEvents();
    }

    @Override
    public void requestSongLists() {
        // Resets the counters so the next event fetches page 1 with no upper bound.
        this.page = 0;
        this.totalPage = -1;
        rxBus.post(new RxEvent<>("selfBuiltSongList"));
    }

    public final void subscribeEvents() {
        rxBus = RxBusHelper2.create();
        // Registration is handed to add, the same method the observers use to keep their
        // Disposables, so it is tracked with them.
        RxBusHelper2.register(rxBus, this::add, (sub, rxEvent) -> onLoadPage(sub, rxEvent));
    }

    public final Observable<SongListHttpResponse> requestSongListPage(int page) {
        return AppCore.getInstance().getMusicService().getSongListApi()
                .fetchSongList(page)
                .compose(ErrorHelper.baseResponseTransformer());
    }


    /**
     * The next page is page + 1. It is skipped only when a total is known and the next page is
     * past it; for example, page 3 with totalPage 3 gives nextPage 4 and no request. A total of 0
     * after page 0 gives nextPage 1, which reports an empty page.
     */
    public final void onLoadPage(Subscription subscription, RxEvent<String> responseRxEvent) {
        // 页数 自增
        int nextPage = this.page + 1;
        // 判断下一页是否超过最大值
        if(nextPage > this.totalPage && this.totalPage != -1){
            // 是否是第一页
            if(nextPage <= 1){
                getView().onRequestPageEmpty();
            }
            // The next event must still be requested, or the bus stops delivering and later loads
            // never run.
            subscription.request(1);
            return;
        }
        // 发起请求
        requestSongListPage(nextPage)
                .map(this::parseSongListResponse)
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<SongListBean>>(getView()) {
                    @Override
                    public boolean onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // The bus is freed on failure too. The returned flag is true once more
                        // than one page has loaded, and ViewObserver decides what it does with it.
                        subscription.request(1);
                        return page > 1;
                    }

                    @Override
                    public void onNextCompat(List<SongListBean> songListBeans) {
                        // page rises only on success, so after a failure the next event asks for
                        // the same page number again.
                        page++;
                        // Only an empty first page is reported; an empty later page is dropped
                        // without a call to the view.
                        if(songListBeans.isEmpty()){
                            // 是否是第一页
                            if(page <= 1){
                                AddSongListPresenter.this.getView().onRequestPageEmpty();
                            }
                        }else{
                            AddSongListPresenter.this.getView().onRequestSongList(page, songListBeans);
                        }
                        subscription.request(1);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        AddSongListPresenter.this.add(disposable);
                    }
                });
    }

    /**
     * Runs inside map for every page, so totalPage is already set when the next onLoadPage checks
     * its bound.
     */
    private List<SongListBean> parseSongListResponse(SongListHttpResponse response) throws Exception {
        this.totalPage = response.getTotalPage();
        return response.getData();
    }

    /**
     * On success it shows a toast with the new list's name and hands the list to the view, which
     * inserts it; on failure it shows a creation-failed toast.
     */
    @Override
    public void createSongList(SongBean songBean, String songListName) {
        AppCore.getInstance().getMusicService().getSongListApi()
                .fetchCreatedSongList(songListName)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongListBean>() {
                    @Override
                    public void onNextCompat(SongListBean songListBean) {
                        ToastHelper.showToastOnMainThread(String.format(ResourceUtils2.getStringSafe(R.string.successfully_created_playlist), songListBean.getPlaylist_name()));
                        AddSongListPresenter.this.getView().onRequestCreateSuccess(songListBean);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        AddSongListPresenter.this.add(disposable);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.creation_failed));
                    }
                });
    }

    @Override
    public void addToSongList(SongListBean songListBean, SongBean songBean) {
        // The loading dialog goes up before the request; it comes down on both the success and
        // error paths.
        getView().onRequestShowLoading();

        AppCore.getInstance().getMusicService().getSongListApi()
                .reportSong(songListBean.getType(), songBean.getSongId(), songListBean.getPlaylist_id(), songBean.getSingerId())
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        AddSongListPresenter.this.getView().onRequestCancelLoading();
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        ToastHelper.showToastOnMainThread(String.format(ResourceUtils2.getStringSafe(R.string.added_successfully), songListBean.getPlaylist_name()));
                        AddSongListPresenter.this.getView().onRequestAddToSongListSuccess();
                        AddSongListPresenter.this.getView().onRequestCancelLoading();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        AddSongListPresenter.this.add(disposable);
                    }
                });
    }

    /**
     * Unlike requestSongLists, this keeps page and totalPage, so the handler continues from the
     * last loaded page or skips once past the total.
     */
    @Override
    public void loadNextPage() {
        rxBus.post(new RxEvent<>("selfBuiltSongList"));
    }
}
