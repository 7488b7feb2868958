package com.zaltatro.common.eq.multitrack;

/**
 * The band-live style: the default track layout, tracks placed like a band on stage.
 */
public class BandLiveEffect extends DefaultSpeakerLayout {
}
