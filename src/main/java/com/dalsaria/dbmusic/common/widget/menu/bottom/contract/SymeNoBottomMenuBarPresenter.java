/*
 * Music bottom menu presenter that changes what hiding the menu does. Instead of the inherited
 * next-song step with its play-list size check and toast, it calls playNext(2) on the io scheduler
 * when connected. The not-like action does nothing.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

import com.dalsaria.utils.NetworkUtils2;

import scheduler.Schedulers;

import player.PlayerManager;

import observer.Observer2;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public class SymeNoBottomMenuBarPresenter<T extends SymeNoBottomMenuBarContract.ISymeNoBottomMenuBarView>
        extends MusicBottomMenuBarPresenter
        implements SymeNoBottomMenuBarContract.SymeNoBottomMenuBarActions {


    public SymeNoBottomMenuBarPresenter(SymeNoBottomMenuBarContract.ISymeNoBottomMenuBarView view) {
        super(view);
    }

    public static void switchToNextSong(String aa) throws Exception {
        // Offline, it does nothing. Online, it skips the size check, so no toast appears when
        // there is no next song.
        if (NetworkUtils2.isConnected()) {
            PlayerManager.getInstance().playNext(2);
        }
    }

    @Override
    public void onBottomMenuHide() {
        // The empty-string item only carries switchToNextSong onto the io scheduler, and the
        // Disposable goes to add.
        Observable.just("")
                .doOnNext(aa -> switchToNextSong(aa))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {

                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void onNotLike() {

    }
}
