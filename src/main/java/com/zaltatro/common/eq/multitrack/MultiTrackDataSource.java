/*
 * Keeps the current effect name and its eight per-track settings for the multitrack effects,
 * loading them from and saving them to app preferences as JSON holding "effect_name" and a "track"
 * array. init reads that JSON, onUpdate replaces the state and writes the same shape back, and
 * getEntityList returns the stored list only for the effect it holds, otherwise a fresh list of
 * defaults. Reads and writes of the two fields take the instance lock, and one shared instance is
 * reached through getInstance.
 */
package com.zaltatro.common.eq.multitrack;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.common.eq.entity.TrackSettingEntity;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 伴奏音轨数据初始化
 */
@Keep
public class MultiTrackDataSource implements TrackDataSource {

    private List<TrackSettingEntity> entityList;
    private String effectName;

    private MultiTrackDataSource() {

    }

    /**
     * Used whenever nothing usable is stored: the first name in the effect list.
     */
    public static String getDefaultEffectName() {
        return MultiTrackUtils.getTrackEffectList()[0];
    }


    /**
     * Takes entry index from the JSON array when there is one. A missing array, a short array or
     * an entry that fails to parse falls back to defaults from EffectRouter for stream index + 1,
     * so index 0 is stream 1.
     */
    private static TrackSettingEntity parse(String effectName, int index, JSONArray track) {
        if (track != null && index < track.length()) {
            try {
                JSONObject jsonObject = track.getJSONObject(index);
                return new TrackSettingEntity(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int streamIndex = index + 1;
        float[] position = EffectRouter.getPosition(effectName, streamIndex);
        int delay = EffectRouter.getDelay(effectName, streamIndex);
        return new TrackSettingEntity(delay, false,
                streamIndex,
                position[0], position[1], position[2]);
    }


    @Override
    public List<TrackSettingEntity> getEntityList(String effectName) {
        // Unsupported names get null, not an empty list.
        if (!support(effectName)) {
            return null;
        }
        synchronized (MultiTrackDataSource.this) {
            // Returns the stored list itself, so changes to it change the shared state.
            if (effectName.equals(this.effectName)) {
                return entityList;
            }
        }

        // Defaults built here are not stored; the stored name and list change only in init and
        // onUpdate.
        List<TrackSettingEntity> entitiesList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            entitiesList.add(parse(effectName, i, null));
        }
        return entitiesList;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public synchronized void init() {
        String track_setting = AppPreferences.getInstance().getMultitrackSetting();
        String effectName;
        JSONArray jtrack = null;
        // An empty preference, malformed JSON or a missing key all fall back to the default name
        // with no array. The name is read before the array, so a missing "track" also discards a
        // stored name.
        if (TextUtils.isEmpty(track_setting)) {
            effectName = getDefaultEffectName();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(track_setting);
                effectName = jsonObject.getString("effect_name");
                jtrack = jsonObject.getJSONArray("track");
            } catch (JSONException e) {
                effectName = getDefaultEffectName();
            }
        }
        // Always eight entries: with a three-element stored array, entries 0 to 2 come from JSON
        // and 3 to 7 are defaults for streams 4 to 8.
        List<TrackSettingEntity> entityList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            entityList.add(parse(effectName, i, jtrack));
        }
        // Both fields are assigned only after the list is complete, under the lock of this
        // synchronized method.
        this.effectName = effectName;
        this.entityList = entityList;
    }

    @Override
    public void onUpdate(String effectName, List<TrackSettingEntity> entityList) {
        Log.i("eq_cloud", "effectName " + effectName);
        synchronized (MultiTrackDataSource.this) {
            this.effectName = effectName;
            this.entityList = entityList;
        }
        // Persisted outside the lock, in the same shape init reads back.
        JSONObject track_setting = new JSONObject();
        try {
            track_setting.put("effect_name", effectName);
            JSONArray jsonArray = new JSONArray();
            for (TrackSettingEntity trackSettingEntity : entityList) {
                jsonArray.put(trackSettingEntity.toJson());
            }
            track_setting.put("track", jsonArray);
            AppPreferences.getInstance().setMultitrackSetting(track_setting.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRelease(String effectName) {

    }

    @Override
    public boolean support(String effectName) {
        if (TextUtils.isEmpty(effectName)) {
            return false;
        }
        switch (effectName) {
            // Fall-through cases: these six fixed names are supported, and anything else,
            // including null or empty, is not.
            case "沉浸全景":

            case "人声环绕":

            case "反向旋转":

            case "动态距离":
            case "耳畔浅唱":
            case "乐队现场":
                return true;

            default:
                return false;
        }
    }

    public static MultiTrackDataSource getInstance() {
        return InstanceHolder.getInstance2();
    }

    public synchronized String getEffectName() {
        return effectName;
    }

    /**
     * The holder's static field is created when getInstance2 is first used, giving a single
     * instance.
     */
    public static class InstanceHolder {
        private static final MultiTrackDataSource INSTANCE = new MultiTrackDataSource();

        private InstanceHolder() {
        }

        public static MultiTrackDataSource getInstance2() {
            return INSTANCE;
        }
    }
}
