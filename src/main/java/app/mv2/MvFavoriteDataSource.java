/*
 * Supplies the MV list for a favorites screen. When the category id parsed from the category
 * string is positive, the whole list comes from the local collect DAO in one batch. Otherwise
 * loading goes through the paged base class, whose per-page request is built by createObservable
 * from the MV playlist API. The category string packs two integer ids around a long ampersand
 * separator; getTypeName writes that same form back.
 */
package app.mv2;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm;

import java.util.List;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.playlist.SongSourceBase;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;
import data.paging.PagedListSource;

import io.reactivex.Observable;

public class MvFavoriteDataSource extends SongSourceBase<MvBean> {

    @Override
    public int type() {
        return 77;
    }

    @Override
    public String id() {
        return "";
    }

    @Override
    public void loadData(final PageCallback<MvBean> callback, ObjectResultListener listener) {
        // A positive categoryId skips paging entirely and reports every stored MV at once, passing
        // 0 as the second argument.
        if (categoryId > 0) {
            List<MvBean> all = AppCore.getInstance().getCollectDao().getAllMvs();
            callback.onDataResult(all, 0);
        } else {
            super.loadData(callback, listener);
        }
    }

    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // For example, "3" + separator + "5" yields categoryId 3 and subCategoryId 5. With no
        // separator, categoryId is still set, and the index error on split[1] is swallowed, so
        // subCategoryId keeps its previous value.
        String[] split = category.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            this.categoryId = Integer.parseInt(split[0]);
            this.subCategoryId = Integer.parseInt(split[1]);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public String getDefaultName() {
        return "我收藏的mv";
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // The saved category string is read back under "key_data" and parsed as in setCategory.
        setCategory(bundle.getString("key_data"));
    }

    @Override
    public String getTypeName() {
        return categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }

    @Override
    public <S extends PagedListSource.PageResult<MvBean>> Observable<S> createObservable(int position, RxEvent<PagedListSource.RequestParams<MvBean>> rxEvent) {
        // Requests one page by position, then passes it through the shared error transformer
        // before wrapping it in the playlist view model.
        return AppCore.getInstance()
                .getMusicService()
                .getMvApi()
                .fetchMvPlayListByPage(position)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new MvPlayListHttpResponseVm(resp));

    }

}
