/*
 * Shows a non-cancelable agreement dialog that lists agreement documents, lets the user open each
 * one as a web page, and ends with agree or exit. show builds the dialog with the listeners and
 * optional setting info. onCreate sets the layout and wires the buttons in initView, then either
 * binds the given SettingInfoBean or asks a SetPresenter, with this dialog as its viewer, to load
 * the setting info from the network. bindProtocolInfo copies the agreement beans and the code into
 * fields, and onClick later reads those beans to pick a URL. The agree flag decides in dismiss
 * whether the exit listener runs.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse.SettingInfoBean;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.utils.NetworkUtils2;

import callback2.VoidAction;

import app.core2.AppConfigManager;
import app.core2.AppCore;

public class UserProtocolAgreementDialog extends BaseDialog implements View.OnClickListener, SetContract.IViewer {


    public MTypefaceTextView userAgreementText;
    public SettingInfoBean.KugoUserAgreementBean userAgreement;
    public SettingInfoBean.KugouPrivacyAgreemeentBean privacyAgreement;
    public SettingInfoBean.KugouChildrenAgreementBean childrenAgreement;
    public SettingInfoBean.DalsariaUserAgreementBean dalsariaAgreement;
    public MTypefaceTextView childrenAgreementText;
    public MTypefaceTextView dalsariaAgreementText;
    /**
     * Version code taken from the setting info and saved as the accepted user agreement version on
     * agree; it stays 0 if no setting info was ever bound.
     */
    public int agreementCode;
    /**
     * Set only by the agree button; dismiss checks it to decide whether to skip the exit listener.
     */
    public boolean agree;
    public VoidAction agreeListener;
    public VoidAction exitListener;
    public SettingInfoBean settingInfo;

    public UserProtocolAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Passes null setting info, so onCreate fetches the setting info from the network.
     */
    public static void showDefault(Context context, final VoidAction agreeListener, final VoidAction exitListener) {
        UserProtocolAgreementDialog.show(context, null, agreeListener, exitListener);
    }

    public static void show(Context context, SettingInfoBean settingsInfoBean, final VoidAction agreeListener, final VoidAction exitListener) {
        UserProtocolAgreementDialog userProtocolAgreementDialog = new UserProtocolAgreementDialog(context);
        // Not cancelable, so back presses and outside touches don't close it and the user has to
        // choose a button.
        userProtocolAgreementDialog.setCancelable(false);
        userProtocolAgreementDialog.setAgreeListener(agreeListener);
        userProtocolAgreementDialog.setSettingInfo(settingsInfoBean);
        userProtocolAgreementDialog.setExitListener(exitListener);
        userProtocolAgreementDialog.show();
    }

    @Override
    public void dismiss() {
        // Exit is reported on every dismiss that agree did not come before, including the one from
        // the exit button.
        if (!agree && exitListener != null) {
            exitListener.call();
        }
        super.dismiss();
    }

    public final void initView() {
        userAgreementText = findViewById(R.id.p_tip_1_1);
        childrenAgreementText = findViewById(R.id.p_tip_1_3);
        dalsariaAgreementText = findViewById(R.id.p_tip_1_4);
        MBSimpleButton agreeButton = findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this::onAgreeClick);
        MBSimpleButton exitButton = findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this::onExitClick);
        // Agree starts focused, so the confirm key accepts without the user moving focus first.
        ViewHelper.requestFocus(agreeButton);
    }

    private void onExitClick(View view) {
        dismiss();
    }

    /**
     * agree is set before dismiss so that dismiss skips the exit listener. The version is stored
     * only when an agree listener exists; without one, the dialog still closes as agreed but
     * nothing is saved.
     */
    private void onAgreeClick(View view) {
        this.agree = true;
        if (agreeListener != null) {
            AppCore.getInstance().getSettings().setUserAgreementVersion(agreementCode);
            agreeListener.call();
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // With no connection, a toast is shown and no page is opened.
        if (!NetworkUtils2.isConnected(view.getContext())) {
            ToastHelper.showToastOnMainThread("当前设备没有网络");
            return;
        }
        // The view id picks which bean's URL is used. Each text gets this listener only in
        // bindProtocolInfo, right after its bean was checked non-null. Any other id leaves url
        // empty, and that empty string is passed to openWeb.
        String url = "";
        int id = view.getId();
        if (id == R.id.p_tip_1_1) {
            url = userAgreement.getUrl();
        } else if (id == R.id.p_tip_1_3) {
            url = childrenAgreement.getUrl();
        } else if (id == R.id.p_tip_1_4) {
            url = dalsariaAgreement.getUrl();
        }
        XLog.i("UserProtocolAgreementDialog protocol:" + url);
        AppConfigManager.getInstance().getNetworkService().openWeb(view.getContext(), url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);

        initView();

        AppConfigManager.getInstance().loadProtocolUrl();
        // If the caller supplied setting info, it is bound right away. Otherwise this dialog is
        // handed to SetPresenter as its SetContract.IViewer, and the texts stay unbound until
        // onRequestProtocolInfo receives data.
        if (settingInfo == null) {
            new SetPresenter(this).loadSettingInfoFromNetwork();
        } else {
            onRequestProtocolInfo(settingInfo);
        }
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoBean settingInfo) {
        XLog.i("onRequestProtocolInfo === " + settingInfo);
        if (settingInfo != null) {
            bindProtocolInfo(settingInfo);
        }
    }

    @Override
    public void hideProtocolLoading() {
        XLog.i("onRequestProtocolInfoError ===");
    }

    @SuppressLint("SetTextI18n")
    public final void bindProtocolInfo(SettingInfoBean settingInfo) {
        if (settingInfo != null) {
            userAgreement = settingInfo.getKugouProtocol();
            privacyAgreement = settingInfo.getKugouPrivacy();
            childrenAgreement = settingInfo.getKugouChildrenAgreementBean();
            dalsariaAgreement = settingInfo.getDalsariaProtocol();
            // Read even when some agreement beans are null, so agreeing later stores this code.
            agreementCode = settingInfo.getAgreementCode();
            // Each text gets its name and this click listener only when its bean exists; if the
            // bean is missing, the text stays as laid out and this dialog doesn't make it
            // clickable.
            if (userAgreement != null) {
                userAgreementText.setText(userAgreement.getName());
                userAgreementText.setOnClickListener(this);
            }
            if (childrenAgreement != null) {
                childrenAgreementText.setText(childrenAgreement.getName());
                childrenAgreementText.setOnClickListener(this);
            }
            if (dalsariaAgreement != null) {
                dalsariaAgreementText.setText(dalsariaAgreement.getName());
                dalsariaAgreementText.setOnClickListener(this);
            }

        }
    }


    public void setAgreeListener(VoidAction agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setExitListener(VoidAction exitListener) {
        this.exitListener = exitListener;
    }

    public void setSettingInfo(SettingInfoBean settingInfo) {
        this.settingInfo = settingInfo;
    }
}
