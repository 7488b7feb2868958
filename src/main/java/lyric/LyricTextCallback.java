package lyric;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

/**
 * ================================================
 * 歌词动画结束的回调
 * ================================================
 */
public interface LyricTextCallback {
    /**
     * Both renderer base classes call this from onAnimationEnd, passing their attached view.
     */
    void onTextReady(AbstractLyricTextView abstractLyricTextView);
}
