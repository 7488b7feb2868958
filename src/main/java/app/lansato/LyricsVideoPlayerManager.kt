/*
 * Supplies a lyrics display view as the video player view, creating a new one per call.
 */
package app.lansato

import android.content.Context
import android.view.View
import com.dalsaria.lyric.video.base.LyricsShowMediaView
import com.dalsaria.elsarex.video.IVideoPlayerManager

class LyricsVideoPlayerManager : IVideoPlayerManager {

    override fun getView(context: Context): View {
        return LyricsShowMediaView(context)
    }
}
