/*
 * Loads a home page list from a caller-supplied URL, adds a title row before each titled item and
 * a back-to-top row, then passes the result to the view. requestHomeData builds the network
 * Observable. subscribeData runs processList on each emitted list, switches to the main thread and
 * reports one of three outcomes: an empty page, data followed by success, or an error. Each
 * subscription is registered with the presenter through add.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import io.reactivex.disposables.Disposable;
import app.flow.ErrorHelper;
import observer.ViewObserver;
import scheduler.Schedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonHomePresenter extends BasePresenter<CommonHomeContract.IView> implements CommonHomeContract.Presenter {
    @Override
    public void loadData(String requestUrl, boolean isEmptyShowItem) {
        // The URL and flag are passed straight to the router request, and the resulting stream
        // goes through the same decoration and view reporting as any other source.
        subscribeData(requestHomeData(requestUrl, isEmptyShowItem));
    }

    /**
     * Returns an empty list unchanged, so insertTitleItems is never given an empty list; its
     * get(0) call would throw on one.
     */
    private List processList(final List dataList)
            throws Exception {
        if (dataList.isEmpty()) {
            return dataList;
        }
        return insertTitleItems(dataList);
    }

    /**
     * Copies into a CopyOnWriteArrayList so the loop walks a fixed snapshot while rows are
     * inserted. For example [A(title "x"), B] becomes [Title(x), A, B], and then the back-to-top
     * item is appended to the end.
     */
    public CopyOnWriteArrayList<HomeBaseItem> insertTitleItems(final List<? extends HomeBaseItem> items) {
        final CopyOnWriteArrayList<HomeBaseItem> findNewItems = new CopyOnWriteArrayList(items);
        for (final HomeBaseItem item : findNewItems) {
            final String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                final HomeBaseItem findItem = new HomeTitle();
                findItem.setType(200);
                findItem.setTitle(title);
                // The index is looked up again for each item because earlier inserts shift
                // positions; indexOf returns the first element equal to the item.
                final int index = findNewItems.indexOf(item);
                if (index != -1) {
                    findNewItems.add(index, findItem);
                }
            }
        }
        // Reads whatever is first after insertion, which is the new type-200 title row whenever
        // the original first item had a title.
        if (findNewItems.get(0).getType() != 201) {
            findNewItems.add(new HomeCommonBackTopItem());
        }
        return findNewItems;
    }

    /**
     * The view receives data and its page state only on the main thread; the map step runs on the
     * thread the source emits on.
     */
    public final void subscribeData(Observable<List<? extends HomeBaseItem>> observable) {
        observable
                .<List<? extends HomeBaseItem>>map(list->processList(list))
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getMvpView()) {
            @Override
            public void onSubscribeCompat(Disposable d) {
                add(d);
            }

            @Override
            public boolean onErrorCompat(RxCompatException ex) {
                // When the view reports that it is checking its own state, the error is treated as
                // handled and the default ViewObserver handling is skipped.
                if (getMvpView().onRequestCheckingViewState()) {
                    return true;
                }
                return super.onErrorCompat(ex);
            }

            @Override
            public void onNextCompat(List<? extends HomeBaseItem> homeItemList) {
                if (homeItemList.isEmpty()) {
                    getMvpView().onRequestPageEmpty();
                } else {
                    // Data is handed over before the page switches to success, so the list is
                    // filled by the time it is shown.
                    getMvpView().onRequestData(homeItemList);
                    getMvpView().onRequestPageSuccess();
                }
            }
        });
    }

    public Observable<List<? extends HomeBaseItem>> requestHomeData(String requestUrl, boolean isEmptyShowItem) {
        // baseResponseTransformer is applied before the cast, and the response payload is cast
        // unchecked to a list of home items.
        return AppCore.getInstance().getMusicService().getRouter().fetchCommonFragment(requestUrl, isEmptyShowItem).
                compose(ErrorHelper.baseResponseTransformer()).
                map(data -> {
                    return (List<? extends HomeBaseItem>) data.getData();
                });
    }

    public CommonHomePresenter(CommonHomeContract.IView iView) {
        super(iView);
    }
}
