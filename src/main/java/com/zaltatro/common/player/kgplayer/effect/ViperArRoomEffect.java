/*
 * Effect of type 8 that enables Viper AR and loads a room scene, built from network params or from
 * a default concert scene. Loading sets the world parameters, removes every speaker now present
 * and adds the scene's speakers.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.eq.EQManager;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.List;

public class ViperArRoomEffect extends ViperNetEffectBase {

    private void applyArParams(EQManager.ArRoomScene param) {
        // The first three world values feed setViperARWorld, so the array must have at least three
        // entries.
        float[] tc = param.getWorldParams();
        CoreEffectController controller = (CoreEffectController) player.getAudioEffect();
        controller.setViperARWorld(tc[0], tc[1], tc[2], param.getWorldMode());

        // 先移除当前所有音箱，再添加场景中的音箱
        List<ViperAREffect.SpeakElement> cl = ViperAREffect.bytesToSpeakElementList(controller.getViperARSpeakersStatus());
        int[] ids = null;
        // A null or empty status list skips the remove call, and the scene's speakers are still
        // added.
        if (cl != null && !cl.isEmpty()) {
            ids = new int[cl.size()];
            for (int i = 0; i < cl.size(); i++) {
                ids[i] = cl.get(i).id;
            }
            controller.batchRemoveViperARSpeakers(ids);
        }
        byte[] ap = ViperAREffect.speakerObjectsSerialize(param.getSpeakers());
        controller.batchAddViperARSpeakers(ap);
    }

    @Override
    public void onEnable() {
        // Any failure is logged and swallowed; AR stays enabled even if loading the scene fails
        // after this point.
        try {
            EQManager.ArRoomScene param;

            ((CoreEffectController) player.getAudioEffect()).setViperAREnabled(true);
            if (null != effect) {
                param = new EQManager.ArRoomScene(0, effect.param.arRoomSceneIdConcert, effect.param.position);
            } else {
                // The fallback uses the concert scene id with position 8.
                param = new EQManager.ArRoomScene(0, "viper_arroom_scene_id_concert", 8);
            }
            applyArParams(param);

        } catch (Exception e) {
            KGLog.e(LOG_TAG, "openOtherParam:" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        ((CoreEffectController) player.getAudioEffect()).setViperAREnabled(false);
    }

    @Override
    public int getType() {
        return 8;
    }
}
