/*
 * Fetches play-style data through the play-style API of the app-wide music service and passes each
 * result to the view. Each load method builds one request and subscribes an Observer2. Its
 * callbacks register the subscription with add, send the payload to the matching view method, and
 * send errors to the matching error method. The list request alone skips
 * ErrorHelper.baseResponseTransformer(); the other four compose it after observeOn. Arguments such
 * as type, the ids and needSwitch are captured by the anonymous observers and handed back with the
 * reply.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayStyleListResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import observer.Observer2;

/**
 * Every request is observed on Schedulers.observeScheduler() before the view is called. Each
 * subscription token goes to add from BasePresenter.
 */
public class PlayStyleSideBarPresenter extends BasePresenter<PlayStyleSideBarContract.IView>
    implements PlayStyleSideBarContract.Presenter {

  /**
   * The view goes to BasePresenter; the observers below reach it through getView().
   */
  public PlayStyleSideBarPresenter(PlayStyleSideBarContract.IView view) {
    super(view);
  }

  @Override
  public void loadPlayStyleListByType(int type, int pn) {
    // The page size is fixed at 30. The type is sent as its decimal string, so type 2 becomes "2",
    // and pn is the requested page.
    AppCore.getInstance()
        .getMusicService()
        .getPlayStyleApi()
        .fetchPlayStyleList(String.valueOf(type), pn, 30)
        .observeOn(Schedulers.observeScheduler())
        .subscribe(new Observer2<PlayStyleListResponse>() {
          @Override
          public void onSubscribeCompat(Disposable disposable) {
            // Registering with add lets BasePresenter hold the subscription token together with
            // those of the other requests.
            add(disposable);
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            // Only this request and the intelligent match call Observer2's own error handling
            // before notifying the view. The player, scene and detail requests go straight to the
            // view.
            super.onErrorCompat(e);
            getView().onRequestPlayStyleListByTypeError(e);
          }

          @Override
          public void onNextCompat(PlayStyleListResponse data) {
            // Only the records inside the response's data reach the view, paired with the type
            // captured from the call.
            getView().onRequestPlayStyleListByType(type, data.getData().getRecords());

          }
        });

  }


  @Override
  public void loadPlayerDetail(String playerId) {
    AppCore.getInstance().getMusicService().getPlayStyleApi()
        .fetchPlayerDetail(playerId)
        .observeOn(Schedulers.observeScheduler())
        .compose(ErrorHelper.baseResponseTransformer())
        .subscribe(new Observer2<PlayerDetailResponse>() {
          @Override
          public void onSubscribeCompat(Disposable disposable) {
            add(disposable);
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            // The playerId captured from the call is returned so the view knows which player's
            // detail failed.
            getView().onRequestPlayerDetailError(playerId, e);
          }

          @Override
          public void onNextCompat(PlayerDetailResponse data) {
            getView().onRequestPlayerDetail(data);
          }
        });
  }


  @Override
  public void loadIntelligentMatchData(int type, String playerId, String sceneId, String lyricsId) {
    // The type is turned into a string here too, while the three ids are passed as given.
    AppCore.getInstance().getMusicService().getPlayStyleApi()
        .matchIntelligentPlay(String.valueOf(type), playerId, sceneId, lyricsId)
        .observeOn(Schedulers.observeScheduler())
        .compose(ErrorHelper.baseResponseTransformer())
        .subscribe(new Observer2<IntelligentMatchResponse>() {
          @Override
          public void onErrorCompat(RxCompatException e) {
            super.onErrorCompat(e);
            getView().onRequestIntelligentMatchDataError(e);
          }

          @Override
          public void onSubscribeCompat(Disposable disposable) {
            add(disposable);
          }

          @Override
          public void onNextCompat(IntelligentMatchResponse data) {
            // The whole response is forwarded, together with the original type.
            getView().onRequestIntelligentMatchData(type, data);
          }
        });
  }


  @Override
  public void loadSceneDetail(String sceneId, String playerId, boolean needSwitch) {
    // The second argument goes to fetchSceneDetail unchanged; needSwitch is never sent and is used
    // only in the callbacks.
    AppCore.getInstance()
        .getMusicService()
        .getPlayStyleApi()
        .fetchSceneDetail(sceneId, playerId)
        .observeOn(Schedulers.observeScheduler())
        .compose(ErrorHelper.baseResponseTransformer())
        .subscribe(new Observer2<SceneDetailResponse>() {

          @Override
          public void onSubscribeCompat(Disposable d) {
            add(d);
          }

          @Override
          public void onNextCompat(SceneDetailResponse data) {
            getView().onRequestSceneDetail(data, needSwitch);
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            // The error callback gets sceneId as its first argument, along with the captured
            // needSwitch.
            getView().onRequestSceneDetailError(sceneId, needSwitch, e);
          }
        });

  }


  @Override
  public void loadElsaRexDetail(String sceneId, String lyricId, boolean needSwitch) {
    // The request takes sceneId and lyricId. The error path reports only sceneId back to the view.
    AppCore.getInstance().getMusicService().getPlayStyleApi()
        .fetchElsaRexDetail(sceneId, lyricId)
        .observeOn(Schedulers.observeScheduler())
        .compose(ErrorHelper.baseResponseTransformer())
        .subscribe(new Observer2<ElsaRexDetailResponse>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            add(d);
          }

          @Override
          public void onNextCompat(ElsaRexDetailResponse data) {
            getView().onRequestElsaRexDetail(data, needSwitch);
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            getView().onRequestElsaRexDetailError(sceneId, needSwitch, e);
          }
        });
  }
}
