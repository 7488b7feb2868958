/*
 * Static entry points that pass merge, one-key and extract jobs to the MediaMerge singleton, and
 * conversion, volume, position and listener calls to the MediaConvertManager singleton. No state
 * is kept here. Results come back through the listener objects passed in, or through
 * ConvertListener callbacks registered with addListener. The three merge methods return true
 * whenever the forwarded call returns without throwing, so their result does not reflect how the
 * merge went.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.MediaMerge;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;

public class MergeConvertUtil {

    private static final String TAG = "GRMergeAndConvertUtil";

    public static boolean mergeFile(String outputFilePath, ArrayList<FileSegment> fileSegments) {
        MediaMerge.getInstance().mergeFile(outputFilePath, fileSegments);
        return true;
    }

    public static boolean mergeSegmentFile(String outputFilePath, ArrayList<FileSegment> fileSegments, MediaMerge.MergeSegmentListener listener) {
        // Passes null for both optional string arguments; mergeSegmentFileWithName differs only by
        // putting pcmStr in the first of them.
        MediaMerge.getInstance().mergeSegmentFile(outputFilePath, fileSegments, null, null, listener);
        return true;
    }

    public static boolean mergeSegmentFileWithName(String outputFilePath, ArrayList<FileSegment> fileSegments, String pcmStr, MediaMerge.MergeSegmentListener listener) {
        MediaMerge.getInstance().mergeSegmentFile(outputFilePath, fileSegments, pcmStr, null, listener);
        return true;
    }

    public static void startOneKeyFix(String instrumental, String instrumental2, String voice,
                                      String voiceSegmentPath, String uiFileLrc, String param1, String param2,
                                      String videoTrailer, int rate, long duration, MediaMerge.TrimListener trailerListener) {
        MediaMerge.getInstance().startOneKeyFix(instrumental, instrumental2, voice,
                voiceSegmentPath, uiFileLrc, param1, param2, videoTrailer, rate, duration, trailerListener);
    }

    public static void startOneKeyFixNew(String pathFile1, String pathFile2, String pathFile3,
                                         String pathFile4, String param1, String param2, String param3,
                                         String param4, int rate, long duration, MediaMerge.TrimListener trailerListener) {
        MediaMerge.getInstance().startOneKeyFixNew(pathFile1, pathFile2, pathFile3, pathFile4,
                param1, param2, param3, param4, rate, duration, trailerListener);
    }

    // reservedPath is accepted but not passed on
    public static void startMergeOnekeyFix(String instrumental, String instrumental2, String voice,
                                           String voiceSegmentPath, String reservedPath, String videoTrailer, float[] volumes,
                                           long position, int pcmCount, MediaMerge.MergeSegmentListener listener) {
        // The argument order changes on the way through: pcmCount moves ahead of volumes and
        // position.
        MediaMerge.getInstance().startMergeOnekeyFix(instrumental, instrumental2,
                voice, voiceSegmentPath, videoTrailer, pcmCount, volumes, position, listener);
    }

    public static void startMergeOnekeyFixInfo(OnekeyMergeInfoPublic onekeyMergeInfo, MediaMerge.MergeSegmentListener listener) {
        // An overload of the same MediaMerge method that takes all inputs in one
        // OnekeyMergeInfoPublic object.
        MediaMerge.getInstance().startMergeOnekeyFix(onekeyMergeInfo, listener);
    }

    public static void finishOneKey() {
        MediaMerge.getInstance().finishOneKey();
    }

    public static void stopMergeOnekeyFix() {
        MediaMerge.getInstance().stopMergeOnekeyFix();
    }

    public static void stopMergeSegmentFile() {
        MediaMerge.getInstance().stopMergeSegmentFile();
    }

    public static void extractVoiceFile(String pcmFile, String outputFile, MediaMerge.MergeSegmentListener listener) {
        MediaMerge.getInstance().extractVoiceFile(pcmFile, outputFile, listener);
    }

    public static void convertFile(String inputFile, String outputFile) {
        // Goes through startConvertFile, so a missing input file reaches ConvertListener listeners
        // as onError(-1, 0) instead of an exception, and an existing file turns on autoStart.
        MediaConvertManager.getInstance().startConvertFile(inputFile, outputFile);
    }

    public static void convertFileWithTrack(String inputFile, String outputFile, int track) {
        MediaConvertManager.getInstance().startConvertFileWithTrack(inputFile, outputFile, track);
    }

    public static void setVolumeRate(float record, float music) {
        MediaConvertManager.getInstance().setVolumeRate(record, music);
    }

    /**
     * The registration stays on the shared manager until removeListener is called with the same
     * object or the manager's release clears the list.
     */
    public static void addListener(ConvertListener listener) {
        MediaConvertManager.getInstance().addListener(listener);
    }

    public static void removeListener(ConvertListener listener) {
        MediaConvertManager.getInstance().removeListener(listener);
    }

    public static void setPlayVolume(int volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayVolume -> " + volume);
        }
        // Type 0 selects the play volume here and setRecordVolume uses type 1; both reach
        // ConvertPlayer.setVolume through the manager.
        MediaConvertManager.getInstance().setVolume(volume, 0);
    }

    public static void setRecordVolume(int volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolume -> " + volume);
        }
        MediaConvertManager.getInstance().setVolume(volume, 1);
    }

    public static void setVoiceMoveStep(int voiceMoveStep) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVoiceMoveStep -> " + voiceMoveStep);
        }
        MediaConvertManager.getInstance().setVoiceMoveStep(voiceMoveStep);
    }

    public static long getPosition() {
        return MediaConvertManager.getInstance().getPosition();
    }

    /**
     * Besides calling the player, this also clears the manager's autoStart flag.
     */
    public static void stop() {
        MediaConvertManager.getInstance().stop();
    }

    public static long getDuration() {
        return MediaConvertManager.getInstance().getDuration();
    }
}
