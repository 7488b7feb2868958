/*
 * Shows the result after a VIP payment: an image, a title, a description, a support hint and a
 * confirm button. Image, title and description come from the first entry in the VIP settings whose
 * type equals vipType; without such an entry, default strings and a default background are used. A
 * negative vipType logs an error and closes the dialog after 500 ms, leaving the views unfilled.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogVipSuccessBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.utils.MainThreadHelper;

import app.core2.AppCore;

import app.image.ImageLoader;

public class VipSuccessDialog extends BaseDialog {
    public DialogVipSuccessBinding binding;
    /**
     * With the one-argument constructor this stays 0, so the lookup searches for type 0; a
     * negative value aborts onCreate.
     */
    public int vipType;
    public static final String TAG = "VipSuccessDialog";

    public VipSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public VipSuccessDialog(@NonNull Context context, int vipType) {
        super(context);
        this.vipType = vipType;
    }

    public static VipSuccessDialog newInstance(Context context, int vipType) {
        VipSuccessDialog vipSuccessDialog = new VipSuccessDialog(context, vipType);
        return vipSuccessDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogVipSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();

        if (vipType < 0) {
            XLog.e(TAG, "mVipType=" + vipType);
            // The dismiss is posted with a 500 ms delay and not called directly, and onCreate
            // returns before any view is filled.
            MainThreadHelper.postDelayed(this::dismissDelayed, 500L);
            return;
        }

        // A null result, meaning settings are missing or no entry matches, selects the default
        // texts below.
        VipSettingResponse.VipSettingDataBean.VipPayResultTip vipPayResultTip = findPayResultTip(vipType);
        String img;
        String title;
        String desc;

        if (vipPayResultTip != null) {
            img = vipPayResultTip.getImg();
            title = vipPayResultTip.getTitle();
            desc = vipPayResultTip.getDesc();
        } else {
            // An empty image string leads to the default background below, instead of an image
            // load.
            img = "";
            title = ResourceUtils2.getStringSafe(R.string.vip_pay_result_dialog_default_title);
            desc = ResourceUtils2.getStringSafe(R.string.vip_pay_result_dialog_default_subtitle);
        }

        // An empty image, whether from the settings entry or the default branch, gives the default
        // background; otherwise the image is loaded into the same view.
        if (TextUtils.isEmpty(img)) {
            binding.logo.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_vip_success_default_bg));
        } else {
            ImageLoader.loadImageIfPresent(binding.logo, img);
        }
        binding.title.setText(title);
        binding.desc.setText(desc);

        // The customer service text from the settings is shown when it is non-empty, and the
        // default feedback string otherwise.
        String customerService = settingInfoBean.getCustomerService();
        if (TextUtils.isEmpty(customerService)) {
            binding.tips.setText(ResourceUtils2.getStringSafe(R.string.vip_pay_feedback));
        } else {
            binding.tips.setText(customerService);
        }
        // The confirm button only dismisses the dialog.
        binding.knowButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void dismissDelayed() {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    public final VipSettingResponse.VipSettingDataBean.VipPayResultTip findPayResultTip(int type) {
        // The null checks give null when AppCore or its settings are missing, and the caller
        // treats that as no match.
        if (AppCore.getInstance() == null || AppCore.getInstance().getSettings() == null) {
            return null;
        }
        VipSettingResponse vipSettingResponse = AppCore.getInstance().getSettings().getVipSetting();
        if (vipSettingResponse == null || vipSettingResponse.getData() == null || vipSettingResponse.getData().isEmpty()) {
            return null;
        }
        // The loop skips null entries and returns the tip of the first entry with a matching type,
        // so later entries of the same type are never used.
        for (VipSettingResponse.VipSettingDataBean vipSettingDataBean : vipSettingResponse.getData()) {
            if (vipSettingDataBean != null && vipSettingDataBean.getType() == type) {
                return vipSettingDataBean.getVipPayResultTip();
            }
        }
        return null;
    }
}
