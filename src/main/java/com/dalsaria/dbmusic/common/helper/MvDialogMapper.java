/*
 * For each item it receives, builds a fresh Observable whose subscription shows the MV dialog for
 * the stored activity and throwable.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MvDialogMapper implements Function<String, ObservableSource<Object>> {
    public final ErrorMapper mapper;
    public final Activity activity;
    public final Throwable throwable;

    public MvDialogMapper(ErrorMapper mapper, Activity activity, Throwable throwable) {
        this.mapper = mapper;

        this.activity = activity;
        this.throwable = throwable;
    }

    @Override
    public ObservableSource<Object> apply(String s) throws Exception {
        return Observable.create(new MvDialogSubscriber(this));
    }
}
