package app.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Line height span. With a positive ascent, it sets both ascent and descent to minus height.
 */
public class FixedHeightSpan implements LineHeightSpan {

    public final int height;

    public FixedHeightSpan(int h) {
        this.height = h;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                             Paint.FontMetricsInt fm) {
        final int ascent = fm.ascent;
        fm.descent = ascent;
        if (ascent <= 0) {
            return;
        }
        Math.round(ascent * (height * 1.1F / ascent));
// 将ascent、descent设为指定高度；
        fm.ascent = fm.descent = -height;
    }
}
