/*
 * Lets callers read and write values by key in a named private SharedPreferences file, with
 * "Default" variants fixed to the "player" file. A read picks the typed getter from the runtime
 * type of the default value. A write picks the typed putter from the value's type, falling back to
 * its toString text. Every write goes through EditorCompat, which calls apply through reflection
 * when that method exists and otherwise commits synchronously. Listener registration works only on
 * the default file.
 */
package app.handler;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 偏好设置工具类
 */
public class PrefsUtil {

    /**
     * File name used by the getDefault/putDefault/removeDefault/clearDefault methods and by both
     * listener methods.
     */
    public static final String defaultPrefsName = "player";

    public PrefsUtil() {}

    /**
     * 获取偏好设置
     */
    public static Object getValue(Context context, String key, Object defaultValue,
                                  String featureName) {
        // The default's runtime type selects the getter. If the stored value has a different type,
        // that getter throws ClassCastException; for example, an int stored under the key read
        // with default "x" makes getString throw.
        SharedPreferences settings = context.getSharedPreferences(featureName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String)
            return settings.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer)
            return settings.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean)
            return settings.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float)
            return settings.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long)
            return settings.getLong(key, (Long) defaultValue);
        // A null default, or one of an unhandled type such as Double, returns null without reading
        // the file.
        return null;
    }

    /**
     * 更新/插入偏好设置数据
     * @param context 上下文
     * @param key     key
     * @param value   value
     * @param featureName feature name
     */
    public static void putValue(Context context, String key, Object value, String featureName) {
        SharedPreferences settings = context.getSharedPreferences(featureName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null value is stored as an empty string, so a later read with a String default returns
        // "" rather than the default. Types outside the five handled ones are saved as their
        // toString text and read back only with a String default.
        if (value == null)
            editor.putString(key, "");
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, value.toString());
        // Persists the single put prepared above through the apply-or-commit path.
        EditorCompat.save(editor);
    }

    /**
     * 移除偏好设置数据
     * @param context 上下文
     * @param key     key
     * @param featureName feature name
     */
    public static void removeValue(Context context, String key, String featureName) {
        SharedPreferences settings = context.getSharedPreferences(featureName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Removing a key that is absent still goes through save and leaves the file unchanged.
        editor.remove(key);
        EditorCompat.save(editor);
    }

    /**
     * 清除偏好设置 feature
     * @param context 上下文
     * @param featureName 偏好设置名
     */
    public static void clearPrefs(Context context, String featureName) {
        SharedPreferences settings = context.getSharedPreferences(featureName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Clears only the keys of this one named file; other preference files are untouched.
        editor.clear();
        EditorCompat.save(editor);
    }

    /**
     * 解除偏好设置监听
     * @param context 上下文
     * @param listener 监听者
     */
    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Any exception while unregistering is printed and swallowed, unlike registerListener,
        // which lets exceptions propagate.
        try {
            context.getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加偏好设置监听
     * @param context 上下文
     * @param listener 监听者
     */
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps only a weak reference to the listener, so the caller must keep
        // it reachable. It fires only for changes in the "player" file.
        context.getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 清除默认偏好设置
     * @param context 上下文
     */
    public static void clearDefault(Context context) {
        clearPrefs(context, defaultPrefsName);
    }

    /**
     * 获取默认偏好设置
     * @param context 上下文
     * @param key     key
     * @param defaultValue 默认值
     * @return 存储的值
     */
    public static Object getDefaultValue(Context context, String key, Object defaultValue) {
        return getValue(context, key, defaultValue, defaultPrefsName);
    }

    /**
     * 更新/插入默认偏好设置数据
     * @param context 上下文
     * @param key     key
     * @param value   value
     */
    public static void putDefaultValue(Context context, String key, Object value) {
        putValue(context, key, value, defaultPrefsName);
    }

    /**
     * 移除默认偏好设置数据
     * @param context 上下文
     * @param key     key
     */
    public static void removeDefaultValue(Context context, String key) {
        removeValue(context, key, defaultPrefsName);
    }

    /**
     * 偏好文件更新类
     */
    public static class EditorCompat {
        /**
         * 更新方法
         */
        public static final Method applyMethod = findApplyMethod();

        /**
         * Tries apply through reflection first. On an invocation failure it falls through to
         * commit, which writes synchronously and whose boolean result is discarded here.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // applyMethod is null when findApplyMethod found no apply method while the class was
            // being initialized.
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    // Returning here skips commit, so a successful apply is not followed by a
                    // second write.
                    return;
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) { }
            }
            editor.commit();
        }

        /**
         * Runs once, through the static field initializer. It returns null instead of throwing
         * when Editor has no public apply method.
         */
        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) { }
            return null;
        }

        /**
         * The single write entry point used by every PrefsUtil mutator.
         */
        public static void save(SharedPreferences.Editor editor) {
            applyOrCommit(editor);
        }
    }
}
