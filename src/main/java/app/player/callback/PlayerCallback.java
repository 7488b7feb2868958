package app.player.callback;

/**
 * description：播放器信息回调
 */

public interface PlayerCallback {
    //是否展示播放
    void isShowPlay(boolean showPlay);
    //是否处于播放中的状态
    void playing(boolean playing);
    //是否暂停了
    void noPlaying(boolean playing);
}
