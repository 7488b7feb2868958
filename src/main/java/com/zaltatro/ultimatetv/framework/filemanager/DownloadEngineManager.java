/*
 * Wraps one DownloadEngine in a lazily created singleton and connects it to the rest of the app.
 * The private constructor first routes NLog output into KGLog. It then builds the engine from the
 * callback, NAT callback, download listener, HTTP provider and config that the getters create and
 * cache. Next it applies the P2P parameters, registers a stat listener and, when ProxyConfig is
 * enabled, sets the proxy. The engine callbacks turn engine states into integer codes. They pass
 * those codes and progress to the TaskListener, and pass most online stats to the
 * OnlineStatListener. Both listeners are read when an event fires, so events that arrive before a
 * listener is set are dropped.
 */
package com.zaltatro.ultimatetv.framework.filemanager;

import android.content.Context;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadSpeedPriority;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.EngineConfig;
import com.zaltatro.common.filemanager.downloadengine.HolderCallback;
import com.zaltatro.common.filemanager.downloadengine.NLog;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.http.HttpSupport;
import com.zaltatro.common.filemanager.downloadengine.stat.EngineStatListener;
import com.zaltatro.common.filemanager.downloadengine.stat.NatProxyClientStat;
import com.zaltatro.common.filemanager.downloadengine.stat.NatProxyServeStat;
import com.zaltatro.common.filemanager.downloadengine.stat.OnlineStat;
import com.zaltatro.common.filemanager.downloadengine.stat.RefreshStat;
import com.zaltatro.common.filemanager.downloadengine.stat.UploaderStat;
import com.zaltatro.ultimatetv.StorageConfig;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.MvCacheManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.ProxyConfig;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.Header;
import org.apache.http.HttpHost;

public class DownloadEngineManager {
    private final static String LOG_TAG = "KGSDKDownloadEngineManager";
    /**
     * Receives online stats that pass the type filter in onOnlineStat; while null, those stats are
     * only logged.
     */
    private DownloadEngineListeners.OnlineStatListener stateListener;
    /**
     * Receives the mapped state codes and the raw progress sizes from the engine callback; while
     * null, both are dropped.
     */
    private DownloadEngineListeners.TaskListener progressListener;
    private EngineConfig engineConfig = null;
    private Engine.DownloadListener downloadListener = null;
    private Engine.NatCallback natCallback = null;
    /**
     * Filled by getEngine through reflection; it stays null if the lookup fails, so the next
     * getEngine call tries again.
     */
    private Engine engine;
    private HttpSupport.HttpProvider httpProvider = null;
    private P2PParam p2pParam = null;
    private Engine.Callback engineCallback;
    private DownloadEngine downloadEngine;
    private EngineStatListener statListener;


