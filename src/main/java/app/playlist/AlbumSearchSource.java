/*
 * Pages album search results for a keyword taken from the restored type name. getTypeName hands
 * the keyword back unchanged, so saving and restoring the source repeats the same search. Each
 * page request sends the keyword and page number to the search API and wraps the response as an
 * album list result.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.play.data.vm.AlbumListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

/**
 * 功能：搜索专辑
 */
public class AlbumSearchSource extends SongSourceBase<AlbumBean> {

    public String keyword;

    @Override
    public void parseTypeName(String typeName) {
        super.parseTypeName(typeName);
        // The whole string becomes the keyword, with no separator parsing, after the base class
        // has handled it.
        keyword = typeName;
    }

    @Override
    public <S extends PageResult<AlbumBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<AlbumBean>> rxEvent) {
        // An empty or null keyword fails at once with an error and sends no request.
        return TextUtils.isEmpty(keyword) ? Observable.error(new RxCompatException("搜索关键字不能为空")) :
                AppCore.getInstance().getMusicService()
                        .getSearchApi()
                        .searchAlbum(keyword, page)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .map(resp -> (S) new AlbumListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return keyword;
    }

    @Override
    public String getDefaultName() {
        return "搜索专辑";
    }

    @Override
    public int type() {
        return 102;
    }
}
