/*
 * Loads a single MV by id for playback, through a cached song source. The id comes from
 * setCategory, or from the "id" bundle entry on restore. After the base loading runs, loadData
 * either fails immediately when there is no id, or fetches the MV's detail. A successful fetch is
 * reported as a one-element list; every failure is reported as error code 0.
 */
package app.mv2;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;

import java.util.ArrayList;

import app.core2.AppCore;
import app.playlist.CachedSongSource;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import scheduler.Schedulers;

public class MvSingleDataSource extends CachedSongSource<MvBean> {
    public String mvId;

    @Override
    public int type() {
        return 79;
    }

    @Override
    public String id() {
        return mvId;
    }

    @Override
    public void setCategory(String category) {
        // The id is taken as is, with no empty check, so null or "" reach loadData and produce an
        // error there.
        mvId = category;
    }

    @Override
    public String getDefaultName() {
        return "单个mv播放";
    }

    @Override
    public void restoreState(Bundle bundle) {
        // This reads "id" directly and does not call super.restoreState, unlike the other MV
        // sources.
        setCategory(bundle.getString("id"));
    }

    @Override
    public String getTypeName() {
        return mvId;
    }

    @Override
    public void loadData(final PageCallback<MvBean> callback, ObjectResultListener listener) {
        super.loadData(callback, listener);
        // Without an id, no request is made and the callback receives error 0 straight away.
        if (TextUtils.isEmpty(mvId)) {
            callback.onError(0);
        } else {
            AppCore.getInstance().getMusicService().getMvApi().fetchMvDetail(mvId)
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<MvDetailInfoResponse>() {

                        @Override
                        public void onNext(MvDetailInfoResponse mvDetailInfoResponse) {
                            // The response counts as a failure when the business check fails or
                            // the data is null; both cases map to error 0.
                            if (!mvDetailInfoResponse.isBizSucceed(false) || mvDetailInfoResponse.getData() == null) {
                                callback.onError(0);
                            } else {
                                final MvBean mv = mvDetailInfoResponse.getData();
                                // The single MV is wrapped in an anonymous ArrayList subclass and
                                // reported with 0 as the second argument.
                                callback.onDataResult(new ArrayList<MvBean>() {{
                                    add(mv);
                                }}, 0);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport and other stream errors are also collapsed into code 0.
                            callback.onError(0);
                        }
                    });
        }
    }
}
