package com.zaltatro.common.eq.soundeffect;

import org.json.JSONObject;

/**
 * The saved current Viper effect: id, type, name and parameter file ("id", "type", "name",
 * "path" in its JSON).
 */
public class ViperCurrEntity {
    public String id;
    public int type;
    public String name;
    public String path;

    /** Reads the saved JSON; null when it names no effect. */
    public static ViperCurrEntity fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ViperCurrEntity entity = new ViperCurrEntity();
        entity.id = json.optString("id", null);
        entity.type = json.optInt("type", 0);
        entity.name = json.optString("name", null);
        entity.path = json.optString("path", null);
        return entity.id == null || entity.id.isEmpty() ? null : entity;
    }
}
