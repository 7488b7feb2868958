/*
 * Reads and writes device settings as named columns through one settings content provider URI,
 * mostly as a static getter and setter pair for each setting or group of settings. Each getter
 * queries only the columns it needs, reads the first or the last returned row, and falls back to a
 * fixed value when the cursor is null, has no rows or the query throws. Each setter packs
 * ContentValues and calls update on that URI with no selection; only the theme setter appends an
 * id. The provider is the only shared store, so a value written by one method is seen only through
 * a getter that reads the same column key, and both sides must keep identical key strings.
 * Exceptions raised by the provider calls are caught and then either printed or dropped.
 */
package com.dalsaria.lerad.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.lerad.api.LeradAPI;
import com.dalsaria.lerad.business.manager.guider.BootGuiderRoot;
import com.dalsaria.lerad.business.manager.guider.BootGuiderRule;
import com.dalsaria.lerad.entity.settings.area.AreaAttributeEntity;
import com.dalsaria.lerad.entity.settings.coreinfo.CoreInfoProviderEntity;
import com.dalsaria.lerad.entity.settings.launcher.LauncherInfoProviderEntity;
import com.dalsaria.lerad.entity.settings.remotecontrol.RemoteControlOtaProviderEntity;
import com.dalsaria.lerad.gson.GsonHelper;

import java.util.LinkedList;

