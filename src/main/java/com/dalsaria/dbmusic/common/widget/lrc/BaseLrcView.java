/*
 * A view that fades its own content at the top and bottom edges. draw first renders the normal
 * content into an offscreen layer. It then paints two gradient strips over it with a DST_IN paint,
 * so the content keeps only as much alpha as the gradient has at each row. The top gradient is
 * built once in init from styled attributes. The bottom gradient depends on the view height, so
 * onSizeChanged rebuilds it, and draw relies on that size change having happened first.
 */
package com.dalsaria.dbmusic.common.widget.lrc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class BaseLrcView extends View {
    private int gradientHeight;
    private int gradientEndColor;

    private Paint paint;
    private LinearGradient topGradient;
    private LinearGradient bottomGradient;
    private int width;
    private int height;

    public BaseLrcView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.BaseLrcView);
        try {
            // The attribute is read as a plain int with a default of 100 and converted through
            // dimenToPx. If reading throws, gradientHeight keeps its field default.
            gradientHeight = ResourceUtils2.dimenToPx(typedArray.getInt(R.styleable.BaseLrcView_lrcGradientHeight, 100));
            // This stores a color resource id, not a color; getColorSafe resolves it each time a
            // gradient is built.
            gradientEndColor = typedArray.getResourceId(R.styleable.BaseLrcView_lrcGradientEndColor, R.color.transparent);
        } catch (Exception ignored) {
        } finally {
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN keeps the existing pixels scaled by the source alpha, so where the gradient is
        // transparent the content is hidden.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        topGradient = new LinearGradient(0, 0, 0, gradientHeight,
                ResourceUtils2.getColorSafe(R.color.transparent), ResourceUtils2.getColorSafe(gradientEndColor), Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer isolates this view's pixels, so DST_IN masks only this view and not whatever
        // was drawn beneath it; restore composites the layer back.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        paint.setShader(topGradient);
        canvas.drawRect(0, 0, width, gradientHeight, paint);
        paint.setShader(bottomGradient);
        canvas.drawRect(0, height - gradientHeight, width, height, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // This gradient mirrors the top one, running from the end color to transparent. For
        // example, with height 600 and gradientHeight 100 the strip covers y 500 to 600.
        bottomGradient = new LinearGradient(0, height - gradientHeight, 0, height,
                ResourceUtils2.getColorSafe(gradientEndColor), ResourceUtils2.getColorSafe(R.color.transparent), Shader.TileMode.CLAMP);
    }

    public BaseLrcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BaseLrcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
