/*
 * Pages song search results for a keyword taken from the restored type name, which getTypeName
 * returns unchanged. Each page request sends the keyword and page number to the search API's
 * by-tag playlist call. Each response is wrapped as a playlist result whose songs form the page.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

/**
 * 功能：搜索
 */
public class SearchSongSource extends SongSourceBase<SongBean> {

    public String keyword;

    @Override
    public void parseTypeName(String typeName) {
        super.parseTypeName(typeName);
        // The whole string becomes the keyword, with no separator parsing, after the base class
        // has handled it.
        keyword = typeName;
    }

    @Override
    public <S extends PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<RequestParams<SongBean>> rxEvent) {
        // An empty or null keyword fails at once with an error and sends no request.
        return TextUtils.isEmpty(keyword) ? Observable.error(new RxCompatException("搜索关键字不能为空")) :
                AppCore.getInstance()
                        .getMusicService()
                        .getSearchApi()
                        .searchPlayListByTag(keyword, page)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .flatMap(new Function<PlayListHttpResponse, Observable<S>>() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public Observable<S> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
                                // Wrapping each response in a one-item stream through flatMap
                                // gives one result per page, just as a plain map would.
                                return Observable.just((S) new PlayListHttpResponseVm(playListHttpResponse));
                            }
                        });
    }

    @Override
    public String getTypeName() {
        return keyword;
    }

    @Override
    public String getDefaultName() {
        return "搜索";
    }

    @Override
    public int type() {
        return 63;
    }
}
