// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.ArrayList;
import java.util.List;

public class Viper4androidEffect extends AudioEffect {
    /**
     * Commands set since the last commit or clean, in order.
     */
    private final List<Object[]> pending = new ArrayList<>();
    private final List<Object[]> committed = new ArrayList<>();

    public Viper4androidEffect() {
        super(0x76346120);
    }

    public int ViPERCommandSet(int command, int value) {
        pending.add(new Object[]{command, value});
        return 0;
    }

    public int ViPERCommandSet(int command, int value1, int value2) {
        pending.add(new Object[]{command, value1, value2});
        return 0;
    }

    public int ViPERCommandSet(int command, int length, byte[] data) {
        pending.add(new Object[]{command, length, data == null ? null : data.clone()});
        return 0;
    }

    public int ViPERCommandSet(int command, int length, float[] values1, float[] values2) {
        pending.add(new Object[]{command, length, values1 == null ? null : values1.clone(), values2 == null ? null : values2.clone()});
        return 0;
    }

    public int setModeID(int modeId) {
        return put("mode", modeId);
    }

    public int setVPFFile(String path) {
        return put("vpf", path);
    }

    public int setIRSFile(String path) {
        return put("irs", path);
    }

    public int cleanSetting() {
        pending.clear();
        return 0;
    }

    public int commitSetting() {
        committed.clear();
        committed.addAll(pending);
        pending.clear();
        return 0;
    }

    public int resetDefault() {
        pending.clear();
        committed.clear();
        clearValues();
        return 0;
    }
}
