package com.zaltatro.common.eq.multitrack;

/**
 * The immersive-panorama style: layout B, tracks fixed all around the listener.
 */
public class ImmersivePanoramaEffect extends SpeakerAnimLayoutB {
}
