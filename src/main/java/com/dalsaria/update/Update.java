/*
 * Checks a remote service for a newer app version and, when one is offered, starts UpdateDialog as
 * a new-task activity. An Update comes from the constructor or UpdateBuilder, which store the
 * activity and app key, read the channel and start a background ping. startUpdate then reads the
 * installed version code and sends the encoded request. showUpdateDialog compares the reply with
 * that code and with the skip string stored in shared preferences. Results go to the static
 * UpdateCallback, while exit, installSucess and installFail forward to the other callbacks.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.download.DownloadManager2;

import app.report3.DeviceIds;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.net.HttpClient;
import com.dalsaria.update.parser.UpdateInfoParser;
import com.dalsaria.update.util.ApkInstaller;
import app.rx.Logger;
import com.dalsaria.update.util.DisplayUtils;
import com.dalsaria.update.util.ErrorReporter;
import com.dalsaria.update.util.ResponseDecryptor;
import com.dalsaria.update.util.TokenGenerator;
import com.dalsaria.update.util.UpdateConfig;
import com.dalsaria.update.view.UpdateDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Update {

    //判断是否是系统应用的key
    public static final String KEY_IS_SYSTEM_APP = "IS_SYSTEM_APP";


    /**
     * whetherUpdate gets true when the dialog is started and false for no update, an empty reply
     * or a failed request; the show and dismiss methods are not called in this class.
     */
    public interface UpdateCallback {
        public abstract void whetherUpdate(boolean update);

        public void onUpdateDialogShow();

        public void onUpdateDialogDismiss();
    }

    public interface InstallCallback {
        public abstract void installSucess();

        public abstract void installFail();
    }

    /**
     * Told when the app exits because a forced update was refused.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * After collectPingOutput runs, holds the first non-empty line of ping output; until then it
     * keeps its initial text.
     */
    public static String pingHost = "empty";
    private static Update instance;
    private boolean systemApp;
    /**
     * Static, so every Update shares one listener and the latest setUpdateLisener call wins, even
     * though it is assigned through an instance.
     */
    public static UpdateCallback updateCallback;
    private InstallCallback installCallback;
    private ExitCallback exitCallback;
    /** Set through UpdateBuilder; a non-empty outDeviceEid is sent instead of the hardware device id. */
    public String uid = "";
    public String mac = "";
    public String outDeviceEid = "";

    public String channel = "";
    private String appKey = "";
    /**
     * Compared with the server's code in showUpdateDialog; startUpdate replaces this initial value
     * with the installed version code before it sends the request.
     */
    private int currentVersionCode = 9999;
    private boolean forceUpdate = false;

    public String mode = Build.MODEL;

    /**
     * Returns null once the activity has been garbage collected.
     */
    public Activity getActivity() {
        if (activity.get() != null) {
            return activity.get();
        } else return null;
    }

    /**
     * Two threads, so the ping task and its output reader can run at the same time.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public Application context;

    private Update() {
    }

    /**
     * Also registers itself as the instance returned by getInstance, so the most recently
     * constructed Update replaces any earlier one.
     */
    public Update(Activity activity, String appKey) {
        instance = this;
        this.context = activity.getApplication();
        this.appKey = appKey;
        this.activity = new WeakReference<>(activity);
        DisplayUtils.initDisplay(context);
        DownloadManager2.getInstance(context).initConfig(UpdateConfig.configKey);
        channel = ApkInstaller.getChannel(context);
        pingHost("update.example");
    }

    /**
     * With no prior public constructor call, this returns an Update with no context or activity
     * set, so the methods that use them need a built instance first.
     */
    public static Update getInstance() {
        if (instance == null) {
            instance = new Update();
        }
        return instance;
    }

    /**
     * Runs the exit callback and finishes the current activity before System.exit(0) ends the
     * whole process.
     */
    public void exit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        System.exit(0);
    }

    public void installSucess() {
        if (installCallback != null) {
            installCallback.installSucess();
        }
    }

    public void installFail() {
        if (installCallback != null) {
            installCallback.installFail();
        }
    }

    public WeakReference<Activity> activity;

    /**
     * The server code is parsed as an integer, so a non-numeric code throws NumberFormatException.
     * Both branches need that code to be above currentVersionCode and the update field to equal
     * Yes. The first also needs an empty skip string; the second needs the skip string not to
     * contain the code, or else forceUpdate. Example: installed 10, offered 12, stored skip 12, so
     * only forceUpdate shows the dialog.
     */
    private void showUpdateDialog(UpdateInfo updateInfo) {
        int version = 0;
        Boolean needUpdate = false;
        ErrorReporter.logUpdateInfo(context, updateInfo, version, needUpdate);
        SharedPreferences sharedPreferences = context.getSharedPreferences("isSkip", Context.MODE_PRIVATE);
        String isSkip = sharedPreferences.getString("skip", "");
        Logger.debug("onClick", "toUpadteDialog"+isSkip);
        if (Integer.parseInt(updateInfo.getCode()) > currentVersionCode
                && updateInfo.getUpdate().equals("Yes") && isSkip.length() == 0) {
                Intent intent = new Intent(context, UpdateDialog.class);
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable("apkMessage", updateInfo);
                bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
                intent.putExtras(bundle);
                context.startActivity(intent);
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(true);
                }
        } else if (Integer.parseInt(updateInfo.getCode()) > currentVersionCode
                && updateInfo.getUpdate().equals("Yes") && (!isSkip.contains(String.valueOf(updateInfo.getCode())) || this.forceUpdate==true)) {
            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("apkMessage", updateInfo);
            bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (updateCallback != null) {
                updateCallback.whetherUpdate(true);
            }
        } else {
            if (updateCallback != null) {
                updateCallback.whetherUpdate(false);
            }
        }
    }

    /**
     * Finishes every UpdateDialog still recorded in ActivityStack; the catch block only prints the
     * exception.
     */
    public void dismissUpdateDialog() {
        try {
            ActivityStack.getInstance().finishActivity(UpdateDialog.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取更新信息
     */
    public void startUpdate(boolean forceUpdateNew) {
        // Stored before the request, so showUpdateDialog sees this call's value when the reply
        // arrives.
        forceUpdate = forceUpdateNew;
        //删除之前下载下来的apk,如果有
        ApkInstaller.cleanupOldApk(context);
        // Read from the installed package on each call; the value is both sent in the request and
        // compared in showUpdateDialog.
        currentVersionCode = ApkInstaller.getVersionCode(context, context.getPackageName());
        //当前版本号 versionCode
        requestUpdateInfo(appKey, currentVersionCode + "", channel);
        Logger.debug("SDK_INT:" + Build.VERSION.SDK_INT);
        Logger.debug("targetSdkVersion:" + context.getApplicationInfo().targetSdkVersion);
    }

    /**
     * 请求更新信息
     *
     * @param appKey
     * @param code
     * @param channel
     */
    private void requestUpdateInfo(String appKey, String code, String channel) {
        // Values pass through ResponseDecryptor.encode in two try blocks. An exception skips the
        // rest of its own block, but the other block and the token are still added.
        Map<String, String> params = new HashMap();
        try {
            params.put("appkey", ResponseDecryptor.encode(appKey));
            params.put("code", ResponseDecryptor.encode(code));
            params.put("channel", ResponseDecryptor.encode(channel));
            params.put("sdkversion", ResponseDecryptor.encode("2.2.3"));
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        try {
            params.put("deviceEid", ResponseDecryptor.encode(TextUtils.isEmpty(outDeviceEid) ? DeviceIds.getDeviceId(activity.get()) : outDeviceEid));
            params.put("model", ResponseDecryptor.encode(getMode()));
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        // The token is computed over the raw, unencoded values joined with no separator; for
        // example, app key k, code 12 and channel c give k12c.
        params.put("token", TokenGenerator.generate(appKey + code + channel));
        HttpClient.httpGet("http://update.example/api/updatea", params, new HttpClient.Callback() {
            @Override
            public <T> void onSuccess(T result) {
                // A null parsed result counts as no update; otherwise the UpdateInfoParser result
                // is cast and checked.
                if (result == null) {
                    if (updateCallback != null) {
                        updateCallback.whetherUpdate(false);
                    }
                    Logger.debug("更新信息为空");
                } else {
                    UpdateInfo info = (UpdateInfo) result;
                    showUpdateDialog(info);
                }
            }

            @Override
            public void onError(String err) {
                Logger.debug("获取更新信息 err:" + err);
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(false);
                }
            }

            @Override
            public void onFailure(String response) {
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(false);
                }
            }

            // Only logs the raw text; it does not report to updateCallback.
            @Override
            public void onResponse(String response) {
                Logger.debug("获取更新信息 response:" + response);
            }
        }, new UpdateInfoParser());
    }

    /**
     * Re-reads the channel from ApkInstaller while it is empty and keeps the value for later
     * calls.
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = ApkInstaller.getChannel(context);
        }
        return channel;
    }

    /**
     * Runs ping on the shared executor with one packet and a two-second deadline, then passes the
     * process to collectPingOutput on the same pool. Failures are only printed.
     */
    public void pingHost(final String host) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // pass the host as a single argument so it cannot add options to ping
                    Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "2", host});
                    collectPingOutput(process);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the first non-empty stdout line in pingHost and reads stderr to its end. In finally it
     * destroys the process and closes its three streams.
     */
    private void collectPingOutput(final Process process) {
        if (executor != null) {
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        BufferedReader read = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        BufferedReader errRead = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        String line = "";
                        while ((line = read.readLine()) != null) {
                            if (!TextUtils.isEmpty(line)) {
                                pingHost = line;
                                break;
                            }
                        }

                        while ((line = errRead.readLine()) != null) {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        process.destroy();
                        try {
                            process.getInputStream().close();
                            process.getErrorStream().close();
                            process.getOutputStream().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /***
     * 设置更新监听
     * @param updateCallback
     */
    public void setUpdateLisener(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    /***
     * 设置安装结果的监听
     * @param callback
     */
    public void setInstallLinsener(InstallCallback callback) {
        this.installCallback = callback;
    }

    /***
     * 设置是否是系统应用
     * @param systemApp
     */
    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return this.mode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置是否可以输出log
     *
     * @param isBug
     */
    public void showLog(Boolean isBug) {
        Logger.setEnabled(isBug);
    }

    /**
     * Builds an Update from its settings; the activity (setContext) and the app key are needed.
     */
    public static class UpdateBuilder {
        private Activity context;
        private String appKey = "";
        /**
         * Stays null unless set; build keeps the channel read by the constructor when this is
         * empty.
         */
        private String channel;
        private String uid = "";
        private String outDeviceEid = "";
        private String mac = "";
        private boolean showLog;
        private InstallCallback installCallback;
        private ExitCallback exitCallback;
        private UpdateCallback updateCallback;

        public static UpdateBuilder updateBuilder() {
            return new UpdateBuilder();
        }

        public UpdateBuilder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public UpdateBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public UpdateBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public UpdateBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public UpdateBuilder setOut_deviceEid(String outDeviceEid) {
            this.outDeviceEid = outDeviceEid;
            return this;
        }

        public UpdateBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public UpdateBuilder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public UpdateBuilder setInstallCallback(InstallCallback installCallback) {
            this.installCallback = installCallback;
            return this;
        }

        public UpdateBuilder setExitCallback(ExitCallback exitCallback) {
            this.exitCallback = exitCallback;
            return this;
        }

        public UpdateBuilder setUpdateCallback(UpdateCallback updateCallback) {
            this.updateCallback = updateCallback;
            return this;
        }

        /**
         * The constructor runs first, so the channel lookup and the ping start before the other
         * settings are copied. showLog switches Logger output on or off globally.
         */
        public Update build() {
            Update update = new Update(context, appKey);
            if (!TextUtils.isEmpty(channel)) {
                update.setChannel(channel);
            }
            update.uid = uid;
            update.outDeviceEid = outDeviceEid;
            update.mac = mac;
            update.showLog(showLog);
            update.setInstallLinsener(installCallback);
            update.exitCallback = exitCallback;
            update.setUpdateLisener(updateCallback);
            return update;
        }
    }
}
