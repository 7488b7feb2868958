/*
 * Coordinates log handling on Android through three pluggable strategies: collection feeds lines
 * to writing, and writing hands finished files back for upload. initLog must run first. It stores
 * the strategies, initialises writing, loading and collection in that order, and restarts
 * collection if the persisted "start_load" flag is true. An upload first requests storage settings
 * signed with the configured app key and secret. It passes them to the load strategy and then
 * posts the file's location in a second signed request, retrying that post up to three times. All
 * progress, errors and results go to every registered IProgressCallBack.
 */
package com.zenderex.logupdate;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenderex.logupdate.http.AppInfoRequest;
import com.zenderex.logupdate.http.UploadRequest;
import com.zenderex.logupdate.http.UrlConnectionManagers;
import com.zenderex.logupdate.http.parsers.AppInfoDataBeanParser;
import com.zenderex.logupdate.http.parsers.UploadDataBeanParser;
import com.zenderex.logupdate.logcollect.ILogCollect;
import com.zenderex.logupdate.logcollect.ILogCollectStrategy;
import com.zenderex.logupdate.logload.ErrorInfo;
import com.zenderex.logupdate.logload.ILogLoad;
import com.zenderex.logupdate.logload.ILogLoadStrategy;
import com.zenderex.logupdate.logwrite.ILogWrite;
import com.zenderex.logupdate.logwrite.ILogWriteStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogLoader implements ComponentCallbacks {
    public static final String TAG = "LogLoader";
    /**
     * Set only through the chained setters below.
     */
    public Typeface boldFaceType;
    public Typeface lightFaceType;
    /**
     * Replaced in initLog with the application's package name; createUpLoad copies it into the
     * builder when the builder's own package name is empty.
     */
    String packageName = "xxxx";
    ILogLoadStrategy logLoadStrategy;
    LogViewBuilder builder;
    /**
     * Created lazily by getOrCreateSP in the private "log_parameter" file; it holds the single
     * "start_load" flag that survives restarts.
     */
    private SharedPreferences sharedPreferences;
    private ILogWriteStrategy logWriteStrategy;
    private ILogCollectStrategy logCollectStrategy;
    private ICollectStateCallBack collectStateCallBack;
    /**
     * Every upload callback iterates this list, so registration order is notification order;
     * release empties it.
     */
    List<IProgressCallBack> progressCallBackList = new ArrayList<>();


    /**
     * Private so the only instance is the one held by LogLoaders.
     */
    private LogLoader() {
    }

    /**
     * Persists false first, so the next initLog will not auto-start. Only collection is stopped
     * here; the write strategy keeps running until release. Throws if initLog has not created the
     * preferences.
     */
    public void closeLogLoadCache() {
        sharedPreferences.edit().putBoolean("start_load", false).commit();
        verification();
        logCollectStrategy.stop();
    }

    /**
     * Uses the application context so the preferences are tied to the process rather than to the
     * caller's activity; later calls keep the first instance.
     */
    private void getOrCreateSP(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("log_parameter", Context.MODE_PRIVATE);
        }
    }

    /**
     * Guards every entry point that needs all three strategies, turning a missing strategy into an
     * immediate NullPointerException with a message.
     */
    private void verification() {
        if (logWriteStrategy == null) {
            throw new NullPointerException("请实现个 logWriteStrategy ，不能为空");
        }
        if (logCollectStrategy == null) {
            throw new NullPointerException("请实现个 logCollectStrategy ，不能为空");
        }
        if (logLoadStrategy == null) {
            throw new NullPointerException("请实现个 logLoadStrategy ，不能为空");
        }
    }

    /**
     * Backs the static write; it throws until initLog or the setters have supplied all strategies.
     */
    private void writeData(String msg) {
        verification();
        logWriteStrategy.write(msg);
    }

    /**
     * Needs the preferences to exist already, which only happens after initLog or the Context
     * overload below.
     */
    public boolean hasOpenLogLoadCache() {
        if (sharedPreferences == null) {
            throw new NullPointerException("初始化后查询");
        }
        return sharedPreferences.getBoolean("start_load", false);
    }

    /**
     * Can be called before initLog because it creates the preferences itself from the given
     * context.
     */
    public boolean hasOpenLogLoadCache(@NonNull Context context) {
        getOrCreateSP(context);
        if (sharedPreferences == null) {
            throw new NullPointerException("初始化后查询");
        }
        return sharedPreferences.getBoolean("start_load", false);
    }

    /**
     * Order matters here. Strategies must be assigned before any init call, and writing is
     * initialised before collection, because collected lines go straight to the write strategy.
     */
    public void initLog(@NonNull Context context, @NonNull LogConfiguration logConfiguration) {
        packageName = context.getApplicationContext().getPackageName();
        getOrCreateSP(context);
        this.setLogCollectStrategy(logConfiguration.logCollectStrategy)
                .setLogWriteStrategy(logConfiguration.logWriteStrategy)
                .setLogLoadStrategy(logConfiguration.logLoadStrategy);
        this.initWrite(logConfiguration)
                .initLogLoad()
                .initLogCollect();
        // Restores the state saved by openLoadLoadCache or closeLogLoadCache in an earlier run; a
        // fresh install reads the default false.
        if (hasOpenLogLoadCache()) {
            openLoadLoadCache();
        } else {
            ALog.i("LogLoaderstart_load is false 不需要启动");
        }
        // Registers this instance so the system delivers configuration and low-memory callbacks to
        // it.
        context.registerComponentCallbacks(this);
    }

    private LogLoader setLogCollectStrategy(ILogCollectStrategy logCollectStrategy) {
        this.logCollectStrategy = logCollectStrategy;
        return this;
    }

    /**
     * The collect callback calls the write strategy directly, skipping verification, so each
     * collected line is written as it arrives.
     */
    private LogLoader initLogCollect() {
        this.logCollectStrategy.init(new ILogCollect() {
            @Override
            public void loadCollect(String log) {
                logWriteStrategy.write(log);
            }
        });
        return this;
    }

    private LogLoader initLogLoad() {
        this.logLoadStrategy.init();
        return this;
    }

    public LogLoader setLightFaceType(Typeface lightFaceType) {
        this.lightFaceType = lightFaceType;
        return this;
    }

    public LogLoader setBoldFaceType(Typeface boldFaceType) {
        this.boldFaceType = boldFaceType;
        return this;
    }

    private LogLoader setLogLoadStrategy(ILogLoadStrategy logLoadStrategy) {
        this.logLoadStrategy = logLoadStrategy;
        return this;
    }

    public LogLoader setLogViewBuilder(LogViewBuilder builder) {
        this.builder = builder;
        return this;
    }

    public LogLoader setLogWriteStrategy(ILogWriteStrategy logWriteStrategy) {
        this.logWriteStrategy = logWriteStrategy;
        return this;
    }

    /**
     * Forwards readiness to the optional state callback; nothing happens when none is set.
     */
    public void notifyLogState(boolean isReady) {
        if (collectStateCallBack != null) {
            collectStateCallBack.changeCollectState(isReady);
        }
    }

    /**
     * Uses commit, which writes synchronously, so the flag is on disk before collection starts.
     * Writing starts before collection so the first collected line has somewhere to go.
     */
    public void openLoadLoadCache() {
        //1.将此获取的开启状态数据缓存
        sharedPreferences.edit().putBoolean("start_load", true).commit();
        //2.启动日志搜集并实现回调
        verification();
        logWriteStrategy.start();
        logCollectStrategy.start();
    }

    /**
     * Static entry for any code; it goes through the singleton and throws if the strategies are
     * not set.
     */
    public static void write(String log) {
        getInstance().writeData(log);
    }

    /**
     * Records a "LogLoader:push" marker in the log before handing off to the write strategy's
     * push. Synchronized so concurrent pushes do not interleave.
     */
    public synchronized void push() {
        writeData("LogLoader:push");
        verification();
        logWriteStrategy.push();
    }

    /**
     * Builds the ILogWrite bridge the write strategy calls back into. Its upload chain depends on
     * fields of this class (builder, logLoadStrategy, progressCallBackList, packageName) being
     * read at call time, not captured now.
     */
    private LogLoader initWrite(LogConfiguration logConfiguration) {
        ILogLoad[] logLoad = new ILogLoad[1];
        logWriteStrategy.init(new ILogWrite() {

            @Override
            public void uploadError(String msg) {
                // Error code 30 marks a write-side failure; the message comes from the caller or
                // from the missing-key check.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode(30);
                errorInfo.setErrorInfo(msg);
                for (IProgressCallBack progressCallBack : progressCallBackList) {
                    try {
                        progressCallBack.error(errorInfo);
                    } catch (Exception e) {
                        // a failing callback must not keep the others from being notified
                    }
                }
            }

            @Override
            public void uploadFinish() {
            }

            @Override
            public void upload(String filePath, ILogLoad logLoad1) {
                logLoad[0] = logLoad1;
                if (builder == null) {
                    throw new NullPointerException("LogViewBuilder 不能为空");
                }
                for (IProgressCallBack progressCallBack : progressCallBackList) {
                    progressCallBack.start(filePath);
                }
                createUpLoad(filePath, logLoad1);
            }

            // Retry counter for the record post. It lives in the single ILogWrite instance, so
            // every upload shares it; it goes back to 0 whenever the load strategy reports error
            // or success.
            int i = 0;
            private final int NUMBER_OF_RETRIES = 3;

            /**
             * 创建上传文件的的url,用于获取key以及地址
             */
            private void createUpLoad(String filePath, ILogLoad logLoad1) {
                Map<String, String> map = new HashMap<>();
                String accessKeyId = logConfiguration.appkey;
                String accessKeyIdSecret = logConfiguration.appSecret;
                // Without the log service's key (initLog given no key) nothing can be uploaded.
                if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeyIdSecret)) {
                    logLoad1.error(filePath);
                    uploadError("提交失败：没有日志服务的密钥");
                    return;
                }
                // This nonce is signed here and reused unchanged by createUpload for the record
                // request.
                String r = Util.getRandomString(16);
                ALog.i("随机数：" + r);
                // The signed string joins the keys in alphabetical order; with key K, secret S and
                // nonce R it is "appkey=K&appsecret=S&nonce_string=R", and its MD5 is sent as
                // "sign".
                String md5PreStr = "appkey=" + accessKeyId + "&appsecret=" + accessKeyIdSecret + "&nonce_string=" + r;
                // the app secret is masked in the log
                ALog.i("鉴权：" + md5PreStr.replace("&appsecret=" + accessKeyIdSecret + "&", "&appsecret=***&"));
                // Only the key, nonce and sign go on the query; the secret itself is never sent.
                map.put("appkey", accessKeyId);
                map.put("nonce_string", r);
                map.put("sign", Util.md5(md5PreStr));
                UrlConnectionManagers.requestGet("https://baseapi.example/v1/log_oss_config", map,
                        new AppInfoDataBeanParser(), new UrlConnectionManagers.Callback<AppInfoRequest>() {
                            @Override
                            public void onSuccess(AppInfoRequest msg) {
                                // A response whose code is not "0" fails the file with error code
                                // 11 and passes the whole response to callbacks through
                                // setAppInfoRequest.
                                if (!TextUtils.equals(msg.getCode(), "0")) {
                                    logLoad1.error(filePath);
                                    ErrorInfo errorInfo = new ErrorInfo();
                                    errorInfo.setErrorCode(11);
                                    errorInfo.setAppInfoRequest(msg);
                                    for (IProgressCallBack progressCallBack : progressCallBackList) {
                                        progressCallBack.error(errorInfo);
                                    }
                                    return;
                                }
                                // All six storage fields must be non-empty; one missing value
                                // fails the file with code 11 before the load strategy is called.
                                if (msg.getData() == null ||
                                        TextUtils.isEmpty(msg.getData().getAccessKeyId()) ||
                                        TextUtils.isEmpty(msg.getData().getSecurityToken()) ||
                                        TextUtils.isEmpty(msg.getData().getAccessKeySecret()) ||
                                        TextUtils.isEmpty(msg.getData().getBucketName()) ||
                                        TextUtils.isEmpty(msg.getData().getEndpoint()) ||
                                        TextUtils.isEmpty(msg.getData().getDomain())) {
                                    logLoad1.error(filePath);
                                    ErrorInfo errorInfo = new ErrorInfo();
                                    errorInfo.setErrorCode(11);
                                    errorInfo.setErrorInfo("数据不对");
                                    for (IProgressCallBack progressCallBack : progressCallBackList) {
                                        progressCallBack.error(errorInfo);
                                    }
                                    return;
                                }
                                if (TextUtils.isEmpty(builder.packageName)) {
                                    builder.setPackageName(packageName);
                                }
                                // The load strategy performs the transfer; this wrapper forwards
                                // its progress to the caller's ILogLoad and to every progress
                                // callback.
                                logLoadStrategy.upload(builder, msg.getData(), filePath, new ILogLoad() {

                                    @Override
                                    public void error(String path) {
                                        i = 0;
                                        logLoad1.error(path);
                                        for (IProgressCallBack progressCallBack : progressCallBackList) {
                                            progressCallBack.error(ErrorInfo.createUpLoadError(path));
                                        }
                                    }

                                    @Override
                                    public void onProgress(long currentSize, long contentSize) {
                                        logLoad1.onProgress(currentSize, contentSize);
                                        for (IProgressCallBack progressCallBack : progressCallBackList) {
                                            progressCallBack.onProgress(currentSize, contentSize);
                                        }
                                    }

                                    @Override
                                    public void success(long date, String logPath, String filePath) {
                                        i = 0;
                                        createUpload(date, logPath, filePath, logConfiguration, r,logLoad1);
                                    }
                                });
                            }

                            @Override
                            public void onErr(String msg) {
                                logLoad1.error(filePath);
                                ErrorInfo errorInfo = new ErrorInfo();
                                errorInfo.setErrorCode(12);
                                errorInfo.setErrorInfo(msg);
                                for (IProgressCallBack progressCallBack : progressCallBackList) {
                                    progressCallBack.error(errorInfo);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                logLoad1.error(filePath);
                                ErrorInfo errorInfo = new ErrorInfo();
                                errorInfo.setErrorCode(10);
                                errorInfo.setErrorInfo(msg);
                                for (IProgressCallBack progressCallBack : progressCallBackList) {
                                    progressCallBack.error(errorInfo);
                                }
                            }

                            @Override
                            public void onResponse(String msg) {

                            }
                        });
            }

            /**
             * 将生成的文件上传地址上传
             */
            void createUpload(final long date, final String logPath, final String filePath, LogConfiguration logConfiguration, String r,ILogLoad logLoad1) {
                Map<String, String> map = new HashMap<>();
                map.put("package_name", builder.packageName);
                // Takes the device identifier from entry 0 of the builder's device info.
                map.put("uuid", builder.getDeviceInfoMap().get(0));
                map.put("date", Util.timeRolloverDate(date));
                map.put("appkey", logConfiguration.appkey);
                map.put("nonce_string", r);
                // Encoding happens once and the same value goes into both the map and the
                // signature, so they match. For example, "a b/c.log" becomes "a%20b%2Fc.log".
                String path = Uri.encode(logPath);
                map.put("path", path);
                String md5PreStr = "appkey=" + map.get("appkey")
                        + "&appsecret=" + logConfiguration.appSecret
                        + "&date=" + map.get("date")
                        + "&nonce_string=" + map.get("nonce_string")
                        + "&package_name=" + map.get("package_name")
                        + "&path=" + path
                        + "&uuid=" + map.get("uuid");
                // the app secret is masked in the log
                ALog.i("鉴权前：" + md5PreStr.replace("&appsecret=" + logConfiguration.appSecret + "&", "&appsecret=***&"));
                String md5Str = Util.md5(md5PreStr);
                map.put("sign", md5Str);
                // The record call runs only after a successful transfer, so each retry below
                // re-posts just the location, never the file.
                UrlConnectionManagers.requestPost("https://baseapi.example/v1/log_oss_record", map, new UploadDataBeanParser(), new UrlConnectionManagers.Callback<UploadRequest>() {

                    @Override
                    public void onSuccess(UploadRequest msg) {
                        ALog.i("文件返回，：msg=" + msg.toString());
                        // A non-zero code is handled like a failed request: it is retried, and
                        // once the retries run out it is reported as a success.
                        if (!TextUtils.equals(msg.getCode(), "0")) {
                            onErr("code=" + msg.getCode());
                            return;
                        }
                        // The caller's ILogLoad learns of success before the progress callbacks
                        // do.
                        logLoad1.success(date, logPath, filePath);
                        for (IProgressCallBack progressCallBack : progressCallBackList) {
                            progressCallBack.success(logPath, filePath);
                        }
                    }

                    @Override
                    public void onErr(String msg) {
                        ALog.i("文件上传成功，日志下载地址上传失败：err=" + msg);
                        // Counter trace: a first failure at i=0 sets i=1 and re-posts, and so on
                        // up to i=3. A fourth failure then falls through, giving at most four
                        // posts per upload.
                        if (i < NUMBER_OF_RETRIES) {
                            i = i + 1;
                            createUpload(date, logPath, filePath, logConfiguration, r,logLoad1);
                            return;
                        }
                        logLoad1.success(date, logPath, filePath);
                        for (IProgressCallBack progressCallBack : progressCallBackList) {
                            progressCallBack.success(logPath, filePath);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ALog.i("文件上传成功，日志下载地址上传失败：msg=" + msg);
                        if (i < NUMBER_OF_RETRIES) {
                            i = i + 1;
                            createUpload(date, logPath, filePath, logConfiguration, r,logLoad1);
                            return;
                        }
                        logLoad1.success(date, logPath, filePath);
                        for (IProgressCallBack progressCallBack : progressCallBackList) {
                            progressCallBack.success(logPath, filePath);
                        }
                    }

                    @Override
                    public void onResponse(String msg) {
                        ALog.i("文件上传成功，：msg=" + msg);
                    }
                });
            }
        });
        return this;
    }

    public LogLoader setCollectStateCallBack(ICollectStateCallBack collectStateCallBack) {
        this.collectStateCallBack = collectStateCallBack;
        return this;
    }

    public LogLoader addProgressCallBack(IProgressCallBack progressCallBack) {
        this.progressCallBackList.add(progressCallBack);
        return this;
    }

    public LogLoader removeProgressCallBack(IProgressCallBack progressCallBack) {
        this.progressCallBackList.remove(progressCallBack);
        return this;
    }

    /**
     * Returns the instance held by LogLoaders. The JVM creates it when that holder class is first
     * initialised, normally on the first getInstance call.
     */
    public static LogLoader getInstance() {
        return LogLoaders.logLoader;
    }

    public static class LogLoaders {
        public static LogLoader logLoader = new LogLoader();

        private LogLoaders() {
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
    }

    public static void end() {
    }

    /**
     * Calls the write strategy without verification, so initLog or setLogWriteStrategy must come
     * first.
     */
    public void tryAgainNow() {
        logWriteStrategy.tryAgainNow();
    }

    /**
     * Stops all three strategies and drops every progress callback. The "start_load" flag is left
     * as it is, so a later initLog still restarts collection if it was on.
     */
    public void release() {
        verification();
        logWriteStrategy.release();
        logCollectStrategy.stop();
        logLoadStrategy.stop();
        progressCallBackList.clear();
    }
}
