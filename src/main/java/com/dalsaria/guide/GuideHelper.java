/*
 * Static helpers that connect guide components to MaskView. `inflateComponent` turns a Component
 * into a child view whose MaskLayoutParams carry the placement values MaskView.onLayout reads.
 * `screenRect` returns the full display bounds. `viewRect` returns a view's visible box, shifted
 * into a frame whose origin is a given offset.
 */
package com.dalsaria.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class GuideHelper {


    public static View inflateComponent(LayoutInflater inflater, Component component) {
        View view = component.getView(inflater);
        // A component size of 0 means WRAP_CONTENT; any other value passes through as given,
        // including negative LayoutParams constants.
        MaskView.MaskLayoutParams lp = new MaskView.MaskLayoutParams(component.width() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : component.width(), component.height() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : component.height());
        lp.xOffset = component.getXOffset();
        lp.yOffset = component.getYOffset();
        lp.anchor = component.getAnchor();
        lp.fitPosition = component.getFitPosition();
        view.setLayoutParams(lp);
        return view;
    }

    public static Rect screenRect(Context context, int extraHeight) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Rect visibility = new Rect();
        // getRealMetrics includes the system bars, and extraHeight extends only the bottom edge,
        // so the top-left corner is always (0, 0).
        visibility.set(0, 0, screenWidth, screenHeight + extraHeight);
        return visibility;
    }

    /**
     * get view visible coordinate rect
     */
    public static Rect viewRect(View view, int offsetX, int offsetY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        Rect rect = new Rect();
        // Width and height come from the measured size times scaleX/scaleY and are truncated to
        // int; the corner is the position in the window.
        rect.set(location[0], location[1], (int) ((location[0] + view.getMeasuredWidth() * scaleX)), (int) (location[1] + view.getMeasuredHeight() * scaleY));

        // Subtracting the offset re-expresses the rect relative to (offsetX, offsetY). Example: a
        // view at (100,300) measuring 200×60, scale 1.5, offset (0,50), gives (100,250,400,340).
        rect.offset(-offsetX, -offsetY);
        return rect;
    }
}
