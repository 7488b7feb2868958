/*
 * Shows the home screen's choice page. It creates a ChoicePresenter, passes the items that
 * presenter delivers to the inherited recycler view, and fills a filing-number view from stored
 * settings. It keeps a snapshot of the recommendation switch, so a network reconnect refreshes
 * only when the switch has changed since the last load. Login and personalized-recommendation
 * events always trigger a presenter refresh. The bus subscriptions created in setListener are
 * released in onDestroy.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PersonalizedRecommendationsEvent;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.prefs.SettingsStore;
import callback2.Consumer;
import app.optional.OptionalCompat;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.ClickUtils;

public class ChoiceFragment extends BaseMainFragment {
    /**
     * Snapshot of the recommendation switch, taken in initPresenter and again on every
     * onRequestData. It is compared with the live setting when the network comes back.
     */
    public boolean isTheRecommendedSwitchTurnedOn = false;
    public final Object s = new Object();
    /**
     * Both subscriptions are assigned in setListener and unsubscribed in onDestroy. They are still
     * null if setListener never ran, which is why onDestroy wraps them in null-safe optionals.
     */
    public SubscriptionManager<PersonalizedRecommendationsEvent> personalizedRecommendationsEventRxBusSubscription;
    public SubscriptionManager<LoginEvent> loginEventRxBusSubscription;


    /**
     * Makes the filing view visible first. Its text is set only when the store, the setting info
     * and its registration are all non-null; otherwise the visible view keeps whatever text it
     * had.
     */
    private void loadFilingData(View view) {
        MTypefaceTextView filings = view.findViewById(R.id.fragment_choice_filings);
        filings.setVisibility(View.VISIBLE);
        //获取备案信息
        SettingsStore store = AppCore.getInstance().getSettings();
        if (null != store) {
            SettingInfoResponse.SettingInfoBean settingInfoBean = store.getSettingInfo();
            if (null != settingInfoBean && null != settingInfoBean.getRegistration()) {
                String filingsStr = settingInfoBean.getRegistration().getNumber();
                // A null or empty number falls back to the bundled string resource.
                if (!TextUtils.isEmpty(filingsStr)) {
                    filings.setText(filingsStr);
                } else {
                    filings.setText(R.string.apk_filings_number);
                }
            }
        }
    }

    public static ChoiceFragment newInstance() {
        Bundle args = new Bundle();
        ChoiceFragment fragment = new ChoiceFragment();
        // The argument bundle is empty; nothing in this class reads from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getString(R.string.choice);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChoicePresenter(this);
        // The first switch snapshot, taken when the presenter is created.
        isTheRecommendedSwitchTurnedOn = AppCore.getInstance().getSettings().isRecommendedSwitchOn();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        loadFilingData(view);
    }

    @Override
    public void initViewState() {
        super.initViewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each bus subscription is unsubscribed only if setListener created it.
        OptionalCompat.ofNullable(loginEventRxBusSubscription).ifPresent(subscription -> {
            RxBus.getDefault().unsubscribe(LoginEvent.class, subscription);
        });
        OptionalCompat.ofNullable(personalizedRecommendationsEventRxBusSubscription).ifPresent(subscription -> {
            RxBus.getDefault().unsubscribe(PersonalizedRecommendationsEvent.class, subscription);
        });
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> items) {
        // Re-taking the snapshot here means a later reconnect compares against the switch state
        // this data was loaded with.
        isTheRecommendedSwitchTurnedOn = AppCore.getInstance().getSettings().isRecommendedSwitchOn();
        // Example: a list led by a non-banner item gets a 100 dp top space. A null or empty list,
        // or one led by a ChoiceBanner, leaves the spacing untouched.
        if (items != null && items.size() > 0 && !(items.get(0) instanceof ChoiceBanner)) {//首项不是banner时留出顶部间距
            choiceRecyclerView.setTopSpace(ResourceUtils2.dpToPx(AppContext.getContext(), 100));
        }
        // Items are dropped if no adapter is attached yet.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(items);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        RxBusHelper.registerNetStateEvent(
                ChoiceFragment.this,
                new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Acts only on a reconnect (true) that isFastClick does not throttle.
                        // Example: the snapshot is false, the user turns the switch on, and the
                        // network returns; the live true differs from false, so refreshData runs.
                        // With an unchanged switch nothing reloads.
                        if (aBoolean && !ClickUtils.isFastClick()) {
                            if (AppCore.getInstance().getSettings().isRecommendedSwitchOn() != isTheRecommendedSwitchTurnedOn) {
                                mPresenter.refreshData();
                            }
                        }
                    }
                }
        );
        // The field must be assigned before the receiver is built, because the receiver binds to
        // this same subscription manager.
        personalizedRecommendationsEventRxBusSubscription = RxBus.getDefault().subscribe(PersonalizedRecommendationsEvent.class);
        personalizedRecommendationsEventRxBusSubscription.toObservable().subscribe(new PersonalizedRecommendationsSubscriber(this, Objects.requireNonNull(personalizedRecommendationsEventRxBusSubscription)));
        // Each login event leads to a full presenter refresh through ChoiceLoginEventSubscriber.
        loginEventRxBusSubscription = RxBusHelper.observeLoginEvent();
        // Login events are delivered on Schedulers.mainThread().
        loginEventRxBusSubscription.toObservable().observeOn(Schedulers.mainThread()).subscribe(new ChoiceLoginEventSubscriber(this, Objects.requireNonNull(loginEventRxBusSubscription)));
    }

    @Override
    public int getFragmentId() {
        return 2;
    }

}
