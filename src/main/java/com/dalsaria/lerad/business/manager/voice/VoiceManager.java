/*
 * Thin pass-through that reads and writes the voice output type int via SettingsUtils, with no
 * validation or caching here.
 */
package com.dalsaria.lerad.business.manager.voice;

import android.content.Context;

import com.dalsaria.lerad.util.SettingsUtils;

public class VoiceManager {

    public int getVoiceOutPutType(Context context) {
        return SettingsUtils.getIntVoiceOutPutType(context);
    }

    public void saveVoiceOutPutType(Context context, int type) {
        SettingsUtils.saveIntVoiceOutPutType(context, type);
    }
}
