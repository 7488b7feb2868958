package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * One sound effect of the SDK's sound-effect list (UltimateSongPlayer.getSoundEffectList). Its
 * callers only pass the list on, so it holds nothing they would read.
 */
public class SimpleSoundEffect implements Serializable {
}
