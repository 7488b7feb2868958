/*
 * Scans USB roots for media files and delivers them to the viewer in timed batches. loadPics runs
 * each root through scanPathObservable, which subscribes on the io scheduler and lets
 * FileUtils2.emitVideos push file paths into an emitter; each path becomes an unselected
 * SelectPicItemVM, and the items are collected three seconds at a time and handed to
 * onRequestPicData on the mainThread scheduler. The loading dialog shown at the start is hidden
 * after each batch, on error and on completion.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.file.FileAccessor;
import app.util2.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

public class UsbPicPresenter extends BasePresenter<UsbPicContract.ISelectPicViewer>
        implements UsbPicContract.Presenter {

    public HashSet<String> usbPaths;

    /**
     * Checked before each delivery so a collected viewer gets nothing; the loading dialog calls go
     * through getViewer instead.
     */
    public WeakReference<UsbPicContract.ISelectPicViewer> viewerRef;
    public FileAccessor dataSource;

    public UsbPicPresenter(UsbPicContract.ISelectPicViewer viewer) {
        super(viewer);
        this.viewerRef = new WeakReference<>(viewer);
        dataSource = AppCore.getInstance().getDatabaseHelper();
    }

    @Override
    public void loadPics(Set<String> usbs) {
        getViewer().showLoadingDialog();
        // flatMap subscribes to the scan of every root and merges their paths, so paths from
        // different roots can interleave. buffer(3, SECONDS) emits whatever arrived in each
        // window, possibly an empty list, plus a final partial list on completion.
        Observable.fromIterable(usbs)
                .observeOn(Schedulers.computation())
                .flatMap(s -> scanPath(s))
                .map(UsbPicPresenter::createPicItem)
                .buffer(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SelectPicItemVM>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }


                    @Override
                    public void onNext(List<SelectPicItemVM> list) {
                        if (viewerRef.get() != null) {
                            viewerRef.get().onRequestPicData(list);
                        }
                        // The dialog is hidden after the first batch even if later roots are still
                        // being scanned.
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        if (viewerRef.get() != null) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.usb_picpresenter_failed_to_get_the_picture_));
                        }
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        XLog.d("--usb--","onCompleteCompat:" );
                        super.onComplete();
                        getViewer().cancelLoadingDialog();
                    }
                });
    }


    public static SelectPicItemVM createPicItem(String item) throws Exception {
        SelectPicFeedItem picFeedItem = new SelectPicFeedItem();
        picFeedItem.setPath(item);
        SelectPicItemVM picItemVM = new SelectPicItemVM(picFeedItem);
        picItemVM.setSelect(false);
        return picItemVM;
    }


    public final Observable<String> scanPathObservable(String usb) {
        return Observable.just(usb)
                .subscribeOn(Schedulers.io())
                .flatMap(s -> scanFileObservable(s));
    }

    private ObservableSource<String> scanPath(String it) throws Exception {
        return scanPathObservable(it);
    }

    public static ObservableSource scanFileObservable(String path) throws Exception {

        // Runs scanFile when subscribed; Observable.create passes any exception thrown there to
        // onError.
        return Observable.<String>create(emitter -> scanFile(path, emitter));
    }

    public static void scanFile(String path, ObservableEmitter<String> emitter) throws Exception {
        // A null or empty path completes at once with no items; for any other path, emitting and
        // completing are left to emitVideos.
        if (!TextUtils.isEmpty(path)) {
            FileUtils2.emitVideos(new File(path), emitter);
        } else {
            emitter.onComplete();
        }
    }


}
