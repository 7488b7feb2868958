package lib.common.music.layout;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.utils.PixelUtils;

/**
 * Fits a layout drawn for the 1920 px wide design screen to this screen: the fixed widths,
 * heights, margins and paddings of a view and all its children are scaled by the screen's width
 * over 1920 (on a 1920 px wide screen nothing changes). Sizes such as match_parent stay as they are.
 */
public final class LayoutAdapter {

    private LayoutAdapter() {
    }

    public static void adapt(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = PixelUtils.toPx(params.width);
            }
            if (params.height > 0) {
                params.height = PixelUtils.toPx(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(PixelUtils.toPx(margins.leftMargin), PixelUtils.toPx(margins.topMargin),
                        PixelUtils.toPx(margins.rightMargin), PixelUtils.toPx(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(PixelUtils.toPx(view.getPaddingLeft()), PixelUtils.toPx(view.getPaddingTop()),
                PixelUtils.toPx(view.getPaddingRight()), PixelUtils.toPx(view.getPaddingBottom()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adapt(group.getChildAt(i));
            }
        }
    }
}
