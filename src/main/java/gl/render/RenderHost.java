/*
 * Holds the ShaderPass that GlRenderer draws each frame, and is told when the data texture exists.
 */
package gl.render;

import android.content.Context;

public abstract class RenderHost {

    public ShaderPass renderer;

    public void setRenderer(ShaderPass renderer) {
        // Reset first so iTime and iFrame restart from zero for the incoming pass; a null pass
        // throws here.
        renderer.reset();
        this.renderer = renderer;
    }

    public ShaderPass getRenderer() {
        return renderer;
    }

    public abstract void onTextureReady(Context context, int textureId, int dataWidth);
}
