package app.player2;

import com.dalsaria.player.MediaType;

/**
 * 状态回调
 */
public interface PlayerEventCallback {
    /**
     * 准备完成回调
     */
    void onPrepared(MediaType mediaType);

    /**
     * 缓冲开始回调
     */
    void onBufferStart();

    /**
     * 缓冲结束回调
     */
    void onBufferEnd();

    /**
     * 播放完成回调
     */
    void onCompletion();

    /**
     * 错误回调
     */
    void onError(int arg1, int arg2);

    /**
     * seek完成回调
     */
    void onSeekComplete();


}
