/*
 * Turns audio focus changes and headset unplug broadcasts into pause, resume and stop commands
 * sent to MusicService, using a weakly held application context. The controller calls
 * requestAudioFocus and registerNoisyReceiver before playback, and abandonFocus and
 * unregisterNoisyReceiver on stop or release. AudioFocusHelper then calls the four focus callbacks
 * on this object. The transient-loss callbacks record in pausedByFocusLoss whether the player was
 * playing. onAudioFocusGain sends a resume only when that flag is set, then clears it.
 */
package device.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.service.MusicService;

import java.lang.ref.WeakReference;

import focus.AudioFocusHelper;
import focus.AudioFocusListener;

public class AudioFocusManager implements AudioFocusListener {
    public static final String TAG = "AudioFocusManager";
    /**
     * Keeps register and unregister paired, so the repeated calls made on each play, seek or stop
     * are no-ops after the first.
     */
    public volatile boolean receiverRegistered;
    /**
     * From Lollipop on, the filter takes headset plug events and the receiver checks their state
     * extra; earlier versions take the becoming-noisy broadcast. The receiver repeats the same
     * version test, so filter and handler always agree.
     */
    public final IntentFilter noisyFilter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new IntentFilter(Intent.ACTION_HEADSET_PLUG) //断开耳机的广播
            : new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public int focusType = -1;
    public int focusLossCount;
    public boolean resumeOnGain = false;
    public MusicPlayerController player;
    public boolean pausedByFocusLoss;
    /**
     * Held weakly, so every use first checks get() for null and skips the command or registration
     * once the context is gone.
     */
    public WeakReference<Context> contextRef;
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            XLog.i("mAudioNoisyReceiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // A "state" extra of 0 means the headset was unplugged. A plug-in event does
                    // nothing, nor does the last plug event replayed when the receiver registers.
                    if (intent.getIntExtra("state", 0) == 0 && !isInitialStickyBroadcast()) {
                        XLog.e("mAudioNoisyReceiver ====== CMD_PAUSE ");
                        MusicService.sendCommand(context, "CMD_NAME", "CMD_PAUSE");
                    }

                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                XLog.e("mAudioNoisyReceiver ====== CMD_PAUSE ");
                MusicService.sendCommand(context, "CMD_NAME", "CMD_PAUSE");
            }
        }
    };

    public AudioFocusManager(@NonNull Context context, MusicPlayerController player) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.player = player;
    }

    public void onPlayStart() {
    }

    @Override
    public void onAudioFocusLossTransient() {
        XLog.e(TAG, "onAudioFocusLossTransient:" + pausedByFocusLoss);
        // Read before the pause goes out, so it reflects playback at the moment focus was lost; if
        // nothing was playing, the next gain sends no resume.
        pausedByFocusLoss = player != null && player.isPlaying();
        if (contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_PAUSE");
        }
    }

    @Override
    public void onAudioFocusGain() {
        XLog.e(TAG, "onAudioFocusGain:" + pausedByFocusLoss);
        registerNoisyReceiver();
        if (pausedByFocusLoss) {
            if (contextRef.get() != null) {
                MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_RESUME");
            }
        }
        // Cleared on every gain, so a second gain with no loss in between sends no resume.
        pausedByFocusLoss = false;
    }

    @Override
    public void onAudioFocusLossTransientCanDuck() {
        XLog.e(TAG, "onAudioFocusLossTransientCanDuck:" + pausedByFocusLoss);
        // Ducking is handled like a transient loss: pause now, and resume on gain only if it was
        // playing.
        pausedByFocusLoss = player != null && player.isPlaying();
        if (contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_PAUSE");
        }
    }

    @Override
    public void onAudioFocusLoss() {
        // A permanent loss stops playback and leaves pausedByFocusLoss as it was.
        XLog.e(TAG, "onAudioFocusLoss:" + pausedByFocusLoss);
        if (contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_STOP");
        }
    }

    public void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            if (contextRef.get() != null) {
                contextRef.get().unregisterReceiver(noisyReceiver);
            }
            receiverRegistered = false;
        }
    }

    public void registerNoisyReceiver() {
        if (!receiverRegistered) {
            if (contextRef.get() != null) {
                contextRef.get().registerReceiver(noisyReceiver, noisyFilter);
            }
            receiverRegistered = true;
        }
    }

    public void requestAudioFocus() {
        if (contextRef.get() != null) {
            AudioFocusHelper.getInstance(contextRef.get()).requestFocus(this);
        }
    }

    public void abandonFocus() {
        if (contextRef.get() != null) {
            AudioFocusHelper.getInstance(contextRef.get()).abandonFocus();
        }
    }

    public void setPausedByFocusLoss(boolean pausedByFocusLoss) {
        this.pausedByFocusLoss = pausedByFocusLoss;
    }
}
