package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * An entry of a page's left menu (e.g. search): an icon, a title beside it and a line under
 * both. The entry itself takes focus.
 */
public class BLeftMenuItemViews extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final View lineView;

    public BLeftMenuItemViews(Context context) {
        this(context, null);
    }

    public BLeftMenuItemViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLeftMenuItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        int iconSize = dp(32);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(24));
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dp(8);
        row.addView(titleView, titleParams);

        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        lineView = new View(context);
        lineView.setBackgroundColor(0x33FFFFFF);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1)), Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(@DrawableRes int icon) {
        iconView.setImageResource(icon);
    }

    /**
     * Shows or hides the line under the entry.
     */
    public void setShowLine(boolean showLine) {
        lineView.setVisibility(showLine ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
