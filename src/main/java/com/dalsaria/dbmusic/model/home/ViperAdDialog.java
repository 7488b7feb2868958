/*
 * VipDialog variant for the HiFi live-audio prompt, with no song, pop type "viper_pop" and payment
 * source "page_change_audio". It overrides only texts and the payment tag, so the result still
 * reaches resultConsumer through VipDialog.dismiss.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.player.VipReturnListener;

import callback2.Consumer;

import app.core2.AppConfigManager;

/**
 * 充值会员弹窗
 */
public class ViperAdDialog extends VipDialog {

    @Override
    public void bindClickListener() {
        super.bindClickListener();
        // super already sets the exit type through the overridden getPopType; the value ends as
        // "viper_pop".
        setAdExitType(getPopType());
    }

    @Override
    public <T extends HomeBaseItem> void bindItem(T t) {
        super.bindItem(t);
        // Set after super.bindItem, so this fixed title is the last value written.
        titleView.setText("开通会员才可以畅享HiFi现场");
    }

    @Override
    public String getPopType() {
        return "viper_pop";
    }

    @Override
    public void startPayment() {
        AppConfigManager.getInstance().getDjService().startPay(
                getContext(),
                PayInfoBuild.create().
                        setFrom("page_change_audio")
                        .setVipReturnListener(new VipReturnListener() {
                            @Override
                            public void onVipReturn(boolean isMember) {
                                // Stored before dismiss, which reports paidResult to the callback.
                                setPaidResult(isMember);
                                dismiss();
                            }
                        })
        );
    }

    public ViperAdDialog(@NonNull Context context, Consumer<Boolean> resultConsumer) {
        // The song is null, so no song id or name texts are set.
        super(context, null, resultConsumer);
    }

    public static ViperAdDialog createViperAdDialog(Context context, Consumer<Boolean> resultConsumer) {
        return new ViperAdDialog(context, resultConsumer);
    }


}
