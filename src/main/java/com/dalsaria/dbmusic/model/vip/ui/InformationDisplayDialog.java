/*
 * Shows an order's title and detail text in a dialog. When the order's renew status is "1", the
 * dialog also offers a button that cancels automatic renewal. Pressing it shows a loading dialog,
 * fetches renew-state data from the VIP API, packs that data into a pay configuration and asks the
 * channel pay helper to cancel the renew order. The pay result leads either to a success toast,
 * the caller's callback and a dismiss, or to a retry toast. The pending request is kept in a field
 * so that detaching the dialog can dispose it and close the loading dialog.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.jumpbridge.pay_base.DataVm;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;

import app.core2.AppCore;

import app.dialog.LoadingDialogFactory;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import callback2.VoidAction;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import channel.ChannelUtils;

import observer.Observer2;
import com.dalsaria.utils.ClickUtils;

public final class InformationDisplayDialog extends BaseDialog {
    public MTypefaceTextView titleView;
    public MTypefaceTextView contentView;
    /**
     * Holds the renew-state request's subscription, set in onSubscribe; onDetachedFromWindow
     * disposes it if it is still active.
     */
    public Disposable disposable;

    public String title;
    public String content;
    /**
     * Runs only after a successful cancel, just before the dialog dismisses itself; it may be
     * null.
     */
    public VoidAction callback;
    /**
     * Only the exact string "1" shows the renew button; null or any other value hides it.
     */
    public String renewStatus;


    public InformationDisplayDialog(@NonNull Context context, String title, String content, String renewStatus, VoidAction callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.callback = callback;
        this.renewStatus = renewStatus;
    }

    /**
     * Needs the content view that onCreate sets, because all three views are looked up by id.
     */
    public final void initView() {
        titleView = findViewById(R.id.dialog_singer_info_title);
        contentView = findViewById(R.id.dialog_singer_info_content);
        View btVipRenew = findViewById(R.id.dialog_singer_info_renew);
        ViewHelper.setTextIfChanged(titleView, title);
        ViewHelper.setTextIfChanged(contentView, content);

        if (TextUtils.equals(renewStatus, "1")) {
            ViewHelper.show(btVipRenew);
            // Focus is put on the button so a key press can trigger it at once.
            ViewHelper.requestFocus(btVipRenew);
            btVipRenew.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes arrow key-down events, so focus cannot move off the
                    // button; other keys and key-up events pass through.
                    return KeyCodeUtils.isKeyDown(event) && (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode));

                }
            });
            btVipRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeated clicks inside ClickUtils' interval are dropped, so only one
                    // request and one loading dialog are started.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    // The loading dialog opened here is closed by onError, by the pay result
                    // callback, or when the dialog detaches.
                    LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();

                    AppCore.getInstance().getMusicService().getVipApi().fetchRenewState()
                            .compose(ErrorHelper.baseResponseTransformer())
                            .map(new Function<RenewStateResponse, RenewStateResponse.DataBean>() {
                                @Override
                                public RenewStateResponse.DataBean apply(@io.reactivex.annotations.NonNull RenewStateResponse renewStateResponse) throws Exception {
                                    return renewStateResponse.getData();
                                }
                            })
                            .observeOn(Schedulers.mainThread())
                            .subscribe(new Observer2<RenewStateResponse.DataBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Stored so that onDetachedFromWindow can dispose the request
                                    // if the dialog closes first.
                                    disposable = d;
                                }

                                @Override
                                public void onError(RxCompatException ex) {
                                    // On failure only the loading dialog is closed; this dialog
                                    // stays open, so the button can be pressed again.
                                    super.onError(ex);
                                    LoadingDialog.cancel();

                                }

                                @Override
                                public void onNext(RenewStateResponse.DataBean dataBean) {
                                    // The buyer, the original order number, the callback URL and
                                    // the application's debug flag go into DataVm, which is
                                    // serialised to JSON as the pay config's property string.
                                    DataVm dataVm = new DataVm();
                                    dataVm.setBuyer(dataBean.getBuyer());
                                    dataVm.setOriginalOrderNo(dataBean.getOriginalOrderNo());
                                    dataVm.setCallback_url(dataBean.getCallbackUrl());
                                    dataVm.setDebug(((DBMusicApplication) AppContext.getApp()).isDebug());
                                    PayDefaultConfig payDefaultConfig = new PayDefaultConfig.PayBuilder()
                                            .setOrderNumber(dataBean.getOrderNo())
                                            .setProductId(dataBean.getProductId())
                                            .setProductName(dataBean.getProductName())
                                            .setProperty(GsonProvider.getPlainGson().toJson(dataVm))
                                            .setPayCallback(new IPayCallback() {
                                                @Override
                                                public void onResult(int resultCode, String message) {
                                                    // Only resultCode -1 counts as success. With -1 the
                                                    // dialog shows a success toast, runs callback and
                                                    // dismisses; with 0 or any other code it shows a
                                                    // retry toast and stays open. Either way the loading
                                                    // dialog is cancelled.
                                                    boolean isPaySuccess = resultCode == -1;
                                                    if (isPaySuccess) {
                                                        ToastHelper.showToastOnMainThread("关闭服务成功");
                                                        if (callback != null) {
                                                            callback.call();
                                                        }
                                                        dismiss();
                                                    } else {
                                                        ToastHelper.showToastOnMainThread("请重试");
                                                    }
                                                    LoadingDialog.cancel();
                                                }
                                            }).build();
                                    // The current channel and the config are handed to
                                    // ChannelPayHelper; the outcome comes back through the
                                    // IPayCallback set above.
                                    ChannelPayHelper.cancelRenewOrder(ChannelUtils.getChannel(), payDefaultConfig);
                                }
                            });


                }
            });
        } else {
            ViewHelper.hide(btVipRenew);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, whose findViewById calls need it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_singer_info);
        initView();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing an unfinished request stops its onNext from starting a cancel after the dialog
        // is gone; cancelling the loading dialog keeps it from staying on screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        LoadingDialog.cancel();

    }
}
