/*
 * Deprecated VipDialog variant for the lossless sound-quality prompt. It has no song, reports pop
 * type "sound_pop", sets a fixed title after binding an item, and tags its payment
 * "page_change_tone_SQ". When payment returns it records the membership flag and dismisses, and
 * VipDialog.dismiss passes that flag to resultConsumer.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.player.VipReturnListener;

import callback2.Consumer;

import app.core2.AppConfigManager;

@Deprecated
public class QualityAdDialog extends VipDialog {
    @Override
    public void bindClickListener() {
        super.bindClickListener();
        // super already calls setAdExitType through the overridden getPopType, so the value ends
        // as "sound_pop".
        setAdExitType(getPopType());
    }

    @Override
    public <T extends HomeBaseItem> void bindItem(T t) {
        super.bindItem(t);
        // Set after super.bindItem, so this fixed title is the last value written.
        titleView.setText("开通会员才可以畅享无损音质");
    }

    @Override
    public String getPopType() {
        return "sound_pop";
    }

    @Override
    public void startPayment() {
        AppConfigManager.getInstance().getDjService().startPay(
                getContext(),
                PayInfoBuild.create().
                        setFrom("page_change_tone_SQ")
                        .setVipReturnListener(new VipReturnListener() {
                            @Override
                            public void onVipReturn(boolean isMember) {
                                // Stored before dismiss, because dismiss reads paidResult to
                                // report it.
                                setPaidResult(isMember);
                                dismiss();
                            }
                        })
        );
    }

    public QualityAdDialog(@NonNull Context context, Consumer<Boolean> resultConsumer) {
        // The song is null, so the base bindClickListener sets no song texts.
        super(context, null, resultConsumer);
    }

    public static QualityAdDialog createQualityAdDialog(Context context, Consumer<Boolean> resultConsumer) {
        return new QualityAdDialog(context, resultConsumer);
    }
}
