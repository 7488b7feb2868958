package app.player.control;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;
import com.dalsaria.dbmusic.playerbase.player.Player;
import com.dalsaria.dbmusic.playerbase.receiver.PlayerStateGetter;
import com.dalsaria.dbmusic.playerbase.receiver.Receiver;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverEventListener;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.utils.AppContext;
import com.zenderex.dbmusic.ultimatetv.mv.MvSuperContainer;

import playerevent.EventReceiverGroup;
import playerevent.PlayerEvent;

/**
 * A video player (an AVPlayer on the system MediaPlayer, plan 0) shown in a container together with
 * the covers of its receiver group. Player and error events go to the subclass hooks, to the player
 * listener and, through the EventReceiverGroup the subclass creates, to the covers. Events the
 * covers send reach onReceiverEvent and then onControllerEvent.
 */
public abstract class BasePlayerController {

    private static final int DECODER_PLAN_MEDIA_PLAYER = 0;

    private AVPlayer player;
    private MvSuperContainer superContainer;
    private SurfaceView renderView;
    private ReceiverGroup receiverGroup;
    private EventReceiverGroup eventReceiverGroup;
    private OnPlayerEventListener playerListener;
    private boolean buffering;

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public abstract void onControllerEvent(int eventCode, Bundle bundle);

    public abstract void onReset();

    public abstract EventReceiverGroup createEventReceiverGroup();

    /**
     * Plays the source at once.
     */
    public void setDataSource(DataSource dataSource) {
        play(dataSource);
    }

    public void play(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        AVPlayer avPlayer = ensurePlayer();
        avPlayer.setDataSource(dataSource);
        avPlayer.start();
    }

    public void setPlayerListener(OnPlayerEventListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Shows the player in the container (moved out of any earlier one).
     */
    public void setContainer(ViewGroup container) {
        MvSuperContainer view = ensureSuperContainer();
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (container != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        ensureSuperContainer().setReceiverGroup(receiverGroup);
    }

    public void addReceiver(String key, Receiver receiver) {
        if (receiverGroup == null) {
            setReceiverGroup(new ReceiverGroup());
        }
        receiverGroup.addReceiver(key, receiver);
    }

    public void removeReceiver(String key) {
        if (receiverGroup != null) {
            receiverGroup.removeReceiver(key);
        }
    }

    /**
     * Player.STATE_* of the player; STATE_IDLE before anything was played.
     */
    public int getState() {
        return player == null ? Player.STATE_IDLE : player.getState();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
        onReset();
    }

    public void destroy() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (superContainer != null) {
            if (superContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) superContainer.getParent()).removeView(superContainer);
            }
            superContainer.setReceiverGroup(null);
            superContainer.destroy();
            superContainer = null;
        }
        renderView = null;
        receiverGroup = null;
        eventReceiverGroup = null;
        playerListener = null;
    }

    private AVPlayer ensurePlayer() {
        if (player == null) {
            player = new AVPlayer(DECODER_PLAN_MEDIA_PLAYER);
            player.setOnPlayerEventListener(internalPlayerListener);
            player.setOnErrorEventListener(internalErrorListener);
            if (renderView != null && renderView.getHolder().getSurface() != null
                    && renderView.getHolder().getSurface().isValid()) {
                player.setDisplay(renderView.getHolder());
            }
        }
        return player;
    }

    private MvSuperContainer ensureSuperContainer() {
        if (superContainer == null) {
            superContainer = new MvSuperContainer(AppContext.getContext());
            superContainer.setStateGetter(() -> stateGetter);
            superContainer.setOnReceiverEventListener(internalReceiverListener);
            renderView = new SurfaceView(AppContext.getContext());
            renderView.getHolder().addCallback(surfaceCallback);
            superContainer.setRenderView(renderView);
            superContainer.setReceiverGroup(receiverGroup);
        }
        return superContainer;
    }

    private EventReceiverGroup eventGroup() {
        if (eventReceiverGroup == null) {
            eventReceiverGroup = createEventReceiverGroup();
        }
        return eventReceiverGroup;
    }

    /**
     * Sends the event through the event group's listeners to the covers of the receiver group.
     */
    private void dispatchToCovers(int type, int eventCode, Bundle bundle) {
        EventReceiverGroup group = eventGroup();
        if (group == null || receiverGroup == null) {
            return;
        }
        group.setTarget(receiverGroup);
        group.dispatch(new PlayerEvent(type, eventCode), bundle);
    }

    private final OnPlayerEventListener internalPlayerListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if (eventCode == PlayerEvents.ON_BUFFERING_START) {
                buffering = true;
            } else if (eventCode == PlayerEvents.ON_BUFFERING_END || eventCode == PlayerEvents.ON_STOP
                    || eventCode == PlayerEvents.ON_RESET) {
                buffering = false;
            }
            BasePlayerController.this.onPlayerEvent(eventCode, bundle);
            if (playerListener != null) {
                playerListener.onPlayerEvent(eventCode, bundle);
            }
            dispatchToCovers(PlayerEvent.TYPE_PLAYER, eventCode, bundle);
        }
    };

    private final OnErrorEventListener internalErrorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            dispatchToCovers(PlayerEvent.TYPE_ERROR, eventCode, bundle);
        }
    };

    private final ReceiverEventListener internalReceiverListener = new ReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            BasePlayerController.this.onReceiverEvent(eventCode, bundle);
            onControllerEvent(eventCode, bundle);
        }
    };

    private final PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return BasePlayerController.this.getState();
        }

        @Override
        public int getCurrentPosition() {
            return player == null ? 0 : player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return player == null ? 0 : player.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return player == null ? 0 : player.getBufferPercentage();
        }

        @Override
        public boolean isBuffering() {
            return buffering;
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(null);
            }
        }
    };
}
