/*
 * Declares the control surface for a media player: lifecycle, data source and render container
 * setup, playback commands and seeking, decoder switching, and registration of receivers, event
 * relays and listeners. Events go out through dispatchEvent and notifyEvent; dispatchEvent returns
 * a boolean.
 */
package app.player.control;

import android.view.ViewGroup;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.Receiver;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverEventListener;

import app.player.event.PlayerProvider;
import events.PlayerEvent;
import events.Relay;

public interface PlayerController {

    /**
     * The state codes are the consecutive integers 1 to 4, not bit flags: STATE_PAUSED equals
     * STATE_PREPARED | STATE_PLAYING, so states must be compared with equality.
     */
    int STATE_PREPARED = 0x1;
    int STATE_PLAYING = 0x2;
    int STATE_PAUSED = 0x3;
    int STATE_STOPPED = 0x4;

    void destroy();

    void setProvider(PlayerProvider provider);

    void addReceiver(String key, Receiver receiver);

    ReceiverGroup getLoader();

    ReceiverGroup getReceiverGroup();

    void setReceiverGroup(ReceiverGroup receiverGroupSet);

    /**
     * The two-argument overload takes a lazy flag; the one-argument overload below takes none.
     */
    void setDataSource(DataSource dataSource, boolean lazy);

    void setDataSource(DataSource dataSource);

    void setDataPath(String path);

    void setRenderContainer(ViewGroup container);

    void seekTo(int ms);

    boolean switchDecoder(int decoderPlanId);

    void  putExtra(String key, Object data);

    boolean dispatchEvent(PlayerEvent playerEvent);

    void notifyEvent(PlayerEvent playerEvent);

    /**
     * Relays are added here and removed with removeEventHandler, which reports the outcome as a
     * boolean.
     */
    void addEventHandler(Relay playerEvent);

    boolean removeEventHandler(Relay playerEvent);

    void  resume();

    void  pause();

    void  stop();

    void  reset();

    void addListener(OnPlayerEventListener listener);

    boolean removeListener(OnPlayerEventListener listener);

    int getState();

    boolean isPlaying();

    int getCurrentPosition();

    boolean isInPlaybackState();

    void addReceiverGroupListener(ReceiverEventListener listener);

    void removeReceiverGroupListener(ReceiverEventListener listener);

}
