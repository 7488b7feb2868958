package com.zaltatro.common.eq.soundeffect;

/**
 * A Viper effect item (type 3) with the file its parameters come from.
 */
public class ViperItem extends ViperCurrAttribute {
    public static final int TYPE = 3;

    private final String path;

    public ViperItem(String id, String name, String path) {
        super(id, TYPE, name);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
