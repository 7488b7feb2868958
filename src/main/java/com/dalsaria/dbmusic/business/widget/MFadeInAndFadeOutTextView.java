package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @Description: 选中或获得焦点时左右两侧渐隐的文本控件
 */
public class MFadeInAndFadeOutTextView extends MTypefaceTextView {

    private static final String TAG = "MFadeInAndFadeOutTextView";

    private Paint paint;
    //渐变色宽度
    private int shaderWidth = 100;

    private LinearGradient shader;
    private Matrix matrix;

    public MFadeInAndFadeOutTextView(Context context) {
        super(context);
        init();
    }

    public MFadeInAndFadeOutTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MFadeInAndFadeOutTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paint = new Paint();

        matrix = new Matrix();

        //设置从黑色到透明的渐变色
        shader = new LinearGradient(0, 0, 0, 1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        // The gradient runs one unit from (0,0) to (0,1); draw() stretches and rotates it through
        // the local matrix so it spans shaderWidth pixels horizontally. With DST_OUT, the black
        // end erases the pixels already drawn and the transparent end leaves them, so the text
        // fades out towards the edge.
        paint.setShader(shader);

        //设置混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public boolean hasSelect() {
        return hasFocus() || isSelected();
    }

    private int finalWidth;
    private int finalHeight;

    @Override
    public void draw(Canvas canvas) {
        // The edges fade only while the view is focused or selected; otherwise it draws like a
        // plain text view.
        if (hasSelect()) {
            //左右两边共用一个图层
            int layerCount = canvas.saveLayer(0, 0, finalWidth, finalHeight, null, 4);

            // This must run after the layer is saved, so the text lands in an offscreen layer
            // and DST_OUT erases only this view's pixels, not what lies behind it.
            super.draw(canvas);

            //左边渐隐
            matrix.setScale(1, shaderWidth);
            // Scaling y by shaderWidth and rotating -90° maps (0,100) to (100,0). Black sits at
            // x=0 and transparent at x=100, and CLAMP keeps x>100 transparent. That is why the
            // full-width rectangle below erases only the left band.
            matrix.postRotate(-90);
            matrix.postTranslate(0, 0);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, finalWidth, finalHeight, paint);

            matrix.setScale(1, shaderWidth);
            // Rotating +90° maps (0,100) to (-100,0), and the translation shifts it to
            // finalWidth-100. Black ends up at the right edge.
            matrix.postRotate(90);
            matrix.postTranslate(finalWidth, 0);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(finalWidth - shaderWidth, 0, finalWidth, finalHeight, paint);
            canvas.restoreToCount(layerCount);

        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These sizes feed draw(). A bounded spec size is forced to EXACTLY, so the view takes
        // the whole size offered; for example, AT_MOST 500 yields a width of 500 whatever the
        // text. An UNSPECIFIED spec is passed through so the text decides the size.
        finalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        finalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? widthMeasureSpec : View.MeasureSpec.makeMeasureSpec(finalWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? heightMeasureSpec : View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        finalWidth = getMeasuredWidth();
        finalHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
