package app.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Line height span. Scales the descent to the given height and puts the ascent that height above
 * it, so each line is height tall. A line with no height of its own is left as it is.
 */
public class FixedHeightSpan implements LineHeightSpan {

    public final int height;

    public FixedHeightSpan(int h) {
        this.height = h;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                             Paint.FontMetricsInt fm) {
        final int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        fm.descent = Math.round(fm.descent * (height * 1.1F / originHeight));
// 将ascent、descent设为指定高度；
        fm.ascent = fm.descent - height;
    }
}
