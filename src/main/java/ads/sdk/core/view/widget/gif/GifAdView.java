/*
 * Full-screen splash ad view that plays an animated GIF. Each constructor runs the overridden
 * initScreenSize, which builds a GifImageView stretched over the whole view and adds it before the
 * superclass setup runs. Callers later pass raw GIF bytes to setGifImageViewBytes, which loads
 * them and starts playback.
 */
package ads.sdk.core.view.widget.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ads.sdk.core.view.splash.gif.GifImageView;

public class GifAdView extends SplashAdView {
    public GifImageView gifImageView;

    public GifAdView(Context context) {
        super(context);
        initScreenSize(context);
    }

    /**
     * Does nothing when bytes is null or the child view does not exist yet. Playback starts right
     * after the new bytes are set.
     */
    public void setGifImageViewBytes(byte[]bytes){
        if (gifImageView != null&& bytes !=null) {
            gifImageView.setBytes(bytes);
            gifImageView.start();
        }
    }

    @Override
    public final void initScreenSize(Context context) {
        gifImageView = new GifImageView(context);
        gifImageView.setTag("ad_gif");
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundColor(Color.BLACK);
        LayoutParams fp = createLayoutParams(0,0, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        gifImageView.setLayoutParams(fp);
        // The GIF view is added before super.initScreenSize runs, so any child the superclass adds
        // afterwards is drawn above it.
        addView(gifImageView);
        super.initScreenSize(context);
    }

    public GifAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public GifAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    public GifAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScreenSize(context);
    }

    public GifImageView getmGifImageView() {
        return gifImageView;
    }

}
