package l.a.j.e;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import l.a.j.GonView;

/**
 * Does the work of a {@link GonView} view: keeps the gon (1920-wide design pixel) values and applies
 * them, scaled to the screen width, to the view's layout params and padding. A value of
 * {@link #UNSET} leaves the view's own setting alone.
 */
public class GonViewDelegate implements GonView {

    public static final int UNSET = Integer.MIN_VALUE;
    private static final float DESIGN_WIDTH = 1920f;

    private final View view;
    private int width = UNSET;
    private int height = UNSET;
    private int marginLeft = UNSET;
    private int marginTop = UNSET;
    private int marginRight = UNSET;
    private int marginBottom = UNSET;
    private int paddingLeft = UNSET;
    private int paddingTop = UNSET;
    private int paddingRight = UNSET;
    private int paddingBottom = UNSET;

    public GonViewDelegate(View view) {
        this.view = view;
    }

    /**
     * Reads nothing from attrs: gon values are set in code.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * Applies the stored size and margins to params that are about to be set on the view.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            return;
        }
        if (width != UNSET && width >= 0) {
            params.width = scale(width);
        }
        if (height != UNSET && height >= 0) {
            params.height = scale(height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft != UNSET) {
                mp.leftMargin = scale(marginLeft);
            }
            if (marginTop != UNSET) {
                mp.topMargin = scale(marginTop);
            }
            if (marginRight != UNSET) {
                mp.rightMargin = scale(marginRight);
            }
            if (marginBottom != UNSET) {
                mp.bottomMargin = scale(marginBottom);
            }
        }
    }

    private int scale(int value) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.round(value * dm.widthPixels / DESIGN_WIDTH);
    }

    private void applyLayout() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            applyLayoutParams(params);
            view.setLayoutParams(params);
        }
    }

    private void applyPadding() {
        view.setPadding(
                paddingLeft == UNSET ? view.getPaddingLeft() : scale(paddingLeft),
                paddingTop == UNSET ? view.getPaddingTop() : scale(paddingTop),
                paddingRight == UNSET ? view.getPaddingRight() : scale(paddingRight),
                paddingBottom == UNSET ? view.getPaddingBottom() : scale(paddingBottom));
    }

    @Override
    public int getGonHeight() {
        return height;
    }

    @Override
    public int getGonMarginBottom() {
        return marginBottom;
    }

    @Override
    public int getGonMarginLeft() {
        return marginLeft;
    }

    @Override
    public int getGonMarginRight() {
        return marginRight;
    }

    @Override
    public int getGonMarginTop() {
        return marginTop;
    }

    @Override
    public int getGonPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getGonPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getGonPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getGonPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getGonWidth() {
        return width;
    }

    @Override
    public void setGonHeight(int value) {
        height = value;
        applyLayout();
    }

    @Override
    public void setGonWidth(int value) {
        width = value;
        applyLayout();
    }

    @Override
    public void setGonSize(int width, int height) {
        this.width = width;
        this.height = height;
        applyLayout();
    }

    @Override
    public void setGonMarginBottom(int value) {
        marginBottom = value;
        applyLayout();
    }

    @Override
    public void setGonMarginLeft(int value) {
        marginLeft = value;
        applyLayout();
    }

    @Override
    public void setGonMarginRight(int value) {
        marginRight = value;
        applyLayout();
    }

    @Override
    public void setGonMarginTop(int value) {
        marginTop = value;
        applyLayout();
    }

    @Override
    public void setGonMargin(int margin) {
        setGonMargin(margin, margin, margin, margin);
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        applyLayout();
    }

    @Override
    public void setGonPaddingBottom(int value) {
        paddingBottom = value;
        applyPadding();
    }

    @Override
    public void setGonPaddingLeft(int value) {
        paddingLeft = value;
        applyPadding();
    }

    @Override
    public void setGonPaddingRight(int value) {
        paddingRight = value;
        applyPadding();
    }

    @Override
    public void setGonPaddingTop(int value) {
        paddingTop = value;
        applyPadding();
    }

    @Override
    public void setGonPadding(int padding) {
        setGonPadding(padding, padding, padding, padding);
    }

    @Override
    public void setGonPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        applyPadding();
    }
}
