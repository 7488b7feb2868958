/*
 * Combines CoverHost with View touch handling and adds a hook to attach to a FragmentActivity.
 */
package playback.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import host.CoverHost;

public interface PlaybackTouchHandler extends CoverHost, View.OnTouchListener {
    void attachToActivity(FragmentActivity activity);
}
