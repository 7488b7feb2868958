// Stand-in for the app's repackaged copy of Tencent VAP's AnimView (com.dalsaria.quavivio.AnimView),
// whose callbacks use the app's own interfaces (DownloadCallback for the animation listener,
// ImageLoader for the resource fetcher, ItemCallback for resource clicks). Like the VAP stand-in in
// com/tencent/qgame, it renders nothing: playing a file tells the listener that playback failed.
package com.dalsaria.quavivio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.download.callback.DownloadCallback;
import app.download.callback.ImageLoader;
import app.download.callback.ItemCallback;

import java.io.File;

import kotlin.Pair;

public class AnimView extends FrameLayout {

    /** The error code reported when a file can't be played here. */
    public static final int ERROR_TYPE_NO_RENDERER = 10001;

    private DownloadCallback animListener;
    private ImageLoader fetchResource;
    private ItemCallback resourceClickListener;
    private int loop = 1;
    private int scaleType;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(DownloadCallback listener) {
        this.animListener = listener;
    }

    public void setFetchResource(ImageLoader fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setOnResourceClickListener(ItemCallback listener) {
        this.resourceClickListener = listener;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /** Width (first) and height (second) of the video; nothing is decoded here, so 0 x 0. */
    public Pair<Integer, Integer> getVideoSize() {
        return new Pair<>(0, 0);
    }

    public void startPlay(File file) {
        if (animListener != null) {
            animListener.onError(ERROR_TYPE_NO_RENDERER, "no VAP renderer for " + file);
        }
    }

    public void pause(boolean pause) {
    }

    /** Never running: nothing is played here. */
    public boolean isRunning() {
        return false;
    }

    public void stopPlay() {
    }
}
