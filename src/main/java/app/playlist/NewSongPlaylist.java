/*
 * Pages songs for a ranking id through the new-song API. The state is a string id plus the
 * categoryId/subCategoryId pair. setCategory and getTypeName use a three-part delimited form,
 * while restoreState recovers only the id from the Bundle and rejects an empty one. The id also
 * feeds id() and every page request.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import io.reactivex.Observable;
import data.paging.PagedListSource;

import app.core2.AppCore;
import app.flow.ErrorHelper;

public class NewSongPlaylist extends SongSourceBase<SongBean> {
    public String newSongId;

    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // Serialized form: id, categoryId and subCategoryId joined by the delimiter
        String[] split = category.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            // For example, "r1", the delimiter, "3", the delimiter, then "4" sets newSongId to
            // "r1", categoryId to 3 and subCategoryId to 4. With only "r1", both ints keep their
            // values.
            newSongId = split[0];
        } catch (IndexOutOfBoundsException ignored) {

        }
        try {
            categoryId = Integer.parseInt(split[1]);
        } catch (IndexOutOfBoundsException ignored) {

        }
        try {
            subCategoryId = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignored) {

        }

    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // This runs after super.restoreState. A null or empty id throws, so restoring fails at
        // once instead of leaving a source with no id to request.
        newSongId = bundle.getString("id");
        if (TextUtils.isEmpty(newSongId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int pageNo, RxEvent<PagedListSource.RequestParams<SongBean>> callback) {
        // newSongId is sent with every page; only pageNo changes between pages.
        return AppCore.getInstance().getMusicService().getNewSongApi()
                .fetchSongPlayListByRank(newSongId, pageNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return newSongId+"&&&&&&&&&&&&&&&&&&&&&" + categoryId + "&&&&&&&&&&&&&&&&&&&&&" + subCategoryId;
    }

    @Override
    public String getDefaultName() {
        return "新歌首发";
    }

    @Override
    public String id() {
        return newSongId;
    }

    @Override
    public int type() {
        return 69;
    }
}
