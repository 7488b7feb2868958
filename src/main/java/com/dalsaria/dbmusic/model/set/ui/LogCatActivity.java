/*
 * Shows a log-upload feedback page. onCreate wraps the layout in a LoadSir page holder, then
 * initData reads the cached setting info, or shows a toast and closes when it is missing. The QR
 * link, user id and description are built off the main thread, and showLogView then fills a
 * LogViewBuilder with device, network and storage details and hands it to the LogLoader singleton
 * and the log view. The activity registers itself as the upload progress callback, which shows and
 * hides a loading dialog and reports the result. It also registers a collect-state callback that
 * toggles logging. onDestroy unregisters both and disposes the pending subscription.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityLogcatBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.efs.sdk.launch.LaunchManager;
import com.zenderex.logupdate.ICollectStateCallBack;
import com.zenderex.logupdate.IProgressCallBack;
import com.zenderex.logupdate.LogInfoVm;
import com.zenderex.logupdate.LogLoader;
import com.zenderex.logupdate.LogViewBuilder;
import com.zenderex.logupdate.logload.ErrorInfo;
import com.umeng.pagesdk.PageManger;

import app.errors.KgSdkHelper;

import java.util.ArrayList;
import java.util.UUID;

import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.prefs.SettingsStore;

import com.kingja.loadsir.core.LoadService;

import channel.ChannelUtils;

import observer.Observer2;

import app.flow.MusicViewHelper;

import io.reactivex.Single;

import scheduler.Schedulers;
import com.dalsaria.utils.NetworkUtils2;

public class LogCatActivity extends BaseActivity implements IProgressCallBack {

    public ActivityLogcatBinding binding;
    public io.reactivex.disposables.Disposable disposable;
    public LoadService pageHolder;

    /**
     * Any exception from startActivity is printed and swallowed, so the caller gets no sign that
     * the launch failed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LogCatActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace begin/end calls bracket super.onCreate and the layout setup, so the measured
        // span covers the framework's own work.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);

        binding = ActivityLogcatBinding.inflate(LayoutInflater.from(this));
        // LoadSir wraps the binding root, and the wrapper is what becomes the content view, which
        // lets pageHolder swap between the error and success layouts.
        pageHolder = com.kingja.loadsir.core.LoadSir.getDefault().register(binding.getRoot());
        setContentView(pageHolder.getLoadLayout());
        initData();

        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    public static String getRemainingStorage() {
        // Three integer divisions truncate to whole GiB. For example, 3.9 GiB free gives "剩余3GB",
        // and anything under 1 GiB gives "剩余0GB".
        return "剩余" + (Environment.getExternalStorageDirectory().getFreeSpace() / 1024 / 1024 / 1024) + "GB";
    }

    /**
     * Any type not matched below, including null, keeps the default label "未知".
     */
    public final String getNetworkTypeName(NetworkUtils2.NetworkType type){
        String typeStr = "未知";
        if (type == NetworkUtils2.NetworkType.NETWORK_ETHERNET){
            typeStr = "有线网络";
        } else if (type == NetworkUtils2.NetworkType.NETWORK_WIFI){
            typeStr = "WIFI网络";
        } else if (type == NetworkUtils2.NetworkType.NETWORK_5G){
            typeStr = "5G";
        } else if (type == NetworkUtils2.NetworkType.NETWORK_4G){
            typeStr = "4G";
        } else if (type == NetworkUtils2.NetworkType.NETWORK_3G){
            typeStr = "3G";
        } else if (type == NetworkUtils2.NetworkType.NETWORK_2G){
            typeStr = "2G";
        }else if (type == NetworkUtils2.NetworkType.NETWORK_NO){
            typeStr = "未连接";
        }
        return typeStr;
    }

    public final String[] buildFeedbackInfo(SettingInfoResponse.SettingInfoBean setInfoBean) {
        String userInfo = "";
        // Logged-in users are identified by account id, and guests by the stored log id.
        if(UserHelper.isUserLoggedIn()) {
            userInfo = AppCore.getInstance().getUserRepository().getCurrentUser().getId();
        } else {
            userInfo = AppCore.getInstance().getSettings().getLogUuid();
            // Guests get a short random id that is stored and reused
            if(TextUtils.isEmpty(userInfo)) {
                // Removing the hyphens leaves 32 hex characters. The last 6 are kept and prefixed
                // with "-", so a guest id is always 7 characters long, for example "-a1b2c3".
                userInfo = UUID.randomUUID().toString().replace("-", "");
                userInfo = "-" + userInfo.substring(userInfo.length() - 6);
                AppCore.getInstance().getSettings().setLogUuid(userInfo);
            }
        }
        // The index order is what showLogView relies on: 0 is the QR link, 1 is the user id and 2
        // is the description. A null bean yields empty strings instead of throwing.
        String[] arr = new String[] {
                setInfoBean == null ? "" : setInfoBean.getQuestionUrl(),
                userInfo,
                setInfoBean == null ? "" : setInfoBean.getQuestionDesc()
        };

        XLog.e("LogCatActivity providerInfo === " + arr[0] + ", " + arr[1] + ", " + arr[2]);

        return arr;
    }

    public final void initData() {

        SettingsStore settings = AppCore.getInstance().getSettings();
        // The early return matters, because without it the chain below would subscribe even though
        // finish() has been called.
        if(settings == null || settings.getSettingInfo() == null) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.meet_unknow));
            finish();
            return;
        }

        // getSettingInfo() is evaluated on the calling thread; only the map step runs on the io
        // scheduler.
        Single.just(settings.getSettingInfo())
                .map(setInfoBean1 -> buildFeedbackInfo(setInfoBean1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String[]>() {
                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        // An error swaps in the error layout and passes onRetryView as that
                        // layout's callback.
                        pageHolder.showCallback(LayoutError.class);
                        pageHolder.setCallBack(LayoutError.class, (context, view) -> onRetryView(context, view));
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(String[] params) {
                        // The log view is filled before the success layout is revealed, so the
                        // page never shows empty.
                        showLogView(params);
                        pageHolder.showSuccess();
                    }

                    private void onRetryView(Context context, View view) {
                        MusicViewHelper.moveLayoutTop(view, pageHolder.getLoadLayout(), 150);
                    }

                });
    }

    public final void showLogView(String[] params) {
        String userAgent = DeviceInfo2.getInstance().getEncodedUserAgent();
        String systemInfo = DeviceInfo2.getInstance().getEncodedSystemInfo();
        NetworkUtils2.NetworkType  type = NetworkUtils2.getNetworkType();

        // The builder is handed both to the LogLoader singleton and to the view, so both see the
        // same field values.
        LogViewBuilder logViewBuilder = LogViewBuilder.create()
                .setTitle("问题反馈")
                .setLogInfoVms(new ArrayList<LogInfoVm>() {
                    {
                        add(new LogInfoVm("日志上传说明","请务必仔细看完操作步骤后\n再进行操作"));
                        add(new LogInfoVm("步骤 1","点击下方「开启日志」按钮"));
                        add(new LogInfoVm("步骤 2","重复之前出现的问题(尽量多次)"));
                        add(new LogInfoVm("步骤 3","返回问题反馈页面点击「提交」"));
                    }
                })
                .setQrTitle("官方交流群")
                .setQrInfo(params[0])// 二维码链接
                .setDescribeInfo(params[2])// 问题描述示例
                .setUUID(params[1])//用户UUID
                .setVersionCode(String.valueOf(AppCore.getInstance().getAppConfig().getVersionName()))//版本号
                .setChannel(ChannelUtils.getChannel())//渠道
                .setSystemCode(String.valueOf(Build.VERSION.SDK_INT))//系统
                .setNetState(getNetworkTypeName(type))//网络状态
                .setIp(DeviceInfo2.getInstance().getIpAddress())//IP
                .setFactoryInfo(userAgent)//设备厂商
                .setDeviceInfo(systemInfo)//设备信息
                .setStorageInfo(getRemainingStorage())//剩余存储空间
                .build();

        LogLoader.getInstance().setLogViewBuilder(logViewBuilder);
        // LogLoader is a process-wide singleton, so this registration outlives the activity unless
        // onDestroy removes it.
        LogLoader.getInstance().addProgressCallBack(this);
        binding.logCatView.loadData(logViewBuilder);
        LogLoader.getInstance().setCollectStateCallBack(new ICollectStateCallBack() {
            @Override
            public void changeCollectState(boolean stateOpen) {
                // Opening or closing log collection in the view switches logging on or off through
                // KgSdkHelper.
                KgSdkHelper.INSTANCE.setupLogging(stateOpen);
            }
        });

    }

    @Override
    public void start(String path) {
        // The dialog opened here is closed by either success or error, whichever ends the upload.
        showLoadingDialog();
    }

    @Override
    public void success(String url, String path) {
        ToastHelper.showToastOnMainThread("提交成功");
        // The uploaded file's network URL is logged at info level for later lookup.
        XLog.i("netPath="+url);
        cancelLoadingDialog();
    }

    @Override
    public void error(ErrorInfo errorInfo) {
        // The dialog is closed before the toast on every error code.
        cancelLoadingDialog();
        // Code 30 carries its reason (e.g. the log service's key is missing).
        ToastHelper.showToastOnMainThread(errorInfo.getErrorCode() == 30 ? errorInfo.getErrorInfo() : "提交失败");
    }

    /**
     * Byte-level progress is ignored; only the loading dialog signals work in progress.
     */
    @Override
    public void onProgress(long progress, long total) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These two calls undo the singleton registrations made in showLogView, so no callback
        // reaches this destroyed activity.
        LogLoader.getInstance().removeProgressCallBack(this);
        LogLoader.getInstance().setCollectStateCallBack(null);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        // The begin and end calls bracket super.onStart, matching the pattern used in onCreate,
        // onResume and onPause.
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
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
        // Unlike the other page traces in this class, this one passes false as its last argument.
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
