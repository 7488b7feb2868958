/*
 * Shows a local image file inside an outer frame whose size is fitted to the image once it loads.
 * A caller first passes shape, target size and margins to setOutParams, which converts them to
 * pixels, then calls setParamsWithFile. That call builds a file URI and starts a load through
 * ImageLoader. When the load reports the image's dimensions, the result handler scales them so one
 * side equals the target size and applies that size and the margins to the outer frame.
 * clearParams collapses the frame to zero width and height.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

import app.image.Coordinates;
import app.image.ImageLoader;
import app.image2.ImageCallbacks;

public class LyricPictureView extends FrameLayout {

    private Context context;

    private DBFrescoView frescoView;

    private FrameLayout outerLayout;

    private int width;

    private int height;

    /**
     * Target length in pixels for the side chosen by shape; it stays 0 until setOutParams runs,
     * which would size the frame to 0.
     */
    private int size;

    /**
     * A value of 1 fixes the width to size; any other value fixes the height.
     */
    private int shape;

    private String fileUrl;

    private String url;

    private int res;

    private int marginLeft;

    private int marginTop;

    private ImageCallbacks.ResultHandler controllerListener;

    public LyricPictureView(@NonNull Context context) {
        this(context, null);
    }

    public LyricPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricPictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_lyric_picture, this);
        frescoView = findViewById(R.id.view_lyric_picture_dv);
        outerLayout = findViewById(R.id.view_lyric_picture_rl_outer);
        setClipChildren(false);
    }

    private void layoutView(String imagePath) {
        // The handler is created once and reused for every load, and it reads the fields only when
        // a result arrives, so the latest setOutParams values apply even if they change after the
        // load starts.
        if (controllerListener == null) {
            controllerListener = new ImageCallbacks.ResultHandler() {
                @Override
                public boolean onResult(Coordinates coordinates) {
                    int imageWidth = coordinates.getX();
                    int imageHeight = coordinates.getY();
                    // Non-positive dimensions skip resizing, which also keeps the ratio from
                    // dividing by zero.
                    if (imageWidth > 0 && imageHeight > 0) {
                        // Example: size 400 and a 800x600 image; with shape 1 the ratio is 0.5,
                        // giving 400x300; with any other shape the ratio is 400/600, giving
                        // 533x400 after truncation.
                        if (shape == 1) {
                            float ratio = (float) size / (float) imageWidth;
                            width = size;
                            height = (int) (imageHeight * ratio);
                        } else {
                            float ratio = (float) size / (float) imageHeight;
                            width = (int) (imageWidth * ratio);
                            height = size;
                        }
                        Log.d("Adroll", "width=" + width + " height=" + height);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) outerLayout.getLayoutParams();
                        layoutParams.leftMargin = marginLeft;
                        layoutParams.topMargin = marginTop;
                        layoutParams.width = width;
                        layoutParams.height = height;
                        outerLayout.setLayoutParams(layoutParams);
                    }
                    return false;
                }

                @Override
                public boolean onError(Throwable t) {
                    return false;
                }
            };
        }
        // The URI has the file scheme with imagePath as its path.
        Uri uri = new Uri.Builder().scheme("file").path(imagePath).build();
        // The same dimenToPx(800) value is passed as both requested dimensions.
        ImageLoader.loadUri(frescoView, uri, ResourceUtils2.dimenToPx(800), ResourceUtils2.dimenToPx(800), controllerListener);
    }


    public void clearParams() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) outerLayout.getLayoutParams();
        // Without layout params there is nothing to shrink, so the call does nothing.
        if(layoutParams!=null){
            layoutParams.width = 0;
            layoutParams.height = 0;
            outerLayout.setLayoutParams(layoutParams);
        }
    }

    public void setParamsWithNetwork(String path) {

    }


    public void setParamsWithLocal(int res) {

    }

    public void setOutParams(int shape, int size, int marginLeft, int marginTop) {
        this.shape = shape;
        // Size and margins are converted with getDimensionPx before they are stored, so the result
        // handler works only in pixels.
        this.size = ResourceUtils2.getDimensionPx(getContext(), size);
        this.marginLeft = ResourceUtils2.getDimensionPx(getContext(), marginLeft);
        this.marginTop = ResourceUtils2.getDimensionPx(getContext(), marginTop);
    }

    public void setParamsWithFile(String path) {
        this.fileUrl = path;
        layoutView(path);
    }
}
