/*
 * Sends the uncollect-MV request for the collected-MV screen and routes the result back to its
 * view. A loading dialog is shown before the call and cancelled on both success and error. Only on
 * success are a toast shown and the view told which position to drop. The subscription's
 * Disposable is passed to the base presenter through add.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import utils.RxTransformers;

import service.DataManager;

public class MyLoveMVPresenter extends BasePresenter<MyLoveMvContract.IView> implements MyLoveMvContract.Presenter {

    public MyLoveMVPresenter(MyLoveMvContract.IView iView) {
        super(iView);
    }

    // 取消收藏MV
    @Override
    public void unCollectMv(int pos, String sid) {
        // 显示 Loading 对话框
        getView().showLoadingDialog();
        // 取消收藏这首 MV
        DataManager.getInstance().getApiService().getCollectApi().unCollect(sid) // 取消收藏 MV API
                .compose(RxTransformers.ioToMain())   // 线程切换
                .observeOn(Schedulers.mainThread())  // 线程切换
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResponse(BaseHttpResponse singerEntityReseult) {
                        // 取消 Loading 对话框
                        getView().cancelLoadingDialog();
                        // 提示用户：已取消
                        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.uncollected_mv_successfully));
                        // pos is the index captured when the request started. The view removes
                        // that index, so it names the same item only if the list has not changed
                        // in between.
                        getView().onRequestUnCollectMVSuccess(pos);
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }

                    // On failure, only the dialog is cancelled; no message is shown and the list
                    // is left unchanged.
                    @Override
                    public void onError(RxCompatException rxCompatException) {
                        getView().cancelLoadingDialog();
                    }
                });
    }

}
