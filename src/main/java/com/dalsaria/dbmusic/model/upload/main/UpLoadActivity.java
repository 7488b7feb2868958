/*
 * Screen for choosing pictures to upload: once storage access is granted it asks the upload
 * presenter to scan local pictures into a three-column grid, and it grows that grid from three bus
 * event streams (USB paths, finished picture downloads and fast-file events) through addPathItem.
 * Each selection item can open a preview of the selected paths or, through a fast menu, be deleted
 * from disk and removed from the adapter. The enable button and the back dialog both end in
 * SongListCountChecker, and onDestroy unregisters the receiver and the bus subscriptions and
 * cancels pending downloads.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.ProtocolPermissionHelper;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.ktv.broadcast.USBDiskReceiver;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.adapter.UploadAdapter;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.model.upload.wechat.WxContract;
import com.dalsaria.dbmusic.model.upload.wechat.WxPresenter;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import io.reactivex.disposables.Disposable;

import binder.AddPicItemBinder;
import binder.SelectPicItemBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.guide.menu.FastMenuComponent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;
import callback2.Function;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import app.flow.SongListCountChecker;

import keyevent.DefaultEdgeKeyListener;

import app.flow.ViewAnimator;

import copy.FileUtils;

import scheduler.Schedulers;


import app.picdownload.DownPicManager;

import observer.Observer2;

import util.collection.CollectionUtils;

/**
 * Reachable through the RRUri route as well as through start().
 */
@RRUri(uri = "music://upload")
public class UpLoadActivity extends BusinessBaseActivity implements UploadContract.IView, WxContract.IView {
    /**
     * Views are looked up in initView and must be set before renderText or any listener touches
     * them.
     */
    public DBInterceptKeyVerticalRecyclerView picRecyclerView;
    public MBSimpleButton enableUploadButton;
    public MTypefaceTextView remindText;

    public UploadContract.UploadPresenterApi presenter;
    public UploadAdapter adapter;
    public SubscriptionManager<RxUsbEvent> usbEventSubscription;
    /**
     * Each bus subscription manager is kept so onDestroy can unregister it under the same event
     * class.
     */
    public SubscriptionManager<RxDownPicSuccessEvent> downPicSubscription;
    public SubscriptionManager<RxFastFileEvent> fastFileSubscription;

    /**
     * Built on the first back press and reused for every later press.
     */
    public ConfirmationTipDialog tipDialog;

    public WxPresenter wxPresenter;

    public Disposable disposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpLoadActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        presenter = new UploadPresenter(this);
        wxPresenter = new WxPresenter(this);
        // Order matters: both presenters exist before the views are set up, the adapter is built
        // in initViewState before setListener wires observers that call addPathItem, and loadData
        // runs last because its permission result calls into both presenters.
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    public final void initView() {
        enableUploadButton = findViewById(R.id.bt_enable_upload);
        picRecyclerView = findViewById(R.id.upload_select_pic_rv);
        remindText = findViewById(R.id.upload_tv_remind);
        DBFrameLayouts frameLayouts = findViewById(R.id.upload_list_frameLayout);
        // Must follow the lookup of remindText, which renderText writes into.
        renderText(ResourceUtils2.getStringSafe(R.string.custom_select_pic_tips));
        picRecyclerView.setNumColumns(3);
    }

    public USBDiskReceiver usbReceiver;

