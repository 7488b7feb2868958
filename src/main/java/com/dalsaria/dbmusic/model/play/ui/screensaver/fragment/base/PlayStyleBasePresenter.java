/*
 * Fetches four kinds of play-style data for a song from the music service's play-style API and
 * passes each result or error to the view. Every request uses the same chain: results are observed
 * on Schedulers.observeScheduler(), go through ErrorHelper's base-response transformer, and then
 * reach an Observer2 that forwards onCompatNext and onCompatError to matching view callbacks. Each
 * subscription's Disposable goes to the inherited add, and the presenter holds no other state.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import io.reactivex.disposables.Disposable;

import app.flow.ErrorHelper;

import observer.Observer2;

import scheduler.Schedulers;

/**
 * Implements StyleCallback, so the view drives all four requests through these methods and gets
 * answers back through PlayStyleBaseContract.IView.
 */
public class PlayStyleBasePresenter extends BasePresenter<PlayStyleBaseContract.IView> implements PlayStyleBaseContract.StyleCallback {

    public PlayStyleBasePresenter(PlayStyleBaseContract.IView iView) {
        super(iView);
    }

    @Override
    public void requestPlayStyle(String songId) {
        // The songId is passed to fetchPlayerDetail unchanged, and the view gets the whole
        // PlayerDetailResponse.
        AppCore.getInstance().getMusicService().getPlayStyleApi().fetchPlayerDetail(songId)
                .observeOn(Schedulers.observeScheduler())
                .compose(ErrorHelper.<PlayerDetailResponse>baseResponseTransformer())
                .subscribe(new Observer2<PlayerDetailResponse>() {
                    @Override
                    public void onCompatError(RxCompatException e) {
                        // Player-detail and intelligent-match errors run the inherited
                        // onCompatError before they reach the view. Scene and ElsaRex detail
                        // errors skip that call and go straight to the view.
                        super.onCompatError(e);
                        getView().onRequestPlayerDetailError(e);
                    }

                    @Override
                    public void onCompatSubscribe(Disposable d) {
                        // The subscription is handed to the inherited add rather than kept in a
                        // field here, so this presenter never stores a Disposable itself.
                        add(d);
                    }

                    @Override
                    public void onCompatNext(PlayerDetailResponse playerDetailResponse) {
                        getView().onRequestPlayerDetail(playerDetailResponse);
                    }
                });
    }

    @Override
    public void requestIntelligentMatch(int style, String songId, String songName, String artist) {
        // The API takes the style as a string, so String.valueOf turns 3 into "3". The original
        // int is captured by the observer and returned with the response, so the view knows which
        // style the match belongs to.
        AppCore.getInstance().getMusicService().getPlayStyleApi().matchIntelligentPlay(String.valueOf(style), songId, songName, artist)
                .observeOn(Schedulers.observeScheduler())
                .compose(ErrorHelper.<IntelligentMatchResponse>baseResponseTransformer())
                .subscribe(new Observer2<IntelligentMatchResponse>() {
                    @Override
                    public void onCompatError(RxCompatException e) {
                        super.onCompatError(e);
                        getView().onRequestIntelligentMatchDataError(e);
                    }

                    @Override
                    public void onCompatSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onCompatNext(IntelligentMatchResponse response) {
                        getView().onRequestIntelligentMatchData(style, response);
                    }
                });
    }

    @Override
    public void requestSceneDetail(String songId, String lyricId, boolean showWarningTip) {
        AppCore.getInstance().getMusicService().getPlayStyleApi().fetchSceneDetail(songId, lyricId)
                .observeOn(Schedulers.observeScheduler())
                .compose(ErrorHelper.<SceneDetailResponse>baseResponseTransformer())
                .subscribe(new Observer2<SceneDetailResponse>() {
                    @Override
                    public void onCompatSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onCompatError(RxCompatException e) {
                        getView().onRequestSceneDetailError(e);
                    }

                    @Override
                    public void onCompatNext(SceneDetailResponse response) {
                        getView().onRequestSceneDetail(response, showWarningTip);
                    }
                });
    }

    @Override
    public void requestElsaRexDetail(String songId, String coverId, boolean showWarningTip) {
        // Works like requestSceneDetail but with a coverId in place of the lyricId, and it also
        // carries showWarningTip through to the view callback unchanged.
        AppCore.getInstance().getMusicService().getPlayStyleApi().fetchElsaRexDetail(songId, coverId)
                .observeOn(Schedulers.observeScheduler())
                .compose(ErrorHelper.<ElsaRexDetailResponse>baseResponseTransformer())
                .subscribe(new Observer2<ElsaRexDetailResponse>() {
                    @Override
                    public void onCompatSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onCompatError(RxCompatException e) {
                        getView().onRequestElsaRexDetailError(e);
                    }

                    @Override
                    public void onCompatNext(ElsaRexDetailResponse response) {
                        getView().onRequestElsaRexDetail(response, showWarningTip);
                    }
                });
    }
}
