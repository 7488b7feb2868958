/*
 * Wraps resource lookups through the application context so that a failed lookup yields a fallback
 * instead of an exception: a transparent drawable, color 0 or an empty string. It also converts
 * sizes to pixels through PixelUtils, on two different scales. dimenToPx(int) and the single-int
 * aliases treat the number as a size on the 1920 px wide design. getDimensionPx, dp2px and the
 * Context aliases treat it as dp, so the same number can give different pixels. The class also
 * decodes raw image resources into RGB_565 bitmaps and holds asset paths of .pag files.
 */
package com.dalsaria.dbmusic.business.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.PixelUtils;

import java.io.IOException;
import java.io.InputStream;
import android.graphics.drawable.BitmapDrawable;

public final class ResourceUtils2 {

    public static final String TAG = "m";
    public static final String PAG_PLAYING_NORMAL = "assets://playing_nor.pag";
    public static final String PAG_PLAYING_FOCUS = "assets://playing_foc.pag";
    public static final String PAG_LOADING = "assets://loading.pag";
    public static final String PAG_LOADING_AI = "assets://loading_ai.pag";
    public static final String PAG_USB_DOWNLOAD = "assets://usb_download.pag";
    public static final String PAG_MUSIC_PLAYING = "assets://music_playing.pag";
    public static final String PAG_DCDC = "assets://dcdc.pag";
    public static final String PAG_FIND_POPUP = "assets://img_find_popup.pag";

    public static Drawable getDrawableSafe(int id) {
        try {
            return ContextCompat.getDrawable(AppContext.getApp(), id);
        } catch (Throwable e) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }


    public static Bitmap decodeRawBitmap(Context context,
                                         int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, but it drops alpha, so
        // transparent areas of the image are lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // inPurgeable and inInputShareable are deprecated flags that newer Android releases
        // ignore.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void setCompoundDrawableSize(TextView textView, int leftDrawableId, int width, int height) {
        Drawable drawable = getDrawableSafe(leftDrawableId);
        // width and height are design sizes scaled by dimenToPx. setCompoundDrawables needs bounds
        // set first, or the drawable is drawn with zero size.
        drawable.setBounds(0, 0, dimenToPx(width), dimenToPx(height));
        // Passing null for top, right and bottom clears any drawables already set there.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static Drawable getTintedDrawable(Context context, int colorId, int drawableId) {
        Drawable drawable = getDrawableSafe(drawableId);
        if (drawable == null) {
            return null;
        }
        int color = getColorSafe(colorId);
        // getColorSafe also returns 0 on failure. A failed lookup and a real fully transparent
        // color therefore both leave the drawable untinted.
        if (color == 0) {
            return drawable;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static int getColorSafe(int id) {
        try {
            return ContextCompat.getColor(AppContext.getApp(), id);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getStringSafe(int id) {
        try {
            return AppContext.getApp().getString(id);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * dp to px
     *
     * @param dp Density-independent Pixels
     */
    public static int dp2px(float dp) {
        return PixelUtils.dp2px(dp);
    }

    public static int dimenToPx(int designPx) {
        // The int is a size on the 1920 px wide design (not dp, not a dimension resource id).
        return PixelUtils.toPx(designPx);
    }

    /**
     * Treats the int as dp, not as a design size; compare dimenToPx(int).
     */
    public static int getDimensionPx(Context context, int dp) {
        return PixelUtils.dp2px(dp);
    }

    /**
     * sp to px
     *
     * @param sp Scale-independent Pixels
     */
    public static int sp2px(Context context, float sp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().scaledDensity;
            // Rounds half up for positive values: 15 sp at scaledDensity 1.5 gives 22.5 + 0.5 =
            // 23.
            return (int) (sp * scale + 0.5f);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Other names the callers use for getStringSafe, getColorSafe and getDrawableSafe.
     */
    public static String getString(int id) {
        return getStringSafe(id);
    }

    public static int getColor(int id) {
        return getColorSafe(id);
    }

    public static Drawable getDrawable(int id) {
        return getDrawableSafe(id);
    }

    /**
     * Other names the callers use for dimenToPx (a design size to pixels).
     */
    public static int scaleSize(int dp) {
        return dimenToPx(dp);
    }

    public static int scale(int dp) {
        return dimenToPx(dp);
    }

    public static int scalePx(int dp) {
        return dimenToPx(dp);
    }

    public static int adaptSize(int dp) {
        return dimenToPx(dp);
    }

    public static int toPx(int dp) {
        return dimenToPx(dp);
    }

    /**
     * dpToPx(int) goes through dimenToPx and scales a design size. dpToPx(Context, int) below
     * converts dp instead, so despite the shared name the two give different results.
     */
    public static int dpToPx(int dp) {
        return dimenToPx(dp);
    }

    public static int dp(int dp) {
        return dimenToPx(dp);
    }

    public static int getPixelSize(int dp) {
        return dimenToPx(dp);
    }

    /**
     * Other names the callers use for getDimensionPx.
     */
    public static int getPixelSize(Context context, int dp) {
        return getDimensionPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return getDimensionPx(context, dp);
    }

    public static int scaleFor(Context context, int dp) {
        return getDimensionPx(context, dp);
    }

    /**
     * This overload converts dp, unlike dimenToPx(int), which scales a design size.
     */
    public static int dimenToPx(Context context, int dp) {
        return getDimensionPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(dp);
    }

    /**
     * 图片资源->rawBitmap->px drawable
     */
    public static Drawable toDrawable(int resId) {
        // decodeStream can return null for an undecodable resource, and the BitmapDrawable is then
        // built with a null bitmap. Passing the app resources sets the drawable's density from the
        // display.
        Bitmap bitmap = decodeRawBitmap(AppContext.getApp(), resId);
        return new BitmapDrawable(AppContext.getApp().getResources(), bitmap);
    }

}
