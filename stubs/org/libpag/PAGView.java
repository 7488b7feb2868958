// Stand-in for libpag's PAGView (org.libpag.PAGView); libpag isn't served on Maven Central and
// renders with native code that can't load here. The view keeps its composition and play state
// but draws nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;
    private final java.util.List<PAGImageView.PAGImageViewListener> listeners = new java.util.ArrayList<>();

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        playing = composition != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The app's loading views listen with PAGImageView's listener type; no frames play here, so none is told anything. */
    public void addListener(PAGImageView.PAGImageViewListener listener) {
        listeners.add(listener);
    }
}
