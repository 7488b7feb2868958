/*
 * Simple-bar visualizer that only hands the context, size and the simple_bar_audio raw resource to
 * BaseVisualizer.
 */
package visualizer2;

import android.content.Context;

import cn.nekocode.musicviz.R;

import visualizer.BaseVisualizer;

public class SimpleBarVisualizer extends BaseVisualizer {

    public SimpleBarVisualizer(Context context, int width, int height) {
        super(context, width, height, R.raw.simple_bar_audio);
    }
}
