package render;

import java.nio.FloatBuffer;

/**
 * A video effect drawn on the GL thread over the frame texture (GLSurfaceHolder's current effect).
 * All methods run on the GL thread.
 */
public interface VideoEffect {

    /**
     * Creates the effect's GL resources; the GL context exists when this runs.
     */
    void init();

    void onSizeChanged(int width, int height);

    /**
     * Draws the effect from the given 2D texture with the given quad and texture coordinates.
     */
    void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer);

    /**
     * Frees the effect's GL resources.
     */
    void destroy();
}
