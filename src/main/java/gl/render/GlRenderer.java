/*
 * Draws an audio visualizer on a GLSurfaceView by packing two rows of bytes into a luminance
 * texture each frame. Drawing itself is handed to the host's current ShaderPass. onSurfaceCreated
 * creates the bufferWidth×2 texture and reports its id to the host, so setHost must be called
 * before the surface is created. onSurfaceChanged stores the size negated, and the next
 * onDrawFrame applies it to the viewport once and restores the positive values. Each frame fills
 * row 0 from the spectrum source through smoothSpectrum and row 1 from the byte source. It uploads
 * both rows into the existing texture, then calls the renderer with the surface size.
 */
package gl.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import visualizer.ByteChunk;
import visualizer.SpectrumData;

public class GlRenderer implements GLSurfaceView.Renderer {
    public static final float SMOOTH_WEIGHT = 0.75f;  // 平滑系数，越大越有惯性
    public int surfaceWidth;
    public int surfaceHeight;
    public RenderHost host;
    public byte[] buffer;
    public int textureId;
    public int bufferWidth;
    public SpectrumData spectrumSource;
    public ByteChunk dataSource;
    /**
     * Last frame's smoothed values, kept so each column decays or eases toward the new level; null
     * until smoothSpectrum first completes.
     */
    public float[] previous;
    public Context context;

    // Buffer holds two rows: smoothed spectrum and raw data
    public GlRenderer(Context context, int columnCount) {
        this.context = context;
        this.bufferWidth = columnCount;
        // Row 0 takes indices 0 to columnCount-1 and row 1 the next columnCount bytes, matching
        // the width×2 texture layout.
        this.buffer = new byte[columnCount * 2];
    }

    public void release() {

    }

    public void setHost(RenderHost host) {
        this.host = host;
    }

    public final void smoothSpectrum(byte[] result, int offset, int length) {
        // Returns without touching result when no source is set or the slice would run past the
        // array.
        if (spectrumSource == null) return;
        if (offset + length > result.length) return;

        // A fresh array each call becomes previous at the end, so the history read in the loop is
        // never overwritten mid-pass.
        float[] temp = new float[length];
        spectrumSource.fillSpectrum(length, temp);

        float sMin = Float.MAX_VALUE, sMax = Float.MIN_VALUE;
        for (int i = 0; i < length; i++) {
            float d = temp[i];
            if (d < 0) d = 0;
            if (d > 1) d = 1;
            if (previous != null) {
                // Example: previous 0.8 and new 0.2 differ by 0.6, so d becomes 0.775, falling at
                // most 0.025 per frame; previous 0.2 and new 0.6 give 0.75*0.2 + 0.25*0.6 = 0.3,
                // rising gradually.
                if (previous[i] - d > 0.025f) { // 下降时按固定步长回落
                    d = previous[i] - 0.025f; // dropdown speed
                } else {
                    d = 0.75f * previous[i] + 0.25f * d; // inertial smoothing
                }
            }
            if (d > sMax) sMax = d;
            if (d < sMin) sMin = d;
            temp[i] = d;
            // Clamped values map to 0..255. For example, 0.5 gives 127 after truncation, and 1.0
            // gives 255. That becomes byte -1, but it has the bit pattern 0xFF, which the unsigned
            // texture format reads as full brightness.
            result[offset + i] = (byte) (255f * d);
        }
        previous = temp;
    }

