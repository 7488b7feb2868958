// Replacement for Tencent VAP's IAnimListener (com.tencent.qgame.animplayer.inter.IAnimListener):
// the callbacks an AnimView gives about one playback.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {
    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
