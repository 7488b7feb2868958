/*
 * Bundles one ad placement with its loaded image, a display tracker and an int status, so the
 * three travel together with the ad. The Bitmap field is transient, so Java serialization of a
 * holder drops it and a deserialized holder has a null image.
 */
package app.ads.holder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.ad.model.AdPlacement;

import app.ads.tracking.AdDisplayTracker;

/**
 * Holds an ad together with its image, status and display tracker
 *
 */
public class AdHolder<T extends AdPlacement> implements Serializable {
    public T ad;
    public transient Bitmap image;
    public AdDisplayTracker display;
    public int status=-1;

    public AdHolder(@NonNull final T ad) {
        this.ad = ad;
    }

    public void setDisplay(AdDisplayTracker display) {
        this.display = display;
    }

    public AdDisplayTracker getDisplay() {
        return display;
    }

    public void setStatus(int status) {
        this.status=status;
    }

    public void setImage(Bitmap image) {
        // A null argument is ignored, so this call never clears an image once one is set.
        if(image!=null)
            this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public Bitmap getImage() {
        return image;
    }

    @NonNull
    public T getAd() {
        return ad;
    }
}
