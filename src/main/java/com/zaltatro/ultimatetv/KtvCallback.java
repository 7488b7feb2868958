package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.error.PlayErrorCode;

/**
 * Events of the KTV player: the accompaniment, its MV, and the merge of the recording.
 */
public interface KtvCallback {

    void onLoadError(int type, int code, String msg);

    void onLoadError(int type, LoadErrorCode errorCode);

    void onLoadProgressUpdate(int progress);

    void onReceiveAccompaniment(Accompaniment accompaniment);

    void onReceiveMv(Mv mv);

    void onReceiveMvSize(int width, int height);

    void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo);

    void onPlayPrepared();

    void onPlayStart();

    void onPlayPause();

    void onPlayComplete();

    void onSeekComplete();

    void onPlayError(int code, String msg);

    void onPlayError(int what, int extra, String msg);

    void onPlayError(PlayErrorCode errorCode);

    void onNext(Accompaniment accompaniment);

    void onRestart(Mv mv);

    void onSyncMvPositionStart(long oldPosition, long newPosition);

    void onMvPrepared();

    void onMvPlayStart();

    void onMvPlayPause();

    void onMvComplete();

    void onMvSeekComplete();

    void onMvBufferingStart();

    void onMvBufferingEnd();

    void OnMvFirstFrameRendered();

    void onMvPlayError(int code, String msg);

    void onMergeProgress(int progress);

    void onMergeCompleted(String path);

    void onMergeError(int code, String msg);
}
