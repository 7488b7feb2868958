/*
 * Runs the LAN upload screen. On create it wraps the layout in a LoadSir load service, builds the
 * presenter, starts the embedded web server if the network is connected, and subscribes to
 * ReceiverManagerEvent on RxBus. When the server reports its host and port, the address is shown
 * as text and as a QR code. Each uploaded file either opens the preview, for the first existing
 * file since the last resume, or is posted on RxBus so a preview can refresh. Server errors and an
 * occupied port show an error layout whose retry repeats startup. onDestroy shuts the server down
 * and drops the bus subscription.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.databinding.ActivityLocalAreaNetBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxAffairEvent;
import com.dalsaria.dbmusic.model.upload.main.UploadPreViewActivity;
import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.AppContext;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import com.dalsaria.utils.NetworkUtils2;

/**
 * 内网传播界面
 * 1. 进入后，开启WebService服务,检测内网网络连接情况(接收广播)
 * 1. 进入后，生成可用内网接口,显示在界面中
 * 1. 实时返回客户端操作
 */
@RRUri(uri = "music://area")
public class LocalAreaNetActivity extends BusinessBaseActivity
        implements LocalAreaNetContract.IViewer, ServerOperateManager.Callback, Transport, Callback.OnReloadListener {

    private static final String TAG = LocalAreaNetActivity.class.getSimpleName();

    /**
     * Host and port of the running server as "host:port", set in onStartServer.
     */
    private String url;


    /**
     * Last uploaded path; onRequestLocalNetInfo looks it up in the scanned list to choose where
     * the preview starts.
     */
    private String path;
    /**
     * Stops a second preview from opening: it is set when a scan is requested and cleared on each
     * onResume, so once the user returns from the preview the next upload opens it again.
     */
    private boolean isToPreview;

    private SubscriptionManager<ReceiverManagerEvent> netWorkEvent;
    private ActivityLocalAreaNetBinding AreaBinding;

    public LocalAreaNetContract.Presenter presenter;

    private LoadService loadService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        AreaBinding = ActivityLocalAreaNetBinding.inflate(LayoutInflater.from(this));
        // The root view is registered rather than set directly so the load service can swap
        // loading and error layouts over it. This activity is the reload listener, so retry taps
        // reach onReload.
        loadService = LoadSir.getDefault().register(AreaBinding.getRoot(), this);
        setContentView(loadService.getLoadLayout());
        loadService.showSuccess();
        presenter = new LocalAreaNetPresenter(this);
        // The server starts here once; later restarts come from a type 0 ReceiverManagerEvent or
        // from onReload.
        startWebService();
        registerReceiver();
        PageManger.onTracePageEnd(this, "onCreate", true);

    }

    private ConfirmationTipDialog tipDialog;

    /**
     * Back never finishes the screen directly. The first press shows a confirmation dialog, which
     * is created once and reused, and a press while it is showing dismisses it. Only the dialog's
     * confirm action finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (tipDialog == null) {
            tipDialog = new ConfirmationTipDialog(this, "传图时退出界面将无法上传成功", "退出", true);
            tipDialog.setListener(new BConfirmationTipDialog.TipCallback() {
                @Override
                public void onConfirm() {
                    LocalAreaNetActivity.this.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            tipDialog.show();
        }
    }

    /**
     * Any earlier bus subscription is dropped before registering, so calling this again from
     * onReload does not leave two observers.
     */
    private void registerReceiver() {
        unRegisterNetWorkEvent();
        netWorkEvent = RxBus.get().register(ReceiverManagerEvent.class);
        netWorkEvent.subscribeOn(Schedulers.main())
                .subscribe(new ReceiverEventObserver(this, Objects.requireNonNull(netWorkEvent)));
    }

    /**
     * With no connection it shows a toast and the net-error layout and does not launch the server.
     * With a connection it launches the server on the application context and observes server
     * events bound to this activity's lifecycle.
     */
    final void startWebService() {
        if (NetworkUtils2.isConnected()) {
            ServerOperateManager.launchServer(AppContext.getApp());
            unRegisterServerOperateManager();
            ServerOperateManager.observeServerEvents(getLifecycle(), this);
        } else {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.the_network_has_been_disconnected__please_check_the_network_connection));
            loadService.showCallback(LayoutNetError.class);
        }
    }

    private void unRegisterNetWorkEvent() {
        if (netWorkEvent != null) {
            RxBus.get().unregister(ReceiverManagerEvent.class, netWorkEvent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The server is shut down whenever the screen is destroyed, so uploads stop once the user
        // leaves.
        ServerOperateManager.shutdownServer(this);
        unRegisterServerOperateManager();
        unRegisterNetWorkEvent();
    }

    private void unRegisterServerOperateManager() {
    }

    @Override
    public void onError(int errorCode) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, this);
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout and then repeats the same startup steps as onCreate, in the
        // same order.
        loadService.showCallback(LayoutLoading.class);
        startWebService();
        registerReceiver();
    }

    @Override
    public void onRequestLocalNetInfo(List<String> items) {
        int currentIndex = items.indexOf(path);
        if (-1 != currentIndex) {
            UploadPreViewActivity.start(this, (ArrayList<String>) items, currentIndex);
        }
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        isToPreview = false;
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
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

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStartServer(String hostName, int port) {
        url = hostName + ":" + port;
        XLog.d(TAG, "---url---" + url);
        if (!TextUtils.isEmpty(url)) {
            String textUrl = "http://" + url + "?request_app_file=1";
            Spanned urlSpanned = Html.fromHtml(textUrl);
            AreaBinding.tvAreaNetUrl.setText(url);
            // The QR image is 160 by 160 after dimenToPx converts the size for the screen density.
            Bitmap qrBitmap = QrCodeUtils.createQrCode(urlSpanned.toString(),
                    ResourceUtils2.dimenToPx(160),
                    ResourceUtils2.dimenToPx(160));
            AreaBinding.localNetQrIv.setImageBitmap(qrBitmap);
            // Showing success here also replaces a loading layout left by onReload.
            loadService.showSuccess();
        } else {
            onError(0);
        }
    }

    @Override
    public void portIsOccupied() {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, this);
    }

    @Override
    public void successfulFileUpload(String successfulPath) {
        this.path = successfulPath;
        if (new File(successfulPath).exists() && !isToPreview) {
            isToPreview = true;
            presenter.requestPreview();
        } else {
            RxAffairEvent rxAffairEvent = new RxAffairEvent();
            rxAffairEvent.setCode(20);
            rxAffairEvent.setMessage("notify image update");
            rxAffairEvent.setData(successfulPath);
            RxBus.get().post(rxAffairEvent);
        }
    }


    @Override
    public void order(Context context, View errorLayout) {
        ViewHelper.requestFocus(errorLayout.findViewById(R.id.layout_error_retry_bt));
    }
}
