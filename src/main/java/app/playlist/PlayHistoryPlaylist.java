/*
 * Pages the logged-in user's play history from the user API, and fails with an error observable
 * when no user is logged in. The category pair uses the same delimited round trip as the other
 * sources, and restoreState adds nothing to the parent's restore.
 */
package app.playlist;

import android.os.Bundle;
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

public class PlayHistoryPlaylist extends SongSourceBase<SongBean> {

    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // A non-empty string with no delimiter is a single part, which sets only categoryId.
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
        // This check runs when createObservable is called. The 1016 error reaches the subscriber
        // without any network request.
        if (!UserHelper.isUserLoggedIn()) {
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        }
        return AppCore.getInstance().getMusicService().getUserApi()
                .fetchUserPlayListPage(pageNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        // Mirrors setCategory, so the string parses back to the same pair.
        return categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }



    @Override
    public String getDefaultName() {
        return "播放历史";
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);

    }

    @Override
    public int type() {
        return 59;
    }


}
