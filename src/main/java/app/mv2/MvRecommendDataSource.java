/*
 * Supplies MVs for a recommendation list. It ignores categories, runs the cached base loading, and
 * then reports every MV from the local collect DAO.
 */
package app.mv2;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import app.core2.AppCore;
import app.playlist.CachedSongSource;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

public class MvRecommendDataSource extends CachedSongSource<MvBean> {

    @Override
    public int type() {
        return 83;
    }

    @Override
    public String getDefaultName() {
        return "歌曲的mv相关推荐";
    }

    @Override
    public void loadData(final PageCallback<MvBean> callback, ObjectResultListener listener) {
        super.loadData(callback, listener);
        // The full stored list is reported in one batch with 0 as the second argument, right after
        // the base loading.
        List<MvBean> all = AppCore.getInstance().getCollectDao().getAllMvs();
        callback.onDataResult(all, 0);
    }

    /**
     * A no-op, so any category passed in is discarded.
     */
    @Override
    public void setCategory(String category) {

    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }
}
