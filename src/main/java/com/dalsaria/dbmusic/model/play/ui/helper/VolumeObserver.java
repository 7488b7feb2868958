/*
 * Receives the system volume-changed broadcast and runs a callback only when the music stream's
 * volume changed, with getters that read that stream's current and maximum level. The constructor
 * registers the receiver, so each instance stays registered on the given context until release()
 * unregisters it. The getters need the AudioManager, so they only work before release().
 */
package com.dalsaria.dbmusic.model.play.ui.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import callback2.VoidAction;

/**
 * 系统音量改变监听
 */
public class VolumeObserver extends BroadcastReceiver {
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public AudioManager audioManager;
    public Context context;
    public VoidAction callback;

    public VolumeObserver(Context context, VoidAction callback) {
        this.context = context;
        this.callback = callback;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VOLUME_CHANGED);
        context.registerReceiver(this, intentFilter);
    }

    public void release() {
        this.callback = null;
        this.audioManager = null;
        this.context.unregisterReceiver(this);
        this.context = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing stream-type extra reads as -1, so it never matches the music stream; the null
        // check drops broadcasts that still arrive after release() has cleared the callback.
        if (callback != null && ACTION_VOLUME_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
            callback.call();
        }
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
