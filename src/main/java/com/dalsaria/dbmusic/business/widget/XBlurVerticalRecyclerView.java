/*
 * A vertical list that can fade its top and bottom edges into transparency. Styled attributes set
 * the fade height, the colour and the selection thresholds. The top gradient is built once at
 * construction. The bottom gradient depends on the view height, so it is rebuilt on size changes
 * or when bottom fading is switched on after layout. Drawing renders the list into an offscreen
 * layer and then masks the edge strips with the gradients.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public class XBlurVerticalRecyclerView extends DBVerticalRecyclerView {

    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    private int width, height;

    private int gradientHeight;
    /**
     * This holds a colour resource id, not a colour value, and is resolved through getColorSafe
     * whenever a gradient is built. Its alpha sets how much of the list stays visible under the
     * mask.
     */
    private int gradientEndColor;
    private int gradientStartColor;
    private boolean topIsGradient;
    private boolean bottomIsGradient;
    private Paint paint;

    /**
     * The top fade is drawn only while the selected position is greater than this.
     */
    private int startPosition;
    /**
     * The bottom fade is drawn only while the selected position is more than this many items from
     * the end.
     */
    private int bottomStartPosition;

    /**
     * This rebuilds the bottom gradient at once when a height is already known. Before layout,
     * onSizeChanged builds it instead.
     */
    public void setBottomIsGradient(boolean bottomIsGradient) {
        this.bottomIsGradient = bottomIsGradient;
        if (bottomIsGradient && height > 0) {
            bottomGradient = new LinearGradient(0, height - gradientHeight, 0, height,
                    ResourceUtils2.getColorSafe(gradientEndColor), ResourceUtils2.getColorSafe(R.color.transparent), Shader.TileMode.CLAMP);
        }
    }

    public void setTopIsGradient(boolean topIsGradient) {
        // No rebuild is needed here, because the top gradient does not depend on the view size.
        this.topIsGradient = topIsGradient;
    }

    public XBlurVerticalRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XBlurVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XBlurVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.XBlurVerticalRecyclerView);


        try {
            // The height is read as a plain integer and converted through dimenToPx, with a
            // default of 25.
            gradientHeight = ResourceUtils2.dimenToPx(a.getInt(R.styleable.XBlurVerticalRecyclerView_xblur_gradient_height, 25));
            gradientEndColor = a.getResourceId(R.styleable.XBlurVerticalRecyclerView_xblur_gradient_end_color, R.color.transparent);
            //默认不需要
            topIsGradient = a.getBoolean(R.styleable.XBlurVerticalRecyclerView_xblur_top_is_gradient, false);
            bottomIsGradient = a.getBoolean(R.styleable.XBlurVerticalRecyclerView_xblur_bottom_is_gradient, false);

            gradientStartColor = a.getResourceId(R.styleable.XBlurVerticalRecyclerView_xblur_gradient_start_color, R.color.transparent);
            startPosition = a.getInteger(R.styleable.XBlurVerticalRecyclerView_xblur_gradient_start_pos, 2);
            bottomStartPosition = a.getInteger(R.styleable.XBlurVerticalRecyclerView_xblur_gradient_bottom_start_pos, 3);

        } catch (Exception e) {

        } finally {
            // The array is recycled even if a read throws, and any fields not yet read keep their
            // defaults.
            if (a != null) {
                a.recycle();
            }
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN keeps what is already drawn and scales its alpha by the alpha of the shape
        // painted over it. The gradient therefore acts as a mask, not as a colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The gradient runs from transparent at y = 0 to the end colour at gradientHeight, so the
        // content fades out toward the top edge.
        topGradient = new LinearGradient(0, 0, 0, gradientHeight, ResourceUtils2.getColorSafe(R.color.transparent), ResourceUtils2.getColorSafe(gradientEndColor), Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {

        XLog.d("xblur", "topIsGradient = " + topIsGradient +
                "  bottomIsGradient = " + bottomIsGradient);

        // With no edge fading, the cost of the offscreen layer is avoided.
        if(!topIsGradient && !bottomIsGradient){
            super.draw(canvas);
            return;
        }

        // The layer gives DST_IN its own buffer, so only the list's pixels are masked and not
        // whatever lies behind the view. The restore call then composites the layer back.
        canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.draw(canvas);
        // With the default start position 2, the top fades only once the selection passes item 2,
        // so the first rows are never faded.
        if (topIsGradient && getSelectedPosition() > startPosition) {
            paint.setShader(topGradient);
            canvas.drawRect(0, 0, width, gradientHeight, paint);
        }

        // For example, 10 items with the default bottom start of 3 fade the bottom while the
        // selection is below 7. Near the end of the list, the last rows show in full.
        if (bottomIsGradient && this.getAdapter() != null && (this.getSelectedPosition() < this.getAdapter().getItemCount() - bottomStartPosition)) {
            paint.setShader(bottomGradient);
            canvas.drawRect(0, height - gradientHeight, width, height, paint);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;



        if(bottomIsGradient){
            // This mirrors the top gradient, running from the end colour at height -
            // gradientHeight down to transparent at the bottom edge.
            bottomGradient = new LinearGradient(0, height - gradientHeight, 0, height,
                    ResourceUtils2.getColorSafe(gradientEndColor), ResourceUtils2.getColorSafe(R.color.transparent), Shader.TileMode.CLAMP);
        }
    }
 
}
