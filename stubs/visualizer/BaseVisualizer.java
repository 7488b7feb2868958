// Stand-in for MusicViz's visualizer scene base (the library's classes sit in package visualizer in this tree): a GL
// scene that draws a raw resource's shader over the music's spectrum. MusicViz isn't served on Maven Central and no GL
// renderer runs here, so a scene draws nothing.
package visualizer;

import android.content.Context;

public class BaseVisualizer {

    public BaseVisualizer(Context context, int width, int height, int shaderRes) {
    }
}
