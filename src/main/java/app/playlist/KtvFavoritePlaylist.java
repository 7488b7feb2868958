/*
 * Pages songs from the KTV API's fetchAccompanyHot endpoint and wraps each page in
 * KtvLoveAccListHttpResponseVm. The category pair is parsed and serialized with the shared
 * delimiter like the other sources, and there is no login check before the request.
 */
package app.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvLoveAccListHttpResponseVm;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import io.reactivex.Observable;
import data.paging.PagedListSource;

import app.core2.AppCore;
import app.flow.ErrorHelper;

public class KtvFavoritePlaylist extends SongSourceBase<KtvSongBean> {
    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // Only parts 0 and 1 are read; any third part is ignored.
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
    public <S extends PagedListSource.PageResult<KtvSongBean>> Observable<S> createObservable(int pageNo, RxEvent<PagedListSource.RequestParams<KtvSongBean>> callback) {
        // The callback argument is not used. The response passes through the shared error
        // transformer before it is cast to the caller's S.
        return AppCore.getInstance().getMusicService().getKtvApi()
                .fetchAccompanyHot(pageNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new KtvLoveAccListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }
    @Override
    public String getDefaultName() {
        return "我喜欢的K歌";
    }

    @Override
    public int type() {
        return 113;
    }
}
