/*
 * Full-screen splash ad view that shows a still bitmap. Each of its three constructors calls the
 * overridden initScreenSize, which creates an ImageView filling the view, adds it, and then runs
 * the superclass setup. The bitmap arrives later through setAdImageBitmap, and getAdImageView
 * exposes the child for direct changes.
 */
package ads.sdk.core.view.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;

public class ImageAdView extends SplashAdView {
    public ImageView imageView;

    public ImageAdView(Context context) {
        super(context);
        initScreenSize(context);
    }

    /**
     * The bitmap is passed on as given, so null clears the image and leaves the black background
     * showing.
     */
    public void setAdImageBitmap(Bitmap bitmap){
        if (imageView != null){
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void initScreenSize(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to the view's exact bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setTag("ad_image");
        LayoutParams fp = createLayoutParams(0,0, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(fp);
        addView(imageView);
        super.initScreenSize(context);
    }

    public ImageAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public ImageAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    public ImageView getAdImageView(){
        return imageView;
    }


}
