/*
 * Overlay that paints a tinted mask with a see-through hole over an anchor rectangle and lays out
 * guide child views around that hole. Callers set the anchor rect, margins, shape and colours.
 * onMeasure widens the hole by the margins once, records any change in measured height, and
 * measures children. onLayout places each child from its MaskLayoutParams anchor, fit and
 * density-scaled offsets. onDraw moves the hole by the recorded height change, refills an
 * offscreen bitmap with the mask colour, punches the hole with a clearing paint and draws the
 * bitmap. The bitmap is released on detach and rebuilt on attach.
 */
package com.dalsaria.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

class MaskView extends ViewGroup {

    /**
     * Hole bounds in this view's coordinates. Margins widen it once, onDraw shifts it vertically,
     * and onLayout positions every child relative to it.
     */
    public final RectF anchorRect;
    /**
     * Only its left and top are read when drawing, and every set call puts them at 0.
     */
    public final RectF maskRect;
    /**
     * Scratch bounds that onLayout reuses for each child in turn.
     */
    public final RectF tempRect;
    /**
     * Offscreen ARGB buffer behind maskCanvas; null between detach and the next attach.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /**
     * Only its colour, alpha included, is used, as the fill for the whole mask.
     */
    public final Paint maskPaint;
    /**
     * Fallback applied to any side whose own margin is 0; see applyMargins.
     */
    public int marginAll = 0;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    /**
     * Added below the measured height in maskRect on each measure.
     */
    public int extraHeight = 0;
    public Paint holePaint;
    /**
     * When true, onDraw skips the hole and the mask covers everything.
     */
    public boolean hollowDisabled = false;
    /**
     * Used as both the x and y radius of the rounded-rect hole; the circle ignores it.
     */
    public int cornerRadius = 0;
    /**
     * 1 draws a circle; every other value draws a rounded rect.
     */
    public int shapeType = 0;
    /**
     * Set by the first applyMargins call and never cleared, so a rect passed to setAnchorRect
     * later is not widened again.
     */
    public boolean marginsApplied;
    /**
     * Written by onMeasure, then consumed and reset to 0 by onDraw.
     */
    public int heightDelta = 0;
    /**
     * Reference height for heightDelta; the first measure sets it and onDraw advances it by each
     * applied delta.
     */
    public int baseHeight;
    public boolean firstMeasure = true;
    /**
     * CLEAR wipes the pixels under the hole shape to full transparency, whatever holePaint's
     * colour is.
     */
    public PorterDuff.Mode xferMode =
            PorterDuff.Mode.CLEAR;

