/*
 * Defines the calls between a play-style side bar presenter, which starts requests, and its view,
 * which gets one success or one error callback for each request. Each load method has a matching
 * pair of IView methods. Some inputs, such as type, an id or needSwitch, come back with the reply
 * so the view can tell which request it answers.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

/**
 * 播放样式侧边栏
 */
public interface PlayStyleSideBarContract {

  interface Presenter {

    /**
     * The type is echoed back in onRequestPlayStyleListByType, and page picks which page of that
     * type's list is fetched.
     */
    void loadPlayStyleListByType(int type, int page);

    void loadPlayerDetail(String playerId);

    void loadIntelligentMatchData(int type, String playerId, String sceneId, String lyricsId);

    /**
     * needSwitch is not sent with the request. It is handed back unchanged in both the success and
     * the error callback.
     */
    void loadSceneDetail(String sceneId, String scenesId, boolean needSwitch);

    /**
     * As with the scene detail, needSwitch only travels back to the view with the result or the
     * error.
     */
    void loadElsaRexDetail(String sceneId, String lyricId, boolean needSwitch);

  }

  interface IView extends Viewer {

    /**
     * The type given to loadPlayStyleListByType arrives here again, so replies for different types
     * can be told apart.
     */
    void onRequestPlayStyleListByType(int type, List<PlayStyleEntity> playStyleEntities);

    void onRequestPlayStyleListByTypeError(RxCompatException e);

    void onRequestPlayerDetail(PlayerDetailResponse data);

    void onRequestPlayerDetailError(String playerId, RxCompatException e);

    void onRequestIntelligentMatchData(int type, IntelligentMatchResponse data);

    void onRequestIntelligentMatchDataError(RxCompatException e);

    void onRequestSceneDetail(SceneDetailResponse data, boolean needSwitch);

    void onRequestSceneDetailError(String playerId, boolean needSwitch, RxCompatException e);

    void onRequestElsaRexDetail(ElsaRexDetailResponse data, boolean needSwitch);

    void onRequestElsaRexDetailError(String sceneId, boolean needSwitch, RxCompatException e);

  }


}
