/*
 * Holds an immutable font setup produced by Builder: a font path, a default style attribute, a
 * style attribute per TextView class, a set of excluded view classes and a Relay provider. A
 * static DEFAULT_STYLE_MAP is filled when the class loads. It maps platform text widgets, plus
 * AppCompat widgets when EdgeKeyListener.isAppCompatAvailable() returns true, to their theme style
 * attributes. Builder collects settings through chained calls, build settles the fontPathSet flag,
 * and the constructor merges the builder's styles over the defaults.
 */
package com.dalsaria.dbtypeface;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import util.EdgeKeyListener;
import util.Relay;

public class FontConfig {
    /**
     * True only when fontPath was non-empty at build time.
     */
    public final boolean fontPathSet;
    public final String fontPath;
    public final int defaultStyleRes;
    /**
     * The defaults plus the builder's entries, read-only; a builder entry replaces the default for
     * the same class.
     */
    public final Map<Class<? extends TextView>, Integer> styleMap;
    public final boolean excludeEnabled;
    /**
     * A read-only view over the builder's own set, not a copy, so later excludeClass calls on that
     * builder also show up here.
     */
    public final Set<Class<?>> excludedClasses;
    public final Relay fontProvider;

    /**
     * Public and mutable, but changes made after a FontConfig is built do not reach that config's
     * styleMap, because the constructor copies this map.
     */
    public static final Map<Class<? extends TextView>, Integer> DEFAULT_STYLE_MAP = new HashMap<>();

