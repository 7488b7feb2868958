/*
 * Builds, saves and reloads a ThemeInfo for the current theme, kept as Gson JSON text through
 * SettingsUtils. Type 0 carries no path. Types 1 and 3 take the first plain file under THEME_PATH
 * or SPRING_THEME_PATH. Type 2 uses a caller-given path plus an inner type. For types 1, 2 and 3
 * the version is read from that file as an APK archive. The save methods route by type so each
 * writes only its own kind, and getCurrentThemeInfo parses back whatever was last saved.
 */
package com.dalsaria.lerad.business.manager.thema;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.lerad.entity.theme.ThemeInfo;
import com.dalsaria.lerad.util.SettingsUtils;
import com.google.gson.Gson;

import java.io.File;

public class ThemeManager {
    /**
     * These are relative paths, so java.io.File resolves them against the process working
     * directory.
     */
    public static final String THEME_PATH = "system/theme/";
    public static final String THEME_DARK_PATH = "system/theme/theme_dark";
    public static final String SPRING_THEME_PATH = "system/springTheme";

    public Gson mGson;

    public ThemeManager() {
        mGson = new Gson();
    }

    /**
     * Returns the archive's versionName, or an empty string when the file is missing or cannot be
     * parsed as a package. A missing file includes the empty path from getBuildInThemePath.
     */
    private String apkInfo(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return "";
        }
        String ver = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

        if (info != null) {
            ver = info.versionName;
        }
        return ver;

    }

    /**
     * Takes the first entry that is not a directory, in whatever order File.list gives. Returns an
     * empty string when the path is not a directory or holds only subdirectories.
     */
    private String getBuildInThemePath( String path) {
        File file = new File( path);
        if (file.exists() && file.isDirectory()) {
            String[] filelist = file.list();
            for (String filename : filelist) {
                File themeFile = new File(path + File.separator + filename);
                if (themeFile.isDirectory())
                    continue;
                else {
                    return themeFile.getPath();
                }
            }
        }
        return "";
    }

    private void saveCurrentThemeInfo(Context context, @Nullable String currentTheme) {
        SettingsUtils.updateTheme(context, currentTheme);
    }

    /**
     * True only for types 1 and 3, and only when their directory exists and lists at least one
     * entry, subdirectories included. Every other type, 0 and 2 among them, gives false.
     */
    public boolean isThemeValid(int innerType) {
        switch (innerType) {
            // 春节主题
            case 3:
                File spring = new File(SPRING_THEME_PATH);
                return spring != null && spring.exists() && spring.listFiles() != null && spring.listFiles().length != 0;
            // 内置主题
            case 1:
                File buildIn = new File(THEME_PATH);
                return buildIn != null && buildIn.exists() && buildIn.listFiles() != null && buildIn.listFiles().length != 0;
            default:
                return false;
        }
    }

    /**
     * Any type other than 0, 1 or 3 gets a fresh ThemeInfo with nothing set, not even the type.
     */
    public ThemeInfo buildDefaultOrBuildInThemeInfo(Context context, int innerType) {
        ThemeInfo themeInfo = new ThemeInfo();
        if (innerType == 0) {
            themeInfo.setType(innerType);
            return themeInfo;
        } else if (innerType == 1) {
            themeInfo.setType(innerType);
            themeInfo.setThemePath(getBuildInThemePath(THEME_PATH));
            themeInfo.setVersion(apkInfo(context, themeInfo.getThemePath()));
            return themeInfo;
        } else if (innerType == 3) {
            themeInfo.setType(innerType);
            themeInfo.setThemePath(getBuildInThemePath(SPRING_THEME_PATH));
            themeInfo.setVersion(apkInfo(context, themeInfo.getThemePath()));
            return themeInfo;
        }

        return themeInfo;
    }

    public ThemeInfo buildCustomThemeInfo(Context context, int innerType, String themeName, String path) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.setType(2);
        themeInfo.setThemePath(path);
        themeInfo.setInnerType(innerType);
        themeInfo.setThemeName(themeName);
        themeInfo.setVersion(apkInfo(context, path));
        return themeInfo;
    }


    /**
     * 存储默认或者内置主题
     *
     * @param context
     * @param innerType
     */
    public void saveDefaultOrBuildInThemeInfo(Context context, int innerType) {
        // Type 2 needs a path and a name, so only buildCustomThemeInfo with saveCustomThemeInfo
        // can store it.
        if (innerType == 2) {
            return;
        }
        ThemeInfo themeInfo = buildDefaultOrBuildInThemeInfo(context, innerType);
        String currentTheme = mGson.toJson(themeInfo);
        saveCurrentThemeInfo(context, currentTheme);
    }

    public void saveDefaultOrBuildInThemeInfo(Context context, @NonNull ThemeInfo themeInfo) {
        if (themeInfo.getType() == 2) {
            return;
        }
        String currentTheme = mGson.toJson(themeInfo);
        saveCurrentThemeInfo(context, currentTheme);
    }

    public void saveCustomThemeInfo(Context context, @NonNull ThemeInfo themeInfo) {
        if (themeInfo.getType() != 2) {
            return;
        }
        String currentTheme = mGson.toJson(themeInfo);
        saveCurrentThemeInfo(context, currentTheme);
    }


    /**
     * Both branches end in the same SettingsUtils.updateTheme call; the split only mirrors the
     * type guards in the two save methods.
     */
    public void saveThemeInfo(Context context, ThemeInfo themeInfo) {
        if (themeInfo.getType() != 2) {
            saveDefaultOrBuildInThemeInfo(context, themeInfo);
        } else {
            saveCustomThemeInfo(context, themeInfo);
        }
    }

    /**
     * If the stored text is null, Gson returns null, so a null ThemeInfo can come back.
     */
    public ThemeInfo getCurrentThemeInfo(Context context) {
        String currentTheme = SettingsUtils.getThemeInfo(context);
        return mGson.fromJson(currentTheme, ThemeInfo.class);
    }
}
