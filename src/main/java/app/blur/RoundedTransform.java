/*
 * Glide bitmap transformation that first center-crops an image to the requested size, then paints
 * it through a shader onto an ARGB_8888 bitmap as a rounded rectangle, so the area outside the
 * rounded corners is not painted. The radius feeds the disk cache key, equals and hashCode, so
 * transforms with different radii are treated as different cache entries.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedTransform extends CenterCrop {
    private static final String ID = "app.blur.RoundedTransform";
    public float radius;

    public RoundedTransform(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                          int outWidth, int outHeight) {
        // Center-crop runs first, so the corners are rounded on the already cropped bitmap of
        // outWidth by outHeight.
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, source);
    }

    public final Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuse a bitmap from the pool when one is available
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader bitmap and the target are the same size, so each pixel inside the rounded
        // rectangle samples the source at the same position.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used for x and y, so corners are circular; a radius of 0 gives a
        // plain rectangle.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The float radius is appended as text, so a radius of 16 adds "16.0" after the ID.
        messageDigest.update((ID + radius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransform && ((RoundedTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * ID.hashCode() + Float.floatToIntBits(radius);
    }

    public float getRadius() {
        return radius;
    }
}
