package app.ui.event;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * What a view hands its clicks, long clicks, keys and touches to (ScaleClickListener does the work).
 */
public interface ClickableKeyView {
    boolean handleKeyEvent(KeyEvent event);

    void setOnClickListener(View.OnClickListener l);

    void setOnLongClickListener(View.OnLongClickListener l);

    boolean dispatchTouchEvent(MotionEvent ev);
}
