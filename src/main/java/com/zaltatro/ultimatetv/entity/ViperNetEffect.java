package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A sound effect from the network, stored as JSON per effect type. Version 1 carries the
 * three-band values (bv) and the EQ gains (eq); version 2 carries a creative-core configuration
 * (param2). param holds the values of the named effects (ancientry, AR room).
 * effectVolumeOffset is the effect's volume offset in dB.
 */
public class ViperNetEffect implements Serializable {

    public int version;

    public float effectVolumeOffset;

    public List<Integer> bv;

    public List<Integer> eq;

    public ViPERNetCreativeCoreConfig param2;

    public Param param;

    public boolean isNewVersion() {
        return version >= 2;
    }

    public static class Param implements Serializable {
        /** -100..100, from dry to wet. */
        public float ancientryValue;

        public float fDryLevel;

        public float fWetLevel;

        public String arRoomSceneIdConcert;

        public int position;
    }
}
