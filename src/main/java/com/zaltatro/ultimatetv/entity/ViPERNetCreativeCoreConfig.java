package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * The creative-core configuration a version 2 network sound effect carries (ViperNetEffect.param2);
 * CoreEffectController hands it to the creative-core effect as it is.
 */
public class ViPERNetCreativeCoreConfig implements Serializable {
}
