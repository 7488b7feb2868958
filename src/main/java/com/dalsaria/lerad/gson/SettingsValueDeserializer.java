/*
 * Gson deserializer for SettingsEvent that first binds the whole event with GsonHelper's plain
 * Gson. It then rebinds the settingsValue member as the concrete class chosen by the event's value
 * type code. Each code selects one class, so the same JSON member can hold differently shaped
 * values.
 */
package com.dalsaria.lerad.gson;

import com.dalsaria.lerad.entity.settings.BaseSettingsValue;
import com.dalsaria.lerad.entity.settings.SettingsEvent;
import com.dalsaria.lerad.entity.settings.SettingsScreenValue;
import com.dalsaria.lerad.entity.settings.SettingsSingleString;
import com.dalsaria.lerad.entity.settings.SettingsSingleValue;
import com.dalsaria.lerad.entity.settings.SettingsSteplessZoomValue;
import com.dalsaria.lerad.entity.settings.SettingsSwitchValue;
import com.dalsaria.lerad.entity.settings.SettingsTrapezoidalValue;
import com.dalsaria.lerad.entity.settings.SettingsValueType;
import com.dalsaria.lerad.entity.settings.SettingsVideoValue;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SettingsValueDeserializer implements JsonDeserializer<SettingsEvent> {

    /**
     * Each listed enum constant maps to one subclass, read with the plain Gson. Any other
     * constant, UNKNOW included, falls back to BaseSettingsValue. If the JSON member is absent,
     * json is null and Gson returns null, which is what gets stored.
     */
    public BaseSettingsValue getSettingsValue(JsonElement json, SettingsValueType valueType) {

        BaseSettingsValue baseSettingsValue;

        switch (valueType) {

            case SINGLE:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsSingleValue.class);
                break;
            case TRAPEZOIDAL:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsTrapezoidalValue.class);
                break;
            case STEPLESSROOM:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsSteplessZoomValue.class);
                break;
            case SWITCH:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsSwitchValue.class);
                break;

            case VIDEO:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsVideoValue.class);
                break;
            case SCREENVALUE:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsScreenValue.class);
                break;
            case SINGLESTRING:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, SettingsSingleString.class);
                break;

            default:
                baseSettingsValue = GsonHelper.getOriginalGson().fromJson(json, BaseSettingsValue.class);
                break;
        }
        return baseSettingsValue;
    }

    @Override
    public SettingsEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SettingsEvent settingsEvent = GsonHelper.getOriginalGson().fromJson(json, typeOfT);
        // The code comes from the first pass, so the value type must be bound before settingsValue
        // can be resolved.
        int type = settingsEvent.getValueType(SettingsValueType.UNKNOW.getCode());
        // getAsJsonObject throws if the event JSON is not an object, or if settingsValue is
        // present but not an object.
        JsonObject now = json.getAsJsonObject();
        settingsEvent.setSettingsValue(getSettingsValue(now.getAsJsonObject("settingsValue"), SettingsValueType.convert(type)));
        return settingsEvent;
    }
}
