/*
 * Declares both sides of the self-built song-list screen. IView takes results such as a created
 * playlist, one page of lists with its page number and a renamed item's index. ActionListener
 * carries user actions back: cover bitmaps delivered through a callback, selection, coded
 * operations and renaming.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

import callback2.Consumer;

public interface SelfBuiltSongListContract {

    interface IView extends PageStateViewer, LoadViewer {
        void onRequestCreateSelfBuildPlaylist(@NonNull SongListBean newPlaylistSongListEntity);

        void onRequestSelfBuildSongList(int currentPage, List<SongListBean> songList);

        /**
         * 重命名歌单名称的回调方法
         *
         * @param position 被修改歌单的索引
         */
        void onRenameSongListName(int position);
    }

    interface ActionListener {

        void onCoverLoaded(Consumer<Bitmap> callback);

        void onSongListSelected(int position);

        void onSongListOperate(int operatorCode, SongListBean bean, String name);

        void onRenameSongList(String name);
    }
}
