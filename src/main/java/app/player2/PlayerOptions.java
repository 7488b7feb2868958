package app.player2;

import app.rx.Logger;

import java.util.List;

/**
 * Configuration half of the player API, extended by both VideoPlayer2 and ScalingPlayer.
 */
public interface PlayerOptions {

    void setLogger(Logger logger);

    /**
     * 设置硬解类型，播放前调用
     *
     * @param decodeType {@link DecodeType#DECODE_DEFAULT}、{@link DecodeType#DECODE_SOFTWARE}、{@link DecodeType#DECODE_HARDWARE}
     */
    void setDecodeType(int decodeType);

    int getDecodeType();

    void enableSmoothLoop(boolean flag);

    void enableListSmoothLoop(boolean flag);

    /**
     * 设置是否动态切换Surface。
     *
     * @param dynamic true：开启动态切换。false：关闭动态切换
     */
    void setDynamicExchangeSurface(boolean dynamic);

    /**
     * 设置缓存大小
     *
     * @param size 缓存大小
     */
    void setBufferMaxSizeInByte(int size);

    void setBufferMaxInNum(int size);


    /**
     * 循环播放
     */
    void setLoop(boolean loop);

    boolean isLoop();

    /**
     * Separate from setLoop. QuaviVio turns setLoop into its own count and leaves this method a
     * no-op.
     */
    void setLoopCount(int count);

    /**
     * 视频旋转
     *
     * @param value 角度值
     */
    void rotate(int value);

    /**
     * BasePlayer ignores lists, and QuaviVio does not override this.
     */
    void prepare(List<String> urlList);
}
