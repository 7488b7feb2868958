/*
 * Shows an app icon bitmap in the lower-right corner of the ad view. initView creates the image
 * view inside this layout and attaches the layout when no image view exists. setAppIconBitmap
 * stores the bitmap and sets visibility, and setWidgetLayoutParams later places the view and draws
 * the stored bitmap. createAppIconLayoutParams computes the params from the screen and bitmap
 * sizes.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;

/**
 * 角标维护类
 *
 */
public class AppIconWidget extends AdWidget {
    public ImageView mAppIcon;
    public Bitmap appIconBitmap;

    public ImageView getAppIcon() {
        return mAppIcon;
    }
    public AppIconWidget(Context context) {
        super(context);
    }
    public AppIconWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (mAppIcon != null) {
            mAppIcon.setLayoutParams(layoutParams);

            // A recycled bitmap is skipped, since drawing one throws, so the view keeps its
            // previous image.
            if (appIconBitmap != null) {
                if (appIconBitmap.isRecycled()) {
                    return;
                }
                mAppIcon.setImageBitmap(appIconBitmap);
            }
        }
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        if (mAppIcon == null) {
            mAppIcon = new ImageView(mContext);
            addView(mAppIcon);
            baseAdView.addView(this);
        }
    }

    /**
     * Height is a sixteenth of the screen height, and width follows the bitmap's aspect ratio.
     * Margins leave 3% of the width on the right and 6% of the height below. For a 1920 by 1080
     * screen and a 200 by 100 bitmap: height 67, width 134, left 1920-134-57 = 1729, top
     * 1080-67-64 = 949. A bitmapHeight of 0 throws ArithmeticException.
     */
    public RelativeLayout.LayoutParams createAppIconLayoutParams(int width, int height, int bitmapWidth, int bitmapHeight) {
        int paramsHeight = height / 16;
        int paramsWidth = paramsHeight * bitmapWidth / bitmapHeight;
        int left = width - paramsWidth - width * 3 / 100;
        int top = height - paramsHeight - height * 3 / 50;
        RelativeLayout.LayoutParams mAppIconLayoutParams = new RelativeLayout.LayoutParams(
                paramsWidth, paramsHeight);
        mAppIconLayoutParams.setMargins(left, top, 0, 0);
        return mAppIconLayoutParams;
    }

    public void setAppIconVisible() {
        if (mAppIcon != null) {
            if (mAppIcon.getVisibility() != View.VISIBLE) {
                mAppIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only stores the bitmap, which is drawn on the next setWidgetLayoutParams. visible chooses VISIBLE
     * or INVISIBLE. The call is ignored after clear.
     */
    public void setAppIconBitmap(Bitmap bitmap, boolean visible) {
        if (mAppIcon == null)
            return;
        appIconBitmap = bitmap;

        if (visible) {
            if (mAppIcon.getVisibility() != View.VISIBLE) {
                mAppIcon.setVisibility(View.VISIBLE);
            }
        } else {
            mAppIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void clear() {
        if (mAppIcon != null) {
            mAppIcon.setVisibility(GONE);
            mAppIcon = null;
        }
    }



}
