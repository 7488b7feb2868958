package com.dalsaria.dbmusic.player.client.listener;

import androidx.annotation.Keep;

/**
 * Play-record listener held by MusicManager (setSaveRecordListener / getSaveRecordListener).
 * Nothing in the app calls a method on it yet, so it declares none.
 */
@Keep
public interface OnSaveRecordListener {
}
