/*
 * Contract for the music side of the app as other modules see it: global settings and user info
 * requests, permission and activation checks returned as RxJava Single or Observable, playback
 * control, navigation to screens, and handlers for KTV accompaniment events. Results come back
 * either through those reactive types or through the Consumer and VoidAction callbacks passed in.
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.dalsaria.dbmusic.model.interfaces.music;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.zenderex.discovery.Discoverable;

import callback2.VoidAction;
import callback2.Consumer;

import io.reactivex.Single;
import io.reactivex.Observable;

@Keep
@Discoverable
public interface MusicOperateInterface {

    void requestGlobalInfo(Consumer<SettingInfoResponse> onNext, VoidAction onError);

    Single<Boolean> requestActivationWhenThirdReady();

    @WorkerThread
    Single<Boolean> requestInitTvSdk();

    void requestUserInfo(Consumer<UserBean> userBeanCallback, VoidAction onError, VoidAction onFinish);

    /**
     * Unlike requestUserInfo, this hands its UserBean back as a direct return value instead of
     * through callbacks.
     */
    UserBean requestUpDateUserInfoAndNotification(UserBean bean);

    Observable<UserBean> refreshUltimateTv(UserBean currentUser);

    Single<Boolean> requestPermission();

    Single<Boolean> requestAudioPermission();

    @Nullable
    String checkSongCopyright(int audioQuality);


    void pause();

    /**
     * 播放单曲音乐
     *
     * @param songId
     */
    void playSingle(Activity activity, String songId);

    /**
     * 跳转当前歌曲播放
     *
     * @param context
     */
    void gotoCurrentPlaySong(Context context);

    /**
     * 跳转当前歌曲播放播放列表
     *
     * @param context
     * @param playlistId
     */
    void gotoCurrentPlaySong(Context context, String playlistId);


    boolean isBackMain(Class activityClazz, int code);


    void os_boot_play_net();

    void showFeedbookDialog(Context context);

    Single<Boolean> requestActivationPrivateNetworkUserByInit();

    Single<Boolean> requestShowLogin();

    void stop();

    void release();

    void requestMusicPlay(String playId);

    void onKtvAccompanyIsNullEvent(KtvSongBean currentPlay);

    void onKtvAccompanyErrorEvent(String playUrl, String from, String playId, String songId, KtvSongBean currentPlay);

    void showConfirmationBoxDialog(Activity context, String playUrl, String audiourl);

    void onClickKtvNavEvent(String tag);

    /**
     * 获取可视最高清晰度
     * @return
     */
    int getTheClarityThatTheCurrentUserCanSee();

    void switchVisitor();

    void requestGoToMainActivityByKtv();

    void startMain(VoidAction action);

    void startWeb(Activity activity, String weburl);

    void playSingleMvFromKtv(Activity activity, String songId);

    Observable<Boolean> requestPrivateNetworkUserInformation(String audioUrl);

    Single<Boolean> requestKtvVip(String opentId, String openToken);

}
