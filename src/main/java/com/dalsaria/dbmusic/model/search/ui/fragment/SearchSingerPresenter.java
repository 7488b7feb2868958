package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import app.core2.AppManager2;
import app.nav.route.PageRouter;
import app.helper.SongErrorHelper;
import app.ui.anim.ResourceHelper;
import common.kit.music.ui.toast.ToastUtils2;
import common.util.NetworkUtils3;
import common.kit.rx.BaseTask;

import o.a.r0.c;

public class SearchSingerPresenter extends BasePresenter<SearchSingerContract.IView> implements SearchSingerContract.SingerCollectionActions {


    public SearchSingerPresenter(SearchSingerContract.IView iView) {
        super(iView);
    }

    /**
     * 取消收藏歌手
     *
     * @param mSingerId 歌手id
     */
    @Override
    public void uncollectSinger(final String mSingerId) {
        // When offline, the presenter only logs, with no toast and no request. The network is
        // checked before the id, so an empty id while offline shows no toast.
        if (!NetworkUtils3.isNetworkAvailable()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        // A null or empty id shows the data-error toast and sends nothing.
        if (TextUtils.isEmpty(mSingerId)) {
            ToastUtils2.show(ResourceHelper.getString(R.string.operation_failed_data_error));
            return;
        }
        AppManager2.getInstance().getEventBus()
                .getSingerApi()
                .cancelCollectSinger(mSingerId)
                .a(SongErrorHelper.<BaseHttpResponse>responseTransformer())
                .a(PageRouter.getFourthPage())
                .a(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribed(c d) {
                        add(d);
                    }

                    @Override
                    public void onResult(BaseHttpResponse response) {
                        ToastUtils2.show(ResourceHelper.getString(R.string.uncollected_singer_successfully));
                        // The event is sent only after the request succeeds. False marks the
                        // singer as uncollected.
                        RxBusHelper.sendCollectSingerEvent(false, mSingerId);
                    }
                });
    }

    /**
     * 收藏歌手
     *
     * @param mSingerId 歌手id
     */
    @Override
    public void collectSinger(final String mSingerId) {
        // The same order of guards applies as in uncollectSinger: network first, then the id.
        if (!NetworkUtils3.isNetworkAvailable()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (TextUtils.isEmpty(mSingerId)) {
            ToastUtils2.show(ResourceHelper.getString(R.string.operation_failed_data_error));
            return;
        }

        AppManager2.getInstance().getEventBus()
                .getSingerApi()
                .collectSinger(mSingerId)
                .a(SongErrorHelper.<BaseHttpResponse>responseTransformer())
                .a(PageRouter.getFourthPage())
                .a(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribed(c d) {
                        add(d);
                    }

                    @Override
                    public void onResult(BaseHttpResponse response) {
                        ToastUtils2.show(ResourceHelper.getString(R.string.collection_of_singer_successfully));
                        // True marks the singer as collected. The event is not sent when the
                        // request fails.
                        RxBusHelper.sendCollectSingerEvent(true, mSingerId);
                    }
                });
    }
}