    /**
     * Allocates a new nearest-filtered, edge-clamped texture of width×2 one-byte luminance texels
     * and fills it from audioData. The array must hold at least width*2 bytes, and the call needs
     * the GL context current on this thread.
     */
    public final int uploadTexture(byte[] audioData, int width) {
        // 设置默认绑定的纹理单元为：0（GL_TEXTURE0）
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 创建纹理对象ID 为TextureId的纹理对象
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        //为后续的纹理操作配置TextureId的纹理对象
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        //接下来的其余操作则是配置TextureId这个纹理对象的参数：
        //缩小时使用：GL_NEAREST 最邻近插值滤波模式
        // GL_LINEAR   线性插值滤波模式：当纹理像素(纹素)远大于要显示的像素时 选取周围的最接近平均的4个像素进行插值得到推断颜色。
        // GL_NEAREST  最邻近插值滤波模式：当纹素远大于要显示的像素时 选择最接近(直接拷贝)的纹素进行要显示的像素的着色。
        // GL_NEAREST_MIPMAP_NEAREST  使用GL_NEAREST模式进行纹理的映射 同时使用最邻近的多级渐远纹理
        //                            GL_NEAREST:最邻近插值滤波模式：当纹素远大于要显示的像素时 选择最接近(直接拷贝)的纹素进行要显示的像素的着色。
        // GL_LINEAR_MIPMAP+NEAREST   使用LINEAR模式进行纹理的映射 同时使用最邻近的多级渐远纹理
        // GL_NEAREST_MIPMAP_LINEAR   使用GL_NEAREST模式进行纹理的映射 同时在多级渐远纹理之间使用线性插值
        // GL_LINEAR_MIPMAP_LINEAR    使用GL_LINEAR模式进行纹理的映射 同时在多级渐远纹理之间使用线性插值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);

        // 放大时使用：GL_NEAREST 最邻近插值滤波模式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        // 纹理对象在S轴上的填充模式：截取到边缘
        // GL_CLAMP_TO_EDGE 将纹理坐标夹具到[1/2*texels, 1-1/2*texels]
        // GL_REPEAT 表示不混合，只是重复。
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);

        // 纹理对象在T轴上的填充模式：截取到边缘
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //维持之前bind的TextureId对象:注意这里重新激活了一般只需要激活一次
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        //其中：width height为生成纹理的大小
        //每个纹理像素为1个字节 对应GL_LUMINANCE格式
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                width,
                2,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(audioData));
        return textureId;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Both sizes are negative only right after onSurfaceChanged. Negating them restores the
        // real size and marks it as applied, so glViewport runs once per size change.
        if (surfaceWidth < 0 && surfaceHeight < 0)
            GLES20.glViewport(0, 0, surfaceWidth = -surfaceWidth, surfaceHeight = -surfaceHeight);
        //GL_COLOR_BUFFER_BIT:清零颜色缓冲区
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        //清屏颜色为透明黑
        GLES20.glClearColor(0, 0, 0, 0);
        // First row: smoothed spectrum
        smoothSpectrum(buffer, 0, bufferWidth);

        // Second row: raw bytes from the data source
        if (this.dataSource != null) {
            // Exactly bufferWidth bytes are copied; getBytes must return at least that many or
            // arraycopy throws.
            byte[] data = this.dataSource.getBytes();
            System.arraycopy(data, 0, buffer, bufferWidth, bufferWidth);
        }

        // Bind the texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Updates the texture in place rather than reallocating; the width and 2-row height must
        // match the glTexImage2D call in uploadTexture.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bufferWidth, 2, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(buffer));

        //交给宿主当前的着色器渲染
        if (host != null) {
            // The renderer is fetched every frame, so a pass swapped in through setRenderer takes
            // effect on the next frame.
            ShaderPass renderer = host.getRenderer();
            if (renderer != null)
                renderer.render(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Negative values mark a size not yet applied to the viewport
        surfaceWidth = -width;
        surfaceHeight = -height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // create the texture and notify the host
        textureId = uploadTexture(buffer, bufferWidth);
        // host must already be set, since it is dereferenced without a null check.
        host.onTextureReady(context, textureId, bufferWidth);
    }

    public void setSpectrumSource(SpectrumData source) {
        this.spectrumSource = source;
    }

    public void setDataSource(ByteChunk dataSource) {
        this.dataSource = dataSource;
    }
}
