/*
 * Label renderer that prints a number centered on the given point, in TEXT_COLOR, with TEXT_SIZE
 * treated as dp.
 */
package ads.sdk.core.view.widget.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import ad.splash.SplashAdView;

import ad.util.AppUtils;

public class NumberLabelPainter implements CircularProgressBar.LabelRenderer {
    public int TEXT_COLOR = 0xFFFFEA04;

    @Override
    public void draw(Canvas canvas, RectF bounds, float labelX, float labelY, float strokeWidth, int progress, int TEXT_SIZE) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(AppUtils.dpToPx(TEXT_SIZE));
        paint.setColor(TEXT_COLOR);

         // Progress is divided by SplashAdView.getIndex(), rounded and raised by one, so with a
         // nonzero divisor a progress of 0 reads 1.
         String label =  String.valueOf(Math.round(progress / SplashAdView.getIndex()) + 1);
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so the
        // middle of the glyphs sits on labelY.
        canvas.drawText(label, labelX - paint.measureText(label) / 2, labelY - ((paint.descent() + paint.ascent()) / 2), paint);
    }

}
