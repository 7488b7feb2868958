/*
 * LED-bar visualizer that only hands the context, size and the led_bar_audio raw resource to
 * BaseVisualizer.
 */
package visualizer2;

import android.content.Context;

import cn.nekocode.musicviz.R;

import visualizer.BaseVisualizer;

public class LedBarVisualizer extends BaseVisualizer {

    public LedBarVisualizer(Context context, int width, int height) {
        super(context, width, height, R.raw.led_bar_audio);
    }
}
