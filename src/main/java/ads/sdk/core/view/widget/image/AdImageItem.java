/*
 * Data holder that attaches a bitmap and its display settings (tint, width and height) to the
 * AdPlacement passed to the AdHolder base. The fields are public and the accessors only read or
 * write them with no checks, so unset values stay null or 0.
 */
package ads.sdk.core.view.widget.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.ad.model.AdPlacement;

import app.ads.holder.AdHolder;

public class AdImageItem extends AdHolder<AdPlacement> {
    public Bitmap bitmap;
    public int imageTint,imageWidth,imageHeight;
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public AdImageItem(@NonNull AdPlacement adPlacement) {
        super(adPlacement);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    public int getImageWidth() {
        return imageWidth;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImageTint() {
        return imageTint;
    }

    public void setImageTint(int imageTint) {
        this.imageTint = imageTint;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
