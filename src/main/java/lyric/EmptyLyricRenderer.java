/*
 * Renderer with no behaviour of its own: every hook is empty and hasLyric reports false.
 * attachView is still inherited, so it builds an animator and registers a layout listener.
 */
package lyric;

import android.graphics.Canvas;

public class EmptyLyricRenderer extends AbstractLyricRenderer {
    @Override
    public void parseLyric(CharSequence lyric) {

    }

    @Override
    public void prepareLayout() {

    }

    @Override
    public void onLayoutReady() {

    }

    @Override
    public void createAnimator() {

    }

    @Override
    public void drawContent(Canvas canvas) {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean hasLyric() {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
