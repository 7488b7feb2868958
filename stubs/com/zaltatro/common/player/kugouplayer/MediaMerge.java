// Stand-in for the player engine's native MediaMerge (joins and fixes karaoke record segments; not
// in the tree). Merging needs the native engine: every job ends at once with an error to its
// listener, and no file is written.
package com.zaltatro.common.player.kugouplayer;

import java.util.ArrayList;

public class MediaMerge {

    public interface MergeSegmentListener {
        void onCompletion();

        void onError(int what, int extra);
    }

    public interface TrimListener {
        void onCompletion();

        void onError(int what, int extra);
    }

    private static final MediaMerge INSTANCE = new MediaMerge();

    public static MediaMerge getInstance() {
        return INSTANCE;
    }

    private static void fail(MergeSegmentListener listener) {
        if (listener != null) {
            listener.onError(-1, 0);
        }
    }

    private static void fail(TrimListener listener) {
        if (listener != null) {
            listener.onError(-1, 0);
        }
    }

    public boolean mergeFile(String outputFilePath, ArrayList<FileSegment> segments) {
        return false;
    }

    public void mergeSegmentFile(String outputFilePath, ArrayList<FileSegment> segments, String pcmName, String extra,
                                 MergeSegmentListener listener) {
        fail(listener);
    }

    public void startOneKeyFix(String instrumental, String instrumental2, String voice, String voiceSegmentPath,
                               String lyricFile, String param1, String param2, String videoTrailer, int rate, long duration,
                               TrimListener listener) {
        fail(listener);
    }

    public void startOneKeyFixNew(String path1, String path2, String path3, String path4, String param1, String param2,
                                  String param3, String param4, int rate, long duration, TrimListener listener) {
        fail(listener);
    }

    public void startMergeOnekeyFix(String instrumental, String instrumental2, String voice, String voiceSegmentPath,
                                    String videoTrailer, int pcmCount, float[] volumes, long position,
                                    MergeSegmentListener listener) {
        fail(listener);
    }

    public void startMergeOnekeyFix(OnekeyMergeInfoPublic info, MergeSegmentListener listener) {
        fail(listener);
    }

    public void extractVoiceFile(String pcmFile, String outputFile, MergeSegmentListener listener) {
        fail(listener);
    }

    public void finishOneKey() {
    }

    public void stopMergeOnekeyFix() {
    }

    public void stopMergeSegmentFile() {
    }
}
