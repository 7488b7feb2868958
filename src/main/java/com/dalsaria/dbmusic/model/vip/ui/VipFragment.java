package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.databinding.FragmentVipBinding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.login.view.ConfirmImageView;
import com.dalsaria.dbmusic.model.set.ui.SetContract;
import com.dalsaria.dbmusic.model.set.ui.SetPresenter;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel;
import com.dalsaria.jumpbridge.pay_base.DataVm;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ViewAnimator;

import app.image.ImageLoader;

import app.jump2.JumpLauncher;

import observer.Observer2;

import app.prefs.GsonProvider;
import app.prefs.SettingsStore;

import scheduler.Schedulers;

import app.vip.VipCallback;
import app.vip.VipSuccessCallback;

import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.PixelUtils;

import io.reactivex.disposables.Disposable;

import keyevent.DirectionalEdgeKeyListener;

import util.collection.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员购买页
 */
public class VipFragment extends BaseFragment implements VipContract.IView,
        DirectionalEdgeKeyListener,
        VipRecyclverView.SelectCallBack,
        SetContract.IViewer,
        VipCallback {
    /**
     * Membership type codes held in vipType; getVipSettingData and findVipInfo compare them
     * directly with server type fields, the goods cache keys on their text form, and the user
     * contract receives them plus one.
     */
    public static final int VIP_TYPE_MUSIC = 0;
    public static final int VIP_TYPE_KTV = 1;
    public static final int VIP_TYPE_COMBINE = 2;
    public static final int VIP_TYPE_MUSIC_ALL = 3;
    /**
     * Member-type labels for the button click report; trackButtonClick uses MEMBER_TYPE_OTHER for
     * any vipType outside 0 to 3.
     */
    public static final String MEMBER_TYPE_MUSIC = "music";
    public static final String MEMBER_TYPE_KTV = "ktv";
    public static final String MEMBER_TYPE_COMBINE = "combine";
    public static final String MEMBER_TYPE_MUSIC_ALL = "music_all";
    public static final String MEMBER_TYPE_OTHER = "other";
    public static final String TAG = "VipFragment-";
    /**
     * Created in onCreateView; requestFocus is the only method here that checks it for null, so
     * the others expect the view to exist.
     */
    public FragmentVipBinding binding;
    /**
     * Created in initViewState; serves goods, QR code and order requests and also collects the Rx
     * disposable from loadUserInfo.
     */
    public VipContract.Presenter presenter;// P层

    /**
     * Taken from the host activity's ViewModelProviders scope, so its goods cache, enabled flag
     * and user LiveData belong to the activity rather than to this fragment's view.
     */
    public VipDataViewModel vipDataViewModel;

    // 标记扫描动画是否已执行
    public boolean qrAnimStarted;
    /**
     * Set by casting the context in onAttach and cleared in onDetach; finishPayPage and the
     * page-state forwards check it for null.
     */
    public BaseActivity activity;
    /**
     * First child of buttonLayout, taken in initViewState; the list's down edge moves focus here,
     * and onDestroy drops the reference.
     */
    public View focusView;
    public int vipType = VIP_TYPE_MUSIC;
    public String fragmentTag = "";
    /**
     * Source values from the arguments: the content id and name are copied onto each good before a
     * QR request, from goes with each QR request, and the activity id goes with goods and login
     * requests.
     */
    public String from, fromContentId, fromContentName, fromActivityId;
    /**
     * Image URL of the current tab, stored by onRequestVipImage and loaded into the QR image by
     * showPayPrompt.
     */
    public String qrUrl;
    /**
     * Loads settings info asynchronously; the result arrives in onRequestProtocolInfo.
     */
    public SetContract.SettingInfoLoader settingLoader;
    public SettingInfoResponse.SettingInfoBean settingInfo;
    /**
     * Left description link from the tab bean; while empty, openLeftDescLink returns false and the
     * account button shakes on the left key.
     */
    public String descUrl = "";

    /**
     * 新建fragment
     * @param vipType                    购买会员的类型
     * @param vipFragmentTag
     * @param from                       来源
     * @param from_content_id
     * @param from_content_name
     * @param from_activity_id
     * @return
     */
    public static VipFragment newInstance(int vipType, String vipFragmentTag, String from, String from_content_id, String from_content_name, String from_activity_id) {
        // Packs the arguments under the same keys initViewState reads back, so a key renamed on
        // one side silently falls back to defaults on the other.
        Bundle bundle = new Bundle();
        bundle.putInt("vip", vipType);
        bundle.putString("vip_fragment_tag", vipFragmentTag);
        bundle.putString("from", from);
        bundle.putString("from_content_id", from_content_id);
        bundle.putString("from_content_name", from_content_name);
        bundle.putString("from_activity_id", from_activity_id);
        VipFragment fragment = new VipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 隐藏奖励入口
     * @param user
     * @param userState
     */
    public final void hideRewardView(@Nullable UserBean user, int userState) {
        // Ignores both arguments and hides the reward view for every user state.
        ViewHelper.hide(binding.rewardView);
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data) {
        // Kept for openProtocol and openPrivacy, which read their URLs from it on click; until
        // this arrives those links do nothing.
        settingInfo = data;
    }

    /**
     * This page shows no loading state for the settings info, so there is nothing to end.
     */
    @Override
    public void hideProtocolLoading() {
    }

    @Override
    public boolean requestTopFocus() {
        // Returns whether the account button actually took focus.
        return binding.accountButton.requestFocus();
    }

    /**
     * 保存会员商品数据
     * @param type
     * @param result
     */
    @Override
    public void onVipResponse(int type, VipHttpResponse result) {
        // The goods are stored before the tab lookup, and onRequestVipImage then records the tab's
        // image URL and, for a logged-in direct-pay user, redraws the pay prompt.
        vipDataViewModel.getVipData().setVipGoodData(String.valueOf(type), result);
        // 记录该会员类型的图片地址
        VipTabBean vipTabBean = vipDataViewModel.getVipData().getTabBeanByType(type);
        // With no tab bean for this type, qrUrl keeps its earlier value.
        if (vipTabBean != null) {
            onRequestVipImage(vipTabBean.getVipImg());
        }
    }

    /**
     * 绑定服务协议/特色服务文案
     */
    public final void bindRegistrationTexts() {
        // Clearing all four views first stops entries from an earlier, longer list from lingering.
        clearRegistrationTexts();
        List<String> values = getRegistrationList();
        // An empty registration list returns before the customer service text is set, so that view
        // keeps whatever it showed.
        if (CollectionUtils.isEmpty(values)) {
            return;
        }

        // Entries 0 to 3 go to registrationText1 to 4 and later entries are dropped; for example
        // five entries fill all four views and the fifth is not shown.
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            if (i == 0) {
                binding.registrationText1.setText(value);
            }
            if (i == 1) {
                binding.registrationText2.setText(value);
            }
            if (i == 2) {
                binding.registrationText3.setText(value);
            }
            if (i == 3) {
                binding.registrationText4.setText(value);
            }
        }
        // The configured customer service text is shown when present; an empty value falls back to
        // the vip_pay_feedback string.
        String customerService = AppCore.getInstance().getSettings().getSettingInfo().getCustomerService();
        if (TextUtils.isEmpty(customerService)) {
            binding.customerServiceText.setText(ResourceUtils2.getStringSafe(R.string.vip_pay_feedback));
        } else {
            binding.customerServiceText.setText(customerService);
        }
    }

    public final void updatePaymentIcons(VipGoodBean vipGoodBean) {
        // Codes 1 and 2 each switch their own icon; a null or empty payment list makes
        // containsPaymentType return false, so both icons are hidden.
        if (containsPaymentType(1, vipGoodBean.getPaymentType())) {
            ViewHelper.show(binding.paymentIcon1);
        } else {
            ViewHelper.hide(binding.paymentIcon1);
        }

        if (containsPaymentType(2, vipGoodBean.getPaymentType())) {
            ViewHelper.show(binding.paymentIcon2);
        } else {
            ViewHelper.hide(binding.paymentIcon2);
        }
    }

    /**
     * Switches both icons, the hint and the real price together; onItemSelected calls
     * updatePaymentIcons right after this, so there the two icons end up following the good's
     * payment types rather than this flag.
     */
    public final void setPaymentVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.paymentIcon1);
            ViewHelper.show(binding.paymentIcon2);
            ViewHelper.show(binding.paymentHintText);
            ViewHelper.show(binding.realPriceText);
        } else {
            ViewHelper.hide(binding.paymentIcon1);
            ViewHelper.hide(binding.paymentIcon2);
            ViewHelper.hide(binding.paymentHintText);
            ViewHelper.hide(binding.realPriceText);
        }
    }

    /**
     * 隐藏扫描动画
     */
    public final void hideQrAnim() {
        // Stops and hides the scan line but leaves qrAnimStarted set.
        ViewHelper.hide(binding.scanLineView);
        binding.scanLineView.clearAnimation();
    }


    @Override
    public void onRequestText(String text) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void finishPayPage() {
        // Hands result code 21 to the host activity and closes it; after onDetach this does
        // nothing.
        if (activity != null) {
            activity.setResult(21);
            activity.finish();
        }
    }

    /**
     * 未登录时切换协议勾选状态,
     * 支持直接支付且已登录时创建订单
     *
     * @param position                    item位置
     * @param vipGoodBean                 item
     */
    @Override
    public void onItemClick(final int position, final VipGoodBean vipGoodBean) {
        // A logged-out click only flips the protocol checkbox and never creates an order.
        if (!UserHelper.isUserLoggedIn()) {
            binding.protocolConfirm.setOk(!binding.protocolConfirm.isOk());
            return;
        }
        // Orders are created only on direct-pay builds; otherwise a logged-in click does nothing.
        // The order comes back through onRequestOrder.
        if (ConfigManager.supportsDirectPay()) {
            if (!UserHelper.isUserLoggedIn()) {
                ToastHelper.showToastOnMainThread("请您先登录");
                return;
            }
            presenter.createOrder(vipGoodBean);
        }
    }

    public final void requestActivityFocus() {
        // Only a VipActivityV2 host can take focus back; with any other host the key press changes
        // nothing here.
        if (activity instanceof VipActivityV2) {
            ((VipActivityV2) activity).activityRequestFocus();
        }
    }


    @Override
    public boolean openLeftDescLink() {
        //网页接口
        if (!TextUtils.isEmpty(descUrl)) {
            // Reports the click, opens descUrl in a web page, and marks the left text selected
            // with its focus typeface until resetRightWebIcon undoes it 500 ms later.
            DataAnalyzeHelper.reportLeftDescClick();
            AppConfigManager.getInstance().getNetworkService().openWeb(activity, descUrl);
            binding.leftDescText.setSelected(true);
            binding.leftDescText.setTypefaceByFocus(true);
            binding.leftDescText.postDelayed(this::resetRightWebIcon, 500);
            return true;
        }
        // Returning false tells the account button's left-key handler to shake instead.
        XLog.e("设置接口中没有配置麦克风购买链接");
        return false;
    }

    @Override
    public void requestUserInfo() {
        // The loading dialog is shown first; each of the three request callbacks cancels it.
        showLoadingDialog();
        if (vipDataViewModel.getUserContract() == null) {
            return;
        }
        // The user is read before the request so onPaySuccess can compare memberships from before
        // and after payment.
        UserBean oldUserBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        // Success leads to onPaySuccess, failure finishes the page, and a network error falls back
        // to reloading the local user through loadUserInfo.
        vipDataViewModel.getUserContract().requestUserInfo(
                newUserBean -> onPaySuccess(oldUserBean, newUserBean),
                this::onUserInfoFailed,
                this::onUserInfoNetError);
    }

    /**
     * 展示数据
     *
     * @param listData
     */
    @Override
    public void onShowGoodList(List<VipGoodBean> listData) {
        // The view model's enabled flag lets only the first load take focus; clearing it here
        // keeps later reloads from pulling focus away from where the user is.
        binding.vipRecyclerView.loadData(listData);
        if (vipDataViewModel.isEnabled()) {
            vipDataViewModel.setEnabled(false);
            binding.vipRecyclerView.requestFocuss();
        }
    }

    @Override
    public void onRequestGoodList(List<VipGoodBean> data) {
        // Same focus rule as onShowGoodList, so whichever of the two load paths runs first takes
        // focus once.
        binding.vipRecyclerView.loadData(data);
        if (vipDataViewModel.isEnabled()) {
            vipDataViewModel.setEnabled(false);
            binding.vipRecyclerView.requestFocuss();
        }
    }

    /**
     * 订单创建后发起支付
     *
     * @param productsID 商品
     * @param dataBean   订单信息
     */
    @Override
    public void onRequestOrder(VipGoodBean productsID, OrderResponse.DataBean dataBean) {
        // Copies order fields into DataVm, serialises it with the plain Gson as the pay property,
        // and passes the config to JumpBridgeManage; the result comes back in onPayResult, which
        // cancels the loading dialog shown here.
        showLoadingDialog();
        DataVm dataVm = new DataVm();
        dataVm.setReturnUrl(dataBean.getReturnUrl());
        dataVm.setBuyer(dataBean.getBuyer());
        dataVm.setRenew_price(dataBean.getRenewPrice());
        dataVm.setType(dataBean.getType());
        dataVm.setCallback_url(dataBean.getCallbackUrl());
        PayDefaultConfig payDefaultConfig = new PayDefaultConfig.PayBuilder()
                .setOrderNumber(dataBean.getOrderNo())
                .setProductPrice(dataBean.getPrice())
                .setProductDesc(dataBean.getDesc())
                .setProductId(dataBean.getGoodId())
                .setProductName(dataBean.getName())
                .setProperty(GsonProvider.getPlainGson().toJson(dataVm))
                .setPayCallback((payResult, errormsg) -> onPayResult(payResult, errormsg))
                .build();
        JumpBridgeManage.getInstance().pay(activity, payDefaultConfig);
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Focus moves right only when the right button is visible, yet the key is consumed either
        // way, so focus never leaves the list on its own.
        if (binding.rightButton.getVisibility() == View.VISIBLE) {
            binding.rightButton.requestFocus();
            binding.vipRecyclerView.changeViewItemState();
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // The down edge goes to the first button slot; like the left and up edges it then calls
        // changeViewItemState.
        ViewHelper.requestFocus(focusView);
        binding.vipRecyclerView.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // The left edge gives focus back to the host activity.
        requestActivityFocus();
        binding.vipRecyclerView.changeViewItemState();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // The up edge goes to the account button.
        binding.accountButton.requestFocus();
        binding.vipRecyclerView.changeViewItemState();
        return true;
    }

    @Override
    public void onRequestPageSuccess() {
        // Page-state callbacks are forwarded to the host activity only while attached.
        if (activity != null) {
            activity.onRequestPageSuccess();
        }
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        if (activity != null) {
            // Only the code is forwarded; the activity receives null instead of msg.
            activity.onRequestPageError(code, null);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        if (activity != null) {
            activity.onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestPageNetError() {
        if (activity != null) {
            activity.onRequestPageNetError();
        }
    }

    @Override
    public boolean requestFocus() {
        // Returns false when no view has been created yet.
        if (binding != null) {
            return binding.vipRecyclerView.requestFocuss();
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a BaseActivity host; any other context throws ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the returned root is attached by the
        // fragment framework.
        binding = FragmentVipBinding.bind(inflater.inflate(R.layout.fragment_vip, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView must set vipDataViewModel, and initViewState the presenters,
        // focusView and vipType, before setListener and loadData use them.
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still open from the pay or user-info flow when the page
        // returns.
        cancelLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only focusView is cleared; binding keeps its value.
        focusView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, finishPayPage and the page-state forwards do nothing.
        activity = null;
    }

    /**
     * 获取 Activity 共享的 ViewModel
     */
    public final void initView() {
        // Needs a non-null getActivity(), which holds here because onViewCreated runs while
        // attached.
        vipDataViewModel = ViewModelProviders.of(getActivity()).get(VipDataViewModel.class);
    }

    /**
     * 初始化 Presenter 与页面参数
     */
    public final void initViewState() {
        // Both presenters report back to this fragment through its view interfaces.
        presenter = new VipPresenter(this);
        settingLoader = new SetPresenter(this);
        // The first button slot becomes the target of the list's down edge.
        focusView = binding.buttonLayout.getChildAt(0);
        Bundle args = getArguments();
        if (args != null) {
            // A missing "vip" key falls back to VIP_TYPE_MUSIC; missing string keys give null.
            vipType = args.getInt("vip", VIP_TYPE_MUSIC);
            fragmentTag = args.getString("vip_fragment_tag");
            from = args.getString("from");
            fromContentId = args.getString("from_content_id");
            fromContentName = args.getString("from_content_name");
            fromActivityId = args.getString("from_activity_id");
        } else {
            // Without arguments the source fields stay null.
            vipType = VIP_TYPE_MUSIC;
            fragmentTag = "";
        }
    }

    /**
     * 设置监听
     */
    public final void setListener() {
        binding.protocolConfirm.setOnSelectProtocolListener(new ConfirmImageView.ProtocolSelectListener() {
            @Override
            public void onProtocolSelected() {
                // A checked box hides the protocol tip and an unchecked one shows it.
                boolean ok = binding.protocolConfirm.isOk();
                ViewHelper.setVisible(binding.protocolTip, !ok);
            }
        });
        binding.vipRecyclerView.setOnEdgeKeyRecyclerViewListener(this);
        // The account button opens the user info flow through the data service.
        binding.accountButton.setOnClickListener(v -> openLoginFlow());
        binding.vipRecyclerView.setOnSelectCallBack(this);
        binding.rightButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus scales the right button to 1.08 and losing it returns it to 1.0.
                ViewAnimator.scaleWithOvershoot(v, hasFocus, hasFocus ? 1.08f : 1.00f, null);
            }
        });
        binding.rightButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The right key only shakes the button; returning false leaves every key to
                // default handling.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isRightKey(keyCode)) {
                        ViewAnimator.startHorizontalShake(v);
                    }
                }
                return false;
            }
        });
        binding.accountButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Focus scales the account button to 1.20.
                ViewAnimator.scaleWithOvershoot(v, hasFocus, hasFocus ? 1.20f : 1.00f, null);
            }
        });
        binding.accountButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left opens the description link or shakes when there is none, up only shakes,
                // down gives focus to the host activity; these three keys are consumed and others
                // fall through.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        if (!openLeftDescLink()) {
                            ViewAnimator.startHorizontalShake(v);
                        }
                        return true;
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        ViewAnimator.startVerticalShake(v);
                        return true;
                    } else if (KeyCodeUtils.isDownKey(keyCode)) {
                        requestActivityFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        // Each user dispatched to the view model lands here: views are rebound first, then the
        // page shows the pay prompt, requests a QR code, or hands off to login.
        vipDataViewModel.getUserLiveData().bindObserver(VipFragment.this, new Observer<UserBean>() {

            @Override
            public void onChanged(@Nullable UserBean userBean) {
                updateUserState(userBean);
                // Logged in on a direct-pay build: the press-OK prompt replaces the QR area and
                // nothing else runs.
                if (ConfigManager.supportsDirectPay() && UserHelper.isUserLoggedIn()) {
                    showPayPrompt();
                    return;
                }
                if (UserHelper.isUserLoggedIn()) {
                    ViewHelper.hide(binding.payPromptLayout);
                    ViewHelper.hide(binding.qrCodeLayout);
                    ViewHelper.hide(binding.discountPriceText);

                    // A negative selected position is clamped to 0 before the QR request.
                    int position = Math.max(binding.vipRecyclerView.getSelectedPosition(), 0);
                    //获取当前选择的Item
                    VipGoodBean vipGoodBean = binding.vipRecyclerView.getCurrentBean();
                    // Without a current good no QR code is requested.
                    if (vipGoodBean == null) {
                        return;
                    }
                    vipGoodBean.setContentId(fromContentId);
                    vipGoodBean.setContentName(fromContentName);
                    // The code comes back through showQrCode(int, Bitmap), which compares its
                    // first argument with the current selection before showing it.
                    presenter.requestQrcode(position, vipGoodBean, from);
                } else if (vipDataViewModel.getUserContract() != null) {
                    // The type goes to the user contract as vipType + 1; for example VIP_TYPE_KTV
                    // (1) is sent as "2".
                    vipDataViewModel.getUserContract().handleLoginResult(true, String.valueOf(vipType + 1), fromActivityId);
                }
            }
        });
        // Display items from the view model drive the login prompt; see updateQrState.
        vipDataViewModel.observeItem(this, item -> updateQrState(item));
        // A login event triggers refreshOnLogin.
        RxBusHelper.registerLoginEvent(this, this::refreshOnLogin);
        binding.protocolLink.setOnClickListener(this::openProtocol);
        binding.privacyLink.setOnClickListener(this::openPrivacy);
    }

    private void refreshOnLogin() {
        // The goods are requested again only when the session is logged in; otherwise the event
        // changes nothing.
        if (UserHelper.isUserLoggedIn()) {
            presenter.requestGoodList(vipType, fromActivityId);
        }
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Goods are cached per vipType under its text form, the same key onVipResponse
        // writes. A cached response skips the network request.
        VipHttpResponse vipHttpResponse = vipDataViewModel.getVipData().getVipGoodData(String.valueOf(vipType));
        if (vipHttpResponse == null) {
            presenter.requestGoodList(vipType, fromActivityId);
        } else {
            presenter.showGoodListResponse(vipType, vipHttpResponse);
        }
        // Settings info arrives later in onRequestProtocolInfo.
        settingLoader.loadSettingInfo();
        // A missing tab bean hides the left description text.
        bindTabDesc(vipDataViewModel.getVipData().getTabBeanByType(vipType));
        // The cloned current user is dispatched to the user LiveData, feeding the observer that
        // setListener registered, which is why setListener must run before this.
        vipDataViewModel.dispatchUser(AppCore.getInstance().getUserRepository().getCurrentUser().clone());
        bindRegistrationTexts();
        bindButtons();
    }

    /**
     * 绑定设置界面配置的按钮
     */
    public final void bindButtons() {
        // Configured buttons fill buttonLayout's children in order, at most five; for example
        // three entries set text and listeners on children 0 to 2 and leave the other slots as the
        // layout has them. Each child is cast to MTypefaceTextView.
        VipSettingResponse.VipSettingDataBean vipSettingDataBean = getVipSettingData();
        if (vipSettingDataBean != null && !CollectionUtils.isEmpty(vipSettingDataBean.getBtnList())) {
            List<VipSettingResponse.VipSettingDataBean.BtnListBean> btns = vipSettingDataBean.getBtnList();
            for (int i = 0; i < btns.size() && i < 5; i++) {
                final MTypefaceTextView childAt = (MTypefaceTextView) binding.buttonLayout.getChildAt(i);
                String jumpName = btns.get(i).getJumpName();
                childAt.setText(jumpName);
                childAt.setVisibility(View.VISIBLE);

                // Final copy of i so the listeners capture this button's index.
                final int index = i;
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump config is rebuilt on every click; a null config ends the click
                        // without a launch or a report.
                        JumpConfig jumpConfig = buildJumpConfig(btns.get(index).getJumpConfig());
                        if (jumpConfig == null) {
                            return;
                        }
                        JumpLauncher.startActivity(getActivity(), jumpConfig);
                        // The click is reported only after the launch call.
                        trackButtonClick(jumpName);
                    }
                });
                childAt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        ViewAnimator.scaleWithOvershoot(v, hasFocus, hasFocus ? 1.1f : 1.0f, null);
                    }
                });
                childAt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (KeyCodeUtils.isKeyDown(event)) {
                            // Left on the first button leaves the row like the list's left edge;
                            // down only shakes; other keys, and left on later buttons, fall
                            // through to default focus search.
                            if (index == 0 && KeyCodeUtils.isLeftKey(keyCode)) {
                                return onEdgeKeyEventByLeft();
                            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                                ViewAnimator.startVerticalShake(v);
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Copies jump type, package and link into a new JumpConfig; a null bean gives null.
     */
    public final JumpConfig buildJumpConfig(VipSettingResponse.VipSettingDataBean.JumpConfigBean configBean) {
        if (configBean == null) {
            return null;
        }
        JumpConfig jumpConfig = new JumpConfig();
        jumpConfig.setJump_type(configBean.getJumpType());
        jumpConfig.setPackageName(configBean.getPackageX());
        jumpConfig.setLink(configBean.getLink());
        return jumpConfig;
    }

    public final void trackButtonClick(String buttonName) {
        // Types outside 0 to 3 are reported as MEMBER_TYPE_OTHER.
        String memberType = MEMBER_TYPE_OTHER;
        if (vipType == VIP_TYPE_MUSIC) {
            memberType = MEMBER_TYPE_MUSIC;
        } else if (vipType == VIP_TYPE_KTV) {
            memberType = MEMBER_TYPE_KTV;
        } else if (vipType == VIP_TYPE_COMBINE) {
            memberType = MEMBER_TYPE_COMBINE;
        } else if (vipType == VIP_TYPE_MUSIC_ALL) {
            memberType = MEMBER_TYPE_MUSIC_ALL;
        }
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_else")
                .setFunction("function_button")
                .addMemberType(memberType)
                .addButtonName(buttonName)
                .setActionClick()
                .submit();
    }

    public final void startQrAnim() {
        // Repeat calls return here, so the loop is never restarted while running.
        if (qrAnimStarted) {
            return;
        }
        qrAnimStarted = true;
        ViewHelper.show(binding.scanLineView);
        // The line stays put horizontally and moves in absolute pixels between the two dimenToPx
        // values; each linear pass lasts 5000 ms and restarts from the start.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, ResourceUtils2.dimenToPx(100),
                Animation.ABSOLUTE, ResourceUtils2.dimenToPx(420));
        animation.setDuration(5000);
        animation.setRepeatMode(TranslateAnimation.RESTART);
        // Integer.MAX_VALUE repeats keep it looping until hideQrAnim clears it.
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setInterpolator(new LinearInterpolator());
        binding.scanLineView.startAnimation(animation);
    }

    public final void showPayPrompt() {
        // Hides the payment details, QR layout and discount price, shows the press-OK text, then
        // loads qrUrl, which also stops the scan line when the URL is present.
        setPaymentVisible(false);
        ViewHelper.show(binding.payPromptLayout);
        ViewHelper.hide(binding.qrCodeLayout);
        ViewHelper.hide(binding.discountPriceText);
        ViewHelper.setTextIfChanged(binding.payPromptText, ResourceUtils2.getStringSafe(R.string.press_ok_to_pay));
        showQrCode(qrUrl);
    }

    @Override
    public void showQrCode(int vipType, Bitmap bitmap) {
        // The vipType argument is compared with the current list position: on a match the bitmap
        // is shown with the scan animation; otherwise the QR area is hidden and a code is
        // requested for the good now selected. For example, a bitmap for position 1 arriving after
        // a move to position 2 is dropped and position 2 is requested.
        int currentItemPosition = Math.max(binding.vipRecyclerView.getSelectedPosition(), 0);
        if (currentItemPosition == vipType) {
            binding.qrCodeImage.setImageBitmap(bitmap);
            startQrAnim();
            ViewHelper.hide(binding.payPromptLayout);
            ViewHelper.show(binding.qrCodeLayout);
            ViewHelper.show(binding.discountPriceText);
        } else {
            ViewHelper.hide(binding.payPromptLayout);
            ViewHelper.hide(binding.qrCodeLayout);
            ViewHelper.hide(binding.discountPriceText);
            VipGoodBean currentBean = binding.vipRecyclerView.getVipGoodBean(currentItemPosition);
            currentBean.setContentId(fromContentId);
            currentBean.setContentName(fromContentName);
            presenter.requestQrcode(currentItemPosition, currentBean, from);
        }
    }

    /**
     * 记录会员图片地址，支持直接支付且已登录时展示
     *
     * @param url 图片URL
     */
    @Override
    public void onRequestVipImage(String url) {
        // The URL is stored even when not shown, so a later showPayPrompt can load it.
        this.qrUrl = url;

        if (ConfigManager.supportsDirectPay() && UserHelper.isUserLoggedIn()) {
            showPayPrompt();
        }
    }

    /**
     * 显示图片：主线程直接加载，否则切到主线程再次调用。
     */
    public void showQrCode(String url) {
        // Off the main thread the call is posted to the UI thread and runs again there through
        // showQrCodeDeferred.
        if (MainThreadHelper.isMainThread()) {
            // An empty URL leaves the image and the scan animation untouched.
            if (!TextUtils.isEmpty(url)) {
                // The image is loaded as a square of the dimenToPx(500) size.
                int size = ResourceUtils2.dimenToPx(500);
                ImageLoader.loadImageOrDefault(
                        binding.qrCodeImage,
                        url,
                        size,
                        size);
                // A loaded image replaces the scan animation.
                hideQrAnim();
            }
        } else {
            MainThreadHelper.runOnUiThread(() -> showQrCodeDeferred(url));
        }
    }

    /**
     * 选中商品后更新支付界面
     *
     * @param position    位置
     * @param vipGoodBean item
     */
    @Override
    public void onItemSelected(int position, VipGoodBean vipGoodBean) {
        // Logged-in users on direct-pay builds always get the press-OK prompt; every other case
        // rebuilds the QR area for the selected good.
        if (ConfigManager.supportsDirectPay() && UserHelper.isUserLoggedIn()) {
            //已登陆流程
            showPayPrompt();
        } else {
            // An empty QR description keeps the scan-to-pay text with price and payment details; a
            // non-empty one hides those and shows the description instead.
            String qrDesc = vipGoodBean.getQrcode_desc();
            boolean qrVisible = TextUtils.isEmpty(qrDesc);
            setPaymentVisible(qrVisible);
            ViewHelper.setTextIfChanged(
                    binding.qrCodeDescText,
                    qrVisible ? getString(R.string.scan_to_pay) : vipGoodBean.getQrcode_desc());
            ViewHelper.setTextIfChanged(binding.realPriceText, vipGoodBean.getRealPrice());
            bindDiscountPrice(vipGoodBean);
            updatePaymentIcons(vipGoodBean);
            vipGoodBean.setContentId(fromContentId);
            vipGoodBean.setContentName(fromContentName);

            // Logged-out users with a user contract bind an account with the type plus one, the
            // tab id and the current good's id; otherwise a payment QR code is requested for this
            // position.
            if (vipDataViewModel.getUserContract() != null && !UserHelper.isUserLoggedIn()) {
                String vip_type = String.valueOf(vipType + 1);
                VipGoodBean goodBean = binding.vipRecyclerView.getCurrentBean();
                vipDataViewModel.getUserContract().bindAccount(true, vip_type, fromActivityId, String.valueOf(vipDataViewModel.getVipData().getTabBeanByType(vipType).getId()), goodBean.getGoodId());
            } else {
                presenter.requestQrcode(position, vipGoodBean, from);
            }
        }
    }

    private void showQrCodeDeferred(String url) {
        // The UI-thread runnable for showQrCode; by the time it runs the main-thread check passes
        // and the image loads directly.
        showQrCode(url);
    }

    /**
     * 支付结果返回处理
     *
     * @param payResult -1:支付成功  3：不支持的支付方式
     * @param errormsg  附带信息
     */
    private void onPayResult(final int payResult, String errormsg) {
        // Success reloads the goods and then the user, which leads through onPaySuccess to the
        // success dialog; 3 shows an unsupported-device toast, and other codes only close the
        // loading dialog.
        boolean success = payResult == -1;
        if (success) {
            presenter.requestGoodList(vipType, fromActivityId);
            requestUserInfo();
        } else if (payResult == 3) {
            ToastHelper.showToastOnMainThread("当前设备不支持");
        }
        // Runs for every result.
        cancelLoadingDialog();
    }


    /**
     * 重新读取本地用户信息并分发
     */
    public final void loadUserInfo() {
        //开子线程执行
        Observable.just("").observeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getUserRepository().getCurrentUser().clone())
                .doOnNext(user -> refreshUserContract(user))
                .observeOn(Schedulers.ui())
                //主线程回调
                .subscribe(new Observer2<UserBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The subscription is registered with the presenter.
                        presenter.add(disposable);
                    }

                    @Override
                    public void onData(UserBean userBean) {
                        // The user read on the io scheduler reaches the user LiveData on the ui
                        // scheduler and reruns the user observer.
                        vipDataViewModel.dispatchUser(userBean);
                    }
                });
    }

    /**
     * 未登录时刷新登录状态
     *
     * @param userBean 用户登录信息
     */
    private void refreshUserContract(UserBean userBean) throws Exception {
        // Runs on the io scheduler inside loadUserInfo; the contract is told setLoggedIn(true)
        // only when the session reports logged out and a contract exists.
        if (!UserHelper.isUserLoggedIn()) {
            if (vipDataViewModel.getUserContract() != null) {
                vipDataViewModel.getUserContract().setLoggedIn(true);
            }
        }
    }

    /**
     * 支付成功
     *
     * @param oldUserBean 支付前会员信息
     * @param userBean    最新登录会员消息
     */
    private void onPaySuccess(UserBean oldUserBean, UserBean userBean) {
        // Closes the dialog from requestUserInfo and rebinds the views with the new user.
        cancelLoadingDialog();
        updateUserState(userBean);

        XLog.d(TAG, "支付成功 查询支持成功");
        // The host is cast to VipSuccessCallback, so a host without it throws ClassCastException;
        // a null activity skips the dialog.
        VipSuccessCallback vipSuccessCallback = (VipSuccessCallback) getActivity();
        if (vipSuccessCallback != null) {
            int buyVipType = findBuyVipType(oldUserBean, userBean);
            XLog.d(TAG, "onRequestUserInfo buyVipType=" + buyVipType);
            vipSuccessCallback.showVipSuccessDialog(buyVipType);
        }
    }

    public final int findBuyVipType(UserBean oldUserBean, UserBean userBean) {
        XLog.d(TAG, "findBuyVipTypeByUserBean oldUserBean:" + oldUserBean.toString());
        XLog.d(TAG, "findBuyVipTypeByUserBean newUserBean:" + userBean.toString());
        // -1 means no purchase was detected, also returned when the new user has no membership
        // records.
        int buyVipType = -1;
        if (CollectionUtils.isEmpty(userBean.getVipInfo())) {
            return buyVipType;
        }
        // Old records are indexed by type, skipping null entries; a later record of the same type
        // overwrites an earlier one.
        Map<Integer, UserBean.VipInfoBean> oldVipInfoMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(oldUserBean.getVipInfo())) {
            for (UserBean.VipInfoBean vipInfoBean : oldUserBean.getVipInfo()) {
                if (vipInfoBean == null) {
                    continue;
                }
                oldVipInfoMap.put(vipInfoBean.getType(), vipInfoBean);
            }
        }
        List<UserBean.VipInfoBean> newVipInfoList = userBean.getVipInfo();
        // Scans the new records from last to first and returns the first type that became a member
        // or stayed one with a later expiry; a type missing from the old list counts as isVip 0
        // and expiry 0. Example: old type 0 with isVip 1 and expiry 100, new with isVip 1 and
        // expiry 200, gives 0.
        for (int i = newVipInfoList.size() - 1; i >= 0; i--) {
            UserBean.VipInfoBean newVipInfoBean = newVipInfoList.get(i);
            if (newVipInfoBean == null) {
                continue;
            }
            UserBean.VipInfoBean oldVipInfoBean = oldVipInfoMap.get(newVipInfoBean.getType());
            int oldVipBuyStatus = oldVipInfoBean != null ? oldVipInfoBean.getIsVip() : 0;
            long oldVipBuyTime = oldVipInfoBean != null ? oldVipInfoBean.getExpire() : 0;

            int newVipBuyStatus = newVipInfoBean.getIsVip();
            long newVipBuyTime = newVipInfoBean.getExpire();

            if (oldVipBuyStatus == 0 && newVipBuyStatus == 1) {
                buyVipType = newVipInfoBean.getType();
                break;
            } else if (oldVipBuyStatus == 1 && newVipBuyStatus == 1 && newVipBuyTime > oldVipBuyTime) {
                buyVipType = newVipInfoBean.getType();
                break;
            }
        }
        return buyVipType;
    }

    private void onUserInfoFailed() {
        // A failed user query closes the page through finishPayPage.
        cancelLoadingDialog();
        finishPayPage();
    }

    private void onUserInfoNetError() {
        // A network error falls back to the locally stored user.
        cancelLoadingDialog();
        loadUserInfo();
    }


    public final void updateUserState(UserBean userBean) {
        // The protocol and user views rebind for any user, null included; a logged-in user on a
        // direct-pay build also gets the press-OK prompt.
        updateProtocolViews(userBean);
        updateUserViews(userBean);

        if (userBean != null && UserHelper.isUserLoggedIn(userBean)) {
            if (ConfigManager.supportsDirectPay()) {
                showPayPrompt();// 显示二维码
            }
        }
    }

    private void updateQrState(VipDataViewModel.VipDisplayItem item) {
        // Every item shows the prompt area and hides the QR layout; type 1 and 2 set an error text
        // at scaled size 30, type 0 sets the scan-to-login text at size 40 plus the item's image
        // and the scan animation, and other types change only visibility.
        ViewHelper.show(binding.payPromptLayout);
        ViewHelper.hide(binding.qrCodeLayout);
        ViewHelper.hide(binding.discountPriceText);
        if (item.getType() == 1) {
            binding.payPromptText.setText("获取登录二维码失败尝试手机号登陆");
            binding.payPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.scale(30f));
        } else if (item.getType() == 2) {
            binding.payPromptText.setText("连接错误，请尝试其他登录方式");
            binding.payPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.scale(30f));
        } else if (item.getType() == 0) {
            binding.payPromptText.setText(getResources().getString(R.string.wechat_scan_code_login));
            binding.payPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.scale(40f));
            binding.qrCodeImage.setImageBitmap(item.getImage());
            startQrAnim();
        }
    }


    /**
     * 更新界面用户状态
     *
     * @param userBean 用户信息
     */
    public final void updateUserViews(@Nullable UserBean userBean) {
        VipSettingResponse.VipSettingDataBean vipSettingDataBean = getVipSettingData();
        // The state code from getBuyState selects the name, login source and membership texts.
        int userType = getBuyState(userBean);
        bindUser(userBean, userType);
        bindLoginSource(userBean, userType);
        hideRewardView(userBean, userType);
        bindNoLoginText(userBean, userType, vipSettingDataBean);
    }

    public final void bindUser(@Nullable UserBean userBean, int userType) {
        // State 0, logged out, shows the not-logged-in name and the default cover avatar.
        if (userType == 0) {
            ViewHelper.setTextIfChanged(binding.userNameText, ResourceUtils2.getStringSafe(R.string.not_logged_in));
            int size = ResourceUtils2.dimenToPx(100);
            ImageLoader.loadResourceImageWithSize(binding.avatarImage, R.drawable.icon_cover, size, size);
        } else {
            //更新头像信息
            String name = userBean != null ? userBean.getName() : "";
            if (TextUtils.isEmpty(name) && userBean != null) {
                name = userBean.getMobile();
            }
            ViewHelper.setTextIfChanged(binding.userNameText, !TextUtils.isEmpty(name) ? name : "");
            if (userBean != null && !TextUtils.isEmpty(userBean.getAvatar())) {
                ImageLoader.loadImageIfPresent(binding.avatarImage, userBean.getAvatar());
            } else {
                int size = ResourceUtils2.dimenToPx(100);
                ImageLoader.loadResourceImageWithSize(binding.avatarImage, R.drawable.icon_cover, size, size);
            }
        }
    }

    public final void bindLoginSource(@Nullable UserBean userBean, int userType) {
        // Login source codes 1, 2 and 3 each map to their own string; any other code, state 0 or a
        // null user hides the text.
        if (userType == 0 || userBean == null) {
            ViewHelper.hide(binding.loginSourceText);
            return;
        }
        String typeString = "";
        if (userBean.getLoginSource() == 1) {
            typeString = ResourceUtils2.getStringSafe(R.string.login_with_wechat);
        } else if (userBean.getLoginSource() == 2) {
            typeString = ResourceUtils2.getStringSafe(R.string.login_with_kg);
        } else if (userBean.getLoginSource() == 3) {
            typeString = ResourceUtils2.getStringSafe(R.string.login_with_phone);
        }
        if (TextUtils.isEmpty(typeString)) {
            ViewHelper.hide(binding.loginSourceText);
        } else {
            ViewHelper.setTextIfChanged(binding.loginSourceText, typeString);
            ViewHelper.show(binding.loginSourceText);
        }
    }

    public final void bindNoLoginText(@Nullable UserBean userBean, int userType, @Nullable VipSettingResponse.VipSettingDataBean vipSettingDataBean) {
        // State 0 uses the setting's no-login text, 2 the expiry date with its prefix, 3 the
        // setting's expired text, and 1 or any other state the no-VIP text; a missing setting or
        // date leaves the view empty.
        String text = "";
        if (userType == 0) {
            if (vipSettingDataBean != null) {
                text = vipSettingDataBean.getNoLoginText();
            }
        } else if (userType == 2) {
            String expireDate = getExpireText(userBean);
            if (!TextUtils.isEmpty(expireDate)) {
                text = "有效期至" + expireDate;
            }
        } else if (userType == 3) {
            if (vipSettingDataBean != null) {
                text = vipSettingDataBean.getVipExpireText();
            }
        } else {
            if (vipSettingDataBean != null) {
                text = vipSettingDataBean.getNoVipText();
            }
        }
        ViewHelper.setTextIfChanged(binding.vipStateText, !TextUtils.isEmpty(text) ? text : "");
    }

    public final void clearRegistrationTexts() {
        binding.registrationText1.setText("");
        binding.registrationText2.setText("");
        binding.registrationText3.setText("");
        binding.registrationText4.setText("");
    }

    /**
     * Returns an empty list rather than null when settings or registration data are missing.
     */
    public final List<String> getRegistrationList() {
        if (AppCore.getInstance().getSettings() != null) {
            VipSettingResponse.VipSettingDataBean vipSettingDataBean = getVipSettingData();
            if (vipSettingDataBean != null && vipSettingDataBean.getRegistration() != null) {
                return vipSettingDataBean.getRegistration();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first settings entry whose type equals vipType, skipping null entries; null when
     * settings, the response, its data or a match is missing.
     */
    public final VipSettingResponse.VipSettingDataBean getVipSettingData() {
        SettingsStore settings = AppCore.getInstance().getSettings();
        if (settings == null) {
            return null;
        }
        VipSettingResponse vipSettingResponse = settings.getVipSetting();
        if (vipSettingResponse == null || CollectionUtils.isEmpty(vipSettingResponse.getData())) {
            return null;
        }
        int type = vipType;
        for (VipSettingResponse.VipSettingDataBean data : vipSettingResponse.getData()) {
            if (data != null && data.getType() == type) {
                return data;
            }
        }
        return null;
    }

    public final String getExpireText(@Nullable UserBean userBean) {
        if (userBean == null) {
            return "";
        }
        // A date is returned only for an active record with a positive expiry; the expiry is
        // passed as text to TimeUtils.formatDateFromSeconds.
        UserBean.VipInfoBean vipInfoBean = findVipInfo(userBean, vipType);
        if (vipInfoBean != null && vipInfoBean.getIsVip() == 1 && vipInfoBean.getExpire() > 0) {
            return TimeUtils.formatDateFromSeconds(String.valueOf(vipInfoBean.getExpire()));
        }
        return "";
    }

    /**
     * 用户状态：0 未登录，1 非会员，2 会员有效，3 会员已过期
     */
    public final int getBuyState(@Nullable UserBean userBean) {
        // For example, a logged-in user whose record for vipType has isVip 0 and a nonzero expiry
        // gives 3; isVip 0 with expiry 0, or no record, gives 1.
        if (userBean == null || !UserHelper.isUserLoggedIn(userBean)) {
            return 0;
        }
        UserBean.VipInfoBean vipInfoBean = findVipInfo(userBean, vipType);
        if (vipInfoBean == null) {
            return 1;
        }
        if (vipInfoBean.getIsVip() == 1) {
            return 2;
        }
        return vipInfoBean.getExpire() != 0 ? 3 : 1;
    }

    @Nullable
    public final UserBean.VipInfoBean findVipInfo(@Nullable UserBean userBean, int targetType) {
        // Returns the first record of the target type, skipping null entries, or null when none
        // matches.
        if (userBean == null) {
            return null;
        }
        List<UserBean.VipInfoBean> vipInfoList = userBean.getVipInfo();
        if (CollectionUtils.isEmpty(vipInfoList)) {
            return null;
        }
        for (UserBean.VipInfoBean vipInfoBean : vipInfoList) {
            if (vipInfoBean != null && vipInfoBean.getType() == targetType) {
                return vipInfoBean;
            }
        }
        return null;
    }

    public final void bindDiscountPrice(VipGoodBean vipGoodBean) {
        // A missing discount string clears the text rather than hiding the view.
        if (vipGoodBean != null && !TextUtils.isEmpty(vipGoodBean.getVipDiscountPriceStr())) {
            ViewHelper.setTextIfChanged(binding.discountPriceText, vipGoodBean.getVipDiscountPriceStr());
        } else {
            ViewHelper.setTextIfChanged(binding.discountPriceText, "");
        }
    }

    public void updateProtocolViews(UserBean userBean) {
        // Protocol widgets show only to logged-out users, and the box is checked for logged-in
        // ones.
        boolean loggedIn = UserHelper.isUserLoggedIn(userBean);
        ViewHelper.setVisible(binding.protocolTip, !loggedIn);
        ViewHelper.setVisible(binding.protocolConfirm, !loggedIn);
        ViewHelper.setVisible(binding.protocolHint, !loggedIn);
        ViewHelper.setVisible(binding.protocolLink, !loggedIn);
        ViewHelper.setVisible(binding.privacyLink, !loggedIn);
        ViewHelper.setVisible(binding.protocolDivider, !loggedIn);
        binding.protocolConfirm.setOk(loggedIn);
    }


    public final void bindTabDesc(VipTabBean vipTabBean) {
        // Both the description and its URL must be present; otherwise the text is hidden and
        // descUrl is not changed.
        if (vipTabBean != null && !TextUtils.isEmpty(vipTabBean.getLeftDesc()) && !TextUtils.isEmpty(vipTabBean.getLeftDescUrl())) {
            descUrl = vipTabBean.getLeftDescUrl();
            //显示麦克风购买链接
            ViewHelper.setVisible(binding.leftDescText, true);
            binding.leftDescText.setText(vipTabBean.getLeftDesc());
        } else {
            ViewHelper.hide(binding.leftDescText);
        }
    }

    public final boolean containsPaymentType(int payType, List<Integer> paymentTypes) {
        // A null or empty list gives false; null entries are skipped before the unboxed
        // comparison.
        if (CollectionUtils.isEmpty(paymentTypes)) {
            return false;
        }
        for (Integer type : paymentTypes) {
            if (type != null && type == payType) {
                return true;
            }
        }
        return false;
    }

    private void openProtocol(View view) {
        // Opens only when the protocol URL is present, so a click before settings info arrives
        // does nothing.
        if (settingInfo != null && settingInfo.getKugouProtocol() != null && !TextUtils.isEmpty(settingInfo.getKugouProtocol().getUrl())) {
            AppConfigManager.getInstance().getNetworkService().openWeb(view.getContext(), settingInfo.getKugouProtocol().getUrl());
        }
    }

    private void openPrivacy(View view) {
        // Same rule as openProtocol, using the privacy entry.
        if (settingInfo != null && settingInfo.getKugouPrivacy() != null && !TextUtils.isEmpty(settingInfo.getKugouPrivacy().getUrl())) {
            AppConfigManager.getInstance().getNetworkService().openWeb(view.getContext(), settingInfo.getKugouPrivacy().getUrl());
        }
    }

    public final void openLoginFlow() {
        AppConfigManager.getInstance().getDataService().openUserInfo(activity);
    }

    private void resetRightWebIcon() {
        // Undoes the selection and typeface set by openLeftDescLink after its 500 ms delay.
        binding.leftDescText.setSelected(false);
        binding.leftDescText.setTypefaceByFocus(false);
    }
}
