/*
 * Pages the user's favorite songs, and refuses the request when no user is logged in. The category
 * pair is stored and serialized in the same delimited form as the other playlist sources, and
 * type() returns a fixed code.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;
import data.paging.PagedListSource;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;

public class FavoriteSongPlaylist extends SongSourceBase<SongBean> {
    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // An input with one part, such as "3", sets categoryId to 3 and leaves subCategoryId
        // unchanged, because the second lookup throws and is ignored.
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
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int pageNo, RxEvent<PagedListSource.RequestParams<SongBean>> callback) {
        // Login is checked when createObservable runs, not at subscription. When logged out, it
        // returns an error observable with code 1016 and sends no request.
        if (!UserHelper.isUserLoggedIn()) {
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        }
        return AppCore.getInstance().getMusicService().getUserApi()
                .fetchUserFavSongs(pageNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        // Mirrors setCategory, so the produced string parses back to the same pair.
        return categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }


    @Override
    public String getDefaultName() {
        return "我喜欢的歌曲";
    }

    @Override
    public int type() {
        return 58;
    }
}
