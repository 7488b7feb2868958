/*
 * Runs the login screen for a D-pad driven device: a left list of login types ("quick", "weChat",
 * "sms", "kuGou") switches which right-hand panel is visible. onCreate finishes any other
 * LoginActivity instance, builds the views and listeners, then calls loadData, which creates the
 * presenters and requests storage permission. The presenters answer through the LoginContract and
 * UserContract callbacks below, which fill the list, show QR codes or codes sent, and end with
 * setResult(11) on success or 12 on failure. The agreement checkbox state
 * (activityLoginConfirm.isOk) is shared by every path: it gates phone login and hides the
 * agreement hints.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTypeBinder;

import callback2.Consumer;
import callback2.VoidAction;

import util.collection.CollectionUtils;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutPermissionError;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.databinding.ActivityLoginBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.MarketAdLoginDialog;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.login.adapter.LoginTypeBean;
import com.dalsaria.dbmusic.model.login.provider.QuickLoginViewModel;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.efs.sdk.launch.LaunchManager;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.widgets.qrcode.LoginCallback;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import app.image.ImageLoader;

import keyevent.DefaultEdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

import observer.Observer2;

import app.permission.ProtocolPermissionHelper;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import io.reactivex.SingleSource;

@RRUri(uri = "music://login", params = {
        @RRParam(name = "from")
})
public class LoginActivity extends BusinessBaseActivity implements
        LoginContract.IView,
        UserContract.IOperateView,
        VerificationCodeView.CodeOperate,
        Callback.OnReloadListener {

    /**
     * 用户登录-普通音乐
     */
    public static final String VIP_TYPE_MUSIC = "1";
    /**
     * 用户登录-卡拉OK
     */
    public static final String VIP_TYPE_KSONG = "2";
    /**
     * 用户登录-综合
     */
    public static final String VIP_TYPE_COMBINE = "3";
    // Compared with the "from" extra in loadData; a match selects VIP_TYPE_KSONG for
    // handleLoginResult.
    public static final String KTV_PLAYER = "KTV_PLAYER";
    // Registered on the root view in onCreate before setListener, which installs a callback on it;
    // shows the loading, permission-error or content state.
    private LoadService<Callback> loadService;

    // Both presenters are created in loadData, not at construction, so they are null until then; a
    // call to loadData again replaces them.
    private UserContract.UserPresenter2 mUserPresenter;
    private LoginContract.LoginActions mPresenter;
    private ActivityLoginBinding mViewBinding;
    private MultiTypeAdapter mAdapter;
    // Kept so that a second onRequestPostVerificationCode does not stack another tip dialog while
    // one is still showing.
    private BaseDialog mPosCodeSuccessDialog;
    // Subscription to the storage permission request, disposed in onDestroy so its callbacks do
    // not reach a destroyed screen.
    private io.reactivex.disposables.Disposable permissionDisposable;
    private QuickLoginViewModel mQuickLoginViewModel;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    // Set by the "kuGou" QR callbacks; read when that entry is selected, so an expired code is
    // reloaded on return.
    private boolean mIsExpired = false;//二维码是否过期
    // Set to true by onKeyDown and not reset anywhere in this class, so once the user presses a
    // key the idle handler in loadData no longer moves focus.
    private boolean isMove = false;//当用户按住键盘,isMove=true
    // First quick-login account, used by the quick login button; stays null when the list is empty
    // or mFrom is non-empty.
    private QuickLoginHttpResponse.QuickLoginInfoBean mFirstUser;

    // Read from the "from" extra in onCreate and may be null; TextUtils.isEmpty treats null and ""
    // alike, and only then is the quick-login entry offered.
    private String mFrom = "";//是否是ktv进入："KTV_PLAYER"
    // Both URLs are filled by onRequestProtocolInfo; the click handlers do nothing until they are
    // non-empty.
    private String userProtocolUrl;
    private String privacyUrl;

    private void initView() {
        // Loads the configured login background only if a value is present.
        ImageLoader.loadImageIfPresent(mViewBinding.activityLoginBg, AppCore.getInstance().getSettings().getLoginBg());
        //设置协议选中
        mViewBinding.activityLoginConfirm.setOk(!mViewBinding.activityLoginConfirm.isOk());
        //设置协议UI隐藏
        refreshProtocolUi();
        //LeftLoginWayAdapter
        mAdapter = new MultiTypeAdapter();
        // Item callback from the binder: every known type toggles the agreement state. For
        // "kuGou", the QR code is reloaded first when the agreement is not yet accepted, i.e. just
        // before it becomes accepted (false → reload → setOk(true)).
        mAdapter.register(LoginTypeBean.class, new LoginTypeBinder(new Consumer<LoginTypeBean>() {
            @Override
            public void call(LoginTypeBean loginTypeBean) {
                switch (loginTypeBean.getType()) {
                    case "weChat":
                    case "sms":
                    case "quick":
                        mViewBinding.activityLoginConfirm.setOk(!mViewBinding.activityLoginConfirm.isOk());
                        break;
                    case "kuGou":
                        if (!mViewBinding.activityLoginConfirm.isOk()) {
                            mViewBinding.kgLoginQrCodeView.reloadQRCode();
                        }
                        mViewBinding.activityLoginConfirm.setOk(!mViewBinding.activityLoginConfirm.isOk());
                        break;
                }
            }
        }));
        mViewBinding.activityLoginWayRv.setAdapter(mAdapter);
        mViewBinding.activityLoginWayRv.setVerticalSpacing(ResourceUtils2.dimenToPx(10));
        mViewBinding.activityLoginWayRv.setTopSpace(ResourceUtils2.dimenToPx(20));
        mViewBinding.activityLoginWayRv.setBottomSpace(ResourceUtils2.dimenToPx(20));
        // Runs on each focus move in the list. It marks the selected item and shows the one panel
        // that belongs to its type. Unknown or null types leave the panels as they were.
        mViewBinding.activityLoginWayRv.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                List<LoginTypeBean> adapterData = (List<LoginTypeBean>) mAdapter.getItems();
                if (!CollectionUtils.isEmpty(adapterData)) {
                    // Indexes the adapter list with the reported position, so the position must
                    // fall inside the current items.
                    LoginTypeBean loginTypeBean = adapterData.get(position);
                    for (LoginTypeBean authorInfoItemBean : adapterData) {
                        // Items are matched by title, not by identity, so two items with equal
                        // titles would both be marked selected.
                        if (loginTypeBean.getTitle().equals(authorInfoItemBean.getTitle())) {
                            authorInfoItemBean.setSelected(true);
                        } else {
                            authorInfoItemBean.setSelected(false);
                        }
                    }
                    //右侧内容展示
                    if (loginTypeBean.getType() != null) {
                        switch (loginTypeBean.getType()) {
                            case "weChat"://扫码登录
                                mViewBinding.activityLoginQuickLogin.setVisibility(View.GONE);
                                mViewBinding.activityLoginQrBg.setVisibility(View.VISIBLE);
                                mViewBinding.activityLoginFlKgQr.setVisibility(View.GONE);
                                mViewBinding.activityLoginPhoneContent.setVisibility(View.GONE);
                                break;
                            case "sms":// 手机登录
                                mViewBinding.activityLoginQuickLogin.setVisibility(View.GONE);
                                mViewBinding.activityLoginQrBg.setVisibility(View.GONE);
                                mViewBinding.activityLoginFlKgQr.setVisibility(View.GONE);
                                mViewBinding.activityLoginPhoneContent.setVisibility(View.VISIBLE);
                                break;
                            case "kuGou"://酷狗扫码登录
                                mViewBinding.activityLoginQuickLogin.setVisibility(View.GONE);
                                mViewBinding.activityLoginQrBg.setVisibility(View.GONE);
                                mViewBinding.activityLoginFlKgQr.setVisibility(View.VISIBLE);
                                mViewBinding.activityLoginPhoneContent.setVisibility(View.GONE);
                                //当二维码过期，重新生成二维码
                                if (mIsExpired) {
                                    mViewBinding.kgLoginQrCodeView.reloadQRCode();
                                }
                                break;
                            case "quick":
                                mViewBinding.activityLoginQuickLogin.setVisibility(View.VISIBLE);
                                mViewBinding.activityLoginQrBg.setVisibility(View.GONE);
                                mViewBinding.activityLoginFlKgQr.setVisibility(View.GONE);
                                mViewBinding.activityLoginPhoneContent.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                // RecyclerView throws IllegalStateException when notified while it computes a
                // layout, so the refresh is skipped then.
                if (!mViewBinding.activityLoginWayRv.isComputingLayout()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Handles D-pad keys that reach the list's edge; returning true consumes the key, so focus
        // leaves the list only where this code moves it.
        mViewBinding.activityLoginWayRv.setOnEdgeKeyRecyclerViewListener(new DefaultEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByRight() {
                // For "sms", focus moves right only once the agreement is accepted; for "weChat"
                // and "kuGou" the key is consumed and focus stays in the list.
                int selectPosition = mViewBinding.activityLoginWayRv.getSelectedPosition();
                List<LoginTypeBean> adapterData = (List<LoginTypeBean>) mAdapter.getItems();
                if (CollectionUtils.isEmpty(adapterData)) {
                    // An empty list still consumes the key, so focus cannot escape to the right
                    // before data arrives.
                    return true;
                }
                LoginTypeBean loginTypeBean = adapterData.get(selectPosition);
                if (loginTypeBean.getType() != null) {
                    switch (loginTypeBean.getType()) {
                        case "sms":
                            if (mViewBinding.activityLoginConfirm.isOk()) {
                                mViewBinding.activityLoginVcv.requestFocusFromOut();
                            }
                            break;
                        case "quick":
                            //右侧获取焦点
                            ViewHelper.requestFocus(mViewBinding.activityLoginQuickLoginLogin);
                            break;
                    }
                }
                return true;

            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                //右侧获取焦点-协议
                ViewHelper.requestFocus(mViewBinding.activityLoginConfirm);
                return true;
            }
        });
    }

    private void loadData(boolean reload) {
        //加载协议、快速登录等数据
        mPresenter = new LoginPresenter(this);
        // Stores the presenter in the activity-scoped ViewModel so other components that use that
        // ViewModel can call it; the cast requires mPresenter to be a LoginPresenter.
        mQuickLoginViewModel.loginPresenter = (LoginPresenter) mPresenter;
        mUserPresenter = new UserOperatePresenter(this);
        //默认直接请求协议数据
        mPresenter.loadProtocolInfo();
        //判断是否从KTV登陆界面进入
        String vipType = "";
        Intent intent = getIntent();
        // vipType stays "" unless the "from" extra equals KTV_PLAYER, e.g. from="KTV_PLAYER" gives
        // "2".
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String param = bundle.getString("from", "");
                if (KTV_PLAYER.equals(param)) {
                    vipType = VIP_TYPE_KSONG;
                }
            }
        }
        // Effectively-final copy so the anonymous observer below can capture it.
        String finalVipType = vipType;
        //动态存储权限
        ProtocolPermissionHelper.INSTANCE.requestStorage(this, reload)
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onFailure(RxCompatException e) {
                        // On failure the login-result handling still runs with the same arguments
                        // as on success, then the permission-error layout is shown.
                        super.onFailure(e);
                        mUserPresenter.handleLoginResult(true, finalVipType, "");
                        loadService.showCallback(LayoutPermissionError.class);
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        boolean hasPermission = data;
                        // Runs before the permission check, so it happens whether or not
                        // permission was granted.
                        mUserPresenter.handleLoginResult(true, finalVipType, "");
                        if (hasPermission) {
                            //控制焦点区域
                            ViewHelper.requestFocus(mViewBinding.focusView);
                            // An IdleHandler returning false runs once, when the main queue next
                            // goes idle, then is removed; it moves focus to the list unless the
                            // user already pressed a key.
                            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                                @Override
                                public boolean queueIdle() {
                                    if (!isMove) {// 当用户按住键盘,isMove=true,焦点不进行移动
                                        //焦点移动到LeftLoginWayAdapter
                                        ViewHelper.requestFocus(mViewBinding.activityLoginWayRv);
                                    }
                                    return false;
                                }
                            });
                            //加载快速登录数据
                            mPresenter.loadQuickLoginData();
                            //加载酷狗二维码
                            requestInitTv();
                            // Starts the "kuGou" QR code at once; its state comes back through the
                            // LoginCallback set in setKgLoginListener.
                            mViewBinding.kgLoginQrCodeView.reloadQRCode();
                        } else {
                            // A refused permission shows the same error layout as a failed
                            // request; onReload starts again from there.
                            loadService.showCallback(LayoutPermissionError.class);
                        }
                    }

                    @Override
                    public void onSubscribed(io.reactivex.disposables.Disposable disposable) {
                        // Kept so onDestroy can cancel the request if it is still running.
                        permissionDisposable = disposable;
                    }
                });
    }

    /**
     * 设置协议UI隐藏
     */
    private void refreshProtocolUi() {
        // Each hint view is visible only while the agreement is not accepted; accepting hides all
        // of them at once.
        boolean ok = mViewBinding.activityLoginConfirm.isOk();
        ViewHelper.setVisible(mViewBinding.activityLoginPhoneProtocol, !ok);
        ViewHelper.setVisible(mViewBinding.activityLoginWxProtocol, !ok);
        ViewHelper.setVisible(mViewBinding.kgLoginQrCodeView.mTextView, !ok);
    }

    /**
     * 设置协议文字选中操作
     */
    private void setAgreementTextListener() {
        // Focus toggles the text weight: medium while focused, light otherwise.
        mViewBinding.tvUserProtocol.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewBinding.tvUserProtocol.setMedium();
            } else {
                mViewBinding.tvUserProtocol.setLight();
            }
        });
        mViewBinding.tvUserProtocol.setOnClickListener(v -> {
            // Does nothing when the URL is null or "" (not loaded yet, or the response carried
            // none).
            if (!TextUtils.isEmpty(userProtocolUrl)) {
                AppConfigManager.getInstance().getNetworkService().openWeb(v.getContext(), userProtocolUrl);
            }
        });
        mViewBinding.tvPrivacyProtocol.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewBinding.tvPrivacyProtocol.setMedium();
            } else {
                mViewBinding.tvPrivacyProtocol.setLight();
            }
        });
        mViewBinding.tvPrivacyProtocol.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(privacyUrl)) {
                AppConfigManager.getInstance().getNetworkService().openWeb(v.getContext(), privacyUrl);
            }
        });
    }

    /**
     * 设置酷狗登录UI
     */
    private void setKgLoginListener() {
        // Lets the QR view load its code once it becomes visible.
        mViewBinding.kgLoginQrCodeView.setLoadWhenVisible(true);
        mViewBinding.kgLoginQrCodeView.setLoginCallback(new LoginCallback() {
            @Override
            public void loadError(int errorCode, String message) {
                XLog.e("酷狗login二维码 loadError:" + message);
                // A load error stops the scan animation but does not mark the code expired, so
                // reselecting the entry does not reload it.
                mViewBinding.activityLoginFlKgQr.enableScanAnim(false);

            }

            @Override
            public void onQRCodeDisplay() {
                mViewBinding.activityLoginFlKgQr.enableScanAnim(true);
                // A fresh code clears the expired flag, so the selection listener won't reload it
                // again.
                mIsExpired = false;
            }

            @Override
            public void onQRCodeExpired() {
                XLog.e("onQRCodeExpired");
                // Marks the code stale; the reload happens only the next time "kuGou" is selected.
                mIsExpired = true;
            }

            @Override
            public void loginResult(int errorCode, String message) {
                // Only logged here; the login outcome is handled by mLoginBroadcastReceiver
                // instead.
                XLog.e("jdoe loginResult:" + message);
            }
        });
        // 注册登录成功的广播
        IntentFilter filter = new IntentFilter("com.zaltatro.ultimatetv.action.login");
        // Registered on the local broadcast manager and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mLoginBroadcastReceiver, filter);
    }

    /**
     * 酷狗登录广播
     */
    private final BroadcastReceiver mLoginBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loading view is hidden for every broadcast, including one with no "user" extra.
            mViewBinding.kgLoginQrCodeView.hideLoading();
            User loginUserInfo = intent.getParcelableExtra("user");
            if (loginUserInfo != null) {
                XLog.e("酷狗登录二维码 扫码成功:" + loginUserInfo.toString());
                // Only a non-null user is passed on; the presenter continues the login with it.
                mPresenter.setKuGouUser(LoginActivity.this, loginUserInfo);
            }
        }
    };


    /**
     * 初始化各种事件监听
     */
    private void setListener() {
        //设置酷狗登录UI
        setKgLoginListener();
        //手机登录 事件
        setPhoneLoginListener();
        //协议文字选中处理
        setAgreementTextListener();
        //重新加载
        loadService.setCallBack(LayoutPermissionError.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ViewHelper.requestFocus(view);
            }
        });
        //点击协议
        mViewBinding.activityLoginConfirm.setOnSelectProtocolListener(() -> refreshProtocolUi());
        //设置按键事件
        mViewBinding.tvPrivacyProtocol.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
                    return true;
                }
                return false;
            }
        });
        mViewBinding.activityLoginQuickLoginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no quick-login account was loaded.
                if (mFirstUser != null) {
                    mPresenter.loginQuickUser(mFirstUser.getId(), mFirstUser.getLoginId());
                }
            }
        });
        mViewBinding.activityLoginQuickLoginOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type string that onRequestQuickLoginData stamps on every account.
                QuickLoginDialog.showDialog(LoginActivity.this, "dialog_select");
            }
        });
        mViewBinding.activityLoginQuickLoginLogin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up and other keys return false and take default
                // handling.
                if (KeyCodeUtils.isKeyDown(event) ) {
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        //下键-到right
                        if (mViewBinding.activityLoginQuickLoginOther.getVisibility() == View.VISIBLE) {
                            ViewHelper.requestFocus(mViewBinding.activityLoginQuickLoginOther);
                        } else {
                            ViewHelper.requestFocus(mViewBinding.activityLoginConfirm);
                        }
                        return true;
                    }else if (KeyCodeUtils.isLeftKey(keyCode) ||  KeyCodeUtils.isUpKey(keyCode)) {
                        //左键或上键-到left
                        ViewHelper.requestFocus(mViewBinding.activityLoginWayRv);
                        return true;
                    }else  if (KeyCodeUtils.isRightKey(keyCode)) {
                        //右键无效
                        return true;
                    }
                }
                return false;
            }
        });

        // Up goes to the quick-login panel, not to its login button; right is consumed so focus
        // stays.
        mViewBinding.activityLoginQuickLoginOther.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) ) {
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        //下键-到right
                        ViewHelper.requestFocus(mViewBinding.activityLoginConfirm);
                        return true;
                    }else if (KeyCodeUtils.isLeftKey(keyCode) ) {
                        //左键-到left
                        ViewHelper.requestFocus(mViewBinding.activityLoginWayRv);
                        return true;
                    }else  if (KeyCodeUtils.isUpKey(keyCode)) {
                        //上键-到quickLogin
                        ViewHelper.requestFocus(mViewBinding.activityLoginQuickLogin);
                        return true;
                    }else  if (KeyCodeUtils.isRightKey(keyCode)) {
                        //右键无效
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 手机登录操作：
     */
    private void setPhoneLoginListener() {
        // The verification view calls back postVerificationPhone and postVerificationCode on this
        // activity.
        mViewBinding.activityLoginVcv.setCodeOperate(this);
        // Left at the input's edge returns focus to the login-type list.
        mViewBinding.activityLoginVcv.setEdgeLeftKeyHandler(() -> {
            // EdgeLeftKey
            ViewHelper.requestFocus(mViewBinding.activityLoginWayRv);
        });
    }

    // Finishes every other LoginActivity in the activity list and counts entries that are this
    // instance. Only if this instance is listed twice does it set result 12, finish itself and
    // return true. E.g. [other login, this] finishes the other, count 1, returns false.
    private boolean singleTop() {
        int count = 0;
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().equals(LoginActivity.class)) {
                if (activity == this) {
                    count++;
                } else {
                    activity.finish();
                }
            }
        }
        if (count >= 2) {
            setResult(12);
            finish();
            return true;
        }
        return false;
    }

    // Returns the SDK init source for the music cache.
    private SingleSource<Boolean> requestInitTv() {
        return AppCore.getInstance().getCacheManager().getMusicOperate().requestInitTvSdk();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Trace markers open before super.onCreate and are closed on both exits below.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // An early return skips all view setup, so mViewBinding, loadService and the presenters
        // stay null; onDestroy checks for this.
        if (singleTop()) {
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        mViewBinding = ActivityLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registered before initView and setListener, which both rely on it being non-null.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        mQuickLoginViewModel =  ViewModelProviders.of(this).get(QuickLoginViewModel.class);

        mFrom = getIntent().getStringExtra("from");
        // Order matters: initView creates mAdapter and setListener needs loadService, both before
        // loadData triggers callbacks that use them.
        initView();
        setListener();
        //加载数据
        loadData(false);
        ConfigManager.update();

        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onDestroy() {
        // Guarded because singleTop can end onCreate before the binding exists.
        if (mViewBinding != null && mViewBinding.activityLoginVcv != null) {
            mViewBinding.activityLoginVcv.release();
        }
        // Cancels a pending permission request so its observer does not touch views after destroy.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        permissionDisposable = null;
        // Unregisters the receiver registered in setKgLoginListener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginBroadcastReceiver);
        RxBusHelper.sendCloseLogin();
        super.onDestroy();
    }

    //设置当用户按住键盘,isMove=true
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press counts, including ones the list or panels consume later.
        isMove = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void postVerificationCode(String phone, String verificationCode) {
        // The code is sent for login only when the agreement is accepted; otherwise a toast asks
        // the user to accept it.
        if (mViewBinding.activityLoginConfirm.isOk()) {
            mPresenter.loginByPhone(phone, verificationCode, false, "");
        } else {
            ToastHelper.showToastOnMainThread("请同意《用户协议》与《隐私协议》");
        }
    }

    @Override
    public void postVerificationPhone(String phone) {
        if (mViewBinding.activityLoginConfirm.isOk()) {
            // Same agreement rule for requesting a code; the presenter answers with
            // onRequestPostVerificationCode.
            mPresenter.requestVerificationCode(phone);
        } else {
            ToastHelper.showToastOnMainThread("请同意《用户协议》与《隐私协议》");
        }
    }

    /**
     * 当LoadService未获取权限，手动点击加载
     */
    @Override
    public void onReload(View v) {
        // Shows loading, then repeats the whole loadData path with reload=true, including new
        // presenters.
        loadService.showCallback(LayoutLoading.class);
        loadData(true);
    }


    //region 实现接口.
    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        // Expects both protocol entries to be present in the settings response.
        this.userProtocolUrl = settingInfoBean.getKugouProtocol().getUrl();
        this.privacyUrl = settingInfoBean.getKugouPrivacy().getUrl();
    }

    @Override
    public void onRequestQuickLoginData(List<QuickLoginHttpResponse.QuickLoginInfoBean> list) {
        // Replaces the loading or error layout with the content.
        loadService.showSuccess();
        List<LoginTypeBean> loginTypeBeans = new ArrayList<>();
        //设置用户模块是否显示
        if (TextUtils.isEmpty(mFrom)) {
            //获取快速登录用户列表
            for (QuickLoginHttpResponse.QuickLoginInfoBean userInfo : list) {
                // Each account gets the type the "other account" dialog is opened with.
                userInfo.setType("dialog_select");
            }
            // postValue delivers the list to ViewModel observers on the main thread later, not at
            // once.
            mQuickLoginViewModel.getQuickLoginInfos().postValue(list);

            if (!CollectionUtils.isEmpty(list)) {
                mFirstUser = list.get(0);
                mViewBinding.activityLoginQuickLoginNickName.setText(mFirstUser.getNickname());
                String phone = mFirstUser.getMobile();
                if (!TextUtils.isEmpty(phone)) {
                    mViewBinding.activityLoginQuickLoginPhone.setText(phone);
                } else {
                    // Hidden when the account has no phone number; nothing here shows it again.
                    mViewBinding.activityLoginQuickLoginPhone.setVisibility(View.GONE);
                }
                String headImg = mFirstUser.getAvatar();
                if (!TextUtils.isEmpty(headImg)) {
                    ImageLoader.loadImageIfPresent(mViewBinding.activityLoginQuickLoginHead, headImg);
                }
            }
            //根据其数量，动态设置其背景
            if(list.size()>1){
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginHeadBg.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(50);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginHead.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(58);

                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginNickName.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(230);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginPhone.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(288);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginLogin.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(390);
                mViewBinding.activityLoginQuickLoginOther.setVisibility(View.VISIBLE);
            }else{
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginHeadBg.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(102);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginHead.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(110);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginNickName.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(282);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginPhone.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(340);
                ((ConstraintLayout.LayoutParams) mViewBinding.activityLoginQuickLoginLogin.getLayoutParams()).bottomMargin = ResourceUtils2.dimenToPx(102);
                mViewBinding.activityLoginQuickLoginOther.setVisibility(View.GONE);
            }
            //若有快速登录用户，则将快速登录排在首位
            if (!CollectionUtils.isEmpty(list)) {
                loginTypeBeans.add(new LoginTypeBean(ResourceUtils2.getStringSafe(R.string.login_quick_login),
                        ResourceUtils2.getStringSafe(R.string.login_quick_login_tip), R.drawable.icon_login_quick_login, true, "quick"));
            }
        }
        //扫码登录
        loginTypeBeans.add(new LoginTypeBean(ResourceUtils2.getStringSafe(R.string.wechat_scan_code_login),
                ResourceUtils2.getStringSafe(R.string.wechat_scan_code_login_tip), R.drawable.icon_login_wechat, CollectionUtils.isEmpty(loginTypeBeans), "weChat"));
        //手机登录
        loginTypeBeans.add(new LoginTypeBean(ResourceUtils2.getStringSafe(R.string.phone_verification_code_login),
                ResourceUtils2.getStringSafe(R.string.phone_verification_code_login_tip), R.drawable.icon_login_sms, false, "sms"));
        //酷狗登录
        loginTypeBeans.add(new LoginTypeBean(ResourceUtils2.getStringSafe(R.string.kugou_login),
                ResourceUtils2.getStringSafe(R.string.kugou_login_tip), R.drawable.icon_login_kkyy, false, "kuGou"));
        // Replaces all items, so a reload does not duplicate entries.
        mAdapter.setItems(loginTypeBeans);
        mAdapter.notifyDataSetChanged();
        //默认获取焦点
        mViewBinding.activityLoginWayRv.requestFocus();
    }

    @Override
    public void onRequestBindWxSuccess() {

    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        // Result 11 marks a successful login for the caller; the screen closes after the market-ad
        // step.
        setResult(11);
        mPresenter.loadMarketAd();
    }

    @Override
    public void onRequestUserInfoError() {
        // Result 12 is also used for a duplicate screen in singleTop.
        setResult(12);
        finish();
    }

    @Override
    public void onRequestPostVerificationCode(String phoneNumber) {
        ViewHelper.requestFocus(mViewBinding.activityLoginVcv);
        // The tip dialog appears only when the settings record that a code was already sent to
        // this number.
        if (AppCore.getInstance().getSettings().isVerificationSent(phoneNumber)) {
            if (mPosCodeSuccessDialog != null && mPosCodeSuccessDialog.isShowing()) {
                return;
            }
            mPosCodeSuccessDialog =
                    new ConfirmationTipDialog(
                            this,
                            getString(R.string.login_code_tip),
                            getString(R.string.i_know));
            mPosCodeSuccessDialog.show();
        }
        // Switches the input to the code-entry state and starts its countdown from 60.
        mViewBinding.activityLoginVcv.changeState(2);
        mViewBinding.activityLoginVcv.startCountdown(60);
    }

    @Override
    public void onRequestSelectKuGouUserInfo(List<PhoneHttpResponse.KuGouUserInfo> kuGouUserInfos, String token, String loginId) {
        // The user picks one account; the login then continues with the same token and loginId.
        AppConfigManager.getInstance().getEqualizerService().chooseAccount(this, kuGouUserInfos,
                info -> mPresenter.loginKuGouUser(info, token, loginId, false, ""));
    }

    @Override
    public void onRequestQr(Bitmap bitmap) {
        mViewBinding.activityLoginQrIv.setImageBitmap(bitmap);
        mViewBinding.activityLoginQrBg.enableScanAnim(true);
        // The error action replaces the QR with an error image and tip and stops the scan
        // animation.
        mUserPresenter.loadUserInfo(this, new VoidAction() {
            @Override
            public void call() {
                mViewBinding.activityLoginQrIv.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_qr_error));
                mViewBinding.activityLoginQrIv.setImageDrawable(null);
                ViewHelper.show(mViewBinding.activityLoginErrorTip);
                mViewBinding.activityLoginErrorTip.setText("连接错误\n请尝试其他登录方式");
                mViewBinding.activityLoginQrBg.enableScanAnim(false);
            }
        });
    }


    @Override
    public void onRequestQrInfoError() {

    }

    @Override
    public void onRequestMarketLoginData(MarketAdHttpResponse marketAdHttpResponse) {
        MarketAdHttpResponse.DataBean dataBean = marketAdHttpResponse.getData();
        // Without ad data, or with an empty ad list, the login screen simply closes.
        if (dataBean == null) {
            finish();
            return;
        }
        if (CollectionUtils.isEmpty(dataBean.getList())) {
            finish();
            return;
        }
        // Closing the ad dialog calls finish, so the screen ends after the ad.
        Dialog imageLoginDialog = MarketAdLoginDialog.create(this, this::finish, dataBean.getMarketCode());
        WindowManager.LayoutParams params = imageLoginDialog.getWindow().getAttributes();
        // Dims the screen behind the dialog to 75%.
        params.dimAmount = 0.75f;
        imageLoginDialog.getWindow().setAttributes(params);
        imageLoginDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        imageLoginDialog.show();
    }

    @Override
    public void onRequestLogoutSuccess() {

    }

    //endregion 实现接口

    @Override
    public void onPause() {
        // Trace markers bracket each super lifecycle call so the tracer measures only that call.
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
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
}
