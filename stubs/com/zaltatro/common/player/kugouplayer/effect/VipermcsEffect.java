// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.HashMap;
import java.util.Map;

public class VipermcsEffect extends AudioEffect {

    public static class ChannelEnable {
        public int channel;
        public boolean enable;
    }

    public static class ChannelVolume {
        public int channel;
        public float volume;
    }

    private final Map<Integer, Boolean> channelEnables = new HashMap<>();
    private final Map<Integer, Float> channelVolumes = new HashMap<>();
    private final Map<Integer, String> refFiles = new HashMap<>();

    public VipermcsEffect() {
        super(0x766d6373);
    }

    public int setUseSpeaker(boolean useSpeaker) {
        return put("useSpeaker", useSpeaker);
    }

    public int setEmVMCSRef(int ref) {
        return put("ref", ref);
    }

    public int setEmVMCSRefFile(int ref, String path) {
        refFiles.put(ref, path);
        return 0;
    }

    public int cleanEmVMCSRefFileMemory(int ref) {
        refFiles.remove(ref);
        return 0;
    }

    public int setEffectRatio(float ratio) {
        return put("ratio", ratio);
    }

    /** Applies the given channels and returns every channel's current setting. */
    public ChannelEnable[] setChannelEnable(ChannelEnable[] enables) {
        if (enables != null) {
            for (ChannelEnable e : enables) {
                if (e != null) {
                    channelEnables.put(e.channel, e.enable);
                }
            }
        }
        ChannelEnable[] result = new ChannelEnable[channelEnables.size()];
        int i = 0;
        for (Map.Entry<Integer, Boolean> entry : channelEnables.entrySet()) {
            ChannelEnable e = new ChannelEnable();
            e.channel = entry.getKey();
            e.enable = entry.getValue();
            result[i++] = e;
        }
        return result;
    }

    /** Applies the given channels and returns every channel's current volume. */
    public ChannelVolume[] setChannelVolume(ChannelVolume[] volumes) {
        if (volumes != null) {
            for (ChannelVolume v : volumes) {
                if (v != null) {
                    channelVolumes.put(v.channel, v.volume);
                }
            }
        }
        ChannelVolume[] result = new ChannelVolume[channelVolumes.size()];
        int i = 0;
        for (Map.Entry<Integer, Float> entry : channelVolumes.entrySet()) {
            ChannelVolume v = new ChannelVolume();
            v.channel = entry.getKey();
            v.volume = entry.getValue();
            result[i++] = v;
        }
        return result;
    }
}
