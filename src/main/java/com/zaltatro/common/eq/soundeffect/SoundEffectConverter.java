package com.zaltatro.common.eq.soundeffect;

import android.text.TextUtils;

/**
 * Makes the SoundEffect that stands for a Viper effect description.
 */
public class SoundEffectConverter {

    /** Null when the attribute names no effect. */
    public static SoundEffect fromViperCurrAttribute(ViperCurrAttribute attribute) {
        if (attribute == null || TextUtils.isEmpty(attribute.getId())) {
            return null;
        }
        SoundEffect effect = new SoundEffect(attribute.getId(), attribute.getType());
        if (!TextUtils.isEmpty(attribute.getName())) {
            effect.putEQData("name", attribute.getName());
        }
        if (attribute instanceof ViperItem && !TextUtils.isEmpty(((ViperItem) attribute).getPath())) {
            effect.putEQData("path", ((ViperItem) attribute).getPath());
        }
        return effect;
    }

    public static SoundEffect fromViperCurrEntity(ViperCurrEntity entity) {
        if (entity == null) {
            return null;
        }
        return fromViperCurrAttribute(entity.type == ViperItem.TYPE
                ? new ViperItem(entity.id, entity.name, entity.path)
                : new ViperCurrAttribute(entity.id, entity.type, entity.name));
    }
}
