/*
 * Subclasses implement onRender and draw through draw or drawShader. These bind a program, set
 * Shadertoy-style uniforms (iResolution, iTime, iFrame, iChannelN, iChannelResolution) plus the
 * MVP and ST matrices, and draw a four-vertex triangle strip. render wraps onRender and counts
 * frames. reset restarts the count and the clock, so iTime is seconds since construction or the
 * last reset. The coordinate buffers and matrices are static, so every instance draws the same
 * quad and writes into the same matrix arrays.
 */
package gl.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 着色器渲染基类 - 使用Shader将纹理绘制到全屏四边形
 */
public abstract class ShaderPass {

    /**
     * Four corners in strip order, (1,-1), (-1,-1), (1,1), (-1,1), which cover clip space as two
     * triangles.
     */
    public final static float[] VERTICES = {1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f};
    /**
     * Texture coordinates for each vertex in the same order; vertex (-1,-1) gets (0,0).
     */
    public final static float[] TEX_COORDS = {1f, 0f,
                                              0f, 0f,
                                              1f, 1f,
                                              0f, 1f};
    /**
     * Same corners with the second coordinate flipped; for example, vertex (1,-1) gets (1,1)
     * instead of (1,0).
     */
    public final static float[] ALBUM_COORDS = {1f, 1f,
                                                0f, 1f,
                                                1f, 0f,
                                                0f, 0f};

    /**
     * Shared by all instances; drawShader overwrites viewMatrix and mvpMatrix on every call.
     */
    public final static float[] projectionMatrix = new float[16];
    public final static float[] mvpMatrix = new float[16];
    public final static float[] viewMatrix = new float[16];
    public final static float[] stMatrix = new float[16];

    public static FloatBuffer vertexBuffer;
    public static FloatBuffer texCoordBuffer;
    public static FloatBuffer albumCoordBuffer;
    /**
     * Origin for iTime; reset moves it to the current time.
     */
    public long startTime = System.currentTimeMillis();
    public int frameCount = 0;

    static {
        // 顶点坐标
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES);
        // Rewinds after put so GL reads from the first value.
        vertexBuffer.position(0);
        // 纹理坐标
        texCoordBuffer = ByteBuffer.allocateDirect(TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(TEX_COORDS);
        texCoordBuffer.position(0);
        // vAlbumCoord 使用的坐标
        albumCoordBuffer = ByteBuffer.allocateDirect(ALBUM_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        albumCoordBuffer.put(ALBUM_COORDS);
        albumCoordBuffer.position(0);
    }

    abstract public void onRender(int width, int height);

    /**
     * frameCount is incremented only after onRender, so the first frame after a reset sees iFrame
     * 0.
     */
    public final void render(int width, int height) {
        onRender(width, height);
        frameCount++;
    }

    public void reset() {
        frameCount = 0;
        startTime = System.currentTimeMillis();
    }

    public void drawShader(final int programId, FloatBuffer vertices, FloatBuffer texCoord,
                           int[] resolution, int[] buffers, int[][] bufResolutions) {
        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -3f, 0f, 0f, 0f, 0f, 1f, 0f);
        // Calculate the projection and view transformation
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        GLES20.glUseProgram(programId);

        final int userResLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        FloatBuffer userResBuffer = FloatBuffer.wrap(new float[]{
                resolution[0], resolution[1], 1f});
        GLES20.glUniform3fv(userResLocation, 1, userResBuffer);

        final int userTimeLocation = GLES20.glGetUniformLocation(programId, "iTime");
        long currentTime = System.currentTimeMillis();
        // Milliseconds since startTime divided by 1000; for example, 2500 ms gives iTime 2.5.
        float shaderTime = (float) (currentTime - startTime) / 1000f;
        GLES20.glUniform1f(userTimeLocation, shaderTime);

        final int userFrameLocation = GLES20.glGetUniformLocation(programId, "iFrame");
        GLES20.glUniform1i(userFrameLocation, frameCount);

        // Prepare the triangle coordinate data
        final int mPositionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, vertices);
        // Prepare texture coordinate data
        final int texCoordHandle = GLES20.glGetAttribLocation(programId, "vTexCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoord);

        // Prepare image texture coordinate data
        final int albumCoordHandle = GLES20.glGetAttribLocation(programId, "vAlbumCoord");
        GLES20.glEnableVertexAttribArray(albumCoordHandle);
        // The shared flipped coordinates are used here whatever texCoord was passed.
        GLES20.glVertexAttribPointer(albumCoordHandle, 2, GLES20.GL_FLOAT, false, 8, albumCoordBuffer);

        // Apply a ModelView Projection transformation
        int mtrxhandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, mvpMatrix, 0);

        // Apply the texture transformation
        int textureTran = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        GLES20.glUniformMatrix4fv(textureTran, 1, false, stMatrix, 0);

        // Texture i is bound to unit GL_TEXTURE0 + i, and sampler iChannel i is pointed at that
        // unit; for example, two buffers fill units 0 and 1.
        for (int i = 0; i < buffers.length; ++i) {
            final int bufferLocation = GLES20.glGetUniformLocation(programId, "iChannel" + i);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, buffers[i]);
            GLES20.glUniform1i(bufferLocation, i);
        }
        // Set the buffer resolutions
        int len = bufResolutions.length;
        // Packs (width, height, 1) per channel; for example, {{256, 2}} becomes {256, 2, 1} and is
        // uploaded as one vec3.
        float[] bufArray = new float[len * 3];
        for (int i = 0; i < bufResolutions.length; ++i) {
            bufArray[i * 3] = bufResolutions[i][0];
            bufArray[i * 3 + 1] = bufResolutions[i][1];
            bufArray[i * 3 + 2] = 1f;
        }
        final int bufferResLocation = GLES20.glGetUniformLocation(programId, "iChannelResolution");
        FloatBuffer bufferResBuffer = FloatBuffer.wrap(bufArray);
        GLES20.glUniform3fv(bufferResLocation, len, bufferResBuffer);
        // Draw the triangle
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Draws with the shared vertex buffer and the unflipped texture coordinates.
     */
    public void draw(int programId, int[] resolution, int[] buffers, int[][] bufResolutions) {
        //使用默认的顶点和纹理坐标绘制
        drawShader(programId, vertexBuffer, texCoordBuffer, resolution, buffers, bufResolutions);
    }

}
