// Stand-in for MusicViz's ColorfulShaderView (cn.nekocode.musicviz.widget.ColorfulShaderView), a
// GL shader view that paints a music visualisation; MusicViz isn't served on Maven Central and no
// GL renderer runs here, so the view draws nothing.
package cn.nekocode.musicviz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulShaderView extends View {

    public ColorfulShaderView(Context context) {
        super(context);
    }

    public ColorfulShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
