/*
 * Draws its image clipped to a circle or to a rectangle with rounded corners, with an optional
 * mask colour on top and a stroked border around it (circles can also have an inner border).
 * Attributes and setters fill the shape fields, and calculateRadii turns them into corner radii.
 * onSizeChanged and the setters then rebuild borderRectF and srcRectF through initBorderRectF and
 * initSrcRectF. onDraw paints the image into an offscreen layer, erases everything outside the
 * shape with a PorterDuff mode, restores the layer, and only then strokes the borders, so borders
 * are never clipped. paint and path are reused by both passes and reset before each use.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;

/**
 * width and height stay 0 until onSizeChanged runs, so both rects are empty before the first
 * layout.
 */
public class MNiceImageView extends AppCompatImageView {

    private Context context;

    /**
     * Shared by the clip, mask and border passes, so each pass sets its own style, colour and
     * xfermode first.
     */
    private Paint paint;
    private Path path;
    /**
     * Only created above API 27; it stays null on older versions, where onDraw never touches it.
     */
    private Path srcPath;
    private Xfermode xfermode;

    private RectF borderRectF;
    private RectF srcRectF;

    /**
     * Eight values, an x and y radius per corner in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private float[] borderRadii;
    /**
     * Border radii shrunk by half the border width, to match srcRectF when it is inset in cover
     * mode.
     */
    private float[] srcRadii;

    // 外部宽高
    private int width, height;

    /**
     * 一、公共属性
     */
    private int borderWidth;         // 边框宽度
    @ColorInt
    private int borderColor = Color.WHITE;      // 边框颜色
    private int innerBorderWidth;    // 内圆框宽度
    @ColorInt
    private int innerBorderColor = Color.WHITE; // 内圆框颜色
    /**
     * When true, the image fills srcRectF unscaled and the border is stroked over its edge; when
     * false, onDraw shrinks the image so it sits inside the border.
     */
    private boolean isCoverSrc;      // 边框是否覆盖图像（即边框边缘是否在图像内部）
    @ColorInt
    private int maskColor;           // 遮盖层颜色

    /**
     * 二、圆形属性
     */
    private float radius;            // 半径
    /**
     * In circle mode, radius is set in initSrcRectF and shared by the clip path and both border
     * strokes.
     */
    private boolean isCircle;        // 是否为圆形

    /**
     * 三、矩形属性
     */
    private int cornerRadius;        // 全局圆角半径
    /**
     * The four per-corner radii only apply while cornerRadius is 0 or below; a positive
     * cornerRadius overrides them all.
     */
    private int cornerTopLeftRadius = 0;     // 左上角圆角半径
    private int cornerTopRightRadius = 0;    // 右上角圆角半径
    private int cornerBottomLeftRadius = 0;  // 左下角圆角半径
    private int cornerBottomRightRadius = 0; // 右下角圆角半径

