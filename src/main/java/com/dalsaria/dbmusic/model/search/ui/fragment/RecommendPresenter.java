/*
 * Loads search tips for a keyword through the app's cache manager and gives them to the
 * RecommendContract view as tag view models. The response passes ErrorHelper's base-response
 * transformer, is mapped to a list of strings, and reaches a ViewObserver bound to the view on the
 * main thread. Each subscription's disposable is handed to the presenter through add.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import callback2.Consumer;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import util.collection.CollectionUtils;
import observer.ViewObserver;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter<RecommendContract.IView> implements RecommendContract.Presenter {
    public RecommendPresenter(RecommendContract.IView view) {
        super(view);
    }

    @Override
    public void loadTips(String keyword) {
        AppCore.getInstance()
                .getMusicService()
                .getCacheManager()
                .fetchSearchTip(keyword)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(RecommendPresenter::getTagList)
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<String>>(getView()) {
                    @Override
                    public void onNextCompat(List<String> value) {
                        // Success is reported before the list is set, so the page shows even when
                        // the list holds only the keyword row.
                        RecommendPresenter.this.getView().onRequestPageSuccess();
                        // Capacity is one more than the tip count because the keyword row is added
                        // last.
                        List<RecommendTagVm> tips = new ArrayList<>(value.size() + 1);
                        CollectionUtils.forEach(value, new Consumer<String>() {
                            @Override
                            public void call(String s) {
                                // Tips use type 1 and the typed keyword uses type 2; for tips "a",
                                // "b" and keyword "k" the list is (1,a), (1,b), (2,k).
                                tips.add(new RecommendTagVm(1, s));
                            }
                        });
                        tips.add(new RecommendTagVm(2, keyword));
                        RecommendPresenter.this.getView().onRequestTips(tips);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        RecommendPresenter.this.add(d);
                    }
                });
    }

    /**
     * A null data field becomes an empty list, so onNext still runs and shows only the keyword
     * row.
     */
    public static List<String> getTagList(SearchTipHttpResponse tipHttpResponse) throws Exception {
        return tipHttpResponse.getData() != null ? tipHttpResponse.getData() : new ArrayList<>();
    }
}
