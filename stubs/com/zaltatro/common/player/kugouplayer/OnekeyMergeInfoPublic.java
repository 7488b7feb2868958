// Part of the stand-in for the player engine's merge API: the inputs of a one-key fix merge.
package com.zaltatro.common.player.kugouplayer;

public class OnekeyMergeInfoPublic {
    public String instrumental;
    public String instrumental2;
    public String voice;
    public String voiceSegmentPath;
    public String videoTrailer;
    public float[] volumes;
    public long position;
    public int pcmCount;
}
