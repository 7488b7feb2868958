/*
 * Circle-bar visualizer that only hands the context, size and the circle_bar_audio raw resource to
 * BaseVisualizer.
 */
package visualizer2;

import android.content.Context;

import cn.nekocode.musicviz.R;

import visualizer.BaseVisualizer;

public class CircleBarVisualizer extends BaseVisualizer {

    public CircleBarVisualizer(Context context, int width, int height) {
        super(context, width, height, R.raw.circle_bar_audio);
    }
}
