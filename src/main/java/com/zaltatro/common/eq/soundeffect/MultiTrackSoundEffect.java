package com.zaltatro.common.eq.soundeffect;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The multitrack effect. Opening it saves it as switched on, with the track style in the EQ data
 * under "effect_name"; closing saves it as off.
 */
public class MultiTrackSoundEffect extends SoundEffect {
    public static final String EQ_ID = "A13";
    public static final int EQ_TYPE = 1;
    public static final String KEY_EFFECT_NAME = "effect_name";

    public MultiTrackSoundEffect() {
        super(EQ_ID, EQ_TYPE);
    }

    @Override
    public void open() {
        AppPreferences.getInstance().setMultitrackOpenState(true);
        String data = getEqData();
        if (data != null) {
            try {
                String name = new JSONObject(data).optString(KEY_EFFECT_NAME);
                if (!TextUtils.isEmpty(name)) {
                    AppPreferences.getInstance().setKeyCloudEffectName(name);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void close() {
        AppPreferences.getInstance().setMultitrackOpenState(false);
    }
}