    public MNiceImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MNiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // getIndexCount covers only the attributes set on the view, so fields that are not set
        // keep their defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MNiceImageView, 0, 0);
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.MNiceImageView_is_cover_src) {
                isCoverSrc = ta.getBoolean(attr, isCoverSrc);

            } else if (attr == R.styleable.MNiceImageView_is_circle) {
                isCircle = ta.getBoolean(attr, isCircle);

            } else if (attr == R.styleable.MNiceImageView_border_width) {
                borderWidth = ta.getDimensionPixelSize(attr, borderWidth);

            } else if (attr == R.styleable.MNiceImageView_border_color) {
                borderColor = ta.getColor(attr, borderColor);

            } else if (attr == R.styleable.MNiceImageView_inner_border_width) {
                innerBorderWidth = ta.getDimensionPixelSize(attr, innerBorderWidth);

            } else if (attr == R.styleable.MNiceImageView_inner_border_color) {
                innerBorderColor = ta.getColor(attr, innerBorderColor);

            } else if (attr == R.styleable.MNiceImageView_corner_radius_) {
                cornerRadius = ta.getDimensionPixelSize(attr, cornerRadius);

            } else if (attr == R.styleable.MNiceImageView_corner_top_left_radius) {
                cornerTopLeftRadius = ta.getDimensionPixelSize(attr, cornerTopLeftRadius);

            } else if (attr == R.styleable.MNiceImageView_corner_top_right_radius) {
                cornerTopRightRadius = ta.getDimensionPixelSize(attr, cornerTopRightRadius);

            } else if (attr == R.styleable.MNiceImageView_corner_bottom_left_radius) {
                cornerBottomLeftRadius = ta.getDimensionPixelSize(attr, cornerBottomLeftRadius);

            } else if (attr == R.styleable.MNiceImageView_corner_bottom_right_radius) {
                cornerBottomRightRadius = ta.getDimensionPixelSize(attr, cornerBottomRightRadius);

            } else if (attr == R.styleable.MNiceImageView_mask_color_) {
                maskColor = ta.getColor(attr, maskColor);
            }
        }
        ta.recycle();

        // Arrays are filled in place by calculateRadii and never reallocated.
        borderRadii = new float[8];
        srcRadii = new float[8];

        borderRectF = new RectF();
        srcRectF = new RectF();

        paint = new Paint();
        path = new Path();

        // On API 27 and below, DST_IN keeps layer pixels only where the shape is drawn. Above
        // that, DST_OUT erases wherever srcPath is drawn, and srcPath is the rect minus the shape,
        // so both branches leave the same visible area.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            // 高版本改用 DST_OUT，绘制时以路径差集裁剪
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            srcPath = new Path();
        }
        // The radii don't depend on size, so they can be computed now; the rects wait for
        // onSizeChanged.
        calculateRadii();
        // 校准内圆框宽度
        clearInnerBorderWidth();
    }

    /**
     * 设置是否为圆形
     */
    public void isCircle(boolean isCircle) {
        // The inner border width is reset before the radii and rects are rebuilt, so the redraw
        // already matches the new shape.
        this.isCircle = isCircle;
        // 校准内圆框宽度
        clearInnerBorderWidth();
        // 重新计算半径与RectF
        calculateRadii();
        // Border rect first, because initSrcRectF copies it in cover mode.
        initBorderRectF();
        initSrcRectF();
        // 刷新
        invalidate();
    }

    /**
     * 设置边框是否覆盖图像（即边框边缘是否在图像内部）
     */
    public void isCoverSrc(boolean isCoverSrc) {
        this.isCoverSrc = isCoverSrc;
        // 重新计算RectF
        initSrcRectF();
        // 刷新
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        // The rect insets and srcRadii both depend on the border width, so they are recomputed as
        // well.
        this.borderWidth = ResourceUtils2.dimenToPx(borderWidth);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(false);
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        // 刷新
        invalidate();
    }

    /**
     * 设置内圆框宽度
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        // This is zeroed again at once unless the view is a circle.
        this.innerBorderWidth = ResourceUtils2.dimenToPx(innerBorderWidth);
        // 校准内圆框宽度
        clearInnerBorderWidth();
        // 刷新
        invalidate();
    }

    /**
     * 设置内圆框颜色
     */
    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        // 刷新
        invalidate();
    }

    /**
     * 设置遮盖颜色
     */
    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        // 刷新
        invalidate();
    }

    /**
     * 设置全局圆角半径（圆角半径在左上、右上、左下、右下都起作用）
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = ResourceUtils2.dimenToPx(cornerRadius);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(false);
    }

    /**
     * 设置左上角圆角半径
     */
    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = ResourceUtils2.dimenToPx(cornerTopLeftRadius);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置右上角圆角半径
     */
    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRightRadius = ResourceUtils2.dimenToPx(cornerTopRightRadius);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置左下角圆角半径
     */
    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = ResourceUtils2.dimenToPx(cornerBottomLeftRadius);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置右下角圆角半径
     */
    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = ResourceUtils2.dimenToPx(cornerBottomRightRadius);
        // 重新计算半径与RectF
        calculateRadiiAndRectF(true);
    }

    /**
     * Rebuilds borderRectF, then srcRectF, which copies it in cover mode.
     */
    private void calculateRadiiAndRectF(boolean isCalculateRectBR) {
        if (isCalculateRectBR) {
            // Zeroing the global radius lets the per-corner value just set take effect in
            // calculateRadii.
            cornerRadius = 0;
        }
        calculateRadii();
        initBorderRectF();
        initSrcRectF();
        // 刷新
        invalidate();
    }

    /**
     * 计算半径
     */
    private void calculateRadii() {
        // Circles use radius, not these arrays, so the arrays keep whatever values they last had.
        if (isCircle) {
            return;
        }
        if (cornerRadius > 0) {
            for (int i = 0; i < borderRadii.length; i++) {
                borderRadii[i] = cornerRadius;
                // Example: cornerRadius 20 and borderWidth 4 give a border radius of 20 and an
                // image radius of 18.
                srcRadii[i] = cornerRadius - borderWidth / 2f;
            }
        } else {
            borderRadii[0] = borderRadii[1] = cornerTopLeftRadius;
            borderRadii[2] = borderRadii[3] = cornerTopRightRadius;
            borderRadii[4] = borderRadii[5] = cornerBottomRightRadius;
            borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius;

            srcRadii[0] = srcRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
            srcRadii[2] = srcRadii[3] = cornerTopRightRadius - borderWidth / 2f;
            srcRadii[4] = srcRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
            srcRadii[6] = srcRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
        }
    }

    private void initBorderRectF() {
        if (!isCircle) {
            // Inset by half the stroke width, because a stroke is centred on its path; this keeps
            // the whole border inside the view.
            borderRectF.set(borderWidth / 2f,
                    borderWidth / 2f,
                    width - borderWidth / 2f,
                    height - borderWidth / 2f);
        }
    }

    private void initSrcRectF() {
        if (isCircle) {
            // 以宽高最小值为直径
            radius = Math.min(width, height) / 2f;
            // A centred square whose side is the smaller dimension. For 200x100 the radius is 50
            // and srcRectF is (50, 0, 150, 100).
            srcRectF.set(width / 2f - radius,
                    height / 2f - radius,
                    width / 2f + radius,
                    height / 2f + radius);
        } else {
            srcRectF.set(0, 0, width, height);
            if (isCoverSrc) {
                // 内容位置是否覆盖边框
                srcRectF.set(borderRectF);
            }
        }
    }

    /**
     * 校准内圆框宽度
     */
    private void clearInnerBorderWidth() {
        // Only circles draw an inner border. Once this is zeroed, switching back to a circle needs
        // a new setInnerBorderWidth call.
        if (!isCircle) {
            innerBorderWidth = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer is bounded by srcRectF, so the xfermode erases only the image's own
        // pixels and never what lies behind the view.
        canvas.saveLayer(srcRectF, null, Canvas.ALL_SAVE_FLAG);

        if (!isCoverSrc) {
            // Example: a width of 100, borderWidth 5 and innerBorderWidth 0 give 90, a 0.9 scale
            // about the centre. The scale stays in force until restore, so the clip path shrinks
            // with the image.
            float scaleWidth = width - borderWidth * 2 - innerBorderWidth * 2;
            float scaleHeight = height - borderWidth * 2 - innerBorderWidth * 2;
            canvas.scale(scaleWidth * 1.0f / width, scaleHeight * 1.0f / height, width / 2f, height / 2f);
        }

        super.onDraw(canvas);

        // Resetting clears the stroke state and path left by the previous frame's borders.
        paint.reset();
        path.reset();

        if (isCircle) {
            path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW);
        } else {
            path.addRoundRect(srcRectF, srcRadii, Path.Direction.CCW);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        // See the mode choice in init.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(path, paint);
        } else {
            srcPath.addRect(srcRectF, Path.Direction.CCW);
            srcPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(srcPath, paint);
            // addRect appends, so srcPath is emptied for the next frame.
            srcPath.reset();
        }
        // The mask is painted normally, over the clipped image and within the same shape.
        paint.setXfermode(null);

        // A maskColor of 0, the default, skips the mask pass.
        if (maskColor != 0) {
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }

        // Composites the clipped layer; the borders below are drawn unclipped and unscaled.
        canvas.restore();

        drawBorders(canvas);
    }

    // 绘制边框
    private void drawBorders(Canvas canvas) {
        if (isCircle) {
            if (borderWidth > 0) {
                // The stroke is centred half a width inside radius, so its outer edge meets the
                // image edge.
                drawCircleBorder(canvas, borderWidth, borderColor,
                        radius - borderWidth / 2f);
            }
            if (innerBorderWidth > 0) {
                // Placed just inside the outer border. Example: radius 50, border 4 and inner 2
                // put the outer band at 46–50 and the inner band at 44–46.
                drawCircleBorder(canvas, innerBorderWidth, innerBorderColor,
                        radius - borderWidth - innerBorderWidth / 2f);
            }
        } else {
            if (borderWidth > 0) {
                // Rectangles have no inner border; only the outer stroke is drawn.
                drawRectFBorder(canvas, borderWidth, borderColor, borderRectF, borderRadii);
            }
        }
    }

    // 绘制圆形边框
    private void drawCircleBorder(Canvas canvas, int borderWidth, int borderColor,
                                  float radius) {
        initBorderPaint(borderWidth, borderColor);
        path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    // 绘制矩形边框
    private void drawRectFBorder(Canvas canvas, int borderWidth, int borderColor,
                                 RectF borderRectF, float[] borderRadii) {
        initBorderPaint(borderWidth, borderColor);
        path.addRoundRect(borderRectF, borderRadii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void initBorderPaint(int borderWidth, int borderColor) {
        // addCircle and addRoundRect append, so the shared path is cleared before each border.
        path.reset();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // The size is first known here. borderRectF is built first because cover mode copies it into
        // srcRectF.
        width = w;
        // The size is stored before the rects are built, since both read width and height.
        height = h;
        initBorderRectF();
        initSrcRectF();
    }


}
