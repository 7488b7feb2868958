/*
 * Adapts the music play view to the song-list view interface so a SongListPresenter can drive the
 * play screen. Only a few callbacks have effect. Playing-all forwards the song at a position to
 * the wrapped view, the two go-to callbacks resume the player for a type 11 source, and the
 * lifecycle comes from the wrapped view. The rest are no-ops. The songs list must be supplied
 * through setSongs for position lookups to find anything.
 */
package com.dalsaria.dbmusic.model.play.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;

import java.util.List;

import util.collection.CollectionUtils;

import data.paging.DataSource2;

import player.PlayerManager;

import io.reactivex.Single;

public class MusicPlaySimpleViewer implements SongListContract.IView {

    public MusicPlayContract.IView view;
    public List<SongBean> songs;

    public MusicPlaySimpleViewer(MusicPlayContract.IView view) {
        this.view = view;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }

    @Override
    public void onRequestPlayAllSong(int position) {
        if (view != null) {
            // Looks up the song by position in the list last given to setSongs, falling back to
            // null. The view then receives that same value for both the data and the audition
            // dialog.
            SongBean songBean = CollectionUtils.getOrDefault(songs, position, null);
            view.onRequestCurrentData(songBean);
            view.onRequestShowAuditionDialog(songBean);
        }
    }

    @Override
    public void onRequestDeleteSuccess(int position) {

    }

    @Override
    public void onRequestDeleteAllSuccess() {

    }

    @Override
    public void onRequestRemoveSong(Integer songId, int position) {

    }

    @Override
    public void onRequestCollectionSuccess(int position, SongBean songBean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(int position, SongBean songBean) {

    }

    @Override
    public void onRequestCollectSongListSuccess(int position) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Delegates so anything bound to this adapter's lifecycle follows the wrapped screen.
        return view.getLifecycle();
    }

    @Override
    public void onRequestGoToPlayActivity(SongBean songBean) {
        // The passed song is not used, and no screen is opened. The only effect is resuming the
        // player when its current data source has type 11.
        DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
        if (dataSource.type() == 11) {
            PlayerManager.getInstance().play();
        }
    }
    @Override
    public void onRequestShowAuditionDialog(SongBean songBean) {

    }

    @Override
    public Single<Boolean> onRequestLogin() {
        return null;
    }

    @Override
    public void onRequestGoToPlayMvActivity(SongBean songBean) {
        // Behaves the same as onRequestGoToPlayActivity and does not use the song argument.
        DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
        if (dataSource.type() == 11) {
            PlayerManager.getInstance().play();
        }
    }

}
