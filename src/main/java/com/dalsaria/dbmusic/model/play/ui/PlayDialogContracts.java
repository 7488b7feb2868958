/*
 * Holds two nested contracts for the play screen's dialogs: a view interface that adds nothing to
 * Viewer, and a check callback.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import callback2.BiConsumer;
import callback2.Consumer;

/**
 * PackageName: com.dalsaria.dbmusic.model.play.ui
 */
public class PlayDialogContracts {

    public interface KtvPlayView extends Viewer {
    }


    public interface SongCheckCallback {

        /**
         * Returns the check's outcome and receives a callback that takes a song bean and an
         * Integer consumer.
         */
        boolean check(@NonNull BiConsumer<KtvSongBean, Consumer<Integer>> songGroupCallback, Context context);
    }
}