    public final void initViewState() {
        usbReceiver = new USBDiskReceiver();
        ((DBFrameLayouts) findViewById(R.id.upload_list_frameLayout)).setFilterMenu(false);
        // Any exception from registration is swallowed, so the screen still opens without USB
        // broadcasts.
        try {
            registerReceiver(usbReceiver, usbReceiver.getIntentFilter());
        } catch (Exception ignored) {
        }

        adapter = new UploadAdapter();
        // fetcher routes an item position to openPreview and funcShowGuide routes it to showGuide;
        // SelectPicItemBinder decides when each one is called.
        Consumer<Integer> fetcher = new Consumer<Integer>() {
            @Override
            public void call(Integer position) {
                openPreview(position);
            }
        };

        Function<Integer, Boolean> funcShowGuide = new Function<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return showGuide(integer);
            }
        };

        SelectPicItemBinder selectBinder = new SelectPicItemBinder(fetcher, funcShowGuide);
        AddPicItemBinder addItem = new AddPicItemBinder();

        // One view model class with two binders: getHolderClass picks the binder per item.
        adapter.register(SelectPicItemVM.class).to(selectBinder, addItem).withClassLinker(UpLoadActivity::getHolderClass);

        picRecyclerView.setAdapter(adapter);
        picRecyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(30));
    }

    /**
     * Example: an item whose getViewType() is 2 gets AddPicItemBinder; any other value falls
     * through to SelectPicItemBinder.
     */
    public static Class getHolderClass(int position, SelectPicItemVM item) {
        if (item.getViewType() == 2) {
            return AddPicItemBinder.class;
        }
        return SelectPicItemBinder.class;
    }

    public final void loadData() {
        // Storage access comes first: a denial toasts and closes the screen, a grant starts the
        // local picture scan and the verification code load.
        ProtocolPermissionHelper.INSTANCE.requestStorageFallback(this, true).subscribe(new Observer2<Boolean>() {
            @Override
            public void onResult(Boolean isGranted) {
                if (!isGranted) {
                    // 没有权限的TOAST
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.usbpicactivity_permission_denied_will_have_no_problem_accessing_local_resources));
                    finish();
                } else {
                    presenter.scanLocalPictures();
                    wxPresenter.loadVerificationCode(true);
                }
            }

            @Override
            public void onSubscribed(Disposable d) {
                // The Disposable goes to wxPresenter, so that presenter holds this subscription.
                wxPresenter.add(d);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair requestCode 3 and resultCode 3 closes this screen; any other result is
        // ignored.
        if (requestCode == 3 && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it toggles the confirmation dialog, a second press while it
        // shows dismisses it, and only onConfirm reaches exitActivity.
        if (null == tipDialog) {
            tipDialog = new ConfirmationTipDialog(this, "传图时退出界面将无法上传成功", "退出", true);
            tipDialog.setListener(new BConfirmationTipDialog.TipCallback() {
                @Override
                public void onConfirm() {
                    exitActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // When getScreensaverType2() is 4 the title is replaced, on every press.
        if (AppCore.getInstance().getUserDataStore().getScreensaverType2() == 4) {
            tipDialog.setTitle(ResourceUtils2.getStringSafe(R.string.picture_less_than_3_pictures));
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            tipDialog.show();
        }
    }

    @Override
    public void showLoading() {
        adapter.setLoading(true);
    }

    @Override
    public void hideLoading() {
        adapter.setLoading(false);
    }

    @Override
    public void onRequestPicData(List<SelectPicItemVM> picList) {
        // The first batch fills the empty adapter and puts focus on the grid; later batches are
        // appended after the current items.
        if (adapter.getItems().size() == 0) {
            adapter.setItems(picList);
            adapter.notifyDataSetChanged();
            // Selecting position 0 before requesting focus makes the first cell the focused one.
            picRecyclerView.setSelectedPosition(0);
            ViewHelper.requestFocus(picRecyclerView);
        } else {
            // Example: with 5 items shown and 4 new ones, the insert and change notifications
            // cover positions 5 to 8.
            int startIndex = adapter.getItemCount();
            int size = picList.size();
            adapter.addItems(picList);
            adapter.notifyItemRangeInserted(startIndex, size);
            adapter.notifyItemRangeChanged(startIndex, size);
        }
        updateRemindVisibility();
    }

    @Override
    public void onRequestVerificationCode(String url) {
    }

    @Override
    public void onRequestVerificationImage(String url) {
    }

    public final void updateRemindVisibility() {
        // A null or empty adapter returns early and leaves remindText as it was.
        if (adapter == null || adapter.getItemCount() == 0) return;
        // The tip shows only above three items: 4 items show it, 3 hide it.
        if (adapter.getItemCount() > 3) {
            ViewHelper.showView(remindText);
        } else {
            ViewHelper.hideView(remindText);
        }
    }

    public final void exitActivity() {
        // With screensaver type 4 the song count check picks onUploadFinished or onUploadCanceled;
        // finish() is called whatever the type.
        if (AppCore.getInstance().getUserDataStore().getScreensaverType2() == 4) {
            SongListCountChecker.checkSongCount(this::onUploadFinished, () -> onUploadCanceled());
        }
        finish();
    }

    public final void renderText(String value) {
        SpannableString sp = new SpannableString(value);
        // Colors characters 2 to 6 (end index 7 is exclusive) with colorPrimary; the text must be
        // at least 7 characters long or setSpan throws.
        sp.setSpan(new ForegroundColorSpan(ResourceUtils2.getColorSafe(R.color.colorPrimary)), 2,
                7,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        remindText.setText(sp);
    }

    public final void setListener() {
        //USB插拔
        usbEventSubscription =
                RxBus.get()
                        .register(RxUsbEvent.class);
        // The USB and download streams observe on the main scheduler, so their observers can
        // change the adapter and views.
        usbEventSubscription.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new UsbEventObserver(this, Objects.requireNonNull(usbEventSubscription)));
        //下图成功
        downPicSubscription =
                RxBus.get()
                        .register(RxDownPicSuccessEvent.class);
        downPicSubscription.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new DownPicSuccessObserver(this, Objects.requireNonNull(downPicSubscription)));
        fastFileSubscription = RxBus.get().register(RxFastFileEvent.class);
        // Fast-file events are observed through getObservable() on the main thread; requireNonNull
        // throws if register returned null.
        fastFileSubscription.getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new FastFileObserver(this, Objects.requireNonNull(fastFileSubscription)));

        // At grid edges up moves focus to the enable button and the other directions shake the
        // focused cell; each returns true to mark the key handled.
        picRecyclerView.setOnEdgeKeyRecyclerViewListener(new DefaultEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                ViewAnimator.startVerticalShake(getRecyclerView().getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                ViewHelper.requestFocus(getEnableButton());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                ViewAnimator.startHorizontalShake(getRecyclerView().getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                ViewAnimator.startHorizontalShake(getRecyclerView().getFocusedChild());

                return true;
            }
        });

        enableUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success sets result 1 and closes the screen; failure shows the
                // at-least-three-pictures toast.
                SongListCountChecker.checkSongCount(this::finishWithResult, this::showUploadHint);
            }

            private void finishWithResult() {
                UpLoadActivity.this.setResult(1);
                finish();
            }

            private void showUploadHint() {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(
                        R.string.please_upload_3_pictures_at_least));
            }
        });
        // Down or Left on the button sends focus back to the grid through handleKeyDown.
        enableUploadButton.setOnKeyListener(this::handleKey);
    }

    public final void openPreview(int position) {
        // The cast needs getSelectedPaths to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<String> paths = (ArrayList<String>) presenter.getSelectedPaths(adapter.getSelectedPics());
        if (position < 0 && position >= adapter.getItemCount()) {
            return;
        }
        // The tapped item's path is looked up in the selected paths and the preview starts at that
        // index; a null path or one that is not selected opens nothing.
        Object object = CollectionUtils.getOrDefault(adapter.getItems(), position, null);
        if (object instanceof SelectPicItemVM) {
            SelectPicItemVM vm = (SelectPicItemVM) object;
            int index = -1;
            for (String path : paths) {
                if (vm.getModel().getPath() != null && path != null && TextUtils.equals(vm.getModel().getPath(), path)) {
                    // Example: selected paths [a, b, c] and tapped path b start the preview at
                    // index 1.
                    index = paths.indexOf(path);
                    break;
                }
            }
            if (index != -1) {
                UploadPreViewActivity.start(this, paths, index);
            }
        }
    }

    public boolean showGuide(int position) {
        // Rapid repeats are swallowed by returning true without opening a menu.
        if (ClickUtils.isFastClick()) {
            return true;
        }

        final RecyclerView.ViewHolder holder = picRecyclerView.findViewHolderForAdapterPosition(position);
        // False is returned when the cell has no holder or the grid is mid-layout, so the caller
        // sees the event as unhandled.
        if (null == holder || picRecyclerView.isComputingLayout()) {
            return false;
        }

        SelectPicItemView picItemView = (SelectPicItemView) holder.itemView;
        // Focus scaling is held off while the menu is open; onDismiss restores it and puts focus
        // back on the grid.
        picItemView.setInterceptScale(true);
        SelectPicItemVM selectPicItemVM = (SelectPicItemVM) adapter.getItems().get(position);
        FastMenuComponent.FastMenuData data = new FastMenuComponent.FastMenuData();
        data.item = selectPicItemVM;
        data.targetView = holder.itemView;
        // The callback captures the view model, not the position, so removal finds it by path even
        // if the list has shifted.
        data.callback = () -> deleteItem(selectPicItemVM);
        FastMenuComponent.show(data, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                picItemView.setInterceptScale(false);
                ViewHelper.requestFocus(getRecyclerView());
            }
        });

        return true;
    }

    private void deleteItem(SelectPicItemVM selectPicItemVM) {
        // A non-empty result from deletePath counts as success; an empty or null result toasts the
        // failure and leaves the grid unchanged.
        String result = FileUtils.deletePath(selectPicItemVM.getModel().getPath());
        if (!TextUtils.isEmpty(result)) {
            removeItemByPath(selectPicItemVM.getModel().getPath());
        } else {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.deletion_failed));
        }
    }

    public final void removeItemByPath(String path) {
        // A path the adapter does not hold is a no-op.
        int position = adapter.indexOfPath(path);
        if (position != -1) {
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
            updateRemindVisibility();
        }
    }

    private boolean handleKey(View v, int key, KeyEvent event) {
        return handleKeyDown(key, event);
    }

    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled; key-up events and other keys return false so default
        // handling goes on.
        if (KeyCodeUtils.isKeyDown(event)) {

            if (KeyCodeUtils.isDownKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode)) {
                ViewHelper.requestFocus(picRecyclerView);
                return true;
            }
        }
        return false;
    }

    public final void onUploadFinished() {
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(UpLoadActivity.this, null);
    }

    public final void onUploadCanceled() {
        // The screensaver type is reset to 0 before returning to the current song and showing the
        // canceled toast.
        AppCore.getInstance().getUserDataStore().setScreensaverType(0);
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(UpLoadActivity.this, null);
        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.lyric_picture_canceled));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(usbReceiver);
        // Pending picture downloads are canceled before each bus manager is unregistered under its
        // event class; super runs last.
        DownPicManager.Companion.getInstance().cancelAll();
        if (null != fastFileSubscription) {
            RxBus.get().unregister(RxFastFileEvent.class, fastFileSubscription);
        }
        if (null != downPicSubscription) {
            RxBus.get().unregister(RxDownPicSuccessEvent.class, downPicSubscription);
        }
        if (null != usbEventSubscription) {
            RxBus.get().unregister(RxUsbEvent.class, usbEventSubscription);
        }
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    public final void addPathItem(String path) {
        // Wraps a bare path as a feed item of type 10 and a view model of type 1, appends it and
        // notifies only the new last position, e.g. with 4 items it lands at index 4. No duplicate
        // check is made here, so a caller that needs one checks first.
        SelectPicFeedItem picFeedItem = new SelectPicFeedItem();
        picFeedItem.setType(10);
        picFeedItem.setPath(path);
        SelectPicItemVM selectPicItemVM = new SelectPicItemVM(picFeedItem);
        selectPicItemVM.setType(1);
        int startIndex = adapter.getItemCount();
        adapter.addItem(selectPicItemVM);
        adapter.notifyItemInserted(startIndex);
        adapter.notifyItemRangeChanged(startIndex, 1);
        updateRemindVisibility();
    }

    /**
     * Accessors used by the bus observers and the edge-key listener.
     */
    public UploadContract.UploadPresenterApi getUploadPresenter() {
        return this.presenter;
    }


    public UploadAdapter getAdapter() {
        return adapter;
    }

    public MBSimpleButton getEnableButton() {
        return this.enableUploadButton;
    }

    public DBInterceptKeyVerticalRecyclerView getRecyclerView() {
        return this.picRecyclerView;
    }

    public WxPresenter getWxPresenter() {
        return wxPresenter;
    }
}