    static {
        DEFAULT_STYLE_MAP.put(TextView.class, android.R.attr.textViewStyle);
        DEFAULT_STYLE_MAP.put(Button.class, android.R.attr.buttonStyle);
        DEFAULT_STYLE_MAP.put(EditText.class, android.R.attr.editTextStyle);
        DEFAULT_STYLE_MAP.put(AutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        // Keys are exact classes, and MultiAutoCompleteTextView reuses the autoCompleteTextView
        // style attribute.
        DEFAULT_STYLE_MAP.put(MultiAutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLE_MAP.put(CheckBox.class, android.R.attr.checkboxStyle);
        DEFAULT_STYLE_MAP.put(RadioButton.class, android.R.attr.radioButtonStyle);
        DEFAULT_STYLE_MAP.put(ToggleButton.class, android.R.attr.buttonStyleToggle);

        // AppCompat available
        if (EdgeKeyListener.isAppCompatAvailable()) {
            // Runs once at class load, after the platform entries are in place.
            applyAppCompatStyles();
        }
    }

    public FontConfig(Builder builder) {
        this.fontPathSet = Builder.getFontPathSet(builder);
        this.fontPath = Builder.getFontPath(builder);
        this.defaultStyleRes = Builder.getDefaultStyleRes(builder);
        this.excludeEnabled = Builder.getExcludeEnabled(builder);
        // Copying the defaults first and then calling putAll makes builder entries win; for
        // example, a Button entry from putStyle replaces buttonStyle. The builder getters return a
        // raw Map and Set, hence the unchecked casts.
        Map<Class<? extends TextView>, Integer> styleMap = new HashMap<>(DEFAULT_STYLE_MAP);
        styleMap.putAll((Map<Class<? extends TextView>, Integer>) Builder.getStyleMap(builder));
        this.styleMap = Collections.unmodifiableMap(styleMap);
        this.excludedClasses = Collections.unmodifiableSet(
                (Set<Class<?>>) Builder.getExcludedClasses(builder));
        this.fontProvider = Builder.getFontProvider(builder);
    }

    public int getDefaultStyleRes() {
        return defaultStyleRes;
    }

    public Map<Class<? extends TextView>, Integer> getStyleMap() {
        return styleMap;
    }

    public Relay getFontProvider() {
        return fontProvider;
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Matches the exact runtime class only, so a subclass of an excluded class is not excluded.
     * excludeEnabled is not consulted here.
     */
    public boolean isExcluded(View view) {
        return excludedClasses.contains(view.getClass());
    }

    public boolean isExcludeEnabled() {
        return excludeEnabled;
    }

    public boolean isFontPathSet() {
        return fontPathSet;
    }

    public static class Builder {
        public static final int NO_STYLE = -1;
        public boolean excludeEnabled = false;
        /**
         * Defaults to R.attr.fontPath from this package's R.
         */
        public int defaultStyleRes = R.attr.fontPath;
        public boolean fontPathSet = false;
        public String fontPath = null;
        public Map<Class<? extends TextView>, Integer> styleMap = new HashMap<>();
        public Set<Class<?>> excludedClasses = new HashSet<>();
        public Relay fontProvider;

        /**
         * These static accessors are how the FontConfig constructor reads the builder's fields.
         */
        public static boolean getFontPathSet(Builder builder) {
            return builder.fontPathSet;
        }

        public static String getFontPath(Builder builder) {
            return builder.fontPath;
        }

        public static int getDefaultStyleRes(Builder builder) {
            return builder.defaultStyleRes;
        }

        public static boolean getExcludeEnabled(Builder builder) {
            return builder.excludeEnabled;
        }

        public static Map getStyleMap(Builder builder) {
            return builder.styleMap;
        }

        public static Set getExcludedClasses(Builder builder) {
            return builder.excludedClasses;
        }

        public static Relay getFontProvider(Builder builder) {
            return builder.fontProvider;
        }

        public Builder putStyle(Class<? extends TextView> clazz, int style) {
            // A null class or a style of 0 is ignored, which leaves any earlier entry for that
            // class in place.
            if (clazz != null && style != 0) {
                styleMap.put(clazz, style);
            }
            return this;
        }

        public Builder excludeClass(Class<?> clazz) {
            // Any exclusion switches excludeEnabled on, and nothing in the builder switches it
            // back off.
            excludeEnabled = true;
            excludedClasses.add(clazz);
            return this;
        }

        public Builder setDefaultStyleRes(int resId) {
            defaultStyleRes = resId;
            return this;
        }

        public Builder setFontProvider(Relay provider) {
            fontProvider = provider;
            return this;
        }

        public Builder setFontPath(String fontPath) {
            // Null and empty paths both clear fontPathSet: "" gives false, while fonts/a.ttf gives
            // true.
            if(TextUtils.isEmpty(fontPath)) {
                fontPathSet = false;
            } else {
                fontPathSet = true;
            }
            this.fontPath = fontPath;
            return this;
        }

        public FontConfig build() {
            // The flag is derived again from fontPath, so it matches the path even when the public
            // field was assigned directly instead of through setFontPath.
            if(TextUtils.isEmpty(fontPath)) {
                fontPathSet = false;
            } else {
                fontPathSet = true;
            }
            return new FontConfig(this);
        }
    }

    /**
     * Adds the AppCompat widget classes to DEFAULT_STYLE_MAP with the same attributes as their
     * platform counterparts; repeated calls only overwrite the same entries.
     */
    public static void applyAppCompatStyles() {
        DEFAULT_STYLE_MAP.put(AppCompatTextView.class, android.R.attr.textViewStyle);
        DEFAULT_STYLE_MAP.put(AppCompatButton.class, android.R.attr.buttonStyle);
        DEFAULT_STYLE_MAP.put(AppCompatEditText.class, android.R.attr.editTextStyle);
        DEFAULT_STYLE_MAP.put(AppCompatAutoCompleteTextView.class,
                android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLE_MAP.put(AppCompatMultiAutoCompleteTextView.class,
                android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLE_MAP.put(AppCompatCheckBox.class, android.R.attr.checkboxStyle);
        DEFAULT_STYLE_MAP.put(AppCompatRadioButton.class, android.R.attr.radioButtonStyle);
        // AppCompatCheckedTextView is mapped only when SDK_INT is at least JELLY_BEAN_MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DEFAULT_STYLE_MAP.put(AppCompatCheckedTextView.class,
                    android.R.attr.checkedTextViewStyle);
        }
    }
}
