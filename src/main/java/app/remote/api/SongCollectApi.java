package app.remote.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import async.Observable2;

public interface SongCollectApi {
    Observable2<BaseHttpResponse> collect(SongBean song);

    Observable2<BaseHttpResponse> cancelCollect(SongBean song);

    /**
     * The whole list goes in one call and gets one BaseHttpResponse back, not one per song.
     */
    Observable2<BaseHttpResponse> collectBatch(List<SongBean> songs);
}
