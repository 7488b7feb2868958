/*
 * Scans the app's FAST_FILE directory for images on a background thread and hands them to the view
 * in batches. loadLocalImagePaths takes each path emitted by FileUtils2.emitVideos, keeps existing
 * files whose checked type is 2, and groups them into time-based lists. requestPreview subscribes
 * on the io scheduler and delivers on main. It passes each non-empty list to the view's
 * onRequestLocalNetInfo, and its Disposable goes to the base presenter's add.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.file.FileAccessor;

import app.util2.FileTypeChecker;
import app.util2.FileUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

public class LocalAreaNetPresenter extends BasePresenter<LocalAreaNetContract.IViewer> implements LocalAreaNetContract.Presenter {
    public FileAccessor fileManager;

    public LocalAreaNetPresenter(LocalAreaNetContract.IViewer iViewer) {
        super(iViewer);
        fileManager = AppCore.getInstance().getDatabaseHelper();
    }


    public final Observable<List<String>> loadLocalImagePaths() {
        // The root path is resolved when the Observable is built. Because requestPreview builds it
        // inside flatMap, that lookup also runs on the io thread.
        final String rootPath = fileManager.getStructureDir(FileStructure.FAST_FILE).getAbsolutePath();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // An empty root path emits nothing, so every buffer comes out empty.
                if (!TextUtils.isEmpty(rootPath)) {
                    FileUtils2.emitVideos(new File(rootPath), emitter);
                }
            }
        }).flatMap(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) throws Exception {
                File file = new File(s);
                // Files that are missing or whose type is not 2 are dropped and logged.
                if (file.exists() && FileTypeChecker.getInstance().getFileType(file) == 2) {
                    return Observable.just(s);
                } else {
                    XLog.d("localPresenter", "path:" + s + ":not img");
                    return Observable.empty();
                }
            }
        }).buffer(3, TimeUnit.SECONDS);
    }

    @Override
    public void requestPreview() {
        // The empty string only triggers the chain, so the directory lookup and the scan run on
        // the io scheduler instead of the caller's thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    return loadLocalImagePaths();
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<String>>() {
                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        XLog.d("--localPresenter--", "onCompleteCompat");
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        XLog.d("--localPresenter--", "onErrorCompat");
                    }

                    @Override
                    public void onNextCompat(List<String> strings) {
                        XLog.d("--localPresenter--", "onNextCompat");
                        // Each non-empty batch goes to the view separately, so every batch gets
                        // its own check for the last uploaded path.
                        if (strings != null && strings.size() != 0) {
                            viewReference.get().onRequestLocalNetInfo(strings);
                        } else {
                            XLog.d("localPresenter", "size is null");
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }
                });

    }
}
