/*
 * Holds one ImageView on the splash layer that shows a bitmap, sized and placed by the caller.
 * showBitmap only stores the bitmap and toggles visibility; the image is drawn when
 * setWidgetLayoutParams runs, and computeLayoutParams yields params that pin it near the
 * bottom-right corner.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

/**
 * 显示图片
 */
public class ImageAdView extends BaseSplashView {
    public ImageView imageView;

    public Bitmap bitmap;

    public ImageAdView(Context context) {
        super(context);
    }

    public ImageAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示图片
     *
     * @param curBitmap 显示bitmap
     * @param isShow    是否显示
     */
    public void showBitmap(Bitmap curBitmap, boolean isShow) {
        if (imageView != null) {
            // The bitmap is only stored here; it reaches the ImageView in setWidgetLayoutParams.
            this.bitmap = curBitmap;
            if (isShow) { // 如果显示
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else { // 隐藏
                imageView.setVisibility(INVISIBLE);
            }
        }
    }

    public void showImage() {
        if (imageView != null) {
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 初始化相关LayoutParams
     *
     * @param layoutParams params
     */
    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {
        if (imageView != null) {
            imageView.setLayoutParams(layoutParams);
            // A recycled bitmap is skipped, since Android can't draw one.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 计算layoutParams
     *
     * @param fullWidth      fullWidth
     * @param fullHeight     fullHeight
     * @param appIconWidth   appIconWidth
     * @param appIconHeight  appIconHeight
     *
     * @return LayoutParams
     */
    public LayoutParams computeLayoutParams(int fullWidth, int fullHeight, int appIconWidth, int appIconHeight) {
        // 图标宽高比
        // 设置图标的最大高度
        int appIconHeightValue = fullHeight / 16;
        // 设置图标的宽度
        int curRate = appIconHeightValue * appIconWidth;
        // Width keeps the icon's aspect ratio at a height of one sixteenth of the screen;
        // appIconHeight must be non-zero or the integer division throws ArithmeticException.
        int curWidth = curRate / appIconHeight;

        // For a 1920x1080 screen and a 200x100 icon: height 67, width 134, left margin
        // 1920-134-57=1729, top margin 1080-67-64=949, leaving 3% of the width on the right and 6%
        // of the height below; every division truncates.
        int iconLeftMargin = fullWidth - curWidth - fullWidth * 3 / 100;
        int iconTopMargin = fullHeight - appIconHeightValue - fullHeight * 3 / 50;
        LayoutParams layoutParams = new LayoutParams(curWidth, appIconHeightValue);
        layoutParams.setMargins(iconLeftMargin, iconTopMargin, 0, 0);
        return layoutParams;
    }

    @Override
    public void attachToLayer(SplashAdView adLayer) {
        // Created once; later attaches don't add this view to the layer again.
        if (imageView == null) {
            imageView = new ImageView(context);
            addView(imageView);
            adLayer.addView(this);
        }
    }


    @Override
    public void release() {
        if (imageView != null) {
            imageView.setVisibility(GONE);
            // After this, showBitmap, showImage and setWidgetLayoutParams do nothing.
            imageView = null;
        }
    }

    public ImageView getAppIcon() {
        return imageView;
    }
}
