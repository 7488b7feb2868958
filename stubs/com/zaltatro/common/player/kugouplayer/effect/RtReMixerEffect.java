// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class RtReMixerEffect extends AudioEffect {
    public RtReMixerEffect() {
        super(0x72746d78);
    }

    public int setBPM(int bpm) {
        return put("bpm", bpm);
    }

    public int getBPM() {
        return getInt("bpm", 0);
    }

    /**
     * The tempo the engine would detect in the track; nothing is analysed here.
     */
    public int getTrackBPM() {
        return 0;
    }

    public int setPackInfo(String packId, String packPath, String[] samples) {
        return put("pack", new Object[]{packId, packPath, samples});
    }

    public int setTrackInfo(String trackId, String trackPath, String beatPath, String extra) {
        return put("track", new Object[]{trackId, trackPath, beatPath, extra});
    }

    public int setSampleTracksVolume(float volume) {
        return put("sampleVolume", volume);
    }

    public int setRtReMixerVolume(int track, float volume) {
        return put("volume" + track, volume);
    }

    public int cleanSetVolume() {
        clearValues();
        return 0;
    }
}
