// Stand-in for the player library's event assist handler (the library is not in the tree): turns
// the request events that covers send (BaseCover.REQUEST_*) into calls on the video view's handler.
package videoevent;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;

public abstract class BaseVideoEventHandler<T> {

    /**
     * Dispatches a cover request; other event codes are left to subclasses.
     */
    public void handleEvent(T view, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case BaseCover.REQUEST_PAUSE:
                handlePause(view, bundle);
                break;
            case BaseCover.REQUEST_RESUME:
                resumePlay(view, bundle);
                break;
            case BaseCover.REQUEST_SEEK:
                seekPlay(view, bundle);
                break;
            case BaseCover.REQUEST_STOP:
                stopPlayback(view, bundle);
                break;
            case BaseCover.REQUEST_RETRY:
                replay(view, bundle);
                break;
            case BaseCover.REQUEST_PLAY_DATA_SOURCE:
                requestPlayDataSource(view, bundle);
                break;
            default:
                break;
        }
    }

    public abstract void handlePause(T view, Bundle bundle);

    public abstract void resumePlay(T view, Bundle bundle);

    public abstract void seekPlay(T view, Bundle bundle);

    public abstract void stopPlayback(T view, Bundle bundle);

    public abstract void stopOnBackground(T view, Bundle bundle);

    public abstract void replay(T view, Bundle bundle);

    public abstract void restart(T view, Bundle bundle);

    public abstract void requestPlayDataSource(T view, Bundle bundle);
}
