/*
 * Helpers that write one coordinate triple, in place, into every element of a speaker array or a
 * location array.
 */
package com.zaltatro.common.eq.multitrack;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerLocation;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

public class SpeakerPositions {

    // 任一坐标为 Float.MIN_VALUE 时保留原有坐标
    public static void setSpeakerPosition(SpeakerObject[] speakerObjects, float x, float y, float z) {
        if (speakerObjects == null) {
            return;
        }
        // Float.MIN_VALUE is the smallest positive float, so zero and negative coordinates are
        // still written. Every element must be non-null, or the loop throws.
        if (x != Float.MIN_VALUE && y != Float.MIN_VALUE && z != Float.MIN_VALUE) {
            for (int i = 0; i < speakerObjects.length; i++) {
                speakerObjects[i].x = x;
                speakerObjects[i].y = y;
                speakerObjects[i].z = z;
            }
        }
    }

    public static void setLocationPosition(SpeakerLocation[] speakerObjects, float x, float y, float z) {
        if (speakerObjects == null) {
            return;
        }
        // Unlike setSpeakerPosition, there is no sentinel check here. Null slots are filled with
        // new SpeakerLocation objects, so the array ends up fully populated.
        for (int i = 0; i < speakerObjects.length; i++) {
            SpeakerLocation location = speakerObjects[i];
            if (location == null){
                location = new SpeakerLocation();
            }
            location.x = x;
            location.y = y;
            location.z = z;
            speakerObjects[i] = location;
        }
    }
}
