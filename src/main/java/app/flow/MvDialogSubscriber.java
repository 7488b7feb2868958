/*
 * Subscription body that shows the MV dialog for the owning MvDialogFunc's error. It wires
 * MvRetryCallback and MvCancelCallback to a shared flag array, and the stream ends only through
 * the retry callback's onError.
 */
package app.flow;

import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MvDialogSubscriber implements ObservableOnSubscribe {
    public final MvDialogFunc owner;

    public MvDialogSubscriber(MvDialogFunc mvDialogFunc) {
        owner = mvDialogFunc;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // A new flag is created for each subscription and is shared by both callbacks. It stays 0
        // unless cancel sets it to 1.
        int[] playlistFlag = new int[1];
        playlistFlag[0] = 0;
        // The cast assumes the owner's error is an MvStateException, as it is on the
        // handleMvStateError path.
        AuditionMvSongVipDialog auditionMvSongVipDialog = AuditionMvSongVipDialog.newInstanceWithCallbacks(owner.activity, ((MvStateException) owner.error).getSongBean(), new MvRetryCallback(this, emitter, playlistFlag), new MvCancelCallback(this, playlistFlag), null);
        auditionMvSongVipDialog.setShowPlayButton(true).setShowNextButton(false).show();
    }
}
