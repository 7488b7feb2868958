/*
 * Declares collect, cancel-collect and batch-collect calls on SongBean objects, each returning an
 * RxJava Single with one response or one error.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import io.reactivex.Single;

public interface SongCollectApi {
    Single<BaseHttpResponse> collect(SongBean song);

    Single<BaseHttpResponse> cancelCollect(SongBean song);

    Single<BaseHttpResponse> collectBatch(List<SongBean> songs);
}
