/*
 * Drives the "My" page: it shows the current user's login state, avatar, VIP badge and one or two
 * VIP cards built from cached VIP settings, and it sends clicks to other screens. onResume and
 * login events call loadData, which calls updateUserView. That goes through bindUserInfo or
 * showLoggedOutState and then refreshVipUi, which reloads vipSettingList, binds the cards and
 * renders the card at selectedVipIndex. Settings and user-refresh bus events rerun
 * refreshSettingInfo, bindVipIcon and refreshVipUi. vipSettingList and selectedVipIndex are shared
 * by the key handlers, the card rendering, the button background and the VIP click. Bus
 * subscriptions made in setListener are released in onDestroy.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MGradientTextView;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.databinding.FragmentMy2Binding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.UserRefreshEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.my.ui.MyBuyActivity;
import com.dalsaria.dbmusic.model.my.ui.MyHistoryActivity;
import com.dalsaria.dbmusic.model.my.ui.MyLoveActivity2;
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity;
import com.dalsaria.dbmusic.model.my.ui.VipBenefitDialog;
import com.dalsaria.dbmusic.model.set.ui.LogCatActivity;
import com.dalsaria.utils.ActivityUtils;

import callback2.Consumer;

import util.collection.CollectionUtils;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import io.reactivex.disposables.Disposable;

import app.image.ImageLoader;

import app.jump2.JumpLauncher;

import ktv.fragment.callback.FragmentPage;
import ktv.fragment.callback.PageFocusable;

import app.report3.HomeRecordReporter;

import app.rx.RxBus;
import app.rx.SafeSubscriber;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MyFragment extends BaseFragment implements FragmentPage, View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = "MyFragment";

    /**
     * Attaches an empty Bundle so getArguments() returns a non-null bundle for this fragment.
     */
    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is not attached to the container (false), because the fragment framework adds
        // the returned view itself.
        binding = FragmentMy2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Set only in onCreateView; every view-touching method here assumes it is non-null.
     */
    public FragmentMy2Binding binding;
    /**
     * Snapshot of the settings info, re-read by refreshSettingInfo on loadData and on each
     * settings or user-refresh event.
     */
    public SettingInfoResponse.SettingInfoBean settingInfo;
    /**
     * Both subscriptions are replaced in setListener and unregistered in onDestroy.
     */
    public SubscriptionManager<SettingInfoBeanEvent> settingInfoSubscriber;
    public SubscriptionManager<UserRefreshEvent> userRefreshSubscriber;

    /**
     * The pending delayed exposure report. addStatisticalExposure disposes it before scheduling
     * again, so at most one report is waiting.
     */
    public Disposable statisticalExposureDisposable;

    /**
     * 0 selects the left card and 1 the right card; it only changes while two cards exist.
     * refreshVipUi resets it to 0 when it points past the list.
     */
    public int selectedVipIndex = 0;
    /**
     * Holds at most two entries, because loadVipSettings stops at two. After refreshVipUi it holds
     * one or two, since an empty list gets a fallback card.
     */
    public final List<VipSettingResponse.VipSettingDataBean> vipSettingList = new ArrayList<>();

    @Nullable
    public final VipSettingResponse.VipSettingDataBean getCurrentVipData() {
        if (vipSettingList.isEmpty()) {
            return null;
        }
        int index = selectedVipIndex;
        if (index < 0) {
            index = 0;
        }
        if (index >= vipSettingList.size()) {
            index = vipSettingList.size() - 1;
        }
        return vipSettingList.get(index);
    }


    /**
     * The report name is "<card title>_<button text>", for example title "A" and button "B" give
     * "A_B". An empty or missing title leaves the bare button text, which setVipButtonText fills
     * in.
     */
    public final String getVipBtnRecordContentName() {
        VipSettingResponse.VipSettingDataBean vipData = getCurrentVipData();
        String title = vipData != null ? vipData.getTitle() : "";
        String contentName = binding.vipActionBtn.getText();
        XLog.d(TAG,"getVipBtnRecordContentName btnText="+contentName);
        if (!TextUtils.isEmpty(title)) {
            contentName = title + "_" + contentName;
        }
        XLog.d(TAG,"getVipBtnRecordContentName contentName="+contentName);
        return contentName;
    }


    /**
     * Used for the love button. Only key-down is handled: left returns focus to the host activity
     * when it is PageFocusable, and down is swallowed (true) so focus stays put. Every other key
     * falls through to default focus search.
     */
    private boolean handleLoginButtonKey(View view, int i, KeyEvent keyEvent) {
        if (!KeyCodeUtils.isKeyDown(keyEvent)) {
            return false;
        }
        if (KeyCodeUtils.isLeftKey(i)) {
            if (getActivity() instanceof PageFocusable) {
                ((PageFocusable) getActivity()).requestFocus();
                return true;
            }
            return false;
        } else {
            return KeyCodeUtils.isDownKey(i);
        }
    }

    /**
     * Installs the two-card tab switching on the VIP action button.
     */
    public final void setVipButtonKeyListener() {
        binding.vipActionBtn.setOnKeyListener((view, i, keyEvent) -> handleVipButtonKey(view, i, keyEvent));
    }

    /**
     * @return true: 表示KeyEvent接受, 不加入到队列处理
     */
    private boolean handleVipButtonKey(View view, int i, KeyEvent keyEvent) {
        if (!KeyCodeUtils.isKeyDown(keyEvent)) {
            return false;
        }

        // Tab switching needs two cards; with one, left only moves focus to login.
        if (vipSettingList.size() >= 2) {
            if (KeyCodeUtils.isRightKey(i) && selectedVipIndex == 0) {
                selectedVipIndex = 1;
                updateVipCard(selectedVipIndex, AppCore.getInstance().getUserRepository().getCurrentUser());
                HomeRecordReporter.reportNamedEntryShow(getVipBtnRecordContentName());
                updateTabFocusStyle(true);
                return true;
            }
            if (KeyCodeUtils.isLeftKey(i) && selectedVipIndex == 1) {
                selectedVipIndex = 0;
                updateVipCard(selectedVipIndex, AppCore.getInstance().getUserRepository().getCurrentUser());
                HomeRecordReporter.reportNamedEntryShow(getVipBtnRecordContentName());
                updateTabFocusStyle(true);
                return true;
            }
        }

        if (KeyCodeUtils.isLeftKey(i)) {
            binding.login.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Swallows right and down key-down events so focus cannot leave in those directions.
     * Setlistener installs it on the feedback button; other keys and key-up pass through.
     */
    public static boolean isVipButtonKeyConsumed(View view, int i, KeyEvent keyEvent) {
        if (KeyCodeUtils.isKeyDown(keyEvent)) {
            if (KeyCodeUtils.isRightKey(i)) {
                return true;
            }
            return KeyCodeUtils.isDownKey(i);
        }
        return false;
    }

    /**
     * Does nothing with a single card. While the action button is focused the selected tab's title
     * is bold and the other medium; without focus both are medium.
     */
    public final void updateTabFocusStyle(boolean isButtonFocused) {
        if (vipSettingList.size() < 2) {
            return;
        }
        if (isButtonFocused) {
            if (selectedVipIndex == 0) {
                binding.vipLeftTitle.setBold();
                binding.vipRightTitle.setMedium();
            } else {
                binding.vipLeftTitle.setMedium();
                binding.vipRightTitle.setBold();
            }
        } else {
            binding.vipLeftTitle.setMedium();
            binding.vipRightTitle.setMedium();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initViewState runs before setListener so focusedView already points at login when
        // listeners start firing.
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        setListener();
    }

    /**
     * Wires clicks, focus tracking, key maps and bus subscriptions. onViewCreated can run again
     * when the view is recreated, so earlier subscribers are unregistered before new ones are
     * made, which avoids duplicate handlers.
     */
    public final void setListener() {
        binding.love.setOnClickListener(this);
        binding.songList.setOnClickListener(this);
        binding.historyPlay.setOnClickListener(this);
        binding.pay.setOnClickListener(this);
        binding.set.setOnClickListener(this);
        binding.feedback.setOnClickListener(this);
        binding.login.setOnClickListener(this);
        binding.vipBenefit.setOnClickListener(this);
        binding.vipBenefit.setTextColor(ResourceUtils2.getColor(R.color.color_000000_a100), ResourceUtils2.getColor(R.color.color_FFFFFF_a70));
        binding.vipActionBtn.setOnClickListener(this);

        binding.login.setOnFocusChangeListener(this);
        binding.vipActionBtn.setOnFocusChangeListener(this);
        binding.love.setOnFocusChangeListener(this);
        // Login key map: left returns focus to the activity. Up goes to vipBenefit when it is
        // visible, which happens only while logged in, and otherwise to the activity. Other keys
        // fall through.
        binding.login.setOnKeyListener((view, i, keyEvent) -> {
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isLeftKey(i)) {
                    if (getActivity() instanceof PageFocusable) {
                        ((PageFocusable) getActivity()).requestFocus();
                        return true;
                    }
                } else if (KeyCodeUtils.isUpKey(i)) {
                    if (binding.vipBenefit.getVisibility() == View.VISIBLE) {
                        binding.vipBenefit.requestFocus();
                        return true;
                    }
                    if (getActivity() instanceof PageFocusable) {
                        ((PageFocusable) getActivity()).requestFocus();
                        return true;
                    }
                }

            }
            return false;
        });
        // vipBenefit key map: left or up go to the activity, down to login, right to the VIP
        // action button.
        binding.vipBenefit.setOnKeyListener((view, i, keyEvent) -> {
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isLeftKey(i) || KeyCodeUtils.isUpKey(i)) {
                    if (getActivity() instanceof PageFocusable) {
                        ((PageFocusable) getActivity()).requestFocus();
                        return true;
                    }
                } else if (KeyCodeUtils.isDownKey(i)) {
                    binding.login.requestFocus();
                    return true;
                } else if (KeyCodeUtils.isRightKey(i)) {
                    binding.vipActionBtn.requestFocus();
                    return true;
                }
            }
            return false;
        });
        setVipButtonKeyListener();
        // The feedback button uses the static key filter that swallows right and down.
        binding.feedback.setOnKeyListener((view, i, keyEvent) -> isVipButtonKeyConsumed(view, i, keyEvent));
        binding.love.setOnKeyListener((view, i, keyEvent) -> handleLoginButtonKey(view, i, keyEvent));

        // A login event reloads the user view via loadData.
        RxBusHelper.registerLoginEvent(MyFragment.this, () -> onLoginEvent());

        // Drops subscribers from a previous view before creating new ones.
        if (settingInfoSubscriber != null) {
            RxBus.getDefault().unregister(SettingInfoBeanEvent.class, settingInfoSubscriber);
        }
        if (userRefreshSubscriber != null) {
            RxBus.getDefault().unregister(UserRefreshEvent.class, userRefreshSubscriber);
        }
        settingInfoSubscriber = RxBusHelper.observeSettingInfoBeanEvent();
        // Events are delivered on the scheduler from Schedulers.getObserveScheduler before the
        // views are touched.
        settingInfoSubscriber.getObservable()
                .observeOn(Schedulers.getObserveScheduler())
                .subscribe(new SettingInfoSubscriber(MyFragment.this, Objects.requireNonNull(settingInfoSubscriber)));
        userRefreshSubscriber = RxBusHelper.observeUserRefreshEvent();
        userRefreshSubscriber.getObservable()
                .observeOn(Schedulers.getObserveScheduler())
                .subscribe(new SafeSubscriber<UserRefreshEvent>() {
                    @Override
                    public void doOnNext(UserRefreshEvent o) {
                        refreshSettingInfo();
                        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
                        bindVipIcon(userBean);
                        refreshVipUi(userBean);
                    }
                });
    }

    private void onLoginEvent() {
        XLog.d(TAG, "rxBus loginEvent");
        loadData();
    }

    /**
     * Debounces exposure reporting. Each call cancels the pending task and schedules a new one 2
     * seconds later, so calls repeated within 2 seconds report only once. The task reports the nav
     * shows and the VIP entry name current at that moment.
     */
    @Override
    public void addStatisticalExposure() {
        if (statisticalExposureDisposable != null) {
            statisticalExposureDisposable.dispose();
        }
        statisticalExposureDisposable = Schedulers.getDelayScheduler().scheduleDirect(() -> {
            HomeRecordReporter.reportNavShows();
            HomeRecordReporter.reportNamedEntryShow(getVipBtnRecordContentName());
        }, 2, TimeUnit.SECONDS);
    }


    /**
     * Sends a click report, not a show report, for the VIP entry; startVipJump calls it after
     * launching the VIP page.
     */
    public final void reportVipButtonShown() {
        HomeRecordReporter.reportNamedEntryClick(getVipBtnRecordContentName());
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the host says this page is not the one showing, focus goes back to the activity and
        // the login text is deselected. When it is showing but login lacks focus, only the
        // deselect happens.
        if (getActivity() instanceof PageFocusable && getUserVisibleHint()) {
            if (!((PageFocusable) getActivity()).requestCurrentShowPage(getFragmentId())) {
                //如当前为未显示页面
                //请求键盘焦点到当前页面，取消checked
                ((PageFocusable) getActivity()).requestFocus();
                ((MBSimpleButton) binding.login).mViewBinding.textView.setSelected(false);
            } else {
                if (!binding.login.hasFocus()) {
                    ((MBSimpleButton) binding.login).mViewBinding.textView.setSelected(false);
                }
            }
        }

        // Reloads user and VIP UI on every resume so changes made on other screens appear.
        loadData();

        // Each red tag is shown while its setting flag is false and hidden once the flag is true.
        if (!AppCore.getInstance().getSettings().isMyCollectRedTip()) {
            binding.love.showTagView();
        } else {
            binding.love.hideTagView();
        }
        if (!AppCore.getInstance().getSettings().isMySettingRedTip()) {
            binding.set.showTagView();
        } else {
            binding.set.hideTagView();
        }
    }

    /**
     * Reads the settings snapshot from the app settings store.
     */
    public final void refreshSettingInfo() {
        settingInfo = AppCore.getInstance().getSettings().getSettingInfo();
    }

    /**
     * The current user may be null; updateUserView handles that as logged out.
     */
    public final void loadData() {
        refreshSettingInfo();
        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        XLog.d(TAG, "loadData userBean:" + userBean);
        updateUserView(userBean);
    }


    /**
     * A null or logged-out user gets the logged-out view. A logged-in user gets name, avatar and
     * badge. refreshVipUi then runs for both, and showLoggedOutState has also already called it
     * with null.
     */
    public void updateUserView(UserBean userBean) {
        if (userBean == null) {
            showLoggedOutState();
            return;
        }
        if (!UserHelper.isUserLoggedIn(userBean)) {
            showLoggedOutState();
        } else {
            bindUserInfo(userBean);
            bindVipIcon(userBean);
        }
        refreshVipUi(userBean);
    }

    @Override
    public void reset() {

    }

    /**
     * Resets to the logged-out look. The login, name and description texts depend on the bind
     * state and are set when checkBindState calls back. The badge is cleared and the avatar shows
     * the placeholder cover.
     */
    public final void showLoggedOutState() {
        binding.vipBenefit.setVisibility(View.GONE);

        ConfigManager.checkBindState(getContext(), new Consumer<Boolean>() {
            @Override
            public void call(Boolean bound) {
                if (bound) {
                    binding.login.setTextMsg(ResourceUtils2.getString(R.string.login_bind_immediately));
                    binding.userName.setText(ResourceUtils2.getString(R.string.login_no_bind));
                    binding.userDescription.setText(ResourceUtils2.getString(R.string.login_bind_desc));
                } else {
                    binding.login.setTextMsg(ResourceUtils2.getString(R.string.log_in_immediately));
                    binding.userName.setText(ResourceUtils2.getString(R.string.not_logged_in));
                    binding.userDescription.setText(ResourceUtils2.getString(R.string.sign_in_to_enjoy_massive_music));
                }
            }
        });

        // Resource id 0 clears the badge image before hiding it.
        binding.userVipTag.setImageResource(0);
        binding.userVipTag.setVisibility(View.GONE);

        // 120 is converted through getPixelSize, and the placeholder is loaded at that square
        // size.
        int w = ResourceUtils2.getPixelSize(120);
        // Resets the avatar cache tag so the next logged-in bind reloads the real avatar. If the
        // user's avatar is also "", the tags match and the placeholder simply stays.
        binding.headPortrait.setTag("");
        ImageLoader.loadResourceImageWithSize(binding.headPortrait, R.drawable.icon_cover, w, w);
        refreshVipUi(null);
    }

    /**
     * Shows the logged-in look: it reveals vipBenefit, names the user (falling back to the mobile
     * number when the name is empty) and labels the login source.
     */
    public final void bindUserInfo(UserBean userBean) {
        binding.vipBenefit.setVisibility(View.VISIBLE);
        binding.login.setTextMsg("账号管理");
        String userName = userBean.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = userBean.getMobile();
        }
        ViewHelper.setTextIfChanged(binding.userName, userName);
        binding.userDescription.setVisibility(View.VISIBLE);
        String loginSourceText = "";
        // Login source 1, 2 and 3 pick their own strings; any other value leaves the text empty,
        // which shows the slogan below.
        if (userBean.getLoginSource() == 1) {
            loginSourceText = ResourceUtils2.getString(R.string.login_with_wechat);
        } else if (userBean.getLoginSource() == 2) {
            loginSourceText = ResourceUtils2.getString(R.string.login_with_kg);
        } else if (userBean.getLoginSource() == 3) {
            loginSourceText = ResourceUtils2.getString(R.string.login_with_phone);
        }
        if (TextUtils.isEmpty(loginSourceText)) {
            binding.userDescription.setText(ResourceUtils2.getString(R.string.slogo));
        } else {
            binding.userDescription.setText(loginSourceText);
        }
        // The avatar URL is cached in the view tag, so an unchanged URL skips reloading the image
        // on every resume.
        if (binding.headPortrait.getTag() instanceof String && TextUtils.equals((String) binding.headPortrait.getTag(), userBean.getAvatar())) {
            return;
        }

        // The tag is updated before loading; an empty avatar shows the bundled cover image.
        binding.headPortrait.setTag(userBean.getAvatar());
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            ImageLoader.loadToView(binding.headPortrait, userBean.getAvatar());
        } else {
            binding.headPortrait.setImageResource(R.drawable.icon_cover);
        }
    }

    /**
     * Checked in order, so a user passing isVipAndKtvVip gets icon_vip_combine even though the
     * later checks might pass too. A user with no VIP gets a cleared, hidden badge.
     */
    public final void bindVipIcon(UserBean userBean) {
        if (UserHelper.isVipAndKtvVip(userBean)) {
            ImageLoader.loadResourceImage(binding.userVipTag, R.drawable.icon_vip_combine);
            binding.userVipTag.setVisibility(View.VISIBLE);
        } else if (UserHelper.isVip(userBean)) {
            ImageLoader.loadResourceImage(binding.userVipTag, R.drawable.icon_vip_music);
            binding.userVipTag.setVisibility(View.VISIBLE);
        } else if (UserHelper.isKtvVip(userBean)) {
            ImageLoader.loadResourceImage(binding.userVipTag, R.drawable.icon_vip_ktv);
            binding.userVipTag.setVisibility(View.VISIBLE);
        } else {
            binding.userVipTag.setImageResource(0);
            binding.userVipTag.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both VIP cards from the cached settings and renders the selected one. A null user
     * is resolved from the repository, so a null call from showLoggedOutState still renders the
     * cards for the repository's current user.
     */
    public final void refreshVipUi(@Nullable UserBean userBean) {
        loadVipSettings();
        if (vipSettingList.isEmpty()) {
            // With no settings a single fallback card of type 2 is shown, so the card area is
            // never empty.
            VipSettingResponse.VipSettingDataBean fallback = new VipSettingResponse.VipSettingDataBean();
            fallback.setType(2);
            fallback.setTitle("音乐+K歌 会员");
            fallback.setSubTitle("");
            vipSettingList.add(fallback);
        }

        // For example, index 1 left from a two-card setup becomes 0 when the settings now hold one
        // card.
        if (selectedVipIndex >= vipSettingList.size()) {
            selectedVipIndex = 0;
        }

        // Two cards use the left and right views; one card uses the single views.
        boolean hasDualVipSettings = vipSettingList.size() >= 2;
        binding.vipSingleRoot.setVisibility(hasDualVipSettings ? View.GONE : View.VISIBLE);
        binding.vipLeftRoot.setVisibility(hasDualVipSettings ? View.VISIBLE : View.GONE);
        binding.vipRightRoot.setVisibility(hasDualVipSettings ? View.VISIBLE : View.GONE);

        UserBean finalUserBean = userBean != null ? userBean : AppCore.getInstance().getUserRepository().getCurrentUser();
        // Card 0 is bound into the left views when there are two cards and into the single views
        // otherwise.
        bindVipCard(0, vipSettingList.get(0), finalUserBean, hasDualVipSettings);
        if (hasDualVipSettings) {
            bindVipCard(1, vipSettingList.get(1), finalUserBean, true);
        }
        // The selected card decides the shared background, the tab highlight and the button.
        updateVipCard(selectedVipIndex, finalUserBean);
    }


    /**
     * Returns the formatted expiry of the first entry of this type that is marked VIP (isVip 1)
     * with a positive expire value, which is passed on as seconds. It returns "" for a null user,
     * an empty list or no such entry.
     */
    public final String getVipExpireDate(@Nullable UserBean userBean, int vipType) {
        if (userBean == null) {
            return "";
        }
        List<UserBean.VipInfoBean> vipInfoList = userBean.getVipInfo();
        if (CollectionUtils.isEmpty(vipInfoList)) {
            return "";
        }
        for (UserBean.VipInfoBean vipInfoBean : vipInfoList) {
            if (vipInfoBean == null) {
                continue;
            }
            if (vipInfoBean.getType() == vipType
                    && vipInfoBean.getIsVip() == 1
                    && vipInfoBean.getExpire() > 0) {
                return TimeUtils.formatDateFromSeconds(String.valueOf(vipInfoBean.getExpire()));
            }
        }
        return "";
    }

    /**
     * Always clears first, so a missing response leaves the list empty. Null items are skipped,
     * and copying stops after two non-null entries.
     */
    public final void loadVipSettings() {
        vipSettingList.clear();
        VipSettingResponse vipSettingResponse = AppCore.getInstance().getSettings().getVipSetting();
        if (vipSettingResponse == null || CollectionUtils.isEmpty(vipSettingResponse.getData())) {
            return;
        }

        for (VipSettingResponse.VipSettingDataBean item : vipSettingResponse.getData()) {
            if (item != null) {
                vipSettingList.add(item);
                if (vipSettingList.size() >= 2) break;
            }
        }
    }

    /**
     * Returns {VIP background, non-VIP background}; setVipBg chooses between them by whether the
     * state is 2.
     */
    public final int[] getVipBgResIds(boolean isSingleCard, int index) {
        if (isSingleCard) {
            return new int[]{R.drawable.my_vip_single_vip_bg, R.drawable.my_vip_single_no_vip_bg};
        }
        if (index == 0) {
            return new int[]{R.drawable.my_vip_left_vip_bg, R.drawable.my_vip_left_no_vip_bg};
        }
        return new int[]{R.drawable.my_vip_right_vip_bg, R.drawable.my_vip_right_no_vip_bg};
    }


    /**
     * The fourth flag chooses the view set: false means the single views, true means left (index
     * 0) or right. The subtitle text depends on getVipState, and a configured text falls back to
     * the card subtitle when it is empty.
     */
    public final void bindVipCard(int index, @NonNull VipSettingResponse.VipSettingDataBean data, @Nullable UserBean userBean, boolean isUseSubTextViewCard) {
        final MGradientTextView titleView, subTitleView;
        if (!isUseSubTextViewCard) {
            titleView = binding.vipSingleTitle;
            subTitleView = binding.vipSingleSubTitle;
        } else {
            if (index == 0) {
                titleView = binding.vipLeftTitle;
                subTitleView = binding.vipLeftSubTitle;
            } else {
                titleView = binding.vipRightTitle;
                subTitleView = binding.vipRightSubTitle;
            }
        }

        String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        ViewHelper.setTextIfChanged(titleView, title);
        String sub = "";
        // 0 uses the not-logged-in text, 2 uses "会员有效期至 " plus the expiry date, 3 uses the expired
        // text or membership_expired, and anything else (state 1) uses the no-VIP text.
        int vipState = getVipState(userBean, data);
        if (vipState == 0) {
            sub = TextUtils.isEmpty(data.getNoLoginText()) ? data.getSubTitle() : data.getNoLoginText();
        } else if (vipState == 2) {
            String expireDate = getVipExpireDate(userBean, data.getType());
            if (TextUtils.isEmpty(expireDate)) {
                sub = data.getSubTitle();
            } else {
                sub = "会员有效期至 " + expireDate;
            }
        } else if (vipState == 3) {
            sub = TextUtils.isEmpty(data.getVipExpireText()) ? getString(R.string.membership_expired) : data.getVipExpireText();
        } else {
            sub = TextUtils.isEmpty(data.getNoVipText()) ? data.getSubTitle() : data.getNoVipText();
        }
        ViewHelper.setTextIfChanged(subTitleView, sub);
        // A single card is always drawn selected; in two-card mode only the card at
        // selectedVipIndex is.
        setVipTitleColors(titleView, subTitleView, data, vipState, !isUseSubTextViewCard || index == selectedVipIndex);
    }


    /**
     * Sets selected and unselected gradient pairs for a card's title and subtitle. Without a color
     * bean fixed resource colors are used. With one, the selected colors come from the VIP set in
     * state 2 and from the non-VIP set otherwise. Unselected colors repeat the VIP set in state 2
     * and are flat color_FFFFFF_a70 otherwise.
     */
    public final void setVipTitleColors(MGradientTextView title, MGradientTextView subTitle, VipSettingResponse.VipSettingDataBean data, int vipState, boolean isSelected) {
        int titleDefaultColor = ResourceUtils2.getColor(R.color.color_FFFFFF_a70);
        int subTitleDefaultColor = ResourceUtils2.getColor(R.color.color_D4DEFF);
        int unselectedTitleDefaultColor = ResourceUtils2.getColor(R.color.color_FFFFFF_a70);

        VipSettingResponse.VipSettingDataBean.VipColorBean vipColorBean = data.getVipColorBean();
        if (vipColorBean == null) {
            // No color bean: title selected uses color_D4DEFF and subtitle selected uses
            // color_FFFFFF_a70, both as flat pairs.
            title.setSelectedGradientColors(subTitleDefaultColor, subTitleDefaultColor);
            title.setUnselectedGradientColors(titleDefaultColor, titleDefaultColor);
            subTitle.setSelectedGradientColors(unselectedTitleDefaultColor, unselectedTitleDefaultColor);
            subTitle.setUnselectedGradientColors(titleDefaultColor, titleDefaultColor);
            title.setGradientSelected(isSelected);
            subTitle.setGradientSelected(isSelected);
            return;
        }

        boolean isVipState = vipState == 2;
        int titleStartColor = parseColorOrDefault(isVipState ? vipColorBean.getTitleVipStartColor() : vipColorBean.getTitleNoVipStartColor(), subTitleDefaultColor);
        // Each end color falls back to its start color. For example, an empty end string yields
        // start to start, a flat color.
        int titleEndColor = parseColorOrDefault(isVipState ? vipColorBean.getTitleVipEndColor() : vipColorBean.getTitleNoVipEndColor(), titleStartColor);
        int subTitleStartColor = parseColorOrDefault(isVipState ? vipColorBean.getSubTitleVipStartColor() : vipColorBean.getSubTitleNoVipStartColor(), unselectedTitleDefaultColor);
        int subTitleEndColor = parseColorOrDefault(isVipState ? vipColorBean.getSubTitleVipEndColor() : vipColorBean.getSubTitleNoVipEndColor(), subTitleStartColor);

        int unselectedTitleStartColor = isVipState ? parseColorOrDefault(vipColorBean.getTitleVipStartColor(), subTitleDefaultColor) : titleDefaultColor;
        int unselectedTitleEndColor = isVipState ? parseColorOrDefault(vipColorBean.getTitleVipEndColor(), unselectedTitleStartColor) : titleDefaultColor;
        int unselectedSubTitleStartColor = isVipState ? parseColorOrDefault(vipColorBean.getSubTitleVipStartColor(), unselectedTitleDefaultColor) : titleDefaultColor;
        int unselectedSubTitleEndColor = isVipState ? parseColorOrDefault(vipColorBean.getSubTitleVipEndColor(), unselectedSubTitleStartColor) : titleDefaultColor;

        title.setSelectedGradientColors(titleStartColor, titleEndColor);
        title.setUnselectedGradientColors(unselectedTitleStartColor, unselectedTitleEndColor);
        subTitle.setSelectedGradientColors(subTitleStartColor, subTitleEndColor);
        subTitle.setUnselectedGradientColors(unselectedSubTitleStartColor, unselectedSubTitleEndColor);
        title.setGradientSelected(isSelected);
        subTitle.setGradientSelected(isSelected);
    }

    /**
     * An empty or unparsable string, where Color.parseColor throws, yields the default instead of
     * an exception. For example, "#FF0000" parses and "xyz" returns defaultColor.
     */
    public final int parseColorOrDefault(String colorString, int defaultColor) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }


    /**
     * 0 means no user or not logged in. 2 means the first entry whose type matches the card is
     * marked VIP (isVip 1). 3 means that entry is not VIP but has a nonzero expire. 1 means no
     * list, no matching entry, or not VIP with expire 0. For example, isVip 0 with expire
     * 1700000000 gives 3.
     */
    public final int getVipState(@Nullable UserBean userBean, VipSettingResponse.VipSettingDataBean data) {
        if (userBean == null || !UserHelper.isUserLoggedIn(userBean)) {
            return 0;
        }
        int type = data.getType();
        List<UserBean.VipInfoBean> vipInfoList = userBean.getVipInfo();
        if (CollectionUtils.isEmpty(vipInfoList)) {
            return 1;
        }
        UserBean.VipInfoBean matchedVip = null;
        for (UserBean.VipInfoBean vipInfoBean : vipInfoList) {
            if (vipInfoBean != null && vipInfoBean.getType() == type) {
                matchedVip = vipInfoBean;
                break;
            }
        }
        if (matchedVip == null) {
            return 1;
        }
        int isVip = matchedVip.getIsVip();
        if (isVip == 1) {
            return 2;
        }
        if (matchedVip.getExpire() != 0) {
            return 3;
        }
        return 1;
    }

    /**
     * A single card is always drawn selected; with two, index 0 selects the left pair and any
     * other index selects the right.
     */
    public final void updateVipTabSelection(int selectedIndex) {
        boolean isSelectedLeft = vipSettingList.size() >= 2;
        if (!isSelectedLeft) {
            binding.vipSingleTitle.setGradientSelected(true);
            binding.vipSingleSubTitle.setGradientSelected(true);
            return;
        }

        isSelectedLeft = selectedIndex == 0;

        binding.vipLeftTitle.setGradientSelected(isSelectedLeft);
        binding.vipLeftSubTitle.setGradientSelected(isSelectedLeft);
        binding.vipRightTitle.setGradientSelected(!isSelectedLeft);
        binding.vipRightSubTitle.setGradientSelected(!isSelectedLeft);
    }

    /**
     * Ignores an index outside the list. States 0, 1 and 3 use the card's non-VIP background URL
     * and state 2 its VIP URL. The bundled fallback images are the single set when at most one
     * card exists.
     */
    public final void updateVipCard(int index, @Nullable UserBean userBean) {
        if (index < 0 || index >= vipSettingList.size()) {
            return;
        }
        VipSettingResponse.VipSettingDataBean currentVipData = vipSettingList.get(index);
        int vipState = getVipState(userBean, currentVipData);
        boolean isVipState2 = vipState == 2;
        String backgroundUrl = vipState == 0 || vipState == 1 || vipState == 3 ? currentVipData.getNoVipBg() : currentVipData.getVipBg();
        int[] bgResIds = getVipBgResIds(vipSettingList.size() <= 1, index);
        setVipBg(binding.vipCardBg, isVipState2, backgroundUrl, bgResIds[0], bgResIds[1]);

        updateVipTabSelection(index);
        setVipButtonText(currentVipData, vipState);
    }

    public final void setVipBg(ImageView imageView, boolean isVipState2, String backGroundUrl, int vipBgId, int notVipBgId) {
        // Empty URLs and a low-memory config both fall back to a blurred bundled drawable. The
        // VIP variant is used only in state 2.
        if (TextUtils.isEmpty(backGroundUrl) || ConfigManager.getInstance().isLowMemoryLimit()) {
            imageView.setImageBitmap(getBlurredBitmap(isVipState2 ? vipBgId : notVipBgId));
            imageView.setBackground(null);
        } else {
            // A remote background is loaded as is; only the bundled fallback is blurred.
            ImageLoader.loadToView(imageView, backGroundUrl);
        }
    }

    /**
     * Card types matched against VIP info types and mapped to the jump's "from" name in
     * getVipFromName. The fallback card uses type 2.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    /**
     * Converts the drawable to a bitmap and blurs it with radius 20 on every call; nothing is
     * cached.
     */
    public final Bitmap getBlurredBitmap(int resId) {
        Bitmap original = BitmapUtils.drawableToBitmap(ResourceUtils2.getDrawable(resId));
        return BitmapUtils.blur(original, 20f);
    }

    /**
     * States 0 and 1 show join_membership, and states 2 and 3 show buy_vip_again_immediately.
     */
    public final void setVipButtonText(VipSettingResponse.VipSettingDataBean vipSettingDataBean, int vipState) {
        String vipBtnText = "";
        if (vipState == 0) {
            vipBtnText = getString(R.string.join_membership);
        } else if (vipState == 2||vipState == 3) {
            vipBtnText = getString(R.string.buy_vip_again_immediately);
        } else {
            vipBtnText = getString(R.string.join_membership);
        }
        binding.vipActionBtn.setTextMsg(vipBtnText);
        setVipButtonBackground(vipSettingDataBean, vipState);
    }

    /**
     * All four button colors must be non-empty to build a custom background; otherwise the
     * selector from getVipBtnBgRes is used. Each color that fails to parse falls back to
     * color_9CAFE7.
     */
    public final void setVipButtonBackground(VipSettingResponse.VipSettingDataBean data, int vipState) {
        boolean isVipState2 = vipState == 2;
        int defaultBackgroundRes = getVipBtnBgRes(vipState);

        VipSettingResponse.VipSettingDataBean.VipColorBean colorBean = data.getVipColorBean();
        if (colorBean == null
                || TextUtils.isEmpty(colorBean.getBtnNoVipStartColor())
                || TextUtils.isEmpty(colorBean.getBtnNoVipEndColor())
                || TextUtils.isEmpty(colorBean.getBtnVipStartColor())
                || TextUtils.isEmpty(colorBean.getBtnVipEndColor())) {
            binding.vipActionBtn.setTextBg(defaultBackgroundRes);
            return;
        }

        int defaultColor = ResourceUtils2.getColor(R.color.color_9CAFE7);
        int startColor = parseColorOrDefault(isVipState2 ? colorBean.getBtnVipStartColor() : colorBean.getBtnNoVipStartColor(), defaultColor);
        int endColor = parseColorOrDefault(isVipState2 ? colorBean.getBtnVipEndColor() : colorBean.getBtnNoVipEndColor(), defaultColor);
        // The 40 is converted through getPixelSize and used as the corner radius for both shapes.
        float radius = ResourceUtils2.getPixelSize(40);

        GradientDrawable selectedBackground = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor}
        );
        selectedBackground.setCornerRadius(radius);

        GradientDrawable unselectedBackground = new GradientDrawable();
        unselectedBackground.setCornerRadius(radius);
        unselectedBackground.setColor(ResourceUtils2.getColor(R.color.color_FFFFFF_a5));

        // A StateListDrawable uses the first matching state set, so the empty default must be
        // added last. Selected or focused show the gradient, and any other state shows the
        // translucent fill.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        background.addState(new int[]{android.R.attr.state_focused}, selectedBackground);
        background.addState(new int[]{}, unselectedBackground);
        binding.vipActionBtn.setTextBg(background);
    }

    /**
     * Every state except 2 uses the no-VIP selector. In state 2 the left or right selector follows
     * selectedVipIndex when there are two cards, and a single card uses the left one.
     */
    public final int getVipBtnBgRes(int vipState) {
        boolean isNoVipState = vipState != 2;
        if (isNoVipState) {
            return R.drawable.selector_my_vip_btn_no_vip_default;
        }
        if (vipSettingList.size() >= 2) {
            return selectedVipIndex == 1
                    ? R.drawable.selector_my_vip_right_btn_vip_default
                    : R.drawable.selector_my_vip_left_btn_vip_default;
        }
        return R.drawable.selector_my_vip_left_btn_vip_default;
    }

    /**
     * Dispatches by view id to the target screen and reports the matching click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_my_set) {
            AppConfigManager.getInstance().getSearchService().openSetActivity(v.getContext());
            HomeRecordReporter.reportSettingClick();
        } else if (v.getId() == R.id.fragment_feedback) {
            LogCatActivity.start(getContext());
            HomeRecordReporter.reportFeedbackClick();
        } else if (v.getId() == R.id.fragment_my_love) {
            MyLoveActivity2.start(v.getContext());
            HomeRecordReporter.reportFavoritesClick();
        } else if (v.getId() == R.id.fragment_my_history_play) {
            MyHistoryActivity.start(v.getContext());
            HomeRecordReporter.reportHistoryClick();
        } else if (v.getId() == R.id.fragment_my_pay) {
            MyBuyActivity.start(v.getContext());
            HomeRecordReporter.reportPayClick();
        } else if (v.getId() == R.id.fragment_my_song_list) {
            NorsaNoActivity.start(v.getContext());
            HomeRecordReporter.reportSongListClick();
        } else if (v.getId() == R.id.fragment_my_login) {
            // A logged-in user opens account management. Otherwise any open login screens are
            // finished first and then a silent login is started.
            boolean isLogin = UserHelper.isUserLoggedIn();
            if (isLogin) {
                DataAnalyzeHelper.onLoginButtonClick("manage");
                AppConfigManager.getInstance().getDataService().openUserInfo(v.getContext());
            } else {
                DataAnalyzeHelper.onLoginButtonClick("login");
                finishLoginActivities();
                AppConfigManager.getInstance().getEqualizerService().loginSilently(v.getContext());
            }
            HomeRecordReporter.reportLoginClick(isLogin);
        } else if (v.getId() == R.id.fragment_my_vip_benefit) {
            VipBenefitDialog.newInstance(v.getContext()).show();
            HomeRecordReporter.reportVipRightsClick();
        } else if (v.getId() == R.id.fragment_my_vip_action_btn) {
            onVipActionClick();
        }
    }

    /**
     * Uses the current card's type, or 0 when no card exists.
     */
    public final void onVipActionClick() {
        VipSettingResponse.VipSettingDataBean vipSettingDataBean = getCurrentVipData();
        int hookType = vipSettingDataBean != null ? vipSettingDataBean.getType() : 0;
        startVipJump(getContext(), hookType);
    }

    public final void startVipJump(Context context, int hookType) {
        JumpConfig jumpConfig = new JumpConfig("music://vip");
        jumpConfig.addParameter("type", "NO_RESULT");
        jumpConfig.addParameter("from", getVipFromName(hookType));
        jumpConfig.addParameter("vip", String.valueOf(hookType));
        JumpLauncher.startActivity(context, jumpConfig);
        reportVipButtonShown();
    }

    /**
     * Finishes each activity whose class is exactly LoginActivity, so subclasses are kept. Removal
     * goes through the iterator to avoid a ConcurrentModificationException.
     */
    public final void finishLoginActivities() {
        Iterator<Activity> iterator = ActivityUtils.getActivityList().iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (LoginActivity.class.equals(next.getClass())) {
                next.finish();
                iterator.remove();
            }
        }
    }

    /**
     * For example, 2 gives "mine_combine", and any value outside 0 to 3, such as 5, gives
     * "mine_other".
     */
    public final String getVipFromName(int hookType) {
        if (hookType == TYPE_0) {
            return "mine_music";
        } else if (hookType == TYPE_1) {
            return "mine_ktv";
        } else if (hookType == TYPE_2) {
            return "mine_combine";
        } else if (hookType == TYPE_3) {
            return "mine_music_all";
        }
        return "mine_other";
    }


    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Page id passed to requestCurrentShowPage to ask whether this page is the one showing.
     */
    @Override
    public int getFragmentId() {
        return 1;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getString(R.string.my);
    }

    public final void initViewState() {
        focusLoginButton();
    }

    /**
     * Always moves focus to the login button, not to the last focused view, and always returns
     * true.
     */
    @Override
    public boolean requestFocus() {
        focusLoginButton();
        ViewHelper.requestFocus(focusedView);
        return true;
    }

    public final void focusLoginButton() {
        focusedView = binding.login;
    }

    /**
     * Records the view from the most recent focus change, whether it gained or lost focus;
     * requestFocus resets it to login.
     */
    public View focusedView;

    /**
     * When login gains focus while this page is not the one showing, focus is handed back to the
     * activity. Focus on the VIP button restyles the tab titles.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focusedView = v;
        if (v.getId() == R.id.fragment_my_login) {
            if (hasFocus && getActivity() instanceof PageFocusable) {
                if (!((PageFocusable) getActivity()).requestCurrentShowPage(getFragmentId())) {
                    //如当前为未显示页面
                    //请求键盘焦点到当前页面，取消checked
                    ((PageFocusable) getActivity()).requestFocus();
                    ((MBSimpleButton) binding.login).mViewBinding.textView.setSelected(false);
                }
            }
        } else if (v.getId() == R.id.fragment_my_vip_action_btn) {
            updateTabFocusStyle(hasFocus);
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the subscriptions and the pending report here keeps events and the delayed
        // task from touching this fragment after it is destroyed.
        super.onDestroy();
        RxBus.getDefault().unregister(SettingInfoBeanEvent.class, settingInfoSubscriber);
        RxBus.getDefault().unregister(UserRefreshEvent.class, userRefreshSubscriber);
        if (statisticalExposureDisposable != null) {
            statisticalExposureDisposable.dispose();
        }
    }
}
