/*
 * A D-pad driven VIP upgrade page that lists upgrade goods and takes payment either through a
 * per-item pay QR code or through OK-key pay mode. On view creation it builds a VipPresenter and a
 * SetPresenter and takes the VipDataViewModel shared with the host activity. It then fills the
 * titles from the stored upgrade package data and loads goods, the stored user and the setting
 * info. Each user update decides between showing OK-key pay content, requesting a pay QR code for
 * the selected item, or asking the VipPageHost to switch fragments when logged out. startPay hands
 * an order to the JumpBridge pay flow, and a completed payment runs refreshPayResult to re-read
 * the user. Key and focus listeners move focus between the goods list, the pay button and the
 * "more" button, and left presses go to buyKtvMc.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.databinding.FragmentVipUpBinding;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel;
import com.dalsaria.jumpbridge.pay_base.DataVm;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.List;

import shared.base.image.ImageLoader;
import com.dalsaria.utils.ToastUtils;
import shared.base.music.common.util.KeyUtil;
import shared.base.music.common.util.ResUtil;
import shared.base.music.common.util.TimeUtil;
import keyevent.EdgeKeyListener;
import shared.base.music.model.DataManager;
import shared.base.music.model.RouterManager;
import app.core2.UserHelper;
import shared.base.music.model.json.GsonHelper;
import scheduler.Schedulers;
import shared.base.music.model.vip.page.VipChildPage;
import shared.base.music.model.vip.page.VipPageHost;
import shared.base.music.ui.anim.ViewScaleHelper;
import observer.Observer2;

/**
 * 升级套餐
 */

