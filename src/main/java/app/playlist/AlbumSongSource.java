/*
 * Loads the songs of one album page by page, keyed by an album id taken from the arguments or from
 * a saved type name. The saved type name packs the id, the loaded page count, the maximum page and
 * the display title, joined by a long ampersand separator. parseTypeName reads those four parts
 * back in the same order. The first response that arrives while the title is empty supplies it.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.AlbumHttpResponseVm;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * 功能：专辑
 * TypeName:  albumId + 分隔符 + loadedPages + 分隔符 + maxPage + 分隔符 + typeName
 */
public class AlbumSongSource extends SongSourceBase<SongBean> {

    public String albumId;

    @Override
    public void parseTypeName(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        // Example: a1, 2, 5 and Hits joined by the separator restore albumId a1, loadedPages 2,
        // maxPage 5 and typeName Hits. With only two parts, maxPage and typeName keep their
        // previous values because the missing index is swallowed.
        String[] vars = typeName.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            albumId = vars[0];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            loadedPages = Integer.parseInt(vars[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            maxPage = Integer.parseInt(vars[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }

        try {
            this.typeName = vars[3];
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // The arguments must carry a non-empty id, or an IllegalArgumentException is thrown after
        // the base class has read its arguments.
        albumId = arguments.getString("id");
        if (TextUtils.isEmpty(albumId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<SongBean>> rxEvent) {
        return AppCore.getInstance().getMusicService()
                .getAlbumApi()
                .fetchAlbum(albumId, page)
                .doOnNext(new Consumer<AlbumHttpResponse>() {
                    @Override
                    public void accept(AlbumHttpResponse response) throws Exception {
                        // Runs on the raw response before the transformer, and fills the title
                        // only while none is set and the response has data.
                        if (TextUtils.isEmpty(typeName) && response.getData() != null) {
                            typeName = response.getData().getTitle();
                        }
                    }
                })
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) AlbumSongSource.toAlbumVm(resp));
    }

    @Override
    public String getTypeName() {
        // A null title is written as the text null, which is why getDefaultName treats that text
        // like an empty title.
        return albumId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName, "null") ? "专辑" : typeName;
    }

    @Override
    public String id() {
        return albumId;
    }

    @Override
    public int type() {
        return 5;
    }

    public static AlbumHttpResponseVm toAlbumVm(AlbumHttpResponse albumHttpResponse) throws Exception {
        return new AlbumHttpResponseVm(albumHttpResponse);
    }
}
