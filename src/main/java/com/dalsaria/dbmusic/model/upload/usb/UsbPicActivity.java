/*
 * Shows a three-column grid of pictures found on the USB roots passed in the launch intent.
 * onCreate and onNewIntent read the roots, rebuild the view and adapter, and request storage
 * permission; once granted, the presenter scans the roots and the RxBus listener for mount changes
 * is registered. Scan results come back in batches through onRequestPicData, where the first
 * non-empty batch fills the adapter and later ones are appended. The mount listener is removed in
 * onStop and restored in onRestart, and while active, ReceiverSubscriber edits usbs, the adapter
 * and the two flags below.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.permission.ProtocolPermissionHelper;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import binder.SelectPicItemBinder;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutUsbEmpty;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.upload.adapter.UploadAdapter;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import skin.view.SkinLayoutFactory;

import util.collection.CollectionUtils;

import observer.Observer2;

public class UsbPicActivity extends BusinessBaseActivity
        implements UsbPicContract.ISelectPicViewer, Callback.OnReloadListener {

    /**
     * Extra key written by startUsbPicActivity and read in initData.
     */
    private static final String USB_SET = "use_set";
    /**
     * Root paths whose pictures are listed; starts as the intent extra and is then kept in sync by
     * ReceiverSubscriber.
     */
    Set<String> usbs;
    private DBVerticalRecyclerView recyclerView;
    UploadAdapter selectPicItemAdapter;
    private LoadService loadService;
    private MTypefaceTextView okTips;
    /**
     * Set when every drive is gone so late scan batches are ignored; cleared by unRegisterRxBus
     * when it releases a subscription.
     */
    boolean isUnMount;
    /**
     * Once set, onKeyDown consumes every key, including back, until the activity finishes.
     */
    boolean isOuting;
    public UsbPicContract.Presenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(UsbPicActivity.this, "page_onCreate", true);
        PageManger.onTracePageBegin(UsbPicActivity.this, "onCreate", true);
        // Installed before super.onCreate so the skin factory is in place before any view is
        // inflated.
        SkinLayoutFactory.installSkinFactory(this);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_usb_pic);
        loadService = LoadSir.getDefault().register(this, this);
        loadService.showSuccess();
        // Must exist before loadData, which hands its disposable to the presenter and starts the
        // scan.
        presenter = new UsbPicPresenter(this);
        initData();
        initView();
        loadData();
        PageManger.onTracePageEnd(UsbPicActivity.this, "onCreate", true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isOuting) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets initData read the new roots; initView then builds a new empty
        // adapter, so pictures from the earlier roots are dropped and the new roots are scanned
        // from scratch.
        setIntent(intent);
        initData();
        initView();
        loadData();
    }

    private void initView() {
        okTips = findViewById(R.id.select_pic_ok_tips_tv);
        recyclerView = findViewById(R.id.usb_pic_recycler);
        recyclerView.setNumColumns(3);
        recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(30));
        selectPicItemAdapter = new UploadAdapter();
        selectPicItemAdapter.register(SelectPicItemVM.class, new SelectPicItemBinder());
        recyclerView.setAdapter(selectPicItemAdapter);
        renderText(ResourceUtils2.getStringSafe(R.string.select_pic_ok_tips));

    }

    @SuppressLint("CheckResult")
    private void loadData() {
        ProtocolPermissionHelper.INSTANCE
                .requestStorageFallback(this, true)
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        presenter.add(disposable);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (!granted) {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.usbpicactivity_permission_denied_will_have_no_problem_accessing_local_resources));
                            finish();
                            return;
                        }
                        if (!CollectionUtils.isEmpty(usbs)) {
                            presenter.loadPics(usbs);
                        }
                        // The mount listener is registered only after permission is granted; a
                        // denial finishes the screen without subscribing.
                        registerRxbus();
                    }
                });
    }

    private void initData() {
        usbs = (Set<String>) getIntent().getSerializableExtra(USB_SET);
    }

    private SubscriptionManager<ReceiverManagerEvent> receiverSubscription;

    private void registerRxbus() {
        // Releasing any previous registration first keeps a single subscription across the
        // repeated calls from onNewIntent and onRestart.
        unRegisterRxBus();
        receiverSubscription = RxBus.getInstance().register(ReceiverManagerEvent.class);
        // ReceiverSubscriber touches views and adapter state, so events are observed on the
        // mainThread scheduler.
        receiverSubscription
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new ReceiverSubscriber(this, Objects.requireNonNull(receiverSubscription)));
    }

    private void unRegisterRxBus() {
        if (null != receiverSubscription) {
            RxBus.getInstance().unregister(ReceiverManagerEvent.class, receiverSubscription);
            receiverSubscription = null;
            isUnMount = false;
        }
    }

    @Override
    public void onRequestPicData(List<SelectPicItemVM> list) {
        if (selectPicItemAdapter == null) {
            return;
        }

        if (isUnMount) {
            return;
        }


        // First delivery: a non-empty batch replaces the items, an empty one shows the empty-state
        // layout. Later batches are appended as a range; for example with 9 items shown and a
        // batch of 3, positions 9 to 11 are inserted. Empty batches, which the presenter's time
        // buffer can emit, are ignored once items exist.
        if (selectPicItemAdapter.getItemCount() == 0) {
            if (list != null && !list.isEmpty()) {
                selectPicItemAdapter.setItems(list);
                selectPicItemAdapter.notifyDataSetChanged();
                loadService.showSuccess();
            } else {
                showImageNull();
            }
        } else {
            int addSize = list.size();
            if (addSize > 0) {
                int positionStart = selectPicItemAdapter.getItemCount();
                selectPicItemAdapter.addItems(list);
                selectPicItemAdapter.notifyItemRangeInserted(positionStart, addSize);
                selectPicItemAdapter.notifyItemRangeChanged(positionStart, addSize);
            }
        }
    }

    final void showImageNull() {
        // Also called by ReceiverSubscriber after an unplug removes the last item.
        loadService.showCallback(LayoutUsbEmpty.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onReload(View v) {

    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(UsbPicActivity.this, "page_onReStart", true);
        super.onRestart();
        // Restores the mount listener removed in onStop; no rescan is started, so pictures are not
        // reloaded here.
        registerRxbus();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(UsbPicActivity.this, "page_onStart", true);
        PageManger.onTracePageBegin(UsbPicActivity.this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(UsbPicActivity.this, "onStart", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(UsbPicActivity.this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(UsbPicActivity.this, "onResume", true);
        LaunchManager.onTracePage(UsbPicActivity.this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(UsbPicActivity.this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(UsbPicActivity.this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(UsbPicActivity.this, "page_onStop", true);
        super.onStop();
        unRegisterRxBus();
    }

    private void renderText(String str) {
        if (okTips == null) return;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorPrimary = new ForegroundColorSpan(ResourceUtils2.getColorSafe(R.color.colorPrimary));
        // Colors the characters at indices 1 to 5 (end index 6 is exclusive) in the primary color,
        // so the tip string must be at least six characters long or setSpan throws.
        spannableString.setSpan(colorPrimary, 1, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        okTips.setText(spannableString);
    }

    public static void startUsbPicActivity(Context context, HashSet<String> set) {
        Intent intent = new Intent(context, UsbPicActivity.class);
        // HashSet is Serializable, which is how initData reads it back with getSerializableExtra.
        intent.putExtra(USB_SET, set);
        context.startActivity(intent);
    }

    private void cancelCopyAndFinish() {
        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.flash_drive_unplugged__ready_to_roll));
        isOuting = true;
        // isOuting is set first so key presses are swallowed during the one-second wait before
        // finish.
        Observable.timer(1L, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
