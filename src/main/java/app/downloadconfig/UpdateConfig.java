/*
 * Holds the settings for update downloads in one shared object that callers reach through
 * getInstance, so every part of the program reads and writes the same instance. Setters store
 * values and return the same object so calls can be chained. Listener and interceptor lists come
 * in two flavours: the set methods replace the whole list with one entry, and the add methods
 * append only entries not already present. Getters hand back the stored references, so later
 * changes made through them are seen by every other reader. isNetworkAvailable needs
 * setApplication to have run first.
 */
package app.downloadconfig;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.Interceptor;
import service.UpdateService;

import listener.ErrorPolicy;
import listener.ProgressListener;
import listener.ResultListener;
import listener.TaskListener;

import cache.CacheStrategy;
import notification.NotificationFactory;

public class UpdateConfig {
    public static final int MODE_NORMAL = 1;
    public static final int MAX_RETRY_COUNT = 5;
    public Application application;
    public long maxCacheSize;
    public boolean debugMode;
    public NotificationFactory notificationFactory;
    public HashMap<String, String> headers;
    public boolean silentInstall;
    public ErrorPolicy errorPolicy;
    public UpdateService.UpdateEventListener updateCallback;
    public TaskListener taskListener;
    public CacheStrategy cacheStrategy;
    public ProgressListener progressListener;
    public int threadCount;
    public long retryInterval;
    public boolean alwaysUpdate;
    public List<TaskListener> startListeners;
    public List<TaskListener> finishListeners;
    public List<ResultListener> resultListeners;
    public List<Interceptor> interceptors;

    /**
     * Defaults: cache limit 10 * 1024 * 1024 = 10485760, one thread, retry interval 5, and every
     * flag false. The four lists start empty rather than null, so add and get callers never need a
     * null check.
     */
    public UpdateConfig() {
        this.maxCacheSize = 10 * 1024 * 1024;
        this.debugMode = false;
        this.silentInstall = false;
        this.threadCount = 1;
        this.retryInterval = 5;
        this.alwaysUpdate = false;
        this.startListeners = new ArrayList<>();
        this.finishListeners = new ArrayList<>();
        this.resultListeners = new ArrayList<>();
        this.interceptors = new ArrayList<>();
    }

    /**
     * Clears the list before adding, so afterwards it holds exactly this one entry, even when the
     * argument is null.
     */
    public UpdateConfig setStartListeners(TaskListener startListener) {
        startListeners.clear();
        startListeners.add(startListener);
        return this;
    }

    public UpdateConfig setFinishListeners(TaskListener finishListener) {
        finishListeners.clear();
        finishListeners.add(finishListener);
        return this;
    }

    public UpdateConfig setResultListeners(ResultListener resultListener) {
        resultListeners.clear();
        resultListeners.add(resultListener);
        return this;
    }

    /**
     * contains compares by equals, so adding an equal interceptor twice leaves one copy. Insertion
     * order is kept, so the first one added stays first.
     */
    public UpdateConfig addInterceptor(Interceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public UpdateConfig addStartListener(TaskListener startListener) {
        if (!startListeners.contains(startListener)) {
            startListeners.add(startListener);
        }
        return this;
    }

    public UpdateConfig addFinishListener(TaskListener finishListener) {
        if (!finishListeners.contains(finishListener)) {
            finishListeners.add(finishListener);
        }
        return this;
    }

    public UpdateConfig addResultListener(ResultListener resultListener) {
        if (!resultListeners.contains(resultListener)) {
            resultListeners.add(resultListener);
        }
        return this;
    }

    public boolean isNetworkAvailable() {
        // Throws NullPointerException if application was never set.
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both become null here, and the check below turns
        // that into false.
        NetworkInfo activeNetInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    public static UpdateConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public UpdateConfig setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }

    public UpdateConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later edits to that map change the headers this config
     * reports.
     */
    public UpdateConfig setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public UpdateConfig setNotificationFactory(NotificationFactory notificationFactory) {
        this.notificationFactory = notificationFactory;
        return this;
    }

    public UpdateConfig setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public UpdateConfig setErrorPolicy(ErrorPolicy policy) {
        this.errorPolicy = policy;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain of setter calls.
     */
    public void setUpdateCallback(UpdateService.UpdateEventListener updateCallback) {
        this.updateCallback = updateCallback;
    }

    public UpdateConfig setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
        return this;
    }

    public UpdateConfig setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    public UpdateConfig setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public UpdateConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public UpdateConfig setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
        return this;
    }

    public UpdateConfig enableAlwaysUpdate() {
        this.alwaysUpdate = true;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public ErrorPolicy getErrorPolicy() {
        return errorPolicy;
    }

    public UpdateService.UpdateEventListener getUpdateCallback() {
        return updateCallback;
    }

    /**
     * Returns the live list: items added or removed by the caller change what every other reader
     * of the config sees.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public boolean isAlwaysUpdate() {
        return alwaysUpdate;
    }


    public List<TaskListener> getStartListeners() {
        return startListeners;
    }

    public List<TaskListener> getFinishListeners() {
        return finishListeners;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public List<ResultListener> getResultListeners() {
        return resultListeners;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public UpdateConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Holding INSTANCE in a nested class means the JVM creates it on the first access to
     * InstanceHolder, usually the first getInstance call. Class initialisation makes that creation
     * happen once even when several threads race to it.
     */
    public static class InstanceHolder {
        public static UpdateConfig INSTANCE = new UpdateConfig();

        public static UpdateConfig getInstance() {
            return INSTANCE;
        }
    }
}
