package com.zaltatro.common.eq.utils;

import android.animation.TypeEvaluator;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * Helpers of the multitrack (positional tracks) sound.
 */
public class MultiTrackUtils {
    /** The multitrack effect styles, the default first. */
    private static final String[] TRACK_EFFECTS = {
            "\u4eba\u58f0\u73af\u7ed5",
            "\u4e50\u961f\u73b0\u573a",
            "\u52a8\u6001\u8ddd\u79bb",
            "\u53cd\u5411\u65cb\u8f6c",
            "\u6c89\u6d78\u5168\u666f",
            "\u8033\u7554\u6d45\u5531",
    };

    /**
     * A song plays as multitrack when the multitrack effect is switched on and its URL set has a
     * multitrack (MTQ) URL.
     */
    public static boolean isCanPlayMultiTrack(KGMusicWrapper wrapper) {
        return wrapper != null && wrapper.isHasMtqUrl() && AppPreferences.getInstance().isMultitrackOpen();
    }

    public static String[] getTrackEffectList() {
        return TRACK_EFFECTS.clone();
    }

    /**
     * Positional (AR) tracks need a playing state and a speaker unit to place the tracks on.
     */
    public static boolean supportAR(int state, int unitType) {
        return state > 0 && unitType > 0;
    }

    /**
     * A location command that moves speakerCount speakers together along the evaluator's path, one
     * step every intervalMs for durationMs (at least one step). The speaker ids are left 0 for the
     * caller to fill in.
     */
    public static ViperAREffect.LocationCommand getAnimLocationCommand(int speakerCount, boolean loop, int intervalMs,
                                                                       int durationMs, TypeEvaluator<float[]> evaluator,
                                                                       float[] start, float[] end) {
        int steps = intervalMs > 0 ? Math.max(1, durationMs / intervalMs) : 1;
        ViperAREffect.LocationCommand command = new ViperAREffect.LocationCommand();
        command.isLoop = loop;
        command.items = new ViperAREffect.LocationCommandItem[steps];
        for (int i = 0; i < steps; i++) {
            float[] point = evaluator.evaluate((float) i / steps, start, end);
            ViperAREffect.LocationCommandItem item = new ViperAREffect.LocationCommandItem();
            item.durationMs = intervalMs;
            item.locations = new ViperAREffect.SpeakerLocation[Math.max(0, speakerCount)];
            for (int j = 0; j < item.locations.length; j++) {
                ViperAREffect.SpeakerLocation location = new ViperAREffect.SpeakerLocation();
                location.x = point[0];
                location.y = point[1];
                location.z = point.length > 2 ? point[2] : 0f;
                item.locations[j] = location;
            }
            command.items[i] = item;
        }
        return command;
    }
}
