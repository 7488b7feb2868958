package app.player2;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

/**
 * 视频播放器
 */
public interface VideoPlayer2 extends PlayerControl, PlayerOptions {

    /**
     * Constants shared by all implementations of this interface.
     */
    String SMOOTH_LOOP_OFFSET = "smoothLoopOffset";
    String MP4_FORMAT = "mp4";

    /**
     * 停止播放
     */
    void stop();

    /**
     * 设置surface 大小
     */
    void setSurfaceSize(int width, int height);

    /**
     * BasePlayer ignores this flag.
     */
    void setCacheEnabled(boolean enabled);

    /**
     * BasePlayer answers true for every type. QuaviVio answers true only for DECODE_ANIMATION.
     */
    boolean supportsDecodeType(int decodeType);

    /**
     * 设置渲染视图
     *
     * @param renderView 播放反馈的视图
     */
    void setRenderView(View renderView);

    /**
     * 设置纹理视图
     *
     * @param textureView 纹理视图
     */
    void setTextureView(TextureView textureView);

    /**
     * 设置请求头
     *
     * @param key   请求头key
     * @param value 请求头value
     */
    void setHeader(String key, String value);

    /**
     * 设置界面
     *
     * @param surface 播放界面
     */
    void setSurface(Surface surface);

    /**
     * 设置界面holder
     *
     * @param surfaceHolder 播放界面holder
     */
    void setSurfaceHolder(SurfaceHolder surfaceHolder);

}
