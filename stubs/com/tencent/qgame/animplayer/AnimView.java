// Stand-in for Tencent VAP's AnimView (com.tencent.qgame.animplayer.AnimView), which isn't served
// on Maven Central and renders with native video decoding that isn't available here. It is an
// empty view: playing a file renders nothing and tells the listener that playback failed.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;

public class AnimView extends FrameLayout {

    /** The error type reported when a file can't be played here. */
    public static final int ERROR_TYPE_NO_RENDERER = 10001;

    private IAnimListener animListener;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void startPlay(File file) {
        if (animListener != null) {
            animListener.onFailed(ERROR_TYPE_NO_RENDERER, "no VAP renderer for " + file);
        }
    }

    public void stopPlay() {
    }
}
