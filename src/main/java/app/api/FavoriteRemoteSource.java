/*
 * Adds and removes favorite songs. Single adds and removes are delegated to KgHttpManager, while
 * batch adds post one comma-joined id list directly.
 */
package app.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import app.remote.api.SongCollectApi;
import util.collection.CollectionUtils;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import io.reactivex.Single;

/**
 * <h1>收藏远程数据源</h1>
 */
public class FavoriteRemoteSource implements SongCollectApi {

    @Override
    public Single<BaseHttpResponse> collect(SongBean song) {
        return KgHttpManager.INSTANCE.addSongToFavorite(song.getSongId());
    }

    @Override
    public Single<BaseHttpResponse> cancelCollect(SongBean song) {
        // Removal passes both the song id and its extra id, whereas adding needs only the song id.
        return KgHttpManager.INSTANCE.removeSongFromFavorite(song.getSongId(), song.getSongExtraId());
    }

    @Override
    public Single<BaseHttpResponse> collectBatch(List<SongBean> songList) {
        StringBuilder songIdBuilder = new StringBuilder();
        // Joins the ids with commas but adds no comma after the last one, so ids 11, 22, 33 become
        // "11,22,33". An empty list appends nothing.
        CollectionUtils.forEachIndexed(songList,
                (index, songBean) -> {
                    songIdBuilder.append(songBean.getSongId());
                    if (index != songList.size() - 1) {
                        songIdBuilder.append(",");
                    }
                });
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v1/favorite/operSongList"))
                .post()
                .addParam("cmd", "1")
                .addParam("songid_list", songIdBuilder.toString())
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(Schedulers.net());
    }
}