public class VipUpFragment extends BaseFragment implements VipContract.IView, EdgeKeyListener, View.OnFocusChangeListener,
        VipRecyclverView.SelectCallBack, VipChildPage, SetContract.IViewer {

    public FragmentVipUpBinding binding;
    public BaseActivity activity;
    public VipContract.IPresenter presenter;
    /**
     * Holds the last view reported to onFocusChange, starting as the "more" button; a down edge
     * key on the goods list returns focus here.
     */
    public View focusedView;
    /**
     * Set by the first startQrAnim call and not cleared in this class, so the scan-line animation
     * is started at most once per instance even after hideLoadingAnim stops it.
     */
    public boolean qrAnimStarted;
    public VipDataViewModel viewModel;
    /**
     * Becomes the "type" argument when that is non-empty; finishWithResult acts only on "RESULT".
     */
    public String resultType = "NO_RESULT";
    public SetContract.SettingInfoLoader settingPresenter;
    /**
     * Filled from the setting info. While empty, buyKtvMc only logs and opens nothing.
     */
    public String buyKtvUrl;
    /**
     * Pay QR URL from onSettingUrl, loaded by showPayContent.
     */
    public String qrUrl;

    /**
     * The type travels in the arguments Bundle and is read back in initViewState.
     */
    public static VipUpFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        VipUpFragment fragment = new VipUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page-request states are forwarded to the host activity. The null check covers calls arriving
     * after onDetach has cleared activity.
     */
    @Override
    public void onRequestPageSuccess() {
        if (activity != null)
            activity.onRequestPageSuccess();
    }

    @Override
    public void onRequestPageError(int errorCode) {
        if (activity != null)
            activity.onRequestPageError(errorCode);
    }

    @Override
    public void onRequestPageNetError() {
        if (activity != null)
            activity.onRequestPageNetError();
    }

    @Override
    public void onRequestPageEmpty() {
        if (activity != null)
            activity.onRequestPageEmpty();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVipUpBinding.bind(inflater.inflate(R.layout.fragment_vip_up, container, false));
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates settingPresenter and viewModel, and initViewState
        // creates presenter. setListener and loadData use all three.
        initView();
        initViewState();
        setListener();
        loadData();

    }

    private void activityRequestFocus() {
        if (activity instanceof VipActivityV2) {
            ((VipActivityV2) activity).activityRequestFocus();
        }
    }

    @Override
    public void requestFocus() {
        binding.goodsList.requestFocuss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        focusedView = null;
    }

    private void initView() {
        settingPresenter = new SetPresenter(this);
        // Scoping the ViewModel to the activity shares VIP and user data with sibling pages of the
        // same host.
        viewModel = ViewModelProviders.of(getActivity()).get(VipDataViewModel.class);
    }

    private void initViewState() {
        presenter = new VipPresenter(this);
        focusedView = binding.fragmentButtonMyMore;

        String type = "";
        final Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // A missing or empty type falls back to "NO_RESULT".
        this.resultType = TextUtils.isEmpty(type) ? "NO_RESULT" : type;

        // The getter chain has no null checks, so the upgrade package data must already be stored
        // in the view model.
        final VipHttpResponse.DataBean data = viewModel.getVipData().getUpgradePackageData().getData();
        binding.upgradeSubTitle.setText(data.getUpgradeSubTitle());
        binding.upgradeTitle.setText(data.getUpgradeTitle());

    }

    private void setListener() {
        binding.fragmentButtonMyMore.setOnFocusChangeListener(this);
        binding.goodsList.setOnEdgeKeyRecyclerViewListener(this);
        binding.payButton.setOnClickListener(view -> onPayClick());
        binding.fragmentButtonMyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof VipPageHost) {
                    ((VipPageHost) getActivity()).switchFragment();
                }
            }
        });
        binding.goodsList.setOnSelectCallBack(this);
        binding.payButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The pay button grows to 1.2x while focused and returns to 1x when focus leaves.
                ViewScaleHelper.scale(view, b, b ? 1.2f : 1f, null);
            }
        });
        binding.fragmentButtonMyMore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyUtil.isActionDown(keyEvent) && KeyUtil.isLeft(keyCode)) {
                    // buyKtvMc always returns true, so a left press here is always consumed.
                    return buyKtvMc();
                }
                return false;
            }
        });
        binding.payButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyUtil.isActionDown(keyEvent)) {
                    if (KeyUtil.isLeft(keyCode)) {
                        return buyKtvMc();
                    } else if (KeyUtil.isDown(keyCode)) {
                        // Down from the pay button moves focus into the goods list and consumes
                        // the key.
                        ViewHelper.requestFocus(binding.goodsList);
                        return true;
                    }
                }
                return false;
            }
        });
        // OK-key pay mode with a logged-in user takes priority. Otherwise a logged-in user gets a
        // fresh pay QR for the selected item; a negative selection is clamped to 0, and the
        // request is skipped when no current bean exists. A logged-out user gets a new login QR
        // request and a fragment switch on the host.
        viewModel.getUserData().addObserver(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                updateUserView(userBean);
                if (shared.base.music.model.config.PayModeHelper.isOkKeyPay() && UserHelper.isUserLoggedIn()) {
                    showPayContent();
                    return;
                }
                //登录了
                if (UserHelper.isUserLoggedIn()) {
                    ViewHelper.hide(binding.qrLayout);
                    ViewHelper.hide(binding.payLayout);
                    int position = Math.max(binding.goodsList.getSelectedPosition(), 0);
                    VipGoodBean vipGoodBean = binding.goodsList.getCurrentBean();
                    if (vipGoodBean == null) {
                        return;
                    }
                    presenter.requestPayQrCode(position, vipGoodBean);
                } else {
                    if (getActivity() instanceof VipPageHost) {
                        if (viewModel.getLoginHelper() != null) {
                            viewModel.getLoginHelper().requestQrCode(true);
                        }
                        ((VipPageHost) getActivity()).switchFragment();
                    }
                }
            }
        });
        viewModel.observeItem(this, new Observer<VipDataViewModel.VipDisplayItem>() {
            @Override
            public void onChanged(VipDataViewModel.VipDisplayItem state) {
                // The QR area is shown and the pay area hidden for every state type, including the
                // two failure types that only change the tip text.
                ViewHelper.show(binding.qrLayout);
                ViewHelper.hide(binding.payLayout);
                //微信扫码登录
                if (state.getType() == 1) {
                    binding.qrTip.setText("获取登录二维码失败尝试手机号登陆");
                } else if (state.getType() == 2) {
                    binding.qrTip.setText("连接错误，请尝试其他登录方式");
                } else if (state.getType() == 0) {
                    binding.qrTip.setText(getResources().getString(R.string.wechat_scan_code_login));
                    binding.qrImage.setImageBitmap(state.getImage());
                    startQrAnim();
                }
            }
        });
    }

    /**
     * A null or invalid user gets the logged-out placeholder. A valid user gets name, avatar and
     * slogan. The tip is then replaced by the expiry date for a valid VIP, or by the expired
     * message for an expired one, and OK-key pay mode also shows the pay content.
     */
    private void updateUserView(UserBean userBean) {
        if (userBean == null) {
            showNotLoggedIn();
            return;
        }
        if (!UserHelper.isUserValid(userBean)) {
            showNotLoggedIn();
            return;
        }
        showUserInfo(userBean);
        if (UserHelper.isVipValid(userBean)) {
            showExpireTime(userBean);
        } else if (UserHelper.isVipExpired(userBean)) {
            //已过期
            showMembershipExpired(userBean);
        }
        if (shared.base.music.model.config.PayModeHelper.isOkKeyPay()) {
            showPayContent();
        }
    }

    @Override
    public void showGoods(List<VipGoodBean> data) {
        binding.goodsList.loadData(data);
        binding.goodsList.requestFocuss();
    }

    /**
     * Which callback runs decides the outcome. With a user, the view updates and the host shows
     * the success dialog. The second callback calls finishWithResult. The third reloads the stored
     * user through refreshUserInfo. Each path first closes the loading dialog.
     */
    @Override
    public void refreshPayResult() {
        showLoadingDialog();
        if (viewModel.getLoginHelper() == null) return;
        viewModel.getLoginHelper().requestUserInfo(userBean -> {
            cancelLoadingDialog();
            updateUserView(userBean);
            XLog.i("---------支付成功 查询支持成功------------->" + resultType);
            // The cast throws unless the host activity implements VipPageHost.
            VipPageHost activity = (VipPageHost) getActivity();
            if (activity != null) {
                activity.showVipSuccessDialog();
            }
        }, () -> {
            cancelLoadingDialog();
            finishWithResult();
        }, () -> {
            cancelLoadingDialog();
            refreshUserInfo();
        });
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up from the goods list's top edge lands on the pay button, and changeViewItemState runs
        // after focus has moved.
        ViewHelper.requestFocus(binding.payButton);
        binding.goodsList.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down from the goods list returns to the last focus-tracked view, initially the "more"
        // button.
        ViewHelper.requestFocus(focusedView);
        binding.goodsList.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return buyKtvMc();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Returning false leaves right-edge presses to default handling.
        return false;
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        // Only the "more" button is registered with this listener here, so focusedView tracks that
        // button and scales it to 1.05x while focused.
        focusedView = view;
        switch (view.getId()) {
            case R.id.fragment_button_my_more:
                ViewScaleHelper.scale(view, b, b ? 1.05f : 1f, null);
                break;
        }
    }

    private void refreshUserInfo() {
        // just("") is only a trigger. The stored user is read and cloned on the io scheduler. A
        // logged-out state also requests a new login QR code on that thread. setViewModel runs on
        // the main thread, which in turn fires the user observer. The disposable goes to the
        // presenter.
        Observable.just("").observeOn(Schedulers.io()).map(s -> {
            return DataManager.getInstance().userDao().getUser().clone();
        }).doOnNext(userBean -> {//未登录时重新请求登录二维码
            if (UserHelper.isUserLoggedIn()) {
                return;
            }
            if (viewModel.getLoginHelper() == null) {
                return;
            }
            viewModel.getLoginHelper().requestQrCode(true);
        }).observeOn(Schedulers.main()).subscribe(new Observer2<UserBean>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                presenter.add(disposable);
            }

            @Override
            public void onNextCompat(UserBean userBean) {
                viewModel.setUser(userBean);
            }
        });
    }

    private void showUserInfo(UserBean userBean) {
        ImageLoader.loadAvatar(binding.userAvatar, userBean.getAvatar());
        // The slogan set here can be replaced right after by updateUserView with an expiry or
        // expired tip.
        binding.userTip.setText(ResUtil.getString(R.string.slogo));
        binding.userName.setText(userBean.getName());
    }

    private void showExpireTime(UserBean userBean) {
        ViewHelper.setTextIfChanged(binding.userTip, "有效期至" + TimeUtil.formatDate(userBean.getExpireTimeVip()));
    }

    private void showMembershipExpired(UserBean userBean) {
        ViewHelper.setTextIfChanged(binding.userTip, getString(R.string.membership_expired));
    }

    private void showNotLoggedIn() {
        //未登录
        binding.userName.setText(ResUtil.getString(R.string.not_logged_in));
        binding.userTip.setText(ResUtil.getString(R.string.sign_in_to_enjoy_massive_music));
        // The placeholder avatar is decoded at 100 units after ResUtil.scale, the same value used
        // for width and height.
        int size = ResUtil.scale(100);
        ImageLoader.loadResource(binding.userAvatar, R.drawable.icon_cover, size, size);
    }

    /**
     * Setting a clone of the stored user fires the user observer, which may request a pay QR
     * before the setting info arrives.
     */
    private void loadData() {
        presenter.loadGoods(viewModel.getVipData().getUpgradePackageData());
        viewModel.setUser(DataManager.getInstance().userDao().getUser().clone());
        settingPresenter.loadSettingInfo();
    }

    @Override
    public void showQrBitmap(int pos, Bitmap bitmap) {
        // A QR result can arrive for an item the user has already left. For example, a request for
        // position 2 that returns after moving to 4 is discarded, and position 4 is requested
        // instead. Only a matching position shows the image and the pay area.
        int currentItemPosition = Math.max(binding.goodsList.getSelectedPosition(), 0);
        if (currentItemPosition == pos) {
            //加载二维码
            binding.qrImage.setImageBitmap(bitmap);
            startQrAnim();
            ViewHelper.hide(binding.qrLayout);
            ViewHelper.show(binding.payLayout);
        } else {
            ViewHelper.hide(binding.qrLayout);
            ViewHelper.hide(binding.payLayout);
            VipGoodBean currentBean = binding.goodsList.getVipGoodBean(currentItemPosition);
            presenter.requestPayQrCode(currentItemPosition, currentBean);
        }
    }

    /**
     * Selecting an item orders it only for a logged-in user; otherwise a "please log in first"
     * toast is shown.
     */
    @Override
    public void onItemSelected(int position, VipGoodBean goods) {
        if (UserHelper.isUserLoggedIn()) {
            presenter.requestOrder(goods);
        } else {
            ToastUtils.showShort("请您先登录");
        }

    }

    @Override
    public void onItemClick(int position, VipGoodBean goods) {
        if (goods == null) {
            return;
        }
        // In OK-key pay mode with a logged-in user, the shared pay QR is shown instead of the
        // price and a per-item code.
        if (shared.base.music.model.config.PayModeHelper.isOkKeyPay() && UserHelper.isUserLoggedIn()) {
            showPayContent();
        } else {
            ViewHelper.setTextIfChanged(binding.scanTip, getString(R.string.scan_to_pay));
            setPayViewVisible(true);
            ViewHelper.setTextIfChanged(binding.priceText, goods.getPrice());
            presenter.requestPayQrCode(position, goods);
        }
    }

    /**
     * 开启二维码播放动画
     */
    private void startQrAnim() {
        if (qrAnimStarted) {
            return;
        }
        qrAnimStarted = true;

        ViewHelper.show(binding.scanLine);

        int translate_y = ResUtil.scale(100);
        int qr_width = ResUtil.scale(420);

        // The horizontal offset stays 0 relative to itself, so the line only moves vertically from
        // 100 to 420 scaled units. Each pass takes 5000 ms, and Integer.MAX_VALUE linear repeats
        // keep it running until hideLoadingAnim clears it.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, translate_y,
                Animation.ABSOLUTE, qr_width);
        ctrlAnimation.setDuration(5000);
        ctrlAnimation.setRepeatMode(Animation.RESTART);
        ctrlAnimation.setRepeatCount(Integer.MAX_VALUE);
        ctrlAnimation.setInterpolator(new LinearInterpolator());
        binding.scanLine.startAnimation(ctrlAnimation);
    }

    private void hideLoadingAnim() {
        ViewHelper.hide(binding.scanLine);
        binding.scanLine.clearAnimation();
    }

    /**
     * An empty URL is ignored and leaves the scan line running. Otherwise the image loads at 500
     * scaled units square and the scan line is stopped.
     */
    public void loadQrCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int imageSize = ResUtil.scale(500);
        ImageLoader.loadUrl(binding.qrImage, url, imageSize, imageSize);
        hideLoadingAnim();
    }

    /**
     * The source key picks which VipData slot is replaced, and an unknown key is ignored.
     */
    @Override
    public void saveVipData(String vipSource, VipHttpResponse dataBean) {
        if ("music_page".equals(vipSource)) {
            viewModel.getVipData().setMusicVipData(dataBean);
        } else if ("ktv_page".equals(vipSource)) {
            viewModel.getVipData().setKtvVipData(dataBean);
        } else if ("upgrade_page".equals(vipSource)) {
            viewModel.getVipData().setUpgradePackageData(dataBean);
        }
    }

    @Override
    public void onSettingInfo(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        // The assignment inside the condition runs only for a non-null bean. An empty URL from a
        // bean therefore still overwrites buyKtvUrl, while a null bean leaves the previous value.
        if (settingInfoBean != null && !TextUtils.isEmpty(buyKtvUrl = settingInfoBean.getBuyKtvMcUrl())) {
            ViewHelper.show(binding.buyMicButton);
        } else {
            ViewHelper.hide(binding.buyMicButton);
        }
    }

    @Override
    public void onSettingError() {
        XLog.e("setting 接口请求error");
        // Only the button is hidden, and any earlier buyKtvUrl stays usable through the left key.
        ViewHelper.hide(binding.buyMicButton);
    }

    /**
     * Returns true even without a URL so the left key is always consumed. On success it reports
     * the click, opens the URL through the web router and shows the button as selected for 500 ms.
     */
    @Override
    public boolean buyKtvMc() {
        if (TextUtils.isEmpty(buyKtvUrl)) {
            XLog.e("设置接口中没有配置麦克风购买链接");
            return true;
        }
        DataAnalyzeHelper.reportBuyMic();
        RouterManager.getInstance().webRouter().open(activity, buyKtvUrl);
        binding.buyMicButton.setSelected(true);
        binding.buyMicButton.postDelayed(() -> binding.buyMicButton.setSelected(false), 500);
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.setResumed(true);
        }
    }

    @Override
    public void onSettingUrl(String qrUrl) {
        this.qrUrl = qrUrl;
        // The URL is stored every time, but shown only when OK-key pay mode applies and the user
        // is logged in.
        if (shared.base.music.model.config.PayModeHelper.isOkKeyPay() && UserHelper.isUserLoggedIn()) {
            showPayContent();
        }
    }

    /**
     * Price views and the per-item pay area are hidden, and the QR area shows the press-OK tip
     * with the qrUrl image. loadQrCode skips an empty URL.
     */
    private void showPayContent() {
        setPayViewVisible(false);
        ViewHelper.show(binding.qrLayout);
        ViewHelper.hide(binding.payLayout);
        ViewHelper.setTextIfChanged(binding.qrTip, ResUtil.getString(R.string.press_ok_to_pay));
        loadQrCode(qrUrl);
    }

    private void setPayViewVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.priceLabel);
            ViewHelper.show(binding.priceUnit);
            ViewHelper.show(binding.priceLine);
            ViewHelper.show(binding.priceText);
        } else {
            ViewHelper.hide(binding.priceLabel);
            ViewHelper.hide(binding.priceUnit);
            ViewHelper.hide(binding.priceLine);
            ViewHelper.hide(binding.priceText);
        }
    }

    private void onPayClick() {
        RouterManager.getInstance().payRouter().open(activity);
    }

    @Override
    public void startPay(VipGoodBean goods, final OrderResponse.DataBean dataBean) {
        showLoadingDialog();
        DataVm dataVm = new DataVm();
        dataVm.setReturnUrl(dataBean.getReturnUrl());
        dataVm.setBuyer(dataBean.getBuyer());
        dataVm.setCallback_url(dataBean.getCallbackUrl());
        dataVm.setRenew_price(dataBean.getRenewPrice());
        dataVm.setType(dataBean.getType());

        PayDefaultConfig payDefaultConfig = new PayDefaultConfig.PayBuilder()
                .setOrderNumber(dataBean.getOrderNo())
                .setProductPrice(dataBean.getPrice())
                .setProductDesc(dataBean.getDesc())
                .setProductId(dataBean.getGoodId())
                .setProductName(dataBean.getName())
                .setProperty(GsonHelper.getGson().toJson(dataVm))
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        // The dialog closes for every result code; code 3 shows an
                        // unsupported-device toast, and other codes do nothing more.
                        // refreshPayResult shows the dialog again.
                        cancelLoadingDialog();
                        //-1 支付完成出现的返回结果
                        if (code == -1) {
                            refreshPayResult();
                        } else if (code == 3) {
                            ToastUtils.showShort("当前设备不支持");
                        }
                    }
                }).build();
        JumpBridgeManage.getInstance().pay(activity, payDefaultConfig);
    }

    @Override
    public void finishWithResult() {
        // "RESULT" sets result code 21 and finishes the activity, while "NO_RESULT" and any other
        // type do nothing.
        switch (resultType) {
            case "NO_RESULT":

                break;
            case "RESULT":
                activity.setResult(21);
                activity.finish();
                break;
        }
    }
}
