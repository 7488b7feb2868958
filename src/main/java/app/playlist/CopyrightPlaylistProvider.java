package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import io.reactivex.Observable;

import data.paging.PagedListSource;

import io.reactivex.functions.Consumer;

/**
 * 文件描述：酷狗歌单，copyright 为 true 时走正版歌单接口
 */

public class CopyrightPlaylistProvider extends SongSourceBase<SongBean> {

    public String playlistId;
    /**
     * False by default, so a state string or bundle without the flag uses the category API.
     */
    public boolean copyright = false;

    @Override
    public void parseState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        String split = "&&&&&&&&&&&&&&&&&&&&&";
        String[] strings = state.split(split);
        try {
            playlistId = strings[0];
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            loadedPages = Integer.parseInt(strings[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            maxPage = Integer.parseInt(strings[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            // Boolean.parseBoolean gives true only for "true", ignoring case; any other text, such
            // as "1", gives false.
            copyright = Boolean.parseBoolean(strings[3]);
        } catch (IndexOutOfBoundsException ignored) {
        }
        try {
            typeName = strings[4];
        } catch (IndexOutOfBoundsException ignored) {
        }
    }


    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        playlistId = bundle.getString("id");
        // Read before the id check, so the flag is already set when an empty id then throws.
        copyright = bundle.getBoolean("copyright", false);
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }


    @Override
    public <S extends PagedListSource.PageResult<SongBean>> Observable<S> createObservable(int page, RxEvent<PagedListSource.RequestParams<SongBean>> rxEvent) {
        return (copyright ? AppCore.getInstance().getMusicService().getCopyrightPlaylistApi().fetchSongPlayList(playlistId, page).compose(ErrorHelper.baseResponseTransformer())
                : AppCore.getInstance().getMusicService().getPlaylistApi().fetchSongPlayListByCategory(playlistId, page).compose(ErrorHelper.baseResponseTransformer()))
                .doOnNext(new Consumer<PlayListHttpResponse>() {
                    @Override
                    public void accept(PlayListHttpResponse playListHttpResponse) throws Exception {
                        // Only set when empty, so a name restored from state is kept.
                        if (TextUtils.isEmpty(typeName)) {
                            typeName = playListHttpResponse.getData().getName();
                        }
                    }
                })
                .map(resp -> (S) CopyrightPlaylistProvider.toViewModel(resp));
    }

    /**
     * Public and static, so it wraps a response the same way as the paging chain above.
     */
    public static PlayListHttpResponseVm toViewModel(PlayListHttpResponse playListHttpResponse) throws Exception {
        return new PlayListHttpResponseVm(playListHttpResponse);
    }


    @Override
    public String getTypeName() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + maxPage + "&&&&&&&&&&&&&&&&&&&&&" + copyright + "&&&&&&&&&&&&&&&&&&&&&" + typeName;
    }

    @Override
    public String getDefaultName() {
        // Lower-casing makes "NULL" or "Null" fall back to the default label as well.
        return TextUtils.isEmpty(typeName) || TextUtils.equals(typeName.toLowerCase(), "null") ? "酷狗歌单" : typeName;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public int type() {
        return 13;
    }

}
