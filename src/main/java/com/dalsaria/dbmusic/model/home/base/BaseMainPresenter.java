/*
 * Loads the home list for a ChoiceContract.IView and reports page state and data through its
 * callbacks. Subclasses supply a cached source and a remote source. loadData shows the cached list
 * and then the remote one, refreshData asks only the remote source, and startPeriodicRefresh polls
 * the remote source. Each non-empty list passes through insertTitleItems before it is stored in
 * items and handed to the view on the main thread. While the periodic subscription held in
 * disposable is live, loadData does nothing.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitleButton;
import com.dalsaria.dbmusic.model.http.response.set.WelcomeStatementBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

import observer.ViewObserver;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

public abstract class BaseMainPresenter extends BasePresenter<ChoiceContract.IView> implements ChoiceContract.Presenter {

    public BaseMainPresenter(ChoiceContract.IView iview) {
        super(iview);
    }

    /**
     * The last non-empty list sent to the view, which already holds the inserted title and
     * back-to-top rows.
     */
    public List<? extends HomeBaseItem> items;

    public void release() {

    }


    /**
     * Holds only the periodic refresh subscription; loadData checks it to skip loading while
     * polling is active.
     */
    public Disposable disposable;

    public abstract Observable<List<? extends HomeBaseItem>> remoteItemsSource();

    public abstract Observable<List<? extends HomeBaseItem>> cachedItemsSource();

    /***
     * 获取定时刷新
     */
    public final void startPeriodicRefresh() {
        // The first tick comes after ten minutes and fetches only the remote source. Empty results
        // are ignored so the current page stays. Focus is requested before the new list reaches
        // onNext. An error ends the timer and is reported with code 0 unless content is showing.
        Observable.interval(10, TimeUnit.MINUTES, Schedulers.io())
                .flatMap(this::fetchItemsTick)
                .map(this::convertItemsTimed)
                .observeOn(Schedulers.main())
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> homeBaseItems) throws Exception {
                        getMvpView().onRequestFocus();
                    }
                })
                .subscribe(new Observer2<List<? extends HomeBaseItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is passed to add and is also kept in disposable for the
                        // check in loadData.
                        add(d);
                        disposable = d;
                    }

                    @Override
                    public void onError(RxCompatException throwable) {
                        if (!getMvpView().onRequestCheckingViewState()) {
                            getMvpView().onRequestPageError(0, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<? extends HomeBaseItem> itemBeans) {
                        if (!itemBeans.isEmpty()) {
                            items = itemBeans;
                            getMvpView().onRequestData(itemBeans);
                            getMvpView().onRequestPageSuccess();
                        }
                    }
                });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // 如果已经订阅了，那么直接返回
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // concat emits the cached list, then the remote one after the cache completes, and a later
        // non-empty list replaces the one on screen.
        loadItemsFrom(Observable.concat(cachedItemsSource(), remoteItemsSource()));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * Runs a source through convertItems and delivers each list on the main thread. An empty list
     * shows the empty page; a non-empty list is stored, drawn and marked successful. With
     * loadData's concat, an empty cache followed by a remote list first shows the empty layout and
     * then the content.
     */
    public final void loadItemsFrom(Observable<List<? extends HomeBaseItem>> source) {
        source.map(this::convertItems)
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getMvpView()) {
                    @Override
                    public boolean onError(RxCompatException throwable) {
                        // Once content is showing, an error, for example from the remote source
                        // after the cache succeeded, is dropped and the page stays; otherwise
                        // ViewObserver's own handling runs.
                        if (getMvpView().onRequestCheckingViewState()) {
                            //检查页面状态
                            return true;
                        }
                        return super.onError(throwable);
                    }

                    @Override
                    public void onNext(List<? extends HomeBaseItem> homeItemBaseBeans) {
                        if (homeItemBaseBeans.isEmpty()) {
                            getMvpView().onRequestPageEmpty();
                        } else {
                            items = homeItemBaseBeans;
                            getMvpView().onRequestData(items);
                            getMvpView().onRequestPageSuccess();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    /**
     * An empty list is returned unchanged, without the back-to-top row, so onNext can still see
     * that it is empty.
     */
    private List<? extends HomeBaseItem> convertItems(List<? extends HomeBaseItem> list) throws Exception {
        if (list.isEmpty()) {
            return list;
        }
        List<? extends HomeBaseItem> list1 = insertTitleItems(list);
        return list1;
    }

    /**
     * Same conversion as convertItems, used for the periodic refresh results.
     */
    private List<? extends HomeBaseItem> convertItemsTimed(List<? extends HomeBaseItem> list) throws Exception {
        if (list.isEmpty()) {
            return list;
        }
        return insertTitleItems(list);
    }

    /**
     * The tick count is not used; each tick subscribes to a new remote source.
     */
    private Observable<List<? extends HomeBaseItem>> fetchItemsTick(Long ignored) throws Exception {
        return remoteItemsSource();
    }

    /**
     * The list is copied into a CopyOnWriteArrayList, so the loop iterates a snapshot while
     * inserts change the list, and rows added during the loop are not visited. Each item with a
     * non-empty title gets a header inserted right before it, at the index found by indexOf. For
     * example, [A titled "x", B untitled] becomes [header "x", A, B, back-to-top].
     */
    public CopyOnWriteArrayList<HomeBaseItem> insertTitleItems(List<? extends HomeBaseItem> list) {
        CopyOnWriteArrayList<HomeBaseItem> itemBeans = new CopyOnWriteArrayList<>(list);
        // 插入标题
        for (HomeBaseItem item : itemBeans) {
            String modeTitle = item.getTitle();
            // Type 78 items get a type 79 HomeTitleButton that also carries the item's button flag
            // and mode fields; any other titled item gets a plain type 66 HomeTitle with only the
            // title.
            if (item.getType() == 78) {
                if (!TextUtils.isEmpty(modeTitle)) {
                    HomeBaseItem titleItem = new HomeTitleButton();
                    titleItem.setType(79);
                    titleItem.setTitle(modeTitle);
                    titleItem.setShowBtn(item.getShowBtn());
                    titleItem.setModePosition(item.getModePosition());
                    titleItem.setModeId(item.getModeId());
                    titleItem.setModeTitle(item.getModeTitle());
                    titleItem.setBlockType(item.getBlockType());
                    int position = itemBeans.indexOf(item);
                    if (position != -1) {
                        itemBeans.add(position, titleItem);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(modeTitle)) {
                    HomeBaseItem titleItem = new HomeTitle();
                    titleItem.setType(66);
                    titleItem.setTitle(modeTitle);
                    int position = itemBeans.indexOf(item);
                    if (position != -1) {
                        itemBeans.add(position, titleItem);
                    }
                }

            }
        }
        // The back-to-top row is appended last, after all headers are in place.
        itemBeans.add(new HomeBackTopItem());
        return itemBeans;
    }


    /**
     * Only types 1 to 5 are searched, and the first bean with that type supplies the message; a
     * null list, a type out of range or no match gives null.
     */
    public final String findWelcomeMessage(int type, List<WelcomeStatementBean> list) {
        if (list != null
                && type > 0
                && type <= 5) {
            for (WelcomeStatementBean bean : list) {
                if (bean.getType() == type) {
                    return bean.getMsg();
                }
            }
        }
        return null;
    }

    @Override
    public void refreshData() {
        // Unlike loadData, this skips both the cache and the check on the periodic subscription,
        // so a retry always reaches the remote source.
        loadItemsFrom(remoteItemsSource());
    }

}
