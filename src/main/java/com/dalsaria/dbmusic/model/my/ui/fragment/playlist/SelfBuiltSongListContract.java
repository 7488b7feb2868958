/*
 * Contract between the self-built song-list screen and its presenter. The view receives paged
 * lists with a total count, a newly created list, and the position of a renamed list, while the
 * presenter covers cover-bitmap loading through a callback, deletion, renaming and creation.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

import callback2.Consumer;

public interface SelfBuiltSongListContract {
    interface IView extends PageStateViewer, LoadViewer {
        /**
         * page and total are passed alongside the list so the view can choose between replacing
         * and appending items.
         */
        void onRequestSelfBuildSongList(int page, List<SongListBean> songListInfoList, int total);

        void onRequestCreateSelfBuildPlaylist(@NonNull SongListBean bean);

        void onRenameSongListName(int position);
    }

    interface SongListPresenter2 {
        void requestCoverBitmap(Consumer<Bitmap> callback);

        void deleteSongList(int position);

        void renameSongList(int position, SongListBean bean, String songListName);

        void createSongList(String name);

    }

}
