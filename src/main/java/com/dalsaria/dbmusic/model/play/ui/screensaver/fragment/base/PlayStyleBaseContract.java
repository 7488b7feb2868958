/*
 * Declares the contract between a play-style requester and its view. StyleCallback holds four
 * request calls, covering play style by singer name, intelligent match, scene detail and ElsaRex
 * detail. IView receives the results, and each of its four success callbacks is paired with an
 * error callback that receives an RxCompatException.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

public interface PlayStyleBaseContract {

    interface StyleCallback {
        void requestPlayStyle(String singerName);

        /**
         * 歌词数据加载完毕的回调
         */
        void requestIntelligentMatch(int picture, String video, String pTitle, String pChannelID);

        /**
         * 歌词更新
         */
        void requestSceneDetail(String playerChannelID, String playerChannelName, boolean yn);

        /**
         * 背景更新
         */
        void requestElsaRexDetail(String coverId, String url, boolean show_vip);
    }

    interface IView extends Viewer {

        void onRequestPlayerDetail(PlayerDetailResponse response);

        /**
         * 获取播放器快详布局数据
         */
        void onRequestPlayerDetailError(RxCompatException response);

        /**
         * ElsaRex and scene results carry an isUserDefined flag alongside the response; player
         * detail and intelligent-match results do not.
         */
        void onRequestElsaRexDetail(ElsaRexDetailResponse response, boolean isUserDefined);

        void onRequestElsaRexDetailError(RxCompatException rxCompatException);

        void onRequestSceneDetail(SceneDetailResponse sceneDetailData, boolean isUserDefined);

        void onRequestSceneDetailError(RxCompatException response);


        /**
         * 数据返回
         */
        void onRequestIntelligentMatchData(int id, IntelligentMatchResponse intelligentMatchResponse);

        void onRequestIntelligentMatchDataError(RxCompatException response);
    }
}