    public MaskView(Context context) {
        this(context, null, 0);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        anchorRect = new RectF();
        maskRect = new RectF();
        tempRect = new RectF();
        // ViewGroups skip onDraw by default; without this only the children would be painted,
        // never the mask.
        setWillNotDraw(false);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // extraHeight is still 0 here, so rect and bitmap both get the real display size;
        // extraHeight set later reaches only maskRect, through onMeasure.
        maskRect.set(0, 0, dm.widthPixels, dm.heightPixels + extraHeight);
        maskBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels + extraHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskPaint = new Paint();
        holePaint = new Paint();
        holePaint.setColor(Color.TRANSPARENT);
        // Starts as CLEAR from the field initializer; setXferMode replaces it.
        holePaint.setXfermode(new PorterDuffXfermode(xferMode));
        // Anti-aliasing smooths the edge of the circle and of rounded corners.
        holePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw after onDraw has painted the mask, so guide views appear on top of it.
        long drawingTime = getDrawingTime();

        try {
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                drawChild(canvas, getChildAt(i), drawingTime);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * set mask holePaint xfermode
     */
    public void setXferMode(PorterDuff.Mode mode) {
        this.xferMode = mode;
        // With no transfer mode, the transparent hole paint blends normally and leaves the mask
        // unchanged.
        if (mode == null) {
            holePaint.setXfermode(null);
        } else {
            holePaint.setXfermode(new PorterDuffXfermode(mode));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the buffer released in onDetachedFromWindow, at real display size, and rebinds
        // the existing canvas to it.
        if (maskBitmap == null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            maskBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBitmap);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            clearFocus();
            // maskBitmap is null from here on, until the view is attached to a window again and
            // the bitmap is recreated.
            maskCanvas.setBitmap(null);
            maskBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the hole by the same amount the height changed. Example: baseHeight 1920 and a new
        // measure of 1800 give heightDelta -120, so anchorRect moves up 120 px and baseHeight
        // becomes 1800.
        if (heightDelta != 0) {
            anchorRect.offset(0, heightDelta);
            baseHeight += heightDelta;
            heightDelta = 0;
        }
        // Erasing first drops the previous frame's hole before the fill.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        // getColor includes the alpha from setMaskAlpha; because setColor also replaces alpha,
        // call setMaskColor before setMaskAlpha.
        maskCanvas.drawColor(maskPaint.getColor());

        if (!hollowDisabled) {
            switch (shapeType) {
                case 0:
                    // Radius 0 gives square corners.
                    maskCanvas.drawRoundRect(anchorRect, cornerRadius, cornerRadius, holePaint);
                    break;
                case 1:
                    // The radius is half the anchor width, so the height is ignored. Example: a
                    // 200×80 anchor gives a circle 200 px across, centred on the rect.
                    maskCanvas.drawCircle(anchorRect.centerX(), anchorRect.centerY(), (anchorRect.width() / 2), holePaint);
                    break;
                default:
                    maskCanvas.drawRoundRect(anchorRect, cornerRadius, cornerRadius, holePaint);
                    break;
            }
        }

        canvas.drawBitmap(maskBitmap, maskRect.left, maskRect.top, null);
    }

    /**
     * Widens anchorRect outward: each side uses its own margin if non-zero, otherwise marginAll.
     * Example: marginAll 10 and marginLeft 4 turn (100,200,300,260) into (96,190,310,270).
     * Negative margins shrink the hole.
     */
    public final void applyMargins() {
        if (!marginsApplied) {
            if (marginAll != 0 && marginLeft == 0) {
                anchorRect.left -= marginAll;
            }
            if (marginAll != 0 && marginTop == 0) {
                anchorRect.top -= marginAll;
            }
            if (marginAll != 0 && marginRight == 0) {
                anchorRect.right += marginAll;
            }
            if (marginAll != 0 && marginBottom == 0) {
                anchorRect.bottom += marginAll;
            }
            if (marginLeft != 0) {
                anchorRect.left -= marginLeft;
            }
            if (marginTop != 0) {
                anchorRect.top -= marginTop;
            }
            if (marginRight != 0) {
                anchorRect.right += marginRight;
            }
            if (marginBottom != 0) {
                anchorRect.bottom += marginBottom;
            }
            marginsApplied = true;
        }
    }

    /**
     * Called from onMeasure, so margins must be set before the first measure to have any effect.
     */
    public final void updateLayoutBounds() {
        applyMargins();
    }

    /**
     * Sets only bound's top and bottom, for children beside the hole; the caller has already set
     * left and right. FIT_START matches the hole's top, FIT_END its bottom, and FIT_CENTER centres
     * the child. Example: hole top 100, height 200, child 80 gives 160..240.
     */
    public final void alignVertical(View view, RectF bound, int gravity) {
        switch (gravity) {
            case MaskLayoutParams.FIT_START:
                bound.top = bound.bottom = anchorRect.top;
                bound.bottom += view.getMeasuredHeight();
                break;
            case MaskLayoutParams.FIT_CENTER:
                bound.top = (anchorRect.height() - view.getMeasuredHeight()) / 2.0f;
                bound.bottom = (anchorRect.height() + view.getMeasuredHeight()) / 2.0f;
                bound.offset(0, anchorRect.top);
                break;
            case MaskLayoutParams.FIT_END:
                bound.bottom = anchorRect.bottom;
                bound.top = anchorRect.bottom - view.getMeasuredHeight();
                break;
        }
    }

    /**
     * Sets only bound's left and right, for children above or below the hole. FIT_START matches
     * the hole's left, FIT_END its right, and FIT_CENTER centres the child. Example FIT_END: hole
     * right 500, child width 120 gives 380..500.
     */
    public final void alignHorizontal(View view, RectF bound, int gravity) {
        switch (gravity) {
            case MaskLayoutParams.FIT_START:
                bound.right = bound.left = anchorRect.left;
                bound.right += view.getMeasuredWidth();
                break;
            case MaskLayoutParams.FIT_CENTER:
                bound.left = (anchorRect.width() - view.getMeasuredWidth()) / 2.0f;
                bound.right = (anchorRect.width() + view.getMeasuredWidth()) / 2.0f;
                bound.offset(anchorRect.left, 0);
                break;
            case MaskLayoutParams.FIT_END:
                bound.left = bound.right = anchorRect.right;
                bound.left -= view.getMeasuredWidth();
                break;
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds passed in are not used; every child is placed purely against anchorRect.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            MaskLayoutParams lp = (MaskLayoutParams) child
                    .getLayoutParams();
            if (lp == null) {
                continue;
            }
            // OUTSIDE anchors put the child just beyond that edge of the hole, INSIDE_TOP starts
            // the child at the hole's top edge, and CENTER centres it within the hole.
            switch (lp.anchor) {
                case MaskLayoutParams.ALIGN_CENTER:
                    // `>>` binds looser than `-` and `+`, so this is (holeWidth − childWidth) / 2.
                    // Example: width 200 and child 80 give 60..140 before the shift into the hole.
                    tempRect.left = (int) anchorRect.width() - child.getMeasuredWidth() >> 1;
                    tempRect.top = (int) anchorRect.height() - child.getMeasuredHeight() >> 1;
                    tempRect.right = (int) anchorRect.width() + child.getMeasuredWidth() >> 1;
                    tempRect.bottom = (int) anchorRect.height() + child.getMeasuredHeight() >> 1;
                    // Converts hole-relative positions into view coordinates.
                    tempRect.offset(anchorRect.left, anchorRect.top);
                    break;
                case MaskLayoutParams.ALIGN_OUTSIDE_BOTTOM:
                    tempRect.bottom = tempRect.top = anchorRect.bottom;
                    tempRect.bottom += child.getMeasuredHeight();
                    alignHorizontal(child, tempRect, lp.fitPosition);
                    break;
                case MaskLayoutParams.ALIGN_OUTSIDE_LEFT:
                    tempRect.right = tempRect.left = anchorRect.left;
                    tempRect.left -= child.getMeasuredWidth();
                    alignVertical(child, tempRect, lp.fitPosition);
                    break;
                case MaskLayoutParams.ALIGN_OUTSIDE_RIGHT:
                    tempRect.left = tempRect.right = anchorRect.right;
                    tempRect.right += child.getMeasuredWidth();
                    alignVertical(child, tempRect, lp.fitPosition);
                    break;
                case MaskLayoutParams.ALIGN_OUTSIDE_TOP:
                    tempRect.bottom = tempRect.top = anchorRect.top;
                    tempRect.top -= child.getMeasuredHeight();
                    alignHorizontal(child, tempRect, lp.fitPosition);
                    break;
                case MaskLayoutParams.ALIGN_INSIDE_TOP:
                    tempRect.top = tempRect.bottom = anchorRect.top;
                    tempRect.bottom += child.getMeasuredHeight();
                    alignHorizontal(child, tempRect, lp.fitPosition);
                    break;
            }
            float density = getResources().getDisplayMetrics().density;
            // Offsets are in dp: scaled by density and rounded by adding 0.5 before truncating.
            // Example: xOffset 10 at density 2.75 gives 27.5 + 0.5, so 28 px.
            tempRect.offset((int) (0.5f + lp.xOffset * density), (int) (0.5f + lp.yOffset * density));
            // Fractional edges from centring are truncated by the int casts.
            child.layout((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        if (firstMeasure) {
            // The first measured height becomes the reference for later height changes.
            baseHeight = sh;
            firstMeasure = false;
        }
        // Every branch stores sh − baseHeight, which is zero when they are equal. baseHeight moves
        // only in onDraw, so repeated measures before a draw give the same delta rather than
        // adding up.
        if (baseHeight > sh) {
            heightDelta = sh - baseHeight;
        } else if (baseHeight < sh) {
            heightDelta = sh - baseHeight;
        } else {
            heightDelta = 0;
        }
        // Takes the spec sizes as they are, whatever the spec mode.
        setMeasuredDimension(sw, sh);
        maskRect.set(0, 0, sw, sh + extraHeight);
        updateLayoutBounds();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            if (child == null) {
                continue;
            }

            // measureChild sizes each child from its layout params against these specs minus
            // padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public MaskLayoutParams generateDefaultLayoutParams() {
        return new MaskLayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the opacity of the view to translate the transparent color
     */
    public void setMaskAlpha(int maskAlpha) {
        // Changes only the alpha channel of maskPaint's colour, which onDraw reads through
        // getColor.
        maskPaint.setAlpha(maskAlpha);
    }

    /**
     * set background color
     */
    public void setMaskColor(int color) {
        // Sets the full ARGB value, so it overwrites any alpha set earlier by setMaskAlpha.
        maskPaint.setColor(color);
    }

    /**
     * set hollow corner radius
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * set the type of hollow
     */
    public void setShapeType(int shapeType) {
        // Value 1 selects the circle; any other value selects the rounded rect.
        this.shapeType = shapeType;
    }

    /**
     * set extra height
     */
    public void setExtraHeight(int extraHeightHeight) {
        // Applied at the next measure, through maskRect; the bitmap keeps the size it was created
        // with.
        this.extraHeight = extraHeightHeight;
    }

    /**
     * disable drawing the hollow
     */
    public void setHollowDisabled(boolean hollowDisabled) {
        this.hollowDisabled = hollowDisabled;
    }

    /**
     * margin top/right/bottom/left
     */
    public void setMarginAll(int marginAll) {
        // Takes effect only if set before the first measure, because applyMargins runs once.
        this.marginAll = marginAll;
    }

    /**
     * margin bottom
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * margin left
     */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * margin right
     */
    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    /**
     * margin top
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * set hollow rect in mask view
     */
    public void setAnchorRect(Rect anchorRect) {
        // Copies the int rect, for example from GuideHelper.viewRect, into the float anchorRect;
        // it must already be in this view's coordinates.
        this.anchorRect.set(anchorRect);
    }

    /**
     * Per-child placement read by onLayout. anchor picks the hole side, fitPosition the alignment
     * along that side (ALIGN_CENTER ignores it), and xOffset/yOffset give a shift in dp.
     */
    public static class MaskLayoutParams extends ViewGroup.LayoutParams {
        /**
         * Position parameters
         */
        public static final int ALIGN_OUTSIDE_LEFT = 1;
        public static final int ALIGN_OUTSIDE_TOP = 2;
        public static final int ALIGN_OUTSIDE_RIGHT = 3;
        public static final int ALIGN_OUTSIDE_BOTTOM = 4;
        public static final int ALIGN_CENTER = 5;
        public static final int ALIGN_INSIDE_TOP = 6;

        /**
         * Align parameters
         */
        public static final int FIT_START = 16;
        public static final int FIT_CENTER = 32;
        public static final int FIT_END = 48;

        public int xOffset;
        public int yOffset;
        public int anchor = MaskLayoutParams.ALIGN_OUTSIDE_BOTTOM;
        public int fitPosition = FIT_CENTER;

        public MaskLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            xOffset = 0;
            yOffset = 0;
        }

        public MaskLayoutParams(int width, int height) {
            super(width, height);
            xOffset = 0;
            yOffset = 0;
        }

        /**
         * Keeps only width and height from the source; the offsets stay 0, and anchor and
         * fitPosition take their field defaults.
         */
        public MaskLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
