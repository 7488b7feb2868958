/*
 * MV VIP popup variant that adds a next-MV button beside the paid exit button and uses the
 * dialog_audition_mv_vip layout. loadData binds ad items from the presenter. The next button
 * reports a click and closes, and focus changes on it pause or resume the countdown. Payment stops
 * the countdown and waits for the payment flow to report whether the user paid.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.core2.AppConfigManager;
import app.player.VipReturnListener;
import app.report3.AnalyticsReporter;

import callback2.Consumer;

public class AuditionMvVipDialog extends AuditionDialog implements View.OnFocusChangeListener {

    public MBSimpleButton nextButton;

    public AuditionMvVipDialog(@NonNull Context context, Consumer<Boolean> onDestroyCallback) {
        super(context, null, onDestroyCallback);
    }

    @Override
    public void bindClickListener() {
        super.bindClickListener();
        nextButton = findViewById(R.id.dialog_next_bt);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the song variant, no callback runs here and no back-press flag is set.
                AnalyticsReporter.getInstance().reportLegacyEvent("ad_mv","btn_next","click");
                dismiss();
            }
        });
        // An anonymous listener is registered here, and it does the same work as the class's own
        // onFocusChange.
        nextButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleFocusChange(hasFocus);
            }
        });
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T item) {
        super.bindData(item);
        titleView.setText(item.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(36));
    }

    @Override
    public void loadData() {
        super.loadData();
        // The empty callback does nothing, so with no items the title keeps its earlier text.
        exitPresenter.loadAdItems(new Consumer<HomeBaseItem>() {
            @Override
            public void call(HomeBaseItem homeBaseItem) {
                bindData(homeBaseItem);
            }
        }, () -> {
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.join_membership));
        // The title shows this text until bindData replaces it with an item's title.
        titleView.setText(ResourceUtils2.getStringSafe(R.string.open_member_to_listen_to_full_song));
        ViewGroup.LayoutParams layoutParams = exitButton.getLayoutParams();
        layoutParams.width = ResourceUtils2.dimenToPx(263);
        // This is the same view as nextButton, looked up again by id after bindClickListener ran.
        MBSimpleButton nextBt = findViewById(R.id.dialog_next_bt);
        nextBt.setTextMsg("播放下一个MV");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audition_mv_vip;
    }

    @Override
    public void updateCountdownText(int second) {
        exitButton.setTextMsg("开通会员" + "(" + second + ")");
    }

    @Override
    public boolean isPaidOnly() {
        return true;
    }

    @Override
    public void startPayment() {
        // Stops the countdown so it cannot close the dialog while payment is in progress.
        cancelCountdown();
        AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild.create().setFrom("MV VIP的弹窗").setVipReturnListener(new VipReturnListener() {
            @Override
            public void onVipReturn(boolean isPaid) {
                setPaidResult(isPaid);
                dismiss();
            }
        }));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        handleFocusChange(hasFocus);
    }


    public static AuditionMvVipDialog newInstance(Context context, Consumer<Boolean> onDestroyCallback) {
        return new AuditionMvVipDialog(context, onDestroyCallback);
    }
}
