package view.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.rx.Logger;

/**
 * The SurfaceView PlayerView uses below Android Q. PlayerView marks it while it moves the view to a
 * new parent (setParentChanging), so the detach and attach of that move are logged as a move rather
 * than as the view leaving the window.
 */
public class CompatSurfaceView extends SurfaceView {

    private static final String TAG = "CompatSurfaceView";
    private boolean parentChanging;
    private Logger logger;

    public CompatSurfaceView(Context context) {
        super(context);
    }

    public CompatSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentChanging(boolean parentChanging) {
        this.parentChanging = parentChanging;
    }

    public boolean isParentChanging() {
        return parentChanging;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (logger != null) {
            Logger.info(TAG, "attached, parent changing: " + parentChanging);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (logger != null) {
            Logger.info(TAG, "detached, parent changing: " + parentChanging);
        }
    }
}
