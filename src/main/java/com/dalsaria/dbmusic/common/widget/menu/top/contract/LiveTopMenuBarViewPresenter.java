/*
 * Builds the live top menu bar's item list off the main thread and pushes it to the attached view.
 * loadMenuItems starts with an empty list and adds the base presenter's placeholder item when one
 * exists. It then hands the list to the view on the main thread. Its subscription is registered
 * through the base presenter's add, the same way the other top bar presenters register theirs.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import observer.Observer2;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

import scheduler.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class LiveTopMenuBarViewPresenter<T extends LiveTopMenuBarViewContract.ILiveTopMenuBarView> extends BaseTopMenuBarViewPresenter<T> implements LiveTopMenuBarViewContract.ILiveTopMenuBarPresenter {

    public LiveTopMenuBarViewPresenter(T iBaseView) {
        super(iBaseView);
    }

    /**
     * A null placeholder is skipped, so the view can receive an empty list.
     */
    private void addPlaceholderItem(ArrayList arrayList) throws Exception {
        ContentVm placeholderItem = getPlaceholderItem();
        if (placeholderItem != null) {
            arrayList.add(placeholderItem);
        }
    }

    @Override
    public void loadMenuItems() {
        // The list is filled on the work thread and delivered on the main thread. If no view is
        // attached by then, the result is dropped.
        Observable.just(new ArrayList<BaseContentVm>())
                .observeOn(Schedulers.workThread())
                .doOnNext(this::addPlaceholderItem)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<ArrayList<BaseContentVm>>() {
                    @Override
                    public void onNextCompat(ArrayList<BaseContentVm> iconTextDataVMS) {
                        LiveTopMenuBarViewContract.ILiveTopMenuBarView iKtvTopBarView = getView();
                        if (iKtvTopBarView != null) {
                            iKtvTopBarView.updateView(iconTextDataVMS);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        LiveTopMenuBarViewPresenter.this.add(d);
                    }
                });

    }
}
