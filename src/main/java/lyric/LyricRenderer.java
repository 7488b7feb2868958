/*
 * Declares the renderer contract a lyric view drives: attach to the view, set lyric text with a
 * start time, draw, reset, detach, report whether a lyric exists, and register an animation-end
 * callback.
 */
package lyric;

import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

public interface LyricRenderer {

    void setOnAnimationEndListener(LyricTextCallback listener);

    boolean hasLyric();

    void setLyric(CharSequence lyric, long startTime);

    void reset();

    void attachView(AbstractLyricTextView abstractLyricTextView, AttributeSet attributeSet,
                    int styleIndex);

    void onDetachedFromWindow();

    void onDraw(Canvas canvas);
}
