/*
 * Presenter for a play-control bar that runs previous, next and play/pause actions against
 * PlayerManager on the io scheduler. Each subscription is registered through add. Only the toggle
 * reports back to the view, on the main scheduler, and playPrevious uses a bare subscribe() with
 * no error consumer.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import observer.Observer2;

import io.reactivex.Observable;

import player.PlayerManager;

public class PlayControllerPresenter extends BasePresenter<PlayControllerContract.IView> implements PlayControllerContract.Presenter {

    public PlayControllerPresenter(PlayControllerContract.IView view) {
        super(view);
    }

    @Override
    public void playPrevious() {
        // Fire-and-forget; an exception from playPrevious reaches RxJava's global error handler,
        // since no error consumer is given.
        add(Observable.just("")
                .doOnNext((s) -> skipToPrevious(s))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    public static void skipToPrevious(String s) throws Exception {
        PlayerManager.getInstance().playPrevious();
    }

    @Override
    public void playNext() {
        // Delivers to an empty onNext on the main scheduler, so the only effect is the player
        // skipping forward.
        Observable.just("")
                .doOnNext(s -> skipToNext(s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        PlayControllerPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {

                    }
                });
    }

    public static void skipToNext(String s) throws Exception {
        PlayerManager.getInstance().playNext();
    }

    @Override
    public void playIfPlaying() {
        // Toggles play and pause on io. The view's onRequestPlay is then called on main whatever
        // Boolean the toggle returned.
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return PlayerManager.getInstance().togglePlayPause();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        PlayControllerPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        getView().onRequestPlay();
                    }
                });
    }
}
