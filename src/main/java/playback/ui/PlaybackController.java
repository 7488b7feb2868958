/*
 * Declares what a playback control view offers: its root View, several ways to take focus,
 * click-driven play, previous and next requests, and listener hookups for play operations and edge
 * keys. It also receives callbacks for play status, progress and playlist size, and answers
 * queries about data, hold-up state and progress-bar position.
 */
package playback.ui;

import android.view.View;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import keyevent.DirectionalEdgeKeyListener;

import listener.BasePlayOperateListener;

public interface PlaybackController {

    View view();

    void requestCustomizeFocus();

    void requestCustomizeFocusByConsole();

    void requestCustomizeFocusByCenter();

    void setBasePlayOperateListener(BasePlayOperateListener listener);

    void requestPlayList();

    void requestPlayByClick();

    void requestPlayLastByClick();

    void requestPlayNextByClick();

    void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener l);

    boolean hasData();

    boolean hasHoldUpOpenUp();

    void onPlayStatusChanged(PlayStatusChangedEvent event);

    void onPlayListChange(int size);

    long getPlayBarCurrent();

    long getPlayBarMax();

    void onPlayProgress(PlayStatusChangedEvent event);
}
