/*
 * Builds the About settings screen: a vertical grid of rows for version and update check, cache
 * clearing, web documents, activation code, a personalised-recommendation switch and an optional
 * ICP record. onViewCreated runs initData before loadData because loadData fills the adapter that
 * initData creates, and initViewState fetches the activity-scoped view model whose getters supply
 * the web addresses used by clicks. Row clicks arrive from the two item binders and are dispatched
 * by ItemType in onItemClick to the matching action. Asynchronous work is tracked in three
 * Disposable fields that are disposed in onDestroyView, and updateDisposable is disposed again in
 * onDestroy.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.utils.CacheUtils;
import com.dalsaria.dbmusic.databinding.FragmentSetAboutBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.set.dialog.ActivationCodeDialog;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import androidx.leanback.widget.BaseGridView;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.ClickUtils;

import app.image.GlideUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import ui.about.AboutItemAdapter;
import ui.about.AboutSwitchItemAdapter;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.prefs.SettingsStore;

import ktv.fragment.callback.LifecycleCallback;

import app.flow.UpdateHelper;

import config.ConfigManager;

import scheduler.Schedulers;

import observer.Observer2;

import app.adapter.BaseItemBinder;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class AboutFragment extends BaseFragment {
    public SetInfoViewModelVm viewModel;

    public MultiTypeAdapter adapter;
    public FragmentSetAboutBinding binding;
    public Disposable updateDisposable;
    /**
     * Kept so that showActivationDialog can skip opening a second dialog while this one is still
     * showing.
     */
    @Nullable
    public ActivationCodeDialog activationDialog;
    public Disposable activationDisposable;
    public Disposable cacheDisposable;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();

        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSetAboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cacheDisposable != null && !cacheDisposable.isDisposed()) {
            cacheDisposable.dispose();
        }
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (activationDisposable != null && !activationDisposable.isDisposed()) {
            activationDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the adapter must exist before loadData calls setItems, and the view
        // model must be set before any row click reads from it.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    public final void loadData() {
        // App name and description are joined with no separator between them.
        binding.contentText.setText(ResourceUtils2.getStringSafe(R.string.app_name_dbmusic) + ResourceUtils2.getStringSafe(R.string.app_description));
        List<Object> list = new ArrayList<>();
        ItemData itemData = new ItemData(ItemType.UPDATE);
        itemData.setTitle(getString(R.string.current_version) + " " + DeviceInfo2.getInstance().getInfoProvider().getVersionName());
        // When the config hides update UI, the version row gets a blank subtitle and right style
        // 0; otherwise its subtitle comes from the stored new-version flag and it uses style 1.
        if (!ConfigManager.getInstance().isSettingNoCheckUpdateUI()) {
            itemData.setSubTitle("");
            itemData.setSubTitle(getString(DeviceInfo2.getInstance().isShowNewVersion() ? R.string.setting_about_version_update : R.string.setting_about_check_new_version));
            itemData.setRightStyleType(1);
        } else {
            itemData.setSubTitle("");
            itemData.setRightStyleType(0);
        }
        list.add(itemData);
        // Rows are added in a fixed order; only the recommendation row uses right style 2, which
        // getItemClass maps to the switch binder.
        list.add(new ItemData(ItemType.CACHE).setTitle("清除缓存").setRightStyleType(1));
        list.add(new ItemData(ItemType.PROTOCOL).setTitle("隐私政策").setRightStyleType(1));

        list.add(new ItemData(ItemType.KUGOU_USER).setTitle("用户服务协议").setRightStyleType(1));
        list.add(new ItemData(ItemType.KUGOU_CHILD).setTitle("儿童隐私政策").setRightStyleType(1));


        list.add(new ItemData(ItemType.ACTIVATION).setTitle("激活码").setRightStyleType(1));
        list.add(new ItemData(ItemType.RECOMMENDED_SWITCH).setTitle("个性化推荐")
                .setSubTitle("关闭后，将不会使用您的个性信息为您提供个性化服务")
                .setRightStyleType(2));
        // The ICP row is appended only when the settings store, its setting info and the
        // registration all exist; an empty ICP value falls back to the string resource.
        SettingInfoResponse.SettingInfoBean settingInfo = null;
        SettingsStore settings = AppCore.getInstance().getSettings();
        if (settings != null) {
            settingInfo = settings.getSettingInfo();
        }
        if (settingInfo != null) {
            SettingInfoResponse.SettingInfoBean.RegistrationBean registration = settingInfo.getRegistration();
            if (registration != null) {
                String icp = registration.getIcp();
                if (TextUtils.isEmpty(icp)) {
                    icp = ResourceUtils2.getStringSafe(R.string.icp_number);
                }
                list.add(new ItemData(ItemType.ICP_NUMBER).setTitle(ResourceUtils2.getStringSafe(R.string.icp_title)).setSubTitle(icp).setRightStyleType(1));
            }
        }

        // The trailing empty String is drawn by DefaultTextBinder, which is registered for
        // String.class, as a blank last row.
        list.add("");
        adapter.setItems(list);
    }

    public final void initViewState() {
        viewModel = ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);
        // Adds bottom space of 20 converted to pixels, so the last rows are not flush with the
        // screen edge.
        binding.contentList.setBottomSpace(ResourceUtils2.dimenToPx(20));
    }

    public final void initView(View view) {
    }

    public final void initData(Bundle savedInstanceState) {
        adapter = new MultiTypeAdapter();
        adapter.register(String.class, new DefaultTextBinder());
        // ItemData is registered one-to-many: both binders share the same click callback, and
        // getItemClass picks one per item; the position argument arrives untyped and is cast to
        // int.
        adapter.register(ItemData.class)
                .to(
                        new AboutItemAdapter((t, position) -> onItemClick(t, (int) position)),
                        new AboutSwitchItemAdapter((t, position) -> onItemClick(t, (int) position))
                )
                .withClassLinker((position, item) -> getItemClass(position, item));
        binding.contentList.setAdapter(adapter);
    }

    /**
     * Chooses the binder from the right style alone. Example: the recommendation row has style 2
     * and gets the switch binder; rows with style 0 or 1 get the plain item binder.
     */
    public static Class getItemClass(int position, ItemData item) {
        if (item.getRightStyleType() == 2) {
            return AboutSwitchItemAdapter.class;
        }
        return AboutItemAdapter.class;
    }

    public final void setListener() {
        // An up key press at selection 0, or with nothing selected (-1), asks the host activity to
        // hide this page if it implements LifecycleCallback and consumes the key; every other case
        // returns false so the grid moves focus normally.
        binding.contentList.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    if (binding.contentList.getSelectedPosition() <= 0) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof LifecycleCallback) {
                            ((LifecycleCallback) activity).onHide();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 按条目类型分发点击
     */
    public final void onItemClick(ItemData data, int position) {
        // Each row type maps to one action; a type with no branch, such as DEFAULT, is ignored on
        // click.
        if (data.getType() == ItemType.UPDATE) {
            checkUpdate();
        } else if (data.getType() == ItemType.FEEDBACK) {
            openLogcat();
        } else if (data.getType() == ItemType.CACHE) {
            clearCache();
        } else if (data.getType() == ItemType.PROTOCOL) {
            // Web rows take their address from the view model; openUrl drops fast repeat clicks
            // and empty addresses.
            openUrl(viewModel.getQuestionContent());
        } else if (data.getType() == ItemType.KUGOU_USER) {
            openUrl(viewModel.getQuestionType());
        } else if (data.getType() == ItemType.KUGOU_PRIVACY) {
            openUrl(viewModel.getQuestionUrl());
        } else if (data.getType() == ItemType.KUGOU_CHILD) {
            openUrl(viewModel.getQuestionTag());
        } else if (data.getType() == ItemType.ACTIVATION) {
            showActivationDialog();
        } else if (data.getType() == ItemType.RECOMMENDED_SWITCH) {
            toggleRecommendedSwitch(position);
        } else if (data.getType() == ItemType.ICP_NUMBER) {
            showIcpDialog();
        }
    }

    /**
     * Reuses ActivationCodeDialog to show the ICP title and address; nothing opens when the
     * settings store, setting info or registration is missing.
     */
    public final void showIcpDialog() {
        SettingInfoResponse.SettingInfoBean settingInfo = null;
        SettingsStore settings = AppCore.getInstance().getSettings();
        if (settings != null) {
            settingInfo = settings.getSettingInfo();
        }
        if (settingInfo != null) {
            SettingInfoResponse.SettingInfoBean.RegistrationBean registration = settingInfo.getRegistration();
            if (registration != null) {
                String icpAddress = registration.getIcpAddress();
                ActivationCodeDialog.start(getContext(), ResourceUtils2.getStringSafe(R.string.icp_qr_title), icpAddress).show();
            }
        }
    }

    /**
     * Flips the stored flag, redraws just that row so the switch binder shows the new state, then
     * broadcasts the change through RxBusHelper; a fast repeat click changes nothing.
     */
    public final void toggleRecommendedSwitch(int position) {
        if (!ClickUtils.isFastClick()) {
            boolean personalizedRecommend = !AppCore.getInstance().getSettings().isRecommendedSwitchOn();
            AppCore.getInstance().getSettings().setRecommendedSwitch(personalizedRecommend);
            adapter.notifyItemChanged(position);
            RxBusHelper.sendPersonalizedRecommendations();
        }
    }

    public final void openWebPage(String content) {
        AppConfigManager.getInstance().getNetworkService().openWeb(getContext(), content);
    }

    /**
     * Steps run in order: disk cache clearing and the main-data refresh on the background
     * scheduler, then image memory clearing and the toast on the main thread. An exception in any
     * step skips the rest and is only logged. A second click overwrites cacheDisposable, so only
     * the latest run is disposed in onDestroyView.
     */
    public final void clearCache() {
        cacheDisposable = Observable
                .just("")
                .observeOn(Schedulers.background())
                // 清除缓存数据
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        CacheUtils.clearCache(AppContext.getContext());
                    }
                })
                .doOnNext(s -> clearCacheData(s))
                .observeOn(Schedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        GlideUtils.clearGlideMemory();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        ToastHelper.showToastOnMainThread("缓存已清除");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e("缓存清理失败 " + throwable);
                    }
                });
    }

    /**
     * The emitted string is ignored; the method exists so the chain can call refreshMainData as a
     * step.
     */
    public static void clearCacheData(String cacheData) throws Exception {
        AppConfigManager.getInstance().refreshMainData();
    }

    public final void openLogcat() {
        LogCatActivity.start(getContext());
    }


    /**
     * 激活码
     */
    public final void showActivationDialog() {
        // Two guards stop duplicate dialogs: fast repeat clicks are dropped, and nothing happens
        // while the previous dialog is still showing.
        if (!ClickUtils.isFastClick()) {
            if (activationDialog == null || !activationDialog.isShowing()) {
                (!UserHelper.isUserLoggedIn() ? createLoginObservable(getContext()) : Single.just(Boolean.TRUE))
                        .subscribe(new Observer2<Boolean>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                activationDisposable = d;
                            }

                            @Override
                            public void onSuccessCompat(Boolean hasLogin) {
                                if (hasLogin) {// 已登录
                                    activationDialog = ActivationCodeDialog.start(getContext());
                                    activationDialog.show();
                                } else {
                                    ToastHelper.showToastOnMainThread("请您先登录");
                                }
                            }
                        });
            }
        }
    }

    /**
     * The Single emits whatever boolean the login callback passes to onSuccess; its subscription
     * is kept in activationDisposable and disposed with the view.
     */
    public Single<Boolean> createLoginObservable(Context context) {
        return Single.create(e -> performLogin(context, e));
    }

    public static void performLogin(Context context, SingleEmitter<Boolean> e) throws Exception {
        AppConfigManager.getInstance().getEqualizerService().login(context, e::onSuccess);
    }

    /**
     * 检测当前是否有新版本
     */
    public final void checkUpdate() {
        // Fast repeat clicks and a config that hides update UI both end the check before
        // UpdateHelper is called.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (ConfigManager.getInstance().isSettingNoCheckUpdateUI()) {
            return;
        }
        UpdateHelper.checkUpdate(getActivity(), true, new callback2.Consumer<Boolean>() {
            @Override
            public void call(Boolean isUpdate) {
                Context context;
                try {
                    // requireContext throws once the fragment is detached, so a late update result
                    // returns here without touching the adapter or showing a toast.
                    context = requireContext();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    return;
                }
                if (context == null) {
                    return;
                }
                // The new-version flag is stored before the row is refreshed, so a later loadData
                // shows the same subtitle.
                DeviceInfo2.getInstance().setShowNewVersion(isUpdate);
                if (updateDisposable != null) {
                    updateDisposable.dispose();
                }
                if (!isUpdate) {
                    ToastHelper.showToastOnMainThread("您" + ResourceUtils2.getStringSafe(R.string.setting_about_version));
                }
                List<?> data = adapter.getItems();
                // Every item is cast to ItemData; this holds because the UPDATE row comes first
                // and the loop breaks there, before reaching the trailing String entry.
                for (int i = 0, length = data.size(); i < length; i++) {
                    ItemData item = (ItemData) data.get(i);
                    if (ItemType.UPDATE != item.getType()) {
                        continue;
                    }
                    if (!ConfigManager.getInstance().isSettingNoCheckUpdateUI()) {
                        item.setSubTitle("");
                        item.setSubTitle(getString(isUpdate ? R.string.setting_about_version_update : R.string.setting_about_version));
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }, null);
    }

    public final void openUrl(String url1) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!TextUtils.isEmpty(url1)) {
            AppConfigManager.getInstance().getNetworkService().openWeb(getContext(), url1);
        }
    }

    /**
     * Row type codes; the values are all distinct but not in declaration order, and they only need
     * to be unique since onItemClick compares them one by one.
     */
    public @interface ItemType {
        int UPDATE = 1;
        int FEEDBACK = 2;
        int CACHE = 3;
        int PROTOCOL = 4;
        int KUGOU_USER = 7;
        int KUGOU_PRIVACY = 8;
        int KUGOU_CHILD = 9;
        int DEFAULT = 6;
        int ACTIVATION = 5;
        int RECOMMENDED_SWITCH = 10;
        int ICP_NUMBER = 11;
    }

    /**
     * One row's data; the setters return this so loadData can build a row in a single chained
     * expression. A right style of 2 selects the switch binder, and loadData uses 0 and 1 for the
     * other rows.
     */
    public static class ItemData implements Serializable {
        @ItemType
        private int type;
        public String title;
        public String subTitle;
        private int rightStyleType;// 2: switch

        public ItemData(@ItemType int type) {
            this.type = type;
        }

        public int getRightStyleType() {
            return rightStyleType;
        }

        public ItemData setRightStyleType(int rightStyleType) {
            this.rightStyleType = rightStyleType;
            return this;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public ItemData setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public ItemData setTitle(String title) {
            this.title = title;
            return this;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Supplies only a layout for the trailing empty String row; the string's value is never bound
     * to the view.
     */
    public static class DefaultTextBinder extends BaseItemBinder<String> {

        @Override
        public void initViewHolder(CommonViewHolder holder) {

        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_set_item_default;
        }
    }
}
