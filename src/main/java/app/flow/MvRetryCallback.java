/*
 * Result handler for the MV dialog. Every path ends the stream through onError, never onNext, and
 * the error type tells later handlers what the user chose.
 */
package app.flow;

import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.dbmusic.model.error.music.RetryMvStateException;

import io.reactivex.ObservableEmitter;

import callback2.Consumer;

public class MvRetryCallback implements Consumer<Boolean> {
    public final ObservableEmitter emitter;
    public final int[] playlistFlag;
    public final MvDialogSubscriber subscriber;

    public MvRetryCallback(MvDialogSubscriber mvDialogSubscriber, ObservableEmitter emitter, int[] playlistFlag) {
        subscriber = mvDialogSubscriber;
        this.emitter = emitter;
        this.playlistFlag = playlistFlag;
    }

    @Override
    public void call(Boolean bool) {
        // true gives RetryMvStateException, which mapUserError retries through justTrue. With
        // false, if MvCancelCallback has already set the flag to 1, the result is
        // PlayListMvStateException; otherwise the original error is re-emitted.
        if (bool) {
            emitter.onError(new RetryMvStateException(((MvStateException) subscriber.owner.error).getSongBean()));
            return;
        }
        if (playlistFlag[0] == 1) {
            emitter.onError(new PlayListMvStateException(((MvStateException) subscriber.owner.error).getSongBean()));
        } else {
            emitter.onError(subscriber.owner.error);
        }
    }
}
