package com.zaltatro.common.eq.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved setting of one track of a multitrack song: where its speakers stand (x, y, z), its
 * start delay in milliseconds, and whether it is muted.
 */
public class TrackSettingEntity {
    private static final String KEY_DELAY = "delay";
    private static final String KEY_MUTE = "mute";
    private static final String KEY_STREAM_INDEX = "stream_index";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_Z = "z";

    public int delay;
    public boolean mute;
    public int streamIndex;
    public float x;
    public float y;
    public float z;

    public TrackSettingEntity(int delay, boolean mute, int streamIndex, float x, float y, float z) {
        this.delay = delay;
        this.mute = mute;
        this.streamIndex = streamIndex;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public TrackSettingEntity(JSONObject json) throws JSONException {
        this(json.getInt(KEY_DELAY), json.optBoolean(KEY_MUTE, false), json.getInt(KEY_STREAM_INDEX),
                (float) json.getDouble(KEY_X), (float) json.getDouble(KEY_Y), (float) json.getDouble(KEY_Z));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_DELAY, delay);
        json.put(KEY_MUTE, mute);
        json.put(KEY_STREAM_INDEX, streamIndex);
        json.put(KEY_X, x);
        json.put(KEY_Y, y);
        json.put(KEY_Z, z);
        return json;
    }

    @Override
    public String toString() {
        return "TrackSettingEntity{streamIndex=" + streamIndex + ", delay=" + delay + ", mute=" + mute
                + ", x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
