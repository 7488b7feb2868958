package com.zaltatro.common.eq.soundeffect;

/**
 * A Viper effect as the effect lists describe it: its id, type (3 is an effect item, see
 * ViperItem) and name.
 */
public class ViperCurrAttribute {
    private final String id;
    private final int type;
    private final String name;

    public ViperCurrAttribute(String id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
