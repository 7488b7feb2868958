/*
 * Shows the signed-in user's account page: name, login source, WeChat binding, VIP badge and
 * membership action, with buttons that open bind, unbind, logout and switch-account flows.
 * onCreate wires the views, builds the two presenters, hands them to the shared
 * QuickLoginViewModel and then loads data. The presenters answer through the UserContract and
 * LoginContract callbacks. Most of those callbacks end in onRequestUserInfo, which redraws the
 * page from a UserBean and can be called from any thread. One dialog at a time is tracked in
 * baseDialog, and focus is parked on a hidden view while that dialog is open.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import callback2.Consumer;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.common.helper.dialog.LoginOutDialog;
import com.dalsaria.dbmusic.databinding.ActivityUserInfoBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.MarketAdLoginDialog;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.login.provider.QuickLoginViewModel;
import com.dalsaria.dbmusic.model.login.ui.LoginContract;
import com.dalsaria.dbmusic.model.login.ui.LoginPresenter;
import com.dalsaria.dbmusic.model.login.ui.QuickLoginDialog;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import app.image.ImageLoader;

import java.util.List;

import app.player.VipReturnListener;

import com.kingja.loadsir.core.LoadService;

import util.collection.CollectionUtils;

@RRUri(uri = "music://userinfo")
public class UserInfoActivity extends BusinessBaseActivity implements UserContract.IOperateView, View.OnClickListener, Callback.OnReloadListener, LoginContract.IView {
    private ActivityUserInfoBinding mViewBinding;
    private LoadService loadService;
    /**
     * Drives user operations such as logout, refreshing info, binding and QR lifecycle, and is
     * also shared through mQuickLoginViewModel.
     */
    private UserContract.UserPresenter2 mPresenter;
    /**
     * The same LoginPresenter instance that initViewState stores into mQuickLoginViewModel, so
     * both work on one presenter.
     */
    private LoginContract.LoginActions mLoginPresenter;
    private QuickLoginViewModel mQuickLoginViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Trace calls run before super.onCreate so the measured span covers the whole creation,
        // and the end mark comes after loadData.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityUserInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Passing this as the reload listener routes the error layout's retry to onReload;
        // showSuccess shows the real content until an error callback swaps it.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(this, this);
        loadService.showSuccess();
        // Must be obtained before initViewState, which writes the presenters into this view model.
        mQuickLoginViewModel = ViewModelProviders.of(this).get(QuickLoginViewModel.class);

        // Order matters: initViewState creates mPresenter and mLoginPresenter, which loadData
        // calls next, so swapping these steps would dereference null presenters.
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);

    }

    private void initView() {
    }

    private void initViewState() {
        mPresenter = new UserOperatePresenter(this);
        LoginPresenter loginPresenter = new LoginPresenter(this);
        mLoginPresenter = loginPresenter;
        mQuickLoginViewModel.loginPresenter = loginPresenter;
        mQuickLoginViewModel.userPresenter = mPresenter;
        // The placeholder avatar is decoded at a square size taken from the 230 dimension in
        // pixels, matching width and height.
        int size = ResourceUtils2.dimenToPx(230);
        ImageLoader.loadResourceImageWithSize(mViewBinding.avatarView, R.drawable.icon_cover, size, size);
        if (ConfigManager.isAccountEntryHidden()) {
            ViewHelper.hide(mViewBinding.accountButton);
        }
        if (ConfigManager.isWechatEntryHidden()) {
            ViewHelper.hide(mViewBinding.wxButton);
        }
        // The activate button is only shown here; onRequestUserInfo re-checks the flag and can
        // hide it again.
        if (ConfigManager.isActivateKuGouEnabled()) {
            ViewHelper.show(mViewBinding.activateKugouButton);
        }
    }

    private void setListener() {
        mViewBinding.wxButton.setOnClickListener(this);
        mViewBinding.accountButton.setOnClickListener(this);
        mViewBinding.membershipButton.setOnClickListener(this);
        mViewBinding.activateKugouButton.setOnClickListener(this);
        mViewBinding.logOutButton.setOnClickListener(this);
        mViewBinding.switchAccountButton.setOnClickListener(this);
    }

    /**
     * Draws the locally cached user at once so the page is not blank, then asks the presenters for
     * fresh data. Their results come back through onRequestUserInfo and onRequestQuickLoginData.
     */
    private void loadData() {
        onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
        mPresenter.clearUserInfo();
        mLoginPresenter.loadQuickLoginData();
    }

    @Override
    public void onRequestUserInfo(final UserBean user) {
        // A null user leaves every view as it was, so the page keeps whatever was last drawn.
        if (null == user) {
            return;
        }
        // The views may only be updated on the main thread
        if (!MainThreadHelper.isMainThread()) {
            // Reposts the same call with the same user, which then passes this check on the main
            // thread.
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRequestUserInfo(user);
                }
            });
            return;
        }

        // The market ad is requested only when a user was already shown and the id has changed, so
        // the first draw never triggers it but switching accounts does. A null id on the new user
        // also differs from a non-empty last id and triggers it.
        if (!TextUtils.isEmpty(mLastUserId) && !mLastUserId.equals(user.getId())) {
            mLoginPresenter.loadMarketAd();
        }

        mLastUserId = user.getId();
        String name = user.getName();
        // Falls back to the mobile number when the user has no display name.
        if (TextUtils.isEmpty(name)) {
            name = user.getMobile();
        }
        ViewHelper.setTextIfChanged(mViewBinding.nameText, name);

        String desc = "";
        // Sources 1, 2 and 3 each pick a login-method suffix; any other source leaves the suffix
        // empty. For example, source 3 yields the mobile followed by the phone-login text, while
        // source 0 yields the mobile alone.
        if (user.getLoginSource() == 1) {
            desc = ResourceUtils2.getStringSafe(R.string.login_with_wechat);
        } else if (user.getLoginSource() == 2) {
            desc = ResourceUtils2.getStringSafe(R.string.login_with_kg);
        } else if (user.getLoginSource() == 3) {
            desc = ResourceUtils2.getStringSafe(R.string.login_with_phone);
        }
        desc = user.getMobile() + desc;
        ViewHelper.setTextIfChanged(mViewBinding.descriptionText, desc);

        // The tag records whether a WeChat account is bound
        if (TextUtils.isEmpty(user.getOpenid())) {
            // onClick reads this Boolean tag to choose between the unbind confirmation and the
            // bind QR dialog.
            mViewBinding.wxButton.setTag(false);
            mViewBinding.wxButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.bind_wechat));
        } else {
            mViewBinding.wxButton.setTag(true);
            mViewBinding.wxButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.unbindWeChat));
        }
        // The combined check comes first because a user holding both VIP kinds would otherwise
        // match the plain isVip branch and get the music-only icon.
        if (UserHelper.isVipAndKtvVip(user)) {
            ImageLoader.loadResourceImage(mViewBinding.vipIcon, R.drawable.icon_vip_combine);
            mViewBinding.vipIcon.setVisibility(View.VISIBLE);
        } else if (UserHelper.isVip(user)) {
            ImageLoader.loadResourceImage(mViewBinding.vipIcon, R.drawable.icon_vip_music);
            mViewBinding.vipIcon.setVisibility(View.VISIBLE);
        } else if (UserHelper.isKtvVip(user)) {
            ImageLoader.loadResourceImage(mViewBinding.vipIcon, R.drawable.icon_vip_ktv);
            mViewBinding.vipIcon.setVisibility(View.VISIBLE);
        } else {
            // Clearing the drawable with 0 as well as hiding it keeps a stale badge from showing
            // if visibility changes later.
            mViewBinding.vipIcon.setImageResource(0);
            mViewBinding.vipIcon.setVisibility(View.GONE);
        }
        // Decided from the current user in UserHelper, not from the user argument, so the label
        // follows whatever account is stored as current.
        if (UserHelper.isCurrentUserVip() || UserHelper.isCurrentUserSvip()) {
            mViewBinding.membershipButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.renewal_membership));
        } else {
            mViewBinding.membershipButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.join_membership));
        }
        if (ConfigManager.isActivateKuGouEnabled()) {
            ViewHelper.show(mViewBinding.activateKugouButton);
        } else {
            ViewHelper.hide(mViewBinding.activateKugouButton);
        }
        ImageLoader.loadImageIfPresent(mViewBinding.avatarView, user.getAvatar());
        // A successful draw also clears any error layout that onRequestUserInfoError showed
        // earlier.
        loadService.showSuccess();

    }

    /**
     * Id of the user last drawn. It is empty until the first draw, which keeps the market ad from
     * loading on first display.
     */
    private String mLastUserId;

    @Override
    public void onRequestBindWxSuccess() {
        // Only a bind QR dialog is closed; any other dialog held in baseDialog stays open.
        if (null != baseDialog && baseDialog instanceof BindWxDialog) {
            baseDialog.dismiss();
        }
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data) {

    }

    @Override
    public void onRequestPostVerificationCode(String code) {

    }

    @Override
    public void onRequestSelectKuGouUserInfo(List<PhoneHttpResponse.KuGouUserInfo> data, String mobile, String code) {

    }

    /**
     * While a dialog is open, the account and wx buttons stop taking focus and focus is parked on
     * focusView, so key navigation cannot reach the page behind.
     */
    private void noFocus() {
        mViewBinding.accountButton.setFocusable(false);
        mViewBinding.wxButton.setFocusable(false);
        mViewBinding.focusView.setFocusable(true);
        ViewHelper.requestFocus(mViewBinding.focusView);
    }

    /**
     * Reverses noFocus and returns focus to the wx button, which opened the unbind confirmation.
     */
    private void restoreFocusAfterUnbind() {
        mViewBinding.accountButton.setFocusable(true);
        mViewBinding.wxButton.setFocusable(true);
        mViewBinding.focusView.setFocusable(false);
        ViewHelper.requestFocus(mViewBinding.wxButton);
    }

    /**
     * Reverses noFocus and returns focus to the account button, which opened the logout dialog.
     */
    private void restoreFocusAfterLogout() {
        mViewBinding.accountButton.setFocusable(true);
        mViewBinding.wxButton.setFocusable(true);
        mViewBinding.focusView.setFocusable(false);
        ViewHelper.requestFocus(mViewBinding.accountButton);
    }

    /**
     * The last dialog opened from onClick. Each branch checks isShowing so a second tap cannot
     * stack another dialog, and the callbacks check its type before acting on it.
     */
    private BaseDialog baseDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_user_info_wx_sb) {
            Object tag = mViewBinding.wxButton.getTag();
            // Tag true means WeChat is bound. A missing or non-Boolean tag, as before the first
            // draw, falls through to the bind path.
            if (tag instanceof Boolean && (boolean) tag) {
                if (null != baseDialog && baseDialog.isShowing()) {
                    return;
                }
                BConfirmationBoxDialog dialog = new BConfirmationBoxDialog(this, "提示", "确定要解绑微信吗?");
                // Listeners are attached after show; confirming runs the presenter's logout, and
                // dismissing by any means restores focus to the wx button.
                dialog.show();
                dialog.setConfirmAction(() -> mPresenter.logout());
                dialog.setOnDismissListener(dialog1 -> restoreFocusAfterUnbind());
                baseDialog = dialog;
                noFocus();
            } else {
                if (null != baseDialog && baseDialog.isShowing()) {
                    return;
                }
                BindWxDialog dialog = new BindWxDialog(this, "微信扫码绑定账号");
                dialog.show();
                // The QR bitmap for this dialog arrives later through onRequestQr, which looks the
                // dialog up through baseDialog.
                mPresenter.setLoggedIn(false);
                baseDialog = dialog;
            }
            recordBtn("解绑微信");
        } else if (v.getId() == R.id.activity_user_info_account_sb) {
            if (null != baseDialog && baseDialog.isShowing()) {
                return;
            }
            LoginOutDialog dialog = new LoginOutDialog(this);
            dialog.show();
            dialog.setOnDismissListener(dialog1 -> restoreFocusAfterLogout());
            // Confirming logout asks the presenter to refresh user info; dismissing returns focus
            // to the account button.
            dialog.setOnConfirmListener(() -> mPresenter.refreshUserInfo());
            baseDialog = dialog;
            noFocus();
            recordBtn("退出账号");
        } else if (v.getId() == R.id.activity_membership_sb) {
            AppConfigManager.getInstance().getDjService().startPay(UserInfoActivity.this,
                    PayInfoBuild.create()
                            .setFrom("user_info")
                            .setVipReturnListener(new VipReturnListener() {
                                @Override
                                public void onVipReturn(boolean b) {
                                    // Only a true result re-reads the current user from the
                                    // repository and redraws the page, so the badge and membership
                                    // label reflect a completed purchase.
                                    if (b) {
                                        onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
                                    }
                                }
                            }));
        } else if (v.getId() == R.id.activity_user_info_activate_kugou) {
            startActivateKuGouPage();
        } else if (v.getId() == R.id.activity_user_info_logOut) {
            // This button performs no account operation here; it only shows a toast with
            // instructions and records the click.
            ToastHelper.showToastOnMainThread("请前往酷狗音乐移动端APP-账号中心-账号与绑定-账号注销进行相关操作");
            recordBtn("注销账号");
        } else if (v.getId() == R.id.activity_user_info_switch_account) {
            // The "dialog_switch" type matches the type onRequestQuickLoginData stamps on each
            // quick-login entry.
            QuickLoginDialog.showDialog(UserInfoActivity.this, "dialog_switch");
            recordBtn("切换账号");
        }
    }

    /**
     * Builds and submits one click event under a fixed topic and function, with the button label
     * as the only varying field.
     */
    private static void recordBtn(String function) {
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_sec_nav")
                .setFunction("account_management")
                .addBtnName(function)
                .setActionClick()
                .submit();
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onReload(View v) {
        // Called from the error layout's retry: restores the content view first, then asks the
        // presenter for user info again, whose result returns through onRequestUserInfo or
        // onRequestUserInfoError.
        loadService.showSuccess();
        mPresenter.clearUserInfo();
    }

    @Override
    public void onRequestLogoutSuccess() {
        finish();
    }

    @Override
    public void onRequestQr(Bitmap bitmap) {
        // The bitmap is applied only when the tracked dialog is a bind QR dialog, but the
        // presenter is bound to this lifecycle in every case.
        if (null != baseDialog && baseDialog instanceof BindWxDialog) {
            ((BindWxDialog) baseDialog).setQrBitmap(bitmap);
        }
        mPresenter.bindLifecycle(this);
    }

    @Override
    public void onRequestQrInfoError() {
        if (null != baseDialog && baseDialog instanceof BindWxDialog) {
            baseDialog.dismiss();
        }
    }

    @Override
    public void onRequestFinish() {
        ToastUtils.showShort("请重新登录");
    }

    @Override
    public void onRequestMarketLoginData(MarketAdHttpResponse response) {
        MarketAdHttpResponse.DataBean data = response.getData();
        // Returns without showing anything when the response has no data or an empty list.
        if (null == data) {
            return;
        }
        if (CollectionUtils.isEmpty(data.getList())) {
            return;
        }
        // The dialog is created with an empty callback, so closing it triggers nothing on this
        // page.
        Dialog dialog = MarketAdLoginDialog.create(this, () -> {

        }, data.getMarketCode());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dims the page behind the dialog to 75 percent, and FLAG_DIM_BEHIND makes that amount
        // take effect.
        params.dimAmount = 0.75f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    @Override
    public void onRequestQuickLoginData(List<QuickLoginHttpResponse.QuickLoginInfoBean> data) {
        // Each entry is stamped with the switch type so the shared view model and QuickLoginDialog
        // treat it as a switch-account entry.
        for (QuickLoginHttpResponse.QuickLoginInfoBean informationBean : data) {
            informationBean.setType("dialog_switch");
        }
        // postValue hands the list to the LiveData on the main thread, so this callback may run on
        // any thread; an empty list is posted as is.
        mQuickLoginViewModel.getQuickLoginInfos().postValue(data);
    }

    private void startActivateKuGouPage() {
        AppConfigManager.getInstance().getEqualizerService().switchAccount(this, new Consumer<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true result redraws the page from the current user.
                if (aBoolean) {
                    onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance redraws from the current stored user, since the account may have
        // changed while this page was in the background.
        onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    @Override
    public void onRequestUserInfoError() {
        // The error layout replaces the page only when there is no cached user; otherwise the
        // cached data stays visible.
        if (null == AppCore.getInstance().getUserRepository().getCurrentUser()) {
            loadService.showCallback(LayoutError.class);
            // When the error layout is shown, focus moves to its retry button so a key press
            // triggers onReload.
            loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        }
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        // As in the other lifecycle methods, the begin mark precedes super and the end mark
        // follows it, so the measured span is the framework's own work.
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
}
