/*
 * Feeds the picture-upload screen its items and relays loading state to its view. Construction
 * subscribes a receiver-event listener, delayed one second and delivered on the main thread, which
 * onDestroy unregisters. scanLocalPictures emits two lists in order: three fixed entry tiles, then
 * items for the files emitVideos finds in the CUSTOM structure directory, sorted newest first.
 * Each non-empty list goes to the view's onRequestPicData while a view is attached, and a scan
 * failure shows a toast.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;

import io.reactivex.disposables.Disposable;

import app.file.FileAccessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import app.remote.api.WxApi;

import app.core2.AppCore;

import app.util2.FileUtils2;
import app.util2.FileUtils;

import observer.Observer2;

import io.reactivex.Observable;

import scheduler.Schedulers;

public class UploadPresenter extends BasePresenter<UploadContract.IView> implements UploadContract.UploadPresenterApi {
    public FileAccessor fileManager;
    /**
     * Replaced by a fresh list on every call to buildPictureItems, never appended to.
     */
    public List<SelectPicItemVM> pictureItems;
    public WxApi uploadRepository;
    public SubscriptionManager<ReceiverManagerEvent> receiverSubscriber;

    public UploadPresenter(UploadContract.IView iView) {
        super(iView);
        fileManager = AppCore.getInstance().getDatabaseHelper();
        uploadRepository = AppCore.getInstance().getMusicService().getWxApi();
        receiverSubscriber = RxBus.getInstance().register(ReceiverManagerEvent.class);
        // The delay applies to every event, so the loading indicator changes one second after each
        // event is posted.
        receiverSubscriber
                .observeOn(Schedulers.eventThread())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new ReceiverEventObserver(this, Objects.requireNonNull(receiverSubscriber)));
    }

    /**
     * 添加默认数据：局域网、微信、USB
     */
    public final Observable<ArrayList<SelectPicItemVM>> createDefaultItems() {
        // One list of capacity 3 is filled by three side effects in order, fixing the tile order
        // as type 21, then 4, then 22. An exception from any helper ends the stream and reaches
        // the error handler in scanLocalPictures.
        return Observable.just(new ArrayList<SelectPicItemVM>(3))
                .doOnNext(selectPicItemVMS -> UploadPresenter.addLanItem(selectPicItemVMS))
                .doOnNext(selectPicItemVMS -> UploadPresenter.addWechatItem(selectPicItemVMS))
                .doOnNext(selectPicItemVMS -> UploadPresenter.addUsbItem(selectPicItemVMS));
    }

    /**
     * 职责：添加局域网item
     *
     * @param list
     */
    public static void addLanItem(ArrayList<SelectPicItemVM> list) throws Exception {
        SelectDefaultPicFeedItem lanItem = new SelectDefaultPicFeedItem();
        lanItem.setResourceId(R.drawable.icon_pic_juyuwang_nor);
        lanItem.setResourceFocusId(R.drawable.icon_pic_juyuwang_foc);
        lanItem.setTitle("局域网快传");
        lanItem.setType(21);
        list.add(new SelectPicItemVM(lanItem, 2, false));
    }

    /**
     * 职责：添加微信item
     *
     * @param list
     */
    public static void addWechatItem(ArrayList<SelectPicItemVM> list) throws Exception {
        SelectDefaultPicFeedItem wechatItem = new SelectDefaultPicFeedItem();
        wechatItem.setResourceId(R.drawable.icon_pic_wechat_nor);
        wechatItem.setResourceFocusId(R.drawable.icon_pic_wechat_foc);
        wechatItem.setTitle("微信传图");
        wechatItem.setType(4);
        list.add(new SelectPicItemVM(wechatItem, 2, false));
    }

    /**
     * 职责：添加usbitem
     *
     * @param list
     */
    public static void addUsbItem(ArrayList<SelectPicItemVM> list) throws Exception {
        SelectDefaultPicFeedItem item = new SelectDefaultPicFeedItem();
        item.setResourceId(R.drawable.icon_pic_usb_nor);
        item.setResourceFocusId(R.drawable.icon_pic_usb_foc);
        item.setType(22);
        item.setTitle("USB快传");

        Set usbs = FileUtils.getMountedStoragePaths();
        SelectPicItemVM selectPicItemVM = new SelectPicItemVM(item, 2, false);
        // Any non-empty set of mounted storage paths flags the USB tile as mounted; a null or
        // empty set flags it as not mounted.
        selectPicItemVM.setUsbMount(!(usbs == null || usbs.size() == 0));
        list.add(selectPicItemVM);
    }

    /**
     * 添加本地图片
     */
    public final Observable<List<SelectPicItemVM>> createFileItems() {
        String path = fileManager.getStructureDir(FileStructure.CUSTOM).getAbsolutePath();
        if (AppCore.getInstance().isLogToFile()) {
            XLog.i("当前查询地址---->" + path);
        }
        // An empty path gives an empty stream, so the scan then delivers only the fixed tiles.
        if (TextUtils.isEmpty(path)) {
            return Observable.empty();
        }
        // toList emits once the emitter completes, so the view receives every found file in one
        // list rather than one call per file.
        return Observable.<String>create(emitter -> FileUtils2.emitVideos(new File(path), emitter))
                .map(File::new)
                .toList()
                .map(this::buildPictureItems)
                .toObservable();
    }

    private List<SelectPicItemVM> buildPictureItems(List<File> pics) throws Exception {
        // A larger lastModified sorts first, e.g. times 200 and 100 order as 200 then 100. Files
        // with equal times keep their order because Collections.sort is stable.
        java.util.Collections.sort(pics, (file1, file2) -> {
            if (file1.lastModified() < file2.lastModified())
                return 1;
            else if (file1.lastModified() == file2.lastModified())
                return 0;
            else
                return -1;
        });
        pictureItems = new ArrayList<>();
        for (File file : pics) {
            SelectPicFeedItem feedItem = new SelectPicFeedItem();
            feedItem.setPath(file.getAbsolutePath());
            // Each file becomes a feed item of type 10 wrapped in a view model given type 1.
            feedItem.setType(10);
            SelectPicItemVM value = new SelectPicItemVM(feedItem);
            value.setType(1);
            pictureItems.add(value);
        }
        return pictureItems;
    }

    @Override
    public List<String> getSelectedPaths(List<SelectPicItemVM> data) {
        // Keeps, in input order, the model path of every item whose view type is 1 and skips the
        // rest.
        List<String> list = new ArrayList<>();
        for (SelectPicItemVM item : data) {
            if (1 == item.getViewType()) {
                list.add(item.getModel().getPath());
            }
        }
        return list;
    }

    @Override
    public void scanLocalPictures() {
        Observable<ArrayList<SelectPicItemVM>> defaultTypes = createDefaultItems();
        Observable<List<SelectPicItemVM>> fileTypes = createFileItems();
        // concat subscribes to the file scan only after the default items complete, so the tiles
        // arrive before the files. Both run on the io thread and are delivered on the main thread.
        Observable.concat(defaultTypes, fileTypes)
                .subscribeOn(Schedulers.ioThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SelectPicItemVM>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(List<SelectPicItemVM> selectPicItemVMS) {
                        // Empty lists are dropped, and nothing is delivered once the view is gone.
                        if (selectPicItemVMS != null && selectPicItemVMS.size() > 0 && getView() != null) {
                            ((UploadContract.IView) viewReference.get()).onRequestPicData(selectPicItemVMS);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // The toast is shown only while a view is attached.
                        if (getView() != null) {
                            ToastHelper.showToastOnMainThread("获取图片失败");
                        }
                    }
                });
    }

    @Override
    public void addExtraData(String uuid) {
        // Requests a URL for uuid from the remote API on the network thread and delivers on the
        // main thread, registering the subscription through add as the scan does.
        uploadRepository.fetchWxUrl(uuid)
                .subscribeOn(Schedulers.networkThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        UploadPresenter.this.add(disposable);
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                    }

                    @Override
                    public void onNextCompat(String o) {
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops ReceiverEventObserver from being called after the presenter is
        // torn down.
        if (receiverSubscriber != null) {
            RxBus.getInstance().unregister(ReceiverManagerEvent.class, receiverSubscriber);
        }
    }
}
