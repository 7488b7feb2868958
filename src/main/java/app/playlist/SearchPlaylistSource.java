/*
 * Pages playlist search results for a keyword taken from the restored type name. getTypeName
 * returns the keyword unchanged, so a saved source repeats the same search. Each page request
 * sends the keyword and page number to the search API and wraps the response as a playlist search
 * result.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean;
import com.dalsaria.dbmusic.model.play.data.vm.SearchPlayListResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

/**
 * 功能：搜索歌单列表
 */
public class SearchPlaylistSource extends SongSourceBase<SearchPlaylistBean> {

    public String keyword;

    @Override
    public void parseTypeName(String typeName) {
        super.parseTypeName(typeName);
        // The whole string becomes the keyword, with no separator parsing, after the base class
        // has handled it.
        keyword = typeName;
    }

    @Override
    public <S extends PageResult<SearchPlaylistBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<SearchPlaylistBean>> rxEvent) {
        // An empty or null keyword fails at once with an error and sends no request.
        return TextUtils.isEmpty(keyword) ? Observable.error(new RxCompatException("搜索关键字不能为空")) :
                AppCore.getInstance().getMusicService()
                        .getSearchApi()
                        .searchPlayListPaged(keyword, page)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .map(resp -> (S) new SearchPlayListResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return keyword;
    }

    @Override
    public String getDefaultName() {
        return "搜索歌单";
    }

    @Override
    public int type() {
        return 101;
    }
}
