/*
 * Contract for a play-list screen. The view shows songs or an empty state and removes rows by
 * position. The presenter accepts a page callback, updates a song by id, inserts one at a
 * position, refreshes, and registers subscriptions through add.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

import data.paging.PageCallback;

public interface PlayListContract {

    interface IView extends Viewer {

        void showEmpty();

        void showSongs(List<SongBean> songBeans);

        void removeItemAt(int position);
    }

    interface Presenter {

        void setListener(PageCallback callback);

        void updateSong(int songId, SongBean songBean);

        void insertSong(int position, SongBean songBean);

        void refresh();

        boolean add(@NonNull Disposable d) ;
    }
}
