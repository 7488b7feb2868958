/*
 * Pages the user album list for the playlist framework: setCategory parses a delimited string into
 * categoryId and subCategoryId, getTypeName rebuilds that string, and createObservable requests
 * one page and wraps the response as a page result.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.play.data.vm.AlbumListHttpResponseVm;

import io.reactivex.Observable;
import data.paging.PagedListSource;

import app.core2.AppCore;
import app.flow.ErrorHelper;

public class FavoriteAlbumPlaylist extends SongSourceBase<AlbumBean>{
    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // Trailing empty parts are dropped, so "5" followed by the delimiter splits to ["5"]; the
        // second lookup below then throws, and subCategoryId keeps its old value.
        String[] split = category.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            categoryId = Integer.parseInt(split[0]);
        } catch (IndexOutOfBoundsException ignored) {

        }
        try {
            subCategoryId = Integer.parseInt(split[1]);
        } catch (IndexOutOfBoundsException ignored) {

        }

    }

    @Override
    public <S extends PagedListSource.PageResult<AlbumBean>> Observable<S> createObservable(int pageNo, RxEvent<PagedListSource.RequestParams<AlbumBean>> callback) {
        // The callback argument is not used; only pageNo shapes the request, and the mapped
        // response is cast unchecked to the caller's S.
        return AppCore.getInstance().getMusicService().getUserApi()
                .fetchUserAlbumList(pageNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new AlbumListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        // Mirrors setCategory: categoryId 5 and subCategoryId 7 give "5", the delimiter, then "7",
        // which parses back to the same pair.
        return categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }



    @Override
    public String getDefaultName() {
        return "我喜欢的专辑";
    }

    @Override
    public String id() {
        return "";
    }

    @Override
    public int type() {
        return 104;
    }
}
