package local;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.playlist.SongSourceBase;

import data.paging.PagedListSource;

import io.reactivex.Observable;

/**
 * The songs the user has bought (type 70, the list of the "bought songs" page), page by page. The
 * user api's fetchUserPlayListRange is the request that answers them.
 */
public class LocalSongSource extends SongSourceBase<SongBean> {

    /**
     * Songs asked for per page, as the bought-albums page asks for its albums.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        return AppCore.getInstance().getMusicService().getUserApi()
                .fetchUserPlayListRange(page, PAGE_SIZE)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(resp -> (S) new PlayListHttpResponseVm(resp));
    }

    @Override
    public String getTypeName() {
        return loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage;
    }

    @Override
    public void parseState(String state) {
        if (state == null || state.isEmpty()) {
            return;
        }
        String[] fields = state.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            loadedPages = Integer.parseInt(fields[0]);
            maxPage = Integer.parseInt(fields[1]);
        } catch (RuntimeException ignored) {
            // an unreadable state keeps the current pages
        }
    }

    @Override
    public String getDefaultName() {
        return "已购歌曲";
    }

    @Override
    public int type() {
        return 70;
    }
}
