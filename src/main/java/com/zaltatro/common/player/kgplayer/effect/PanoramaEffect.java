package com.zaltatro.common.player.kgplayer.effect;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.zaltatro.common.eq.entity.PanoramaSetting;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * The panorama (multichannel) sound of the AQ quality (7). It is active when that quality is
 * played, the mode is on and the device has a multichannel output; otherwise the player falls back
 * to the stereo stream. While it runs, the channel levels of the saved PanoramaSetting go to the
 * player's 5.1 decorate effect.
 */
public class PanoramaEffect {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int QUALITY_AQ = 7;

    private final NewSongPlayerManager player;
    private PanoramaSetting panoramaSetting;
    private int mode = MODE_ON;
    private int quality = -1;
    private Context context;
    private boolean active;
    private boolean running;

    public PanoramaEffect(NewSongPlayerManager player) {
        this.player = player;
    }

    public synchronized PanoramaSetting getPanoramaSetting() {
        if (panoramaSetting == null) {
            panoramaSetting = PanoramaSetting.fromLong(AppPreferences.getInstance().getPanoramaSetting());
        }
        return panoramaSetting;
    }

    public synchronized void setPanoramaSetting(PanoramaSetting setting) {
        if (setting == null) {
            return;
        }
        panoramaSetting = setting;
        AppPreferences.getInstance().setPanoramaSetting(setting.toLong());
        if (running) {
            push();
        }
    }

    /** The panorama type of the setting while active, 0 otherwise. */
    public synchronized int getPanoramaType() {
        return active ? getPanoramaSetting().getType() : 0;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
        update();
        if (!active) {
            running = false;
        }
    }

    /** Works out whether the panorama is active for this quality. */
    public synchronized void applyQuality(int quality, Context context) {
        this.quality = quality;
        this.context = context;
        update();
        if (!active) {
            running = false;
        }
    }

    /** applyQuality, then runs the panorama when it is active. */
    public synchronized void apply(int quality, Context context) {
        applyQuality(quality, context);
        if (active) {
            running = true;
            push();
        }
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void pause() {
        running = false;
    }

    public synchronized void resume() {
        if (active) {
            running = true;
            push();
        }
    }

    private void update() {
        active = quality == QUALITY_AQ && mode == MODE_ON && hasMultichannelOutput(context);
    }

    private void push() {
        player.setEffectBands(PanoramaSetting.CHANNELS, getPanoramaSetting().getVolumes());
    }

    private static boolean hasMultichannelOutput(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int count : device.getChannelCounts()) {
                if (count > 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
