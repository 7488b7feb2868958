/*
 * Runs a TV-style account page with a login panel, a VIP panel and a bottom row of function views,
 * all inflated from one binding. Key listeners route D-pad focus among these three areas, and hand
 * focus back to the hosting activity when it implements PageFocusable. Both panels are refreshed
 * from the repository's current user on every resume and on each login event. A setting-info
 * subscription is registered when listeners are set and released in onDestroy, and a two-second
 * background task is scheduled for exposure, cancelling any earlier one.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentMy3Binding;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.view.MyBottomFunctionView;

import app.core2.AppCore;
import app.flow.ViewAnimator;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import ktv.fragment.callback.FragmentPage;
import ktv.fragment.callback.PageFocusable;

import config.ConfigManager;

public class MyFragmentV3 extends BaseFragment implements FragmentPage {
    /**
     * Assigned in onCreateView; every method below reaches its views through it, so none of them
     * may run before the view is inflated.
     */
    public FragmentMy3Binding binding;
    /**
     * Focus target chosen by updateFocusView from current visibilities; recomputed before each use
     * so it never points at a panel that has since been hidden.
     */
    public View focusView;
    /**
     * Handle of the pending exposure task; it is disposed before rescheduling and on destroy, so
     * at most one task is pending.
     */
    public Disposable exposureDisposable;
    public SubscriptionManager<SettingInfoBeanEvent> settingInfoSubscriber;

    public static MyFragmentV3 newInstance() {
        Bundle args = new Bundle();
        MyFragmentV3 fragment = new MyFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMy3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView may switch the login panel to its no-user variant, which can
        // change button visibility, before initViewState picks the focus target from those
        // visibilities.
        initView();
        initViewState();
        setListener();
    }

    public final void initView() {
        if (ConfigManager.getInstance().isMineNoUserUI()) {
            binding.loginView.initNoUserView();
        }
        ConfigManager.getInstance().isOnlyShowKTVVip();
    }

    public final void initViewState() {
        updateFocusView();
    }

    public final void setListener() {
        // Login button: Down jumps to the bottom row's left edge, Right to the VIP panel, and Left
        // shakes the button and consumes the key. Up or Back hands focus to a PageFocusable
        // activity; otherwise the key is returned unhandled.
        binding.loginView.getLoginBt()
                .setOnKeyListener((v, keyCode, event) -> {
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isDownKey(keyCode)) {
                            // The requestFocus result is returned, so the key counts as consumed
                            // only when the focus actually moved.
                            return binding.bottomFunctionView.getLeftEdgeView().requestFocus();
                        } else if (KeyCodeUtils.isRightKey(keyCode)) {
                            return binding.vipView.requestFocus();
                        } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                            ViewAnimator.startHorizontalShake(v);
                            return true;
                        } else if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isBackKey(keyCode)) {
                            if (getActivity() instanceof PageFocusable) {
                                ((PageFocusable) getActivity()).requestFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                });

        // Buy-VIP button mirrors the login button: Left goes back to login, Right to the bottom
        // row's right edge, Down to its middle view, and Up or Back go to the activity.
        binding.vipView.getBuyVipBt().setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return binding.loginView.getLoginBt().requestFocus();
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    return binding.bottomFunctionView.getRightEdgeView().requestFocus();
                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    return binding.bottomFunctionView.getMiddleView().requestFocus();
                } else if (KeyCodeUtils.isUpKey(keyCode) ||
                        KeyCodeUtils.isBackKey(keyCode)) {
                    if (getActivity() instanceof PageFocusable) {
                        ((PageFocusable) getActivity()).requestFocus();
                        return true;
                    }
                }
            }
            return false;
        });
        binding.bottomFunctionView.setFunctionViewKeyListener(new MyBottomFunctionView.KeyListener() {
            @Override
            public void onEdgeKey(boolean left) {
                // If exactly one top button is visible it gets focus whatever the side. If both
                // are visible, a left edge goes to login and a right edge to VIP. For example,
                // with login hidden and left=true, focus goes to the VIP button.
                if (binding.loginView.getLoginBt().getVisibility() == View.VISIBLE || binding.vipView.getBuyVipBt().getVisibility() == View.VISIBLE) {
                    if (binding.loginView.getLoginBt().getVisibility() != View.VISIBLE) {
                        binding.vipView.getBuyVipBt().requestFocus();
                    } else if (binding.vipView.getBuyVipBt().getVisibility() != View.VISIBLE) {
                        binding.loginView.getLoginBt().requestFocus();
                    } else {
                        if (left) {
                            binding.loginView.getLoginBt().requestFocus();
                        } else {
                            binding.vipView.getBuyVipBt().requestFocus();
                        }
                    }
                } else {
                    // With neither top button visible there is nothing above the row, so focus
                    // leaves the page for the activity.
                    if (getActivity() instanceof PageFocusable) {
                        ((PageFocusable) getActivity()).requestFocus();
                    }
                }
            }

            @Override
            public void onBackKey() {
                if (getActivity() instanceof PageFocusable) {
                    ((PageFocusable) getActivity()).requestFocus();
                }
            }
        });

        // Login events reload the user so both panels update without waiting for a resume.
        RxBusHelper.registerLoginEvent(this, this::loadData);
        // A new view can be created for the same fragment instance, and this removes the earlier
        // subscriber so that two are never registered.
        if (settingInfoSubscriber != null) {
            RxBus.getInstance().unregister(SettingInfoBeanEvent.class, settingInfoSubscriber);
        }
        settingInfoSubscriber = RxBusHelper.observeSettingInfoBeanEvent();
        settingInfoSubscriber
                .getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new SettingInfoSubscriber(this, settingInfoSubscriber));
    }

    public final void updateFocusView() {
        // Priority is the login button, then the buy-VIP button, then the whole bottom row as a
        // fallback.
        if (binding.loginView.getLoginBt().getVisibility() == View.VISIBLE) {
            focusView = binding.loginView.getLoginBt();
        } else if (binding.vipView.getBuyVipBt().getVisibility() == View.VISIBLE) {
            focusView = binding.vipView.getBuyVipBt();
        } else {
            focusView = binding.bottomFunctionView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up user changes made while the page was off screen.
        loadData();
    }

    @Override
    public void addStatisticalExposure() {
        if (exposureDisposable != null) {
            exposureDisposable.dispose();
        }
        // Runs two seconds after each call; repeated calls within that window restart the delay.
        exposureDisposable = Schedulers.background().scheduleDirect(() -> {
        }, 2L, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settingInfoSubscriber != null) {
            RxBus.getInstance().unregister(SettingInfoBeanEvent.class, settingInfoSubscriber);
            // Nulled so the check in setListener sees nothing left to unregister.
            settingInfoSubscriber = null;
        }
        if (exposureDisposable != null) {
            exposureDisposable.dispose();
        }
    }

    @Override
    public boolean requestFocus() {
        // Recomputed first because login or VIP state may have changed visibility since the last
        // pick; returns true even if the view did not take focus.
        updateFocusView();
        ViewHelper.requestFocus(focusView);
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.my);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public int getFragmentId() {
        return 1;
    }

    public final void loadData() {
        // The same bean is passed to both panels, and each decides its own display from it.
        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        updateUserViews(userBean);
    }

    public void updateUserViews(UserBean userBean) {
        binding.loginView.updateView(userBean);
        binding.vipView.updateView(userBean);
    }

    /**
     * Static nested class that keeps an explicit fragment reference instead of an implicit outer
     * one. ManagedSubscriber is an inner class of SubscriptionManager, so it needs a manager
     * instance to be built.
     */
    public static class SettingInfoSubscriber extends SubscriptionManager<SettingInfoBeanEvent>.ManagedSubscriber<SettingInfoBeanEvent> {
        public final MyFragmentV3 fragment;

        public SettingInfoSubscriber(MyFragmentV3 fragment, SubscriptionManager subscriptionManager) {
            // Qualified superclass call that binds this subscriber to the given manager instance.
            subscriptionManager.super();
            this.fragment = fragment;
        }

        @Override
        public void doOnNext(SettingInfoBeanEvent event) {

        }
    }
}
