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

import zi.i0_2;
import zi.z_2;

@Keep
@Discoverable
public interface MusicOperateInterface {

    void requestGlobalInfo(Consumer<SettingInfoResponse> onNext, VoidAction onError);

    i0_2<Boolean> requestActivationWhenThirdReady();

    @WorkerThread
    i0_2<Boolean> requestInitTvSdk();

    void requestUserInfo(Consumer<UserBean> userBeanCallback, VoidAction onError, VoidAction onFinish);

    UserBean requestUpDateUserInfoAndNotification(UserBean bean);

    z_2<UserBean> refreshUltimateTv(UserBean currentUser);

    i0_2<Boolean> requestPermission();

    i0_2<Boolean> requestAudioPermission();

    /**
     * May return null, so callers must handle a null result before using it.
     */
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


    /**
     * The class argument is a raw Class, so any activity class is accepted without a compile-time
     * type check.
     */
    boolean isBackMain(Class activityClazz, int code);


    void os_boot_play_net();

    void showFeedbookDialog(Context context);

    i0_2<Boolean> requestActivationPrivateNetworkUserByInit();

    i0_2<Boolean> requestShowLogin();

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

    z_2<Boolean> requestPrivateNetworkUserInformation(String audioUrl);

    i0_2<Boolean> requestKtvVip(String opentId, String openToken);

}
