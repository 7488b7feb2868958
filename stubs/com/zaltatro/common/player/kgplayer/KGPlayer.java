// Stand-in for the player engine's KGPlayer (its native player core is not in the tree). It plays
// through android.media.MediaPlayer like AudioTrackPlayer and adds the core player's calls: speed
// as a ratio, per-stream volumes, visualizer, recording and PCM options. Those that need the
// native core keep state only.
package com.zaltatro.common.player.kgplayer;

import com.zaltatro.common.player.kugouplayer.KGVisualizer;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.PlayController;

import java.util.LinkedHashMap;
import java.util.Map;

public class KGPlayer extends AudioTrackPlayer {
    private int speedNum = 1;
    private int speedDen = 1;
    private final Map<Integer, Integer> streamVolumes = new LinkedHashMap<>();
    private PlayController.OnFirstFrameRenderListener firstFrameRenderListener;
    private boolean canUseSeekByte;
    private double delay;
    private String filter;
    private String effect;
    private String outputPath;
    private double recordPlayRatio = 1.0;

    protected KGPlayer() {
    }

    /**
     * Null when the engine library is not available.
     */
    public static KGPlayer create() {
        return LibraryManager.loadLibrary() ? new KGPlayer() : null;
    }

    public static KGPlayer createPlayer() {
        return create();
    }

    @Override
    public boolean isCorePlayer() {
        return true;
    }

    public void setPlaySpeed(int num, int den) {
        if (num <= 0 || den <= 0) {
            return;
        }
        speedNum = num;
        speedDen = den;
        setPlaybackRate((float) num / den);
    }

    public int[] getSpeedRatio() {
        return new int[]{speedNum, speedDen};
    }

    public float getSpeed() {
        return getPlaybackSpeed();
    }

    public void setPlaybackSpeed(double speed) {
        setPlaybackRate((float) speed);
    }

    public double getCurrentTimeSeconds() {
        return getCurrentPosition() / 1000.0;
    }

    public double getPlaybackPosition() {
        return getCurrentPosition();
    }

    /** Index and volume (0 to 100) of each stream the player has been given a volume for. */
    public synchronized PlayController.StreamVolume[] getStreamVolumes() {
        PlayController.StreamVolume[] volumes = new PlayController.StreamVolume[streamVolumes.size()];
        int i = 0;
        for (Map.Entry<Integer, Integer> entry : streamVolumes.entrySet()) {
            PlayController.StreamVolume v = new PlayController.StreamVolume();
            v.index = entry.getKey();
            v.volume = entry.getValue();
            volumes[i++] = v;
        }
        return volumes;
    }

    public synchronized void setStreamVolumes(PlayController.StreamVolume[] volumes) {
        if (volumes == null) {
            return;
        }
        for (PlayController.StreamVolume v : volumes) {
            if (v != null) {
                streamVolumes.put(v.index, v.volume);
            }
        }
    }

    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        this.firstFrameRenderListener = listener;
    }

    public PlayController.OnFirstFrameRenderListener getOnFirstFrameRenderListener() {
        return firstFrameRenderListener;
    }

    /**
     * Wave and FFT capture need the engine's decoded PCM, which MediaPlayer does not hand out:
     * -1, nothing is captured.
     */
    public int setVisualizerEnabled(KGVisualizer.OnDataCaptureListener listener, boolean enableWave, boolean enableFft) {
        return -1;
    }

    public void setCanUseSeekByte(boolean canUseSeekByte) {
        this.canUseSeekByte = canUseSeekByte;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setRecordPlayRatio(double ratio) {
        this.recordPlayRatio = ratio;
    }

    public double getRecordPlayRatio() {
        return recordPlayRatio;
    }

    /** Player parameters set by key (the key's bytes); kept as set, since the native core is absent. */
    private final Map<String, byte[]> params = new LinkedHashMap<>();

    /** Stores the value under the key and returns it. */
    public synchronized byte[] setPlayerParam(byte[] key, byte[] value) {
        params.put(java.util.Arrays.toString(key), value);
        return value;
    }

    /** The value last set under the key, or null. */
    public synchronized byte[] getPlayerParam(byte[] key, byte[] value) {
        return params.get(java.util.Arrays.toString(key));
    }

    /** Effects are state only here, so the PCM comes back as it went in. */
    public byte[] processPcmData(byte[] data, byte[] temp) {
        return data;
    }

    /** The engine's byte transform is native; null: not available. */
    public byte[] transformBytes(byte[] data, byte[] iv) {
        return null;
    }
}
