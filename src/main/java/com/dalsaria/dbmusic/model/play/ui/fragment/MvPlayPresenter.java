/*
 * Loads MV details and the user's collect state for the MV playback view and hands the results
 * back on the main thread. loadMvInfo records the MV id as pendingMvId, zips the collect flag with
 * the fetched MV detail into an MvBeanVm, and delivers it through onRequestMvInfo.
 * checkCollectState, which the fragment calls after login, uses up pendingMvId once and reports
 * the state through onRequestCollectMv. Each subscription's Disposable is passed to add.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ErrorHelper;

import observer.Observer2;

import io.reactivex.Observable;

public class MvPlayPresenter extends BasePresenter<MvPlayContract.IView> implements MvPlayContract.Presenter {

    public MvPlayPresenter(MvPlayContract.IView iViewer) {
        super(iViewer);
    }

    /**
     * Set by loadMvInfo and cleared by checkCollectState and resetPendingMvId.
     */
    public String pendingMvId; // 待检查收藏状态的 MV id

    @Override
    public void checkCollectState() {
        if (TextUtils.isEmpty(pendingMvId)){
            return;
        }
        // The id is copied and the field cleared before the login check, so a call while logged
        // out also uses up the pending id.
        String mvId = pendingMvId;
        pendingMvId = null;
        if (!UserHelper.isUserLoggedIn()){
            return;
        }
        // The result is delivered on the main thread with the copied id, since the field has
        // already been cleared.
        Observable.just(UserHelper.isMvCollected(mvId)).subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                MvPlayPresenter.this.add(disposable);
            }

            @Override
            public void onNextCompat(Boolean isCollect) {
                MvPlayPresenter.this.getViewer().onRequestCollectMv(mvId, isCollect);
            }
        });
    }

    @Override
    public void loadMvInfo(String tag, String mvId, String sourceApi, boolean isShare) {
        // Recorded so that a later login can check this MV's collect state.
        this.pendingMvId = mvId;
        // zip waits for both the collect flag (false when logged out) and the detail response's
        // data, then builds a single MvBeanVm. If the fetch fails, onRequestMvInfo is not called
        // and the error goes to Observer2's handling through super.onErrorCompat.
        Observable.zip(
                UserHelper.isUserLoggedIn() ?
                        Observable.just(UserHelper.isMvCollected(pendingMvId)) :
                        Observable.just(false),
                AppCore.getInstance().getMusicService().getMvService().fetchMvDetail(mvId)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .map(mvDetailInfoResponse -> mvDetailInfoResponse.getData()),
                (aBoolean, mvBean) -> buildMvBeanVm(mvId, tag, sourceApi, aBoolean, mvBean))
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<MvBeanVm>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        MvPlayPresenter.this.add(disposable);
                    }

                    @Override
                    public void onNextCompat(MvBeanVm mvBeanVm) {
                        getViewer().onRequestMvInfo(mvBeanVm, isShare);
                    }

                    @Override
                    public void onCompleteCompat() {
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                    }
                });
    }


    /**
     * The id, tag and source API come from the request, while the song id and definition come from
     * the fetched MvBean; aBoolean is the collect flag.
     */
    public static MvBeanVm buildMvBeanVm(final String mvId, String tag, String sourceApi, Boolean aBoolean, MvBean mvBean) throws Exception {
        MvBeanVm mvBeanVm = new MvBeanVm(mvBean);
        mvBeanVm.setCollectMv(aBoolean);
        mvBeanVm.setMvId(mvId);
        mvBeanVm.setTag(tag);
        mvBeanVm.setSourceApi(sourceApi);
        mvBeanVm.setSongId(mvBean.getSongId());
        mvBeanVm.setDefinition(mvBean.getDefinition());
        return mvBeanVm;
    }


    public static MvBean extractMvBean(MvDetailInfoResponse mvDetailInfoResponse) throws Exception {
        return mvDetailInfoResponse.getData();
    }

    @Override
    public void resetPendingMvId() {
        // Sets an empty string, which checkCollectState treats like null and returns early on.
        pendingMvId = "";
    }
}