    /**
     * initNLog runs first so that any logging done while the engine is built already goes through
     * KGLog. Each getter called here also fills its cached field, so later callers of those
     * getters receive the same objects the engine holds.
     */
    private DownloadEngineManager() {
        initNLog();
        // Requires ContextProvider to hold a context before the first getInstance call, because
        // the engine is built here from that context.
        downloadEngine = new DownloadEngine(ContextProvider.get().getContext(),
                getEngineCallback(), getNatCallback(), getDownloadListener(), getHttpProvider(), getEngineConfig());
        downloadEngine.setP2PParam(getP2PParam());
        //添加监听器
        statListener = new EngineStatListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSendBytes(long sendBytes) {

            }

            @Override
            public void onRecvBytes(long recvBytes) {

            }

            @Override
            public void onUploaderStat(UploaderStat stat) {

            }

            @Override
            public void onNatProxyServeStat(NatProxyServeStat stat) {

            }

            @Override
            public void onNatProxyClientStat(NatProxyClientStat stat) {

            }

            @Override
            public void onOnlineStat(OnlineStat stat) {
                if (stat == null) {
                    return;
                }
                // Stats of type 1 or 20 are dropped silently; every other type is logged in debug
                // builds and then forwarded.
                if (stat.getType() == 1 || stat.getType() == 20) {
                    return;
                } else {

                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "OnOnlineStatEvent onlineStat.type:" + stat.getType() + "，natType:" + stat.getNatType() + "，duration:" + stat.getDuration() + "，serverIP:" + stat.getServerIP() + "，isSucc:" + stat.isSucc() + "，err:" + stat.getErr());
                    }
                    if (stateListener != null) {
                        stateListener.onOnlineStat(stat);
                    }
                }
            }

            @Override
            public void onRefreshStat(RefreshStat stat) {

            }
        };

        // ProxyConfig is read only here, at construction, so a proxy enabled later does not reach
        // this engine.
        downloadEngine.addStatListener(statListener);
        if (ProxyConfig.isEnabled()) {
            downloadEngine.setProxy(ProxyConfig.getHost(), ProxyConfig.getPort());
        }

    }


    /**
     * volatile makes sure a thread that reads a non-null value here also sees a fully built
     * manager under double-checked locking.
     */
    private volatile static DownloadEngineManager instance;

    /**
     * The first call builds the manager and its engine. The second null check inside the lock
     * stops two racing threads from each creating an engine.
     */
    public static DownloadEngineManager getInstance() {
        if (instance == null) {
            synchronized (DownloadEngineManager.class) {
                if (instance == null) {
                    instance = new DownloadEngineManager();
                }
            }
        }
        return instance;
    }

    public DownloadEngine getDownloadEngine() {
        return downloadEngine;
    }

    /**
     * Looks up the declared no-argument method named "e" on DownloadEngine, calls it on this
     * engine and caches the result cast to Engine. If any of the three reflective exceptions is
     * thrown, it logs the error and returns null, and the field stays null so later calls retry.
     */
    public Engine getEngine() {
        if (engine == null) {
            try {
                Method getEngine = DownloadEngine.class.getDeclaredMethod("e");
                // Makes the call succeed even when the declared method is not public.
                getEngine.setAccessible(true);//强行设置访问权限
                engine = (Engine) getEngine.invoke(downloadEngine);//执行方法
            } catch (NoSuchMethodException e1) {
                KGLog.e(LOG_TAG, "getEngineFromDownloadEngine:" + e1);
                e1.printStackTrace();
            } catch (InvocationTargetException e2) {
                KGLog.e(LOG_TAG, "getEngineFromDownloadEngine:" + e2);
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                KGLog.e(LOG_TAG, "getEngineFromDownloadEngine:" + e3);
                e3.printStackTrace();
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "getEngineFromDownloadEngine:" + engine);
        }
        return engine;
    }

    public HttpSupport.HttpProvider getHttpProvider() {
        if (httpProvider == null) {
            // For every url this provider returns no proxy host and an empty, non-null header
            // array.
            httpProvider = new HttpSupport.HttpProvider() {
                @Override
                public HttpHost getProxy(String url) {
                    return null;
                }

                @Override
                public Header[] getHeaders(String url) {
                    return new Header[0];
                }
            };
        }
        return httpProvider;
    }

    /**
     * Built once, on the first call, which happens during construction. The device id fills both
     * deviceId and machineId, and the cache directory is taken from StorageConfig at that moment.
     * All other fields are fixed constants.
     */
    public EngineConfig getEngineConfig() {
        if (engineConfig == null) {
            engineConfig = new EngineConfig();
            engineConfig.appId = 7701;
            engineConfig.userId = 0;
            engineConfig.deviceId = UltimateTv.getDeviceId();
            engineConfig.channelId = 9000;
            engineConfig.platformId = 201;
            engineConfig.versionCode = Integer.parseInt("3217");
            engineConfig.machineId = UltimateTv.getDeviceId();
            engineConfig.cacheDir = StorageConfig.getInstance().getCacheFilesDirectory();
            engineConfig.useSdkMode = true;

        }
        return engineConfig;
    }

    /**
     * P2P is turned on with at most 200 connections, and these values are created once and cached.
     */
    public P2PParam getP2PParam() {
        if (p2pParam == null) {
            p2pParam = new P2PParam();
            p2pParam.setEnabled(true);
            p2pParam.setMaxConnections(200);
        }
        return p2pParam;
    }

    /**
     * Turns the NetworkUtil type into a mode and a label for the engine. For example, type 3 gives
     * netMode 2 and the label "net:3g," followed by the mobile subtype. Type 2 gives netMode 1 and
     * an empty label. Any other type leaves netMode 0 and an empty label.
     */
    public void notifyNetworkChanged() {
        int netMode = 0;
        String prenetType = "";
        Context context = ContextProvider.get().getContext();
        int nettype = NetworkUtil.getNetWorkType5G(context);
        switch (nettype) {
            case 1:
            case 3:
            case 4:
            case 5:
                netMode = 2;
                String subType = NetworkUtil.getCurrentMobileNetworkType(context);
                prenetType = "net:" + networkTypeName(nettype) + "," + subType;
                break;
            case 2:
                netMode = 1;
                break;
        }
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "notifyNetworkChanged netMode:" + netMode + " , flag:" + prenetType);
        }
        // The third argument is passed as null.
        getDownloadEngine().onNetworkChanged(netMode, prenetType, null);
    }

    public Engine.DownloadListener getDownloadListener() {
        if (downloadListener == null) {
            // Both methods are no-ops: onPlayStart ignores its callback, and onRequestProxy always
            // returns 0 without filling the proxy array.
            downloadListener = new Engine.DownloadListener() {
                @Override
                public void onPlayStart(String taskKey, int fileSize, String cdnUrl, long startPlayTime, HolderCallback callback) {

                }

                @Override
                public int onRequestProxy(String[] ipsArray, String ports, String cdnUrl0, String strippedUrl, byte[] proxy) {
                    return 0;
                }
            };
        }
        return downloadListener;
    }

    public Engine.NatCallback getNatCallback() {
        if (natCallback == null) {
            // Both NAT results are only logged, and only in debug builds.
            natCallback = new Engine.NatCallback() {
                @Override
                public void onCheckNatResult(boolean isSTun, String ip, int port, int natType) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "onCheckNatResult, ip：" + ip + ", port: " + port + ", natType: " + natType);
                    }
                }

                @Override
                public void onCheckNatFailed(boolean isSTun) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "onCheckNatFailed:" + isSTun);
                    }
                }
            };
        }
        return natCallback;
    }

    public Engine.Callback getEngineCallback() {
        if (engineCallback == null) {
            engineCallback = new Engine.Callback() {
                @Override
                public void onDownloadStateChanged(String key, DownloadStateInfo downloadStateInfo) {
                    if (KGLog.DEBUG && downloadStateInfo != null) {
                        FileDownloadState state = downloadStateInfo.getState();
                        KGLog.d(LOG_TAG, "engineCallback onDownloadStateChanged, key[" + downloadStateInfo.getKey() + "], info: " + downloadStateInfo.getInfo() + ", state: " + state);
                    }
                    // Stays 0 for any state not listed below, which includes the NONE state used
                    // when the info is null.
                    int mappingState = 0;

                    // map the engine state to the listener's state code
                    FileDownloadState state = downloadStateInfo != null ? downloadStateInfo.getState() : FileDownloadState.FILE_DOWNLOAD_STATE_NONE;
                    switch (state) {
                        case FILE_DOWNLOAD_STATE_FAILED:
                            if (null != downloadStateInfo) {
                                KGLog.e(LOG_TAG, "engineCallback onDownloadStateChanged FILE_DOWNLOAD_STATE_FAILED, key[" + downloadStateInfo.getKey() + "], ErrorNo: " + downloadStateInfo.getErrorNo() + ", error: " + downloadStateInfo.getError()
                                        + ", ErrorDetail: " + downloadStateInfo.getErrorDetail());
                            }
                            // A failure maps to 6. MvCacheManager receives 1 when the error is 115
                            // and 0 otherwise. The download is then released through the singleton
                            // rather than through a captured field.
                            mappingState = 6;
                            if (null != downloadStateInfo && downloadStateInfo.getError() == 115) {
                                MvCacheManager.getInstance().onDownloadFailed(1);
                            } else {
                                MvCacheManager.getInstance().onDownloadFailed(0);
                            }
                            getInstance().downloadEngine.releaseDownload(key);
                            break;
                        // WAITING and MOCK_WAITING both map to 3, so a listener cannot tell them
                        // apart.
                        case FILE_DOWNLOAD_STATE_WAITING:
                            mappingState = 3;
                            break;
                        case FILE_DOWNLOAD_STATE_MOCK_WAITING:
                            mappingState = 3;
                            break;
                        case FILE_DOWNLOAD_STATE_DOWNLOADING:
                            mappingState = 4;
                            break;
                        // Success maps to 5 and releases the download. STOP maps to 7 and releases
                        // nothing.
                        case FILE_DOWNLOAD_STATE_SUCCEEDED:
                            mappingState = 5;
                            getInstance().downloadEngine.releaseDownload(key);
                            break;
                        case FILE_DOWNLOAD_STATE_STOP:
                            mappingState = 7;
                            break;
                    }

                    if (progressListener != null) {
                        // The listener receives the mapped code together with the raw info, which
                        // may be null.
                        progressListener.onDownloadStateChanged(key, mappingState, downloadStateInfo);
                    }


                }


                @Override
                public void onDownloadStatus(String hashOrFilePath, DownloadStatusInfo downloadStatusInfo) {
                    if (progressListener != null) {
                        long downloadSize = 0;
                        long fileSize = 0;
                        if (downloadStatusInfo != null) {
                            downloadSize = downloadStatusInfo.getDownloadSize();
                            fileSize = downloadStatusInfo.getFileSize();
                            //计算百分比
                            int progress = 0;
                            if (downloadStatusInfo.getFileSize() != 0) {
                                progress = (int) ((downloadStatusInfo.getDownloadSize() * 100) / downloadStatusInfo.getFileSize());
                            } else {
                                KGLog.e(LOG_TAG, "engineCallback onDownloadStatus info fileSize == 0 :" + hashOrFilePath);
                            }
                            if (KGLog.DEBUG) {
                                KGLog.d(LOG_TAG, "engineCallback onDownloadStatus key[" + hashOrFilePath + "]," +
                                        "progress[" + progress + "]," +
                                        "avgSpeed[" + downloadStatusInfo.getAvgSpeed() / 1024 + "KB]," +
                                        " downloadSize[" + downloadStatusInfo.getDownloadSize() + "]," +
                                        " fileSize[" + downloadStatusInfo.getFileSize() + "]");
                            }

                        } else {
                            // A null info is logged, and the listener still receives 0 and 0.
                            KGLog.e(LOG_TAG, "engineCallback onDownloadStatus info == null  :" + hashOrFilePath);
                        }
                        // The listener receives the raw byte counts, not the percentage.
                        progressListener.onDownloadProgress(hashOrFilePath, downloadSize, fileSize);
                    }
                }


                @Override
                public boolean loadDownloadLibrary() {
                    KGLog.d(LOG_TAG, "engineCallback loadDownloadLibrary");

                    return false;
                }

                @Override
                public Engine.CardInfo getCardInfo() {
                    KGLog.d(LOG_TAG, "engineCallback getCardInfo");
                    return null;
                }

                @Override
                public void onCachedEncryptKeyChanged(String filePath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "engineCallback onCachedEncryptKeyChanged：" + filePath);
                    }
                }

                @Override
                public boolean isEncryptedFile(String filePath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "engineCallback isEncryptedFile：" + filePath);
                    }
                    return false;
                }

                @Override
                public boolean isRealEncryptedFile(String filePath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "engineCallback isRealEncryptedFile：" + filePath);
                    }
                    return false;
                }

                @Override
                public void onPeerIDChanged(long peerID) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "engineCallback onPeerIDChanged PeerID changed [" + peerID + "]");
                    }

                }
            };
        }
        return engineCallback;
    }

    /**
     * Maps 3 to "3g", 4 to "2g", and 1 or 5 to "4g". Any other value gives an empty string, but
     * notifyNetworkChanged calls this only for 1, 3, 4 and 5.
     */
    private String networkTypeName(int networkType) {

        switch (networkType) {
            case 3:
                return "3g";
            case 4:
                return "2g";
            case 1:
            case 5:
                return "4g";
        }
        return "";
    }


    /**
     * Only the speed priority depends on the purpose argument. The five boolean flags and the
     * final 0L are the same for every option. For example, purpose 7 gives priority 0.
     */
    public DownloadOption createDownloadOption(int purpose) {
        int downloadSpeedPriority = mapSpeedPriority(purpose);
        DownloadOption option = new DownloadOption(downloadSpeedPriority, false, false, false, true, false, 0L);
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "DownloadSpeedPriority: " + downloadSpeedPriority);
        }

        return option;
    }


    public void setProgressListener(DownloadEngineListeners.TaskListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStateListener(DownloadEngineListeners.OnlineStatListener stateListener) {
        this.stateListener = stateListener;
    }

    @DownloadSpeedPriority
    private int mapSpeedPriority(int downloadSpeedPriority) {
        switch (downloadSpeedPriority) {
            case 2:
            case 6:
            case 8:
                return 1;
            case 7:
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Installs an NLog logger that writes everything under the tag LOG_TAG plus ".NLog". Verbose
     * messages are logged at info level, tag-and-message variants are joined with "_:_", and
     * isDebug follows KGLog.DEBUG.
     */
    private void initNLog() {
        NLog.setLogger(new NLog.Logger() {
            @Override
            public void info(String msg) {
                KGLog.i(LOG_TAG + ".NLog", msg);
            }

            @Override
            public void error(String msg) {
                KGLog.e(LOG_TAG + ".NLog", msg);
            }

            @Override
            public void debug(String msg) {
                KGLog.d(LOG_TAG + ".NLog", msg);
            }

            @Override
            public void onLoadLibSuccessByFilePath(String msg) {
                KGLog.i(LOG_TAG + ".NLog", "onLoadLibSuccessByFilePath:" + msg);
            }

            @Override
            public void onLoadLibSuccessByName(String msg) {
                KGLog.i(LOG_TAG + ".NLog", "onLoadLibSuccessByName:" + msg);
            }

            @Override
            public void uploadException(Throwable t) {
                KGLog.e(LOG_TAG + ".NLog", "uploadException:" + t.toString());
            }

            @Override
            public void sendSoLoadException(Throwable t) {
                KGLog.e(LOG_TAG + ".NLog", "sendSoLoadException:" + t.toString());
            }

            @Override
            public void printException(Throwable t) {
                KGLog.e(LOG_TAG + ".NLog", "printException:" + t.toString());
            }

            @Override
            public void verbose(String tag, String str) {
                KGLog.i(LOG_TAG + ".NLog", tag + "_:_" + str);
            }

            @Override
            public void info(String tag, String str) {
                KGLog.i(LOG_TAG + ".NLog", tag + "_:_" + str);
            }

            @Override
            public void error(String tag, String str) {
                KGLog.e(LOG_TAG + ".NLog", tag + "_:_" + str);
            }

            @Override
            public void debug(String tag, String str) {
                KGLog.d(LOG_TAG + ".NLog", tag + "_:_" + str);
            }

            @Override
            public boolean isDebug() {
                return KGLog.DEBUG;
            }

            @Override
            public void error(String tag, String str, Throwable t) {
                KGLog.e(LOG_TAG + ".NLog", tag + "_:_" + str + "_:_" + t);
            }
        });
    }
}