public class SettingsUtils {
    /**
     * Used by getDeviceInfoName in place of a null or empty fallback argument; it is returned only
     * when the provider yields no row.
     */
    public static final String DEFAULT_DEVICEINFO_NAME = "客厅的当贝投影";
    /**
     * Starting value in getIntScreenSaverType, returned when the cursor is null, has no rows or
     * the query throws.
     */
    public static final int DEFAULT_SCREENSAVER_TYPE = 4;
    /**
     * Fallback for getScreenSaverTypeName under the same conditions. The name and the integer type
     * are written by separate setters to separate columns, so nothing here keeps the two in step.
     */
    public static final String DEFAULT_SCREENSAVER_TYPE_NAME = "风景屏保";
    /**
     * Fallback for getIntVoiceOutPutType when no row is read.
     */
    public static final int DEFAULT_VOICEOUTPUT_TYPE = 1;
    /**
     * Seeds the local version in the entity built by getRemoteControlProviderEntity; any returned
     * row overwrites it, even with null.
     */
    public static final String DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER = "1.0.0";
    /**
     * Reads device.boot.guider from the first row as text and parses it with Boolean.parseBoolean,
     * so only a case-insensitive "true" gives true. Null or other text, no rows, a null cursor, a
     * null context (its NullPointerException is caught) and any query failure all give false.
     */
    public static boolean getBootGuider(Context context) {
        String[] proj = {"device.boot.guider"};
        try {
            // Index 0 is read directly, which relies on the provider returning the single
            // projected column first.
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return false;
            try {
                if (cursor.moveToNext()) {
                    boolean bootOpen = Boolean.parseBoolean(cursor.getString(0));
                    return bootOpen;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached when the cursor has no rows.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the flag as a Boolean under the key that getBootGuider reads. A null context is
     * ignored and a failed update is dropped without logging, so callers cannot tell whether the
     * value was stored.
     */
    public static void setBootGuider(Context context, boolean open) {
        if (context == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("device.boot.guider", open);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored guider rules parsed by Gson. It falls back to a fresh fetchDefaultRule
     * result when TextUtil.isEmpty reports the raw JSON empty or when parsing throws; for example,
     * malformed text such as "{rules:" yields the one-rule default.
     */
    public static BootGuiderRoot getBootGuiderRules(Context context) {
        // getRawBootGuiderRules already turns a null cursor, a missing row or a query error into
        // "", so those cases also take the default path.
        String json = getRawBootGuiderRules(context);
        if (TextUtil.isEmpty(json)) {
            return fetchDefaultRule();
        }
        BootGuiderRoot root = null;
        try {
            // Uses the same GsonHelper.getOriginalGson call as setBootGuiderRules, so reading and
            // writing go through the same serializer setup.
            root = GsonHelper.getOriginalGson().fromJson(json, BootGuiderRoot.class);
        } catch (Exception e) {
            root = fetchDefaultRule();
        }
        return root;
    }

    /**
     * Serializes the whole root to JSON and stores it under the rules key that
     * getRawBootGuiderRules queries. The key string must stay identical in both methods, or every
     * read falls back to the default. A null context is ignored and errors are dropped silently.
     */
    public static void setBootGuiderRules(Context context, BootGuiderRoot rule) {
        if (context == null) return;
        try {
            String json = GsonHelper.getOriginalGson().toJson(rule);
            ContentValues values = new ContentValues();
            values.put("device.boot.guilder.rules", json);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new root on each call, holding one rule made from 100 and the blank guider id.
     * Callers can therefore change the returned object without affecting later defaults.
     */
    public static BootGuiderRoot fetchDefaultRule() {
        BootGuiderRoot defaultRule = new BootGuiderRoot();
        LinkedList<BootGuiderRule> defaultRuleList = new LinkedList<>();
        defaultRuleList.add(new BootGuiderRule(100, "com.dalsaria.lerad.bootguider.blank"));
        defaultRule.setRules(defaultRuleList);
        return defaultRule;
    }

    /**
     * Returns the JSON text from the first row. It returns "" when the cursor is null, has no rows
     * or anything throws, a null context included, and it passes a null column value through as
     * null.
     */
    public static String getRawBootGuiderRules(Context context) {
        String[] proj = {"device.boot.guilder.rules"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            // Returns an empty string rather than null so that getBootGuiderRules treats the rules
            // as absent.
            if (cursor == null) return "";
            try {
                if (cursor.moveToNext()) {
                    String json = cursor.getString(0);
                    return json;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores the theme under theme_change. Unlike every other setter, it targets the settings URI
     * with 10 appended by ContentUris.withAppendedId, so the provider receives a path ending in
     * /10, while getThemeInfo queries the plain URI.
     */
    public static void updateTheme(Context context, String currentTheme) {
        try {
            ContentValues values = new ContentValues();
            values.put("theme_change", currentTheme);
            Uri uri = ContentUris.withAppendedId(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, 10);
            context.getContentResolver().update(uri, values, null, null);
        } catch (Exception mE) {
            // Exceptions are printed and not rethrown, so callers get no failure signal.
            mE.printStackTrace();
        }
    }

    /**
     * Reads theme_change from the first row, locating the column by name. It returns "" when the
     * cursor is null, has no rows or the query throws, and it may return null when the stored
     * value is null.
     */
    public static String getThemeInfo(Context context) {
        String[] proj = {"theme_change"};
        String result = "";
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return result;
            try {
                if (cursor.moveToNext()) {
                    // Looking the index up by name means the column's position in the result does
                    // not matter.
                    int pos = cursor.getColumnIndex(proj[0]);
                    result = cursor.getString(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads launcher_play_controller as an integer in which any nonzero value means on; for
     * example, a stored 1 or 5 gives true and 0 gives false. The result stays true when the cursor
     * is null, has no rows or the query throws.
     */
    public static boolean getLauncherPlayControllerState(Context context) {
        String[] proj = {"launcher_play_controller"};
        boolean result = true;
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return result;
            try {
                // the last row decides
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    int p = cursor.getInt(pos);
                    result = p != 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Encodes the flag as 1 or 0 to match the nonzero test in getLauncherPlayControllerState;
     * update errors are only printed.
     */
    public static void setLauncherPlayControllerState(Context context, boolean isOpen) {
        int p = 0;
        if (isOpen) p = 1;
        try {
            ContentValues values = new ContentValues();
            values.put("launcher_play_controller", p);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same integer encoding and the same true default as the launcher play controller
     * getter, but reads search_remote_controller.
     */
    public static boolean getSearchRemoteControllerState(Context context) {
        String[] proj = {"search_remote_controller"};
        boolean result = true;
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return result;
            try {
                // the last row decides
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    int p = cursor.getInt(pos);
                    result = p != 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Writes 1 for open and 0 otherwise, the encoding that getSearchRemoteControllerState tests
     * with p != 0.
     */
    public static void setSearchRemoteControllerState(Context context, boolean isOpen) {
        int p = 0;
        if (isOpen) p = 1;
        try {
            ContentValues values = new ContentValues();
            values.put("search_remote_controller", p);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads process_kill_list as raw text from the first row. It returns "" when there is no
     * cursor, no row or an exception, and passes null through. The text is not parsed here, so its
     * format is whatever updateProcessWhiteList last stored.
     */
    public static String getProcessWhiteList(Context context) {
        String[] proj = {"process_kill_list"};
        String result = "";
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return result;
            try {
                if (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    result = cursor.getString(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the given string unchanged under process_kill_list, replacing the previous value;
     * errors are only printed.
     */
    public static void updateProcessWhiteList(Context context, String currentwhitelist) {
        try {
            ContentValues values = new ContentValues();
            values.put("process_kill_list", currentwhitelist);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Returns true only when the first row's first column is named custom_brightness and its text
     * equals "true" exactly; this match is case-sensitive, unlike Boolean.parseBoolean. A
     * differently named first column, no rows, a null cursor or an exception all give false.
     */
    public static boolean isCustomBrightnessMode(Context context) {
        String[] proj = {"custom_brightness"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            String val = null;
            String key = null;
            // The short-circuit keeps moveToNext from being called on a null cursor.
            if (cursor != null && cursor.moveToNext()) {
                if (cursor.getColumnCount() > 0) {
                    val = cursor.getString(0);
                    key = cursor.getColumnName(0);
                    // Checking the name keeps a value from some other column, returned first, from
                    // being read as this flag.
                    switch (key) {
                        case "custom_brightness": {
                            return "true".equals(val);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("isCustomBrightnessMode", e.getMessage());
        } finally {
            // Closing in finally runs even on the early return from inside the switch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Stores the flag as a Boolean. It returns true whenever update returns without throwing, even
     * when update reports 0 rows changed, so false means only that an exception was caught.
     */
    public static boolean saveCustomBrightness(Context context, boolean isSet) {
        try {
            ContentValues values = new ContentValues();
            values.put("custom_brightness", isSet);
            int result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return result >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the first row's current_percentage_state text is exactly "true", and false
     * for any other value, null included. It defaults to true when the column is missing, there is
     * no row or an exception is caught.
     */
    public static boolean getPercentageState(@NonNull Context context) {
        // The resolver is fetched outside the try, so a null context throws here instead of
        // falling back to the default; the @NonNull parameter puts that burden on callers.
        ContentResolver contentResolver = context.getContentResolver();
        String[] proj = {"current_percentage_state"};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            int columnIndex = -1;
            if (cursor != null) {
                columnIndex = cursor.getColumnIndex("current_percentage_state");
            }
            // getColumnIndex returns -1 for a column the provider did not return, and a null
            // cursor also leaves it at -1. This one check covers both cases, so the cursor is
            // non-null past it.
            if (columnIndex < 0) {
                return true;
            }
            // On a freshly returned cursor, moveToFirst and moveToNext both land on the first row.
            if (!cursor.moveToFirst()) {
                return true;
            }
            String val = cursor.getString(columnIndex);
            if (Boolean.TRUE.toString().equals(val)) {
                return true;
            }
            return false;
        } catch (Exception mE) {
            mE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after a caught exception.
        return true;
    }

    /**
     * Takes the value as a string, while getPercentageState treats only the exact text "true" as
     * true. A caller passing "TRUE" or "1" would therefore read back false.
     */
    public static void savePercentageState(Context context, String isShow) {
        try {
            ContentValues values = new ContentValues();
            values.put("current_percentage_state", isShow);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Parses the first row's auto_trapezoid_after_boot text with Boolean.parseBoolean. It returns
     * false when there is no cursor, no row, a null value or a caught exception.
     */
    public static boolean isAutoTrapezoidAfterBoot(Context context) {
        String[] proj = {"auto_trapezoid_after_boot"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return false;
            try {
                if (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    boolean takeOut = Boolean.parseBoolean(cursor.getString(pos));
                    return takeOut;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Stores a Boolean, but the getter reads the column as text and parses it, so a true read
     * needs the provider to return the text "true".
     */
    public static void setAutoTrapezoidAfterBoot(Context context, boolean status) {
        try {
            ContentValues values = new ContentValues();
            values.put("auto_trapezoid_after_boot", status);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Stores the mode string under power_saving_mode. queryPowerSavingMode reports true only when
     * that string is exactly "true", so any other mode text reads back false.
     */
    public static void savePowerMode(Context context, String mode) {
        try {
            ContentValues values = new ContentValues();
            values.put("power_saving_mode", mode);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Has the same column check and first-row structure as getPercentageState, but returns false
     * for a missing column, no row or an exception.
     */
    public static boolean queryPowerSavingMode(@NonNull Context context) {
        String[] proj = {"power_saving_mode"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            int columnIndex = -1;
            if (cursor != null) {
                columnIndex = cursor.getColumnIndex("power_saving_mode");
            }
            if (columnIndex < 0) {
                return false;
            }
            if (!cursor.moveToFirst()) {
                return false;
            }
            String val = cursor.getString(columnIndex);
            if (Boolean.TRUE.toString().equals(val)) {
                return true;
            }
            return false;
        } catch (Exception mE) {
            mE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Stores the sensitivity integer without range checks. A null context is ignored and failures
     * are dropped without logging.
     */
    public static void setSpeechWakeupSensitivity(Context ctx, int sensitivity) {
        if (ctx == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("spc_remote_voice_wakeup_sensitivity", sensitivity);
            ctx.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Reads index 0 of the first row as an int. It returns 0 for a null cursor, no row, a null
     * context or any exception, so a stored 0 cannot be told apart from a missing value.
     */
    public static int getSpeechWakeupSensitivity(Context ctx) {
        String[] proj = {"spc_remote_voice_wakeup_sensitivity"};
        try {
            Cursor cursor = ctx.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return 0;
            try {
                if (cursor.moveToNext()) {
                    int sensitivity = cursor.getInt(0);
                    return sensitivity;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Stores the scope integer with the same null-context and silent-failure handling as
     * setSpeechWakeupSensitivity.
     */
    public static void setSpeechWakeupCloseScope(Context ctx, int closeScope) {
        if (ctx == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("spc_remote_voice_wakeup_close_scope", closeScope);
            ctx.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Works like getSpeechWakeupSensitivity but falls back to 1 instead of 0 when nothing is read.
     */
    public static int getSpeechWakeupCloseScope(Context ctx) {
        String[] proj = {"spc_remote_voice_wakeup_close_scope"};
        try {
            Cursor cursor = ctx.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return 1;
            try {
                if (cursor.moveToNext()) {
                    int scope = cursor.getInt(0);
                    return scope;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Stores the name as given under spc_device_name; errors are only printed.
     */
    public static void setSpcDeviceName(Context context, String name) {
        try {
            ContentValues values = new ContentValues();
            values.put("spc_device_name", name);
            context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Returns the first row's spc_device_name, located by name. It returns "" when nothing is read
     * and null when the stored value is null. This column is separate from the device_name read by
     * getDeviceInfoName, so the two names are stored independently.
     */
    public static String getSpcDeviceName(Context context) {
        String[] proj = {"spc_device_name"};
        String result = "";
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return result;
            try {
                if (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    result = cursor.getString(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return "";
    }

    /**
     * Defaults to true when there is no cursor, no row, a null context or an exception. When a row
     * exists, index 0 is parsed with Boolean.parseBoolean, so "TRUE" gives true while null or
     * other text gives false.
     */
    public static boolean isRemoteVoiceFarrecodeOn(Context context) {
        String[] proj = {"spc_remote_voice_farrecode_status"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) return true;
            try {
                if (cursor.moveToNext()) {
                    boolean farRecode = Boolean.parseBoolean(cursor.getString(0));
                    return farRecode;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Stores the flag as a Boolean; a null context is ignored and failures are dropped.
     */
    public static void setRemoteVoiceFarrecode(Context ctx, boolean farRecode) {
        if (ctx == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("spc_remote_voice_farrecode_status", farRecode);
            ctx.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Walks every row and keeps the last row's screensaver_type_name. With no cursor, no rows or
     * an exception it returns the default name constant, and a null value in the last row comes
     * back as null.
     */
    public static String getScreenSaverTypeName(Context context) {
        String[] proj = {"screensaver_type_name"};
        String defaultName = DEFAULT_SCREENSAVER_TYPE_NAME;
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) {
                return defaultName;
            }
            try {
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    defaultName = cursor.getString(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return defaultName;
        } catch (Exception mE) {
        }
        return defaultName;
    }

    /**
     * Applies the same last-row pattern to the integer screensaver_type, starting from
     * DEFAULT_SCREENSAVER_TYPE.
     */
    public static int getIntScreenSaverType(Context context) {
        String[] proj = {"screensaver_type"};
        int defaultType = DEFAULT_SCREENSAVER_TYPE;
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) {
                return defaultType;
            }
            try {
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    defaultType = cursor.getInt(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return defaultType;
        } catch (Exception e) {
        }
        return defaultType;
    }


    /**
     * Writes only the type name column; the integer type is saved separately through
     * saveIntScreenSaverType. It returns true unless an exception is caught, even when update
     * reports 0 rows.
     */
    public static boolean saveScreenSaverType(Context mContext, String typeName) {
        try {
            ContentValues values = new ContentValues();
            values.put("screensaver_type_name", typeName);
            int update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Writes only the integer screensaver_type; a true result means only that update returned
     * without throwing.
     */
    public static boolean saveIntScreenSaverType(Context mContext, int typeCode) {
        int update;
        try {
            ContentValues values = new ContentValues();
            values.put("screensaver_type", typeCode);
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Has the same contract, writing voiceoutput_type, which getIntVoiceOutPutType reads back.
     */
    public static boolean saveIntVoiceOutPutType(Context mContext, int voiceType) {
        int update;
        try {
            ContentValues values = new ContentValues();
            values.put("voiceoutput_type", voiceType);
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the last row's voiceoutput_type, or DEFAULT_VOICEOUTPUT_TYPE when the cursor is
     * null, has no rows or the query throws.
     */
    public static int getIntVoiceOutPutType(Context context) {
        String[] proj = {"voiceoutput_type"};
        int defaultType = DEFAULT_VOICEOUTPUT_TYPE;
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor == null) {
                return defaultType;
            }
            try {
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    defaultType = cursor.getInt(pos);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return defaultType;
        } catch (Exception e) {
        }
        return defaultType;
    }

    /**
     * A null or empty fallback is first replaced by DEFAULT_DEVICEINFO_NAME. The fallback is
     * returned when the cursor is null, has no rows or an exception is caught; otherwise the last
     * row's device_name is returned, which may be null or empty. For example, passing "" with no
     * rows returns the constant.
     */
    public static String getDeviceInfoName(Context context, @Nullable String defult) {
        if (TextUtils.isEmpty(defult)) {
            defult = DEFAULT_DEVICEINFO_NAME;
        }
        String[] proj = {"device_name"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            try {
                // This null check sits inside the try, and the finally re-checks for null before
                // closing, so returning here skips the close.
                if (cursor == null) return defult;
                while (cursor.moveToNext()) {
                    int pos = cursor.getColumnIndex(proj[0]);
                    defult = cursor.getString(pos);
                }
                return defult;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defult;
    }

    /**
     * Writes device_name as given and returns true unless an exception is caught.
     */
    public static boolean saveDeviceInfoName(Context mContext, String typeName) {
        int update;
        try {
            ContentValues values = new ContentValues();
            values.put("device_name", typeName);
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a core update entity from nine rom_* columns. Each row is scanned column by column
     * and each value is sent to a setter chosen by the returned column name, so column order does
     * not matter and unlisted names are ignored; later rows overwrite earlier ones. A null cursor
     * sets the need-update flag to "false", while an empty cursor leaves the entity's fields
     * untouched.
     */
    public static CoreInfoProviderEntity getCoreUpdateInfo(Context context, String localVersionName) {
        CoreInfoProviderEntity coreInfo = new CoreInfoProviderEntity();
        String[] proj = {
                "rom_update",
                "rom_code",
                "rom_desc",
                "rom_size",
                "rom_vname",
                "rom_vname_new",
                "rom_update_ignore",
                "rom_id",
                "rom_file_path"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnCount = cursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        String value = cursor.getString(i);
                        String name = cursor.getColumnName(i);
                        switch (name) {
                            case "rom_update":
                                coreInfo.setIsNeedUpdate(value);
                                break;
                            case "rom_file_path":
                                coreInfo.setFilePath(value);
                                break;
                            case "rom_code":
                                coreInfo.setRoomOnlineCode(value);
                                break;
                            case "rom_desc":
                                coreInfo.setUpdateDes(value);
                                break;
                            case "rom_size":
                                coreInfo.setRoomOnlineSize(value);
                                break;
                            case "rom_vname":
                                coreInfo.setRoomLocalVersionName(value);
                                break;
                            case "rom_vname_new":
                                coreInfo.setRoomOnlineVersionName(value);
                                break;
                            case "rom_update_ignore":
                                coreInfo.setIsHotIgnore(value);
                                break;
                            case "rom_id":
                                coreInfo.setId(value);
                                break;
                        }
                    }
                }
            } else {
                coreInfo.setIsNeedUpdate("false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the read, so the caller's localVersionName always replaces any rom_vname from
        // the provider, even after an exception. For example, a stored "2.0" with the argument
        // "2.1" yields "2.1".
        coreInfo.setRoomLocalVersionName(localVersionName);
        return coreInfo;
    }

    /**
     * Writes all nine rom_* columns in one update, so fields left null on the entity are sent as
     * null values. It returns true unless an exception is caught.
     */
    public static boolean saveCoreUpdateInfo(Context mContext, CoreInfoProviderEntity coreInfo) {
        int update;
        try {
            ContentValues values = new ContentValues();
            values.put("rom_update", coreInfo.getIsNeedUpdate());
            values.put("rom_code", coreInfo.getRoomOnlineCode());
            values.put("rom_desc", coreInfo.getUpdateDes());
            values.put("rom_size", coreInfo.getRoomOnlineSize());
            values.put("rom_vname", coreInfo.getRoomLocalVersionName());
            values.put("rom_vname_new", coreInfo.getRoomOnlineVersionName());
            values.put("rom_update_ignore", coreInfo.getIsHotIgnore());
            values.put("rom_id", coreInfo.getId());
            values.put("rom_file_path", coreInfo.getFilePath());
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the saved location from the four location_* columns, keeping the last row. When the
     * cursor is null and needDefult is true, fixed province, city and district names are filled in
     * but no city code. An empty cursor returns an empty entity whatever needDefult is, and an
     * exception returns the entity as filled so far.
     */
    public static AreaAttributeEntity getSavedLocalAreas(Context context, boolean needDefult) {
        AreaAttributeEntity targetArea = new AreaAttributeEntity();
        String[] proj = {
                "location_province",
                "location_city",
                "location_district",
                "location_code"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            try {
                if (cursor == null) {
                    if (needDefult) {
                        targetArea.setProvince("浙江省");
                        targetArea.setCity("杭州市");
                        targetArea.setArea("滨江区");
                    }
                } else {
                    while (cursor.moveToNext()) {
                        // Each column is located by name, and the lookups are repeated for every
                        // row.
                        String province = cursor.getString(cursor.getColumnIndex(proj[0]));
                        String city = cursor.getString(cursor.getColumnIndex(proj[1]));
                        String area = cursor.getString(cursor.getColumnIndex(proj[2]));
                        String code = cursor.getString(cursor.getColumnIndex(proj[3]));
                        targetArea.setProvince(province);
                        targetArea.setCity(city);
                        targetArea.setArea(area);
                        targetArea.setCityCode(code);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetArea;
    }

    /**
     * Writes all four location columns in one update, so getSavedLocalAreas reads a matching set.
     * It returns true unless an exception is caught.
     */
    public static boolean saveLocalAreas(Context context, String province, String city, String area, String code) {
        int result;
        try {
            ContentValues values = new ContentValues();
            values.put("location_province", province);
            values.put("location_city", city);
            values.put("location_district", area);
            values.put("location_code", code);
            result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return result >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Behaves like getSavedLocalAreas but on the *_auto columns. These are separate columns, so
     * writes to one set never change the other.
     */
    public static AreaAttributeEntity getSavedLocalAreasAuto(Context context, boolean needDefult) {
        AreaAttributeEntity targetArea = new AreaAttributeEntity();
        String[] proj = {
                "location_province_auto",
                "location_city_auto",
                "location_district_auto",
                "location_code_auto"};
        try {
            Cursor cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            try {
                if (cursor == null) {
                    if (needDefult) {
                        targetArea.setProvince("浙江省");
                        targetArea.setCity("杭州市");
                        targetArea.setArea("滨江区");
                    }
                } else {
                    while (cursor.moveToNext()) {
                        String province = cursor.getString(cursor.getColumnIndex(proj[0]));
                        String city = cursor.getString(cursor.getColumnIndex(proj[1]));
                        String area = cursor.getString(cursor.getColumnIndex(proj[2]));
                        String code = cursor.getString(cursor.getColumnIndex(proj[3]));
                        targetArea.setProvince(province);
                        targetArea.setCity(city);
                        targetArea.setArea(area);
                        targetArea.setCityCode(code);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetArea;
    }

    /**
     * Writes the four *_auto location columns that getSavedLocalAreasAuto reads, with the same
     * return contract as saveLocalAreas.
     */
    public static boolean saveLocalAreasAuto(Context context, String province, String city, String area, String code) {
        int result;
        try {
            ContentValues values = new ContentValues();
            values.put("location_province_auto", province);
            values.put("location_city_auto", city);
            values.put("location_district_auto", area);
            values.put("location_code_auto", code);
            result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return result >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Updates only rom_file_path. result starts at -1, so a caught exception returns false, while
     * any update count, zero included, gives true.
     */
    public static boolean saveFilePath(Context context, String path) {
        int result = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("rom_file_path", path);
            result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result >= 0;
    }

    /**
     * Writes rom_update as the text "true" or "false", matching the string form read back by
     * getCoreUpdateInfo, together with rom_id. The other rom_* columns are left untouched.
     */
    public static boolean updateCorePartInfo(Context context, boolean status, String id) {
        int result;
        try {
            String updateStatus = status ? "true" : "false";
            ContentValues values = new ContentValues();
            values.put("rom_update", updateStatus);
            values.put("rom_id", id);
            result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return result >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Sets rom_update_ignore to the text "true" or "false"; the -1 starting value makes a caught
     * exception return false.
     */
    public static boolean updateCoreIsIgnoreUpdate(Context context, boolean needIngore) {
        int result = -1;
        try {
            String updateStatus = needIngore ? "true" : "false";
            ContentValues values = new ContentValues();
            values.put("rom_update_ignore", updateStatus);
            result = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return result >= 0;
    }

    /**
     * Builds a launcher update entity by matching each returned column name against ten launcher_*
     * keys, so column order does not matter; later rows overwrite earlier ones. A null cursor sets
     * the need-update flag to "false", while no rows or an exception leave the new entity
     * otherwise untouched.
     */
    public static LauncherInfoProviderEntity getLauncherUpdateInfo(Context context) {
        LauncherInfoProviderEntity launcherInfo = new LauncherInfoProviderEntity();
        String[] proj = {
                "launcher_need_update",
                "launcher_id",
                "launcher_down_file_path",
                "launcher_package_name",
                "launcher_version_name",
                "launcher_version_code",
                "launcher_file_name",
                "launcher_app_name",
                "launcher_app_icon",
                "launcher_app_update_info"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnCount = cursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        String value = cursor.getString(i);
                        String name = cursor.getColumnName(i);
                        switch (name) {
                            case "launcher_need_update":
                                launcherInfo.setNeedUpdate(value);
                                break;
                            case "launcher_down_file_path":
                                launcherInfo.setDownloadFilePath(value);
                                break;
                            case "launcher_package_name":
                                launcherInfo.setPackageName(value);
                                break;
                            case "launcher_version_name":
                                launcherInfo.setVersionName(value);
                                break;
                            case "launcher_version_code":
                                launcherInfo.setVersionCode(value);
                                break;
                            case "launcher_file_name":
                                launcherInfo.setFileName(value);
                                break;
                            case "launcher_app_update_info":
                                launcherInfo.setUpdateInfo(value);
                                break;
                            case "launcher_app_name":
                                launcherInfo.setAppName(value);
                                break;
                            case "launcher_app_icon":
                                launcherInfo.setIcon(value);
                                break;
                            case "launcher_id":
                                launcherInfo.setId(value);
                                break;
                        }
                    }
                }
            } else {
                launcherInfo.setNeedUpdate("false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return launcherInfo;
    }

    /**
     * Writes all ten launcher_* columns from the entity in one update and returns true unless an
     * exception is caught.
     */
    public static boolean saveLauncherUpdateInfo(Context mContext, LauncherInfoProviderEntity coreInfo) {
        int update;
        try {
            ContentValues values = new ContentValues();
            values.put("launcher_need_update", coreInfo.getNeedUpdate());
            values.put("launcher_id", coreInfo.getId());
            values.put("launcher_down_file_path", coreInfo.getDownloadFilePath());
            values.put("launcher_package_name", coreInfo.getPackageName());
            values.put("launcher_version_name", coreInfo.getVersionName());
            values.put("launcher_version_code", coreInfo.getVersionCode());
            values.put("launcher_file_name", coreInfo.getFileName());
            values.put("launcher_app_name", coreInfo.getAppName());
            values.put("launcher_app_icon", coreInfo.getIcon());
            values.put("launcher_app_update_info", coreInfo.getUpdateInfo());
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
            return update >= 0;
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Starts from an entity whose local version is DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER, then
     * overwrites all six fields from each returned row, so the last row wins. A null cursor, no
     * rows or a dropped exception return the entity as constructed.
     */
    public static RemoteControlOtaProviderEntity getRemoteControlProviderEntity(Context ctx) {
        RemoteControlOtaProviderEntity entity = new RemoteControlOtaProviderEntity(DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER);
        String[] proj = {
                "remote_control_filepath",
                "remote_control_manufactor",
                "remote_control_md5",
                "remote_control_info",
                "remote_control_vername",
                "remote_control_local_vername"
        };
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, proj, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are located by name through the projection entries, so proj and
                    // these lookups must stay in the same order.
                    String filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    String manufactor = cursor.getString(cursor.getColumnIndex(proj[1]));
                    String md5 = cursor.getString(cursor.getColumnIndex(proj[2]));
                    String info = cursor.getString(cursor.getColumnIndex(proj[3]));
                    String virName = cursor.getString(cursor.getColumnIndex(proj[4]));
                    String localVirName = cursor.getString(cursor.getColumnIndex(proj[5]));
                    entity.setOtaFilePath(filePath);
                    entity.setMd5Str(md5);
                    entity.setOtaManufactor(manufactor);
                    entity.setMark(info);
                    entity.setOtaVerName(virName);
                    entity.setLocalVerName(localVirName);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Writes the six remote_control_* columns. update starts at -1, so an exception, which is
     * dropped without logging, yields false.
     */
    public static boolean saveRemoteControlOtaInfo(Context mContext, RemoteControlOtaProviderEntity coreInfo) {
        int update = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("remote_control_filepath", coreInfo.getOtaFilePath());
            values.put("remote_control_manufactor", coreInfo.getOtaManufactor());
            values.put("remote_control_md5", coreInfo.getMd5Str());
            values.put("remote_control_info", coreInfo.getMark());
            values.put("remote_control_vername", coreInfo.getOtaVerName());
            values.put("remote_control_local_vername", coreInfo.getLocalVerName());
            update = mContext.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, values, null, null);
        } catch (Exception e) {

        }
        return update >= 0;
    }

}
