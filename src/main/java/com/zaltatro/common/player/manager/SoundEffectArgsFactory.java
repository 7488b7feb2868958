/*
 * Turns a ViperCurrAttribute into SoundEffectArgs according to its type code.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.eq.soundeffect.ViperCurrAttribute;
import com.zaltatro.common.eq.soundeffect.ViperItem;

public class SoundEffectArgsFactory {

    public static SoundEffectArgs createSoundEffectArgs(ViperCurrAttribute attribute) {
        return createSoundEffectArgs(attribute, null);
    }

    public static SoundEffectArgs createSoundEffectArgs(ViperCurrAttribute attribute, String source) {
        // Only type 3 gives a result, by casting to ViperItem, so such an attribute must be a
        // ViperItem or a ClassCastException follows. Every other type, 1 included, returns null.
        if (attribute.getType() != 1) {
            if (attribute.getType() == 3) {
                return createSoundEffectArgs((ViperItem) attribute);
            }
            attribute.getType();
        }
        return null;
    }

}
