/*
 * Shows the MV dialog on subscribe and turns the user's choice into an error; it never emits an
 * item. The stored throwable must be an MvStateException, since its song is read by a cast.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MvDialogSubscriber implements ObservableOnSubscribe {
    public final MvDialogMapper mapper;

    public MvDialogSubscriber(MvDialogMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // A one-element array so the lambdas can change it; the dialog's second callback sets it
        // to 1.
        final int[] count = {0};

        Activity activity = mapper.activity;
        SongBean songBean = ((ErrorHelper.MvStateException) mapper.throwable).getSongBean();
        Throwable throwable = mapper.throwable;

        AuditionMvSongVipDialog.newInstanceWithCallbacks(activity,
                songBean,
                isContinue -> {
                    // Continue gives RetryMvStateException, which the retry function resolves
                    // true. A false choice gives PlayListMvStateException once the counter is 1,
                    // and otherwise the original error.
                    if (isContinue) {
                        emitter.onError(new ErrorHelper.RetryMvStateException(((ErrorHelper.MvStateException) throwable).getSongBean()));
                        return;
                    }
                    if (count[0] == 1) {
                        emitter.onError(new ErrorHelper.PlayListMvStateException(((ErrorHelper.MvStateException) throwable).getSongBean()));
                        return;
                    }
                    emitter.onError(throwable);
                }, () -> count[0] = 1,
                null)
                .setShowPlayButton(true)
                .setShowNextButton(false)
                .show();
    }
}
