package com.dalsaria.update.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.rx.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Layout params, backgrounds and the icon loading of the update dialog.
 */
public class ViewUtils {

    /**
     * Free internal space, in MB, that a download needs; below it DownloadConfig has no folder
     * to put the file in.
     */
    private static final long RESERVED_SPACE_MB = 200;

    public interface ImageLoadCallback {
        void onImageLoaded(String url, Drawable drawable);
    }

    /**
     * Whether there is room to download and install the new package.
     */
    public static boolean canInstall(Context context) {
        return StorageUtil.getAvailableInternalBytes() / 1024 / 1024 > RESERVED_SPACE_MB;
    }

    /**
     * Position and size on the 1920x1080 design screen, scaled to the real screen. A negative
     * width or height is a LayoutParams constant (MATCH_PARENT, WRAP_CONTENT) and is kept.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width < 0 ? width : DisplayUtils.scaleWidth(width),
                height < 0 ? height : DisplayUtils.scaleHeight(height));
        params.leftMargin = DisplayUtils.scaleWidth(x);
        params.topMargin = DisplayUtils.scaleHeight(y);
        return params;
    }

    /**
     * Left-to-right gradient with rounded corners.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, int radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Solid rounded rectangle.
     */
    public static GradientDrawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Button background: the first drawable while the view is focused or pressed, the second
     * otherwise.
     */
    public static Drawable createLayerDrawable(Drawable focused, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{android.R.attr.state_pressed}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Downloads the image off the main thread and hands it to the callback on the main thread;
     * the drawable is null when the url is empty or the image can't be had.
     */
    public static void loadImage(final String url, final Context context, final ImageLoadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(url)) {
            callback.onImageLoaded(url, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                    }
                } catch (Exception e) {
                    Logger.debug("loadImage " + url + " err:" + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Drawable result = drawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(url, result);
                    }
                });
            }
        }).start();
    }
}
