// Replacement for the music SDK's lyric view of the song player
// (com.zaltatro.ultimatetv.widgets.lyric, part of the SDK vendor's lyric widgets that are not in
// the tree). It is the offset-aware scrolling lyric view under the name the layouts use.
package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.util.AttributeSet;

public class NewSongLyricView extends OffsetLyricView {

    public NewSongLyricView(Context context) {
        super(context);
    }

    public NewSongLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSongLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
