/*
 * Holds the app's custom typefaces as public static SourceHolder fields. Each holder is built from
 * a Supplier that loads one font file from the app's assets through TypefaceLoader. Every supplier
 * first asks ConfigManager whether the low-memory limit is on. If it is, the supplier returns the
 * system Typeface.DEFAULT instead of loading the asset, so callers get the plain system font. The
 * static getters just return get() of one holder, and when a supplier actually runs is up to
 * SourceHolder. AppContext must already hold the application when a supplier runs, because the
 * asset manager comes from it.
 */
package com.dalsaria.dbmusic.business.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.dalsaria.utils.AppContext;

import lazy.SourceHolder;

import config.ConfigManager;

import callback2.Supplier;

import font.TypefaceLoader;

public final class FontManager {
    /**
     * The low-memory check sits inside call(), so it is read whenever the holder invokes the
     * supplier, not when this class is loaded.
     */
    public static SourceHolder<Typeface> fontRegular = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                // The path is relative to the assets folder and must match the stored file name
                // exactly, including case.
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/Alibaba-PuHuiTi-Regular.otf");
            }
        }
    });

    public static SourceHolder<Typeface> fontMedium = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/Alibaba-PuHuiTi-Medium.otf");
            }
        }
    });

    public static SourceHolder<Typeface> fontBold = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/Alibaba-PuHuiTi-Bold.otf");
            }
        }
    });

    /**
     * The title face has no getter below, so callers read fontTitle.get() directly.
     */
    public static SourceHolder<Typeface> fontTitle = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/YouSheBiaoTiHei-2.ttf");
            }
        }
    });

    /**
     * The three Hurme holders load files whose names keep upper-case extensions. Asset paths are
     * case-sensitive, so these strings must match the files as stored.
     */
    public static SourceHolder<Typeface> fontHurmeBold = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/HURMEGEOMETRICSANS4_BOLD-WEBFONT.WOFF2.TTF");
            }
        }
    });

    public static SourceHolder<Typeface> fontHurmeLight = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF");
            }
        }
    });

    public static SourceHolder<Typeface> fontHurmeBoldOblique = new SourceHolder<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            if (ConfigManager.getInstance().isLowMemoryLimit()) {
                return Typeface.DEFAULT;
            } else {
                return TypefaceLoader.fromAsset(AppContext.getApp().getAssets(), "fonts/HURMEGEOMETRICSANS4_BOLDOBLIQUE-WEBFONT.WOFF2_0.TTF");
            }
        }
    });

    /**
     * Each getter reads one holder: BoldOblique, Light and Bold map to the three Hurme holders,
     * and the rest map to fontMedium, fontBold and fontRegular.
     */
    public static Typeface getHurmeBoldOblique(Context context) {
        return fontHurmeBoldOblique.get();
    }

    public static Typeface getHurmeLight(Context context) {
        return fontHurmeLight.get();
    }

    public static Typeface getHurmeBold(Context context) {
        return fontHurmeBold.get();
    }

    public static Typeface getMediumTypeface(Context context) {
        return fontMedium.get();
    }

    public static Typeface getBoldTypeface(Context context) {
        return fontBold.get();
    }

    public static Typeface getRegularTypeface(Context context) {
        return fontRegular.get();
    }

    /**
     * Reads the same fontMedium holder as getMediumTypeface.
     */
    public static Typeface getMediumTypefaceAlt(Context context) {
        return fontMedium.get();
    }
}
