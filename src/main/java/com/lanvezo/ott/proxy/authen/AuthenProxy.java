/*
 * Sends authentication, ordering, playback and account requests to content providers, and turns
 * each single-row reply into a result object. Each request method passes a URI, its parameters and
 * a sequence number to doAuthen, which queries the provider and parses the JSON in the Result
 * column. doPsAuthen also converts that payload into AuthResult. Login flags and the user profile
 * are cached in fields: refreshStatus re-reads them until the OSS login flag is true, a content
 * observer keeps the profile current, and a broadcast receiver reports login. Every query uses the
 * context stored by init, so init must run before any request.
 */
package com.lanvezo.ott.proxy.authen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lanvezo.ott.beans.BesTVHttpResult;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.defines.Define;
import com.lanvezo.ott.intf.IAuth;
import com.lanvezo.ott.utils.DBUtils;
import com.lanvezo.ott.utils.JsonUtils;
import app.rx.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one shared instance with cached login state, a list of listeners told about OSS login, and
 * the receiver and observer that keep the cache current.
 */
public class AuthenProxy implements IAuth
{
    /** 日志TAG */
    public static final String TAG = "AuthenProxy";

    /** 返回对象中结果列的Key值 */
    public static final String KEY_RESULT = "Result";

    public static final int AUTHEN_STATUS_NOT_OPEN = 1;
    public static final int AUTHEN_STATUS_OPENED = 2;
    public static final int AUTHEN_STATUS_LOGINED = 3;

    /**
     * Base for the open, login and account-changing requests; all of them go through doAuthen, so
     * their payload is not converted to AuthResult.
     */
    public static final String AUTHEN_BASE_URI = Define.PROVIDER_AUTHEN;

    public static final String OSS_OPEN_URI = AUTHEN_BASE_URI + "/ossOpen";
    public static final String OSS_LOGIN_URI = AUTHEN_BASE_URI + "/ossLogin";

    public static final String OPER_OPEN_URI = AUTHEN_BASE_URI + "/operOpen";
    public static final String OPER_LOGIN_URI = AUTHEN_BASE_URI + "/operLogin";

    public static final String CHANGE_DEV_URI = AUTHEN_BASE_URI + "/changeDevice";
    public static final String CHANGE_PWD_URI = AUTHEN_BASE_URI + "/changeUserPwd";
    public static final String BIND_ACCOUNT_URI = AUTHEN_BASE_URI + "/bindAccount";
    public static final String UN_BIND_ACCOUNT_URI = AUTHEN_BASE_URI + "/unBindAccount";

    /**
     * Base for authorization, ordering, subscription and playback requests; all of them go through
     * doPsAuthen, so their payload is converted to AuthResult.
     */
    public static final String AUTH_BASE_URI = Define.PROVIDER_AUTH;

    public static final String PLAY_URI = AUTH_BASE_URI + "/play";
    public static final String GET_PLAY_LIST_URI = AUTH_BASE_URI + "/getPlayList";
    public static final String GET_M3U_PLAY_LIST_URI = AUTH_BASE_URI + "/getM3UPlayList";
    public static final String LOCAL_AUTH_URI = AUTH_BASE_URI + "/localAuth";
    public static final String AUTH_URI = AUTH_BASE_URI + "/auth";
    public static final String ORDER_URI = AUTH_BASE_URI + "/order";
    public static final String GET_PRODUCTS_URI = AUTH_BASE_URI + "/getProducts";
    public static final String GET_ORDER_RECORD_URI = AUTH_BASE_URI + "/getOrderRecord";
    public static final String ORDER_INT_URI = AUTH_BASE_URI + "/orderInt";
    public static final String GET_ORDERS_OF_PRODUCTS_URI = AUTH_BASE_URI + "/getOrdersOfProducts";
    public static final String OPER_AUTH_URI = AUTH_BASE_URI + "/operAuth";
    public static final String OPER_BATCH_AUTH_URI = AUTH_BASE_URI + "/operBatchAuth";
    public static final String SUBSCRIBE_URI = AUTH_BASE_URI + "/subscribe";
    public static final String UNSUBSCRIBE_URI = AUTH_BASE_URI + "/unsubcribe";
    public static final String GET_TIMESHIFT_URI = AUTH_BASE_URI + "/getTimeshiftUrl";

    public static final String USER_URI = Define.PROVIDER_USER;
    /**
     * Queried by getUserProfileCursor and watched by UserProfileObserver.
     */
    public static final String USER_PROFILE_URI = USER_URI + "/userprofile";

    public static final String MODULE_URI = Define.PROVIDER_MODULE;
    /**
     * Queried by loadModuleService to look up a service by function code.
     */
    public static final String MODULE_SERVICE_URI = MODULE_URI + "/moduleservice";

    /** AuthenProxy的单例对象 */
    public static AuthenProxy mInstance = null;

    /**
     * 应用程序上下文
     */
    public Context mCT = null;

    /**
     * 认证状态监听器
     */
    public List<IAuthenListener> mListeners = new ArrayList<IAuthenListener>();

    /**
     * 用户信息
     */
    public UserProfile mUserProfile = new UserProfile();

    /**
     * Filled from the IsOperOpened and IsOperLogined columns by refreshStatus.
     */
    public boolean mbOperOpened = false;
    public boolean mbOperLogined = false;

    /**
     * Filled from IsOpened and IsLogined; once mbOssLogined is true, refreshStatus stops querying,
     * so all four flags keep their last values.
     */
    public boolean mbOssOpened = false;
    public boolean mbOssLogined = false;

    /**
     * Registered by init only while OSS login has not been seen, and unregistered after the first
     * login broadcast.
     */
    public AuthenStatusReceiver mReceiver = null;
    /**
     * Read from IsFirstRun only on the refresh that first sees OSS login; it stays false until
     * then.
     */
    public boolean mbFirstRun = false;

    /**
     * Created and registered once by init when bRegOss is true; the null check stops a second
     * registration.
     */
    public UserProfileObserver mObserver = null;

    public final Uri mUserProfileUri = Uri.parse(USER_PROFILE_URI);

    public AuthenProxy()
    {
        // The receiver is created here so init can register it; nothing is registered until init
        // supplies a context.
        mReceiver = new AuthenStatusReceiver();
    }

    /**
     * 将结果对象转换成AuthResult类型
     * @param res BesTVResult类型
     * @return 转换后的结果
     */
    private BesTVResult convertAuthResult(BesTVResult res)
    {
        // Normalizes the payload to AuthResult. A String is parsed as JSON; any other object is
        // serialized and parsed again, so a generic parsed structure becomes a typed object. On
        // any error the result comes back with its payload unchanged.
        try {
            Object obj = res.getResultObj();

            String json = (res.getResultObj() instanceof String) ? (String)obj : JsonUtils.ObjToJson(obj);
            res.setResultObj((AuthResult)JsonUtils.ObjFromJson(json, AuthResult.class));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private BesTVResult convertHttpResult(BesTVResult res)
    {
        // Same normalization for the HTTP part, into BesTVHttpResult; a null part is left as null.
        try {
            if (null != res.getObj()) {
                Object obj = res.getObj();
                String json = (res.getObj() instanceof String) ? (String)obj : JsonUtils.ObjToJson(obj);
                res.setObj((BesTVHttpResult)JsonUtils.ObjFromJson(json, BesTVHttpResult.class));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * 第三方com请求认证处理
     * @param uri uri
     * @param parameters parameters
     * @param seq seq
     * @return (out)认证处理结果
     */
    private BesTVResult doAuthen(Uri uri, Object parameters, long seq)
    {
        Logger.debug(TAG, "enter doAuthen");

        // Starts as an exception result, so a null cursor or any thrown error returns it rather
        // than null.
        BesTVResult res = new BesTVResult();
        res.setExceptionReturn();

        Cursor cr = null ;
        try {
            // Parameters travel as JSON in the selection string; null parameters send a null
            // selection.
            String selection = (parameters != null) ? JsonUtils.ObjToJson(parameters) : null;
            // The sequence number is the only selection argument, as a decimal string; for
            // example, 42 is sent as "42".
            String[] selectionArgs = {seq + ""};

            cr = mCT.getContentResolver().query(uri, null, selection, selectionArgs, null);

            if (cr != null) {
                // Only the first row is read; the provider's whole reply is one JSON text in the
                // Result column.
                cr.moveToFirst();

                String jsonRes = cr.getString(cr.getColumnIndex(KEY_RESULT));
                res = JsonUtils.ObjFromJson(jsonRes, BesTVResult.class);
                res = convertHttpResult(res);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a parse error.
            if (cr != null)
                cr.close();
        }

        Logger.debug(TAG, "leave doAuthen");
        return res;
    }

    /**
     * 平台sdk com请求认证处理
     * @param uri uri
     * @param parameters parameters
     * @param seq seq
     * @return (out)认证处理结果
     */
    private BesTVResult doPsAuthen(Uri uri, Object parameters, long seq)
    {
        // Runs the shared provider request, then converts the payload so that getAuthResult can
        // extract it.
        BesTVResult res = doAuthen(uri, parameters, seq);
        res = convertAuthResult(res);

        return res;
    }

    public static AuthenProxy getInstance()
    {
        // Created lazily on the first call; later calls return the same object.
        if (mInstance == null) {
            mInstance = new AuthenProxy();
        }
        return mInstance;
    }

    private String loadModuleService(String functionCode, String isLocal)
    {
        String ret = null;

        Cursor cr = null ;
        try {

            Uri uri = Uri.parse(MODULE_SERVICE_URI);
            String selection = null;
            // Unlike doAuthen, the function code and local flag are passed as the projection
            // argument, with no selection or selection arguments.
            String[] selectionArgs = {functionCode, isLocal};

            cr = mCT.getContentResolver().query(uri, selectionArgs, selection, null, null);

            if (cr != null) {
                cr.moveToFirst();
                // Returns the raw Result text; the result is null if the cursor is null or any
                // step throws.
                ret = cr.getString(cr.getColumnIndex(KEY_RESULT));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (cr != null)
                cr.close();
        }

        return ret;
    }

    private synchronized void refreshStatus()
    {
        // Once OSS login has been seen, the cached state is kept and later calls make no query.
        if (mbOssLogined) {
            return;
        }

        Cursor cur = null;

        Logger.debug(TAG, "enter refreshStatus");

        try {
            cur = getUserProfileCursor();

            if (cur != null) {
                cur.moveToFirst();

                mbOperOpened = DBUtils.getStringToBoolean(cur, "IsOperOpened", false);
                mbOperLogined = DBUtils.getStringToBoolean(cur, "IsOperLogined", false);

                mbOssOpened = DBUtils.getStringToBoolean(cur, "IsOpened", false);
                mbOssLogined = DBUtils.getStringToBoolean(cur, "IsLogined", false);

                // The profile and first-run flag are loaded only on the refresh that finds the
                // login; before that, mUserProfile holds only what the observer has written into
                // it.
                if (mbOssLogined) {
                    mUserProfile.init(cur);
                    mbFirstRun = DBUtils.getStringToBoolean(cur, "IsFirstRun", false);

                    cur.close();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        Logger.debug(TAG, "leave refreshStatus : " + mbOssLogined);
    }

    /**
     * 认证
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)认证结果
     */
    @Override
    public AuthResult auth(AuthParam authParam, long seq)
    {
        // Returns null unless the reply payload converted to an AuthResult.
        AuthResult res = getAuthResult(authRe(authParam, seq));

        return res;
    }

    /**
     * 认证(返回完整结果信息)
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)认证结果
     */
    @Override
    public BesTVResult authRe(AuthParam authParam, long seq)
    {
        return doPsAuthen(Uri.parse(AUTH_URI), authParam, seq);
    }

    public BesTVResult bindAccount(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(BIND_ACCOUNT_URI), parameters, seq);
    }

    public BesTVResult changeDevice(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(CHANGE_DEV_URI), parameters, seq);
    }

    public BesTVResult changeUserPwd(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(CHANGE_PWD_URI), parameters, seq);
    }

    /**
     * Acts only when OSS login is cached. A non-null listener alone is notified; a null listener
     * with bDirect true notifies every registered listener; a null listener with bDirect false
     * does nothing.
     */
    public void doAfterLogined(IAuthenListener l, boolean bDirect)
    {
        if (mbOssLogined) {
            if (l == null && bDirect) {
                for (IAuthenListener tmp : mListeners) {
                    if (tmp != null)
                        tmp.onOssLogined();
                }
            } else if (l != null) {
                l.onOssLogined();
            }
        }
    }

    public boolean needRemovePreAd()
    {
        return false;
    }

    /**
     * 获取认证结果
     * @param resResult resResult
     * @return (in)认证结果
     */
    @Override
    public AuthResult getAuthResult(BesTVResult resResult)
    {
        // The instanceof test also rejects null, so any payload that is not an AuthResult yields
        // null.
        if (resResult != null && resResult.getResultObj() != null && resResult.getResultObj() instanceof AuthResult) {
            return (AuthResult)resResult.getResultObj();
        }

        return null;
    }

    @Override
    public String getLocalModuleService(String functionCode)
    {
        Logger.debug(TAG, "getLocalModuleService ,serviceCode=" + functionCode);
        // Passing "1" as the local flag asks the provider for the local service entry.
        return loadModuleService(functionCode, "1");
    }

    @Override
    public AuthResult getM3UPlayList(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(getM3UPlayListRe(param, seq));

        return res;
    }

    /**
     * For a non-null result this never returns an empty list: if the URL list is null or empty,
     * the single play URL is added, and that URL may itself be null. With no AuthResult it returns
     * null.
     */
    public List<String> getM3UPlayListEx(AuthParam param, long seq)
    {
        List<String> list = null;

        AuthResult res = getM3UPlayList(param, seq);

        if (res != null) {
            list = res.getPlayURLs();

            if (list == null) {
                list = new ArrayList<String>();
            }

            if (list.size() == 0) {
                list.add(res.getPlayURL());
            }
        }

        return list;
    }

    @Override
    public BesTVResult getM3UPlayListRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(GET_M3U_PLAY_LIST_URI), param, seq);
    }

    @Override
    public String getModuleService(String functionCode)
    {
        Logger.debug(TAG, "getModuleService ,serviceCode=" + functionCode);
        // Passing "0" as the local flag asks for the non-local service entry.
        return loadModuleService(functionCode, "0");
    }

    public AuthResult getOrderRecord(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(getOrderRecordRe(param, seq));
        return res;
    }

    public BesTVResult getOrderRecordRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(GET_ORDER_RECORD_URI), param, seq);
    }

    public AuthResult getOrdersOfProducts(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(doPsAuthen(Uri.parse(GET_ORDERS_OF_PRODUCTS_URI), param, seq));

        return res;
    }

    /**
     * 获取播放地址列表
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)播放地址列表
     */
    public List<String> getPlayListEx(AuthParam authParam, long seq)
    {
        // Unlike getM3UPlayListEx there is no fallback: a null or empty URL list is returned as it
        // is.
        List<String> list = null;

        AuthResult res = getPlayList(authParam, seq);

        if (res != null) {
            list = res.getPlayURLs();
        }

        return list;
    }

    /**
     * 获取播放列表(返回完整结果信息)
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)认证结果
     */
    @Override
    public BesTVResult getPlayListRe(AuthParam authParam, long seq)
    {
        return doPsAuthen(Uri.parse(GET_PLAY_LIST_URI), authParam, seq);
    }

    @Override
    public AuthResult getPlayList(AuthParam authParam, long seq)
    {
        return getAuthResult(getPlayListRe(authParam, seq));
    }

    public AuthResult getProducts(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(doPsAuthen(Uri.parse(GET_PRODUCTS_URI), param, seq));

        return res;
    }

    /**
     * 获取服务器时间
     * @return 服务器时间
     */
    public long getServerTime() {
        // After login the refresh returns at once, so the time is whatever refreshStatus or the
        // observer last loaded into the profile.
        refreshStatus();
        return mUserProfile.getSvrTime();
    }

    public AuthResult getTimeShiftUrl(AuthParam param, long seq)
    {
        return getAuthResult(getTimeShiftUrlRe(param, seq));
    }

    public BesTVResult getTimeShiftUrlRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(GET_TIMESHIFT_URI), param, seq);
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    @Override
    public UserProfile getUserProfile()
    {
        refreshStatus();
        // Returns the shared object itself; the observer updates it in place, so holders see later
        // changes.
        return mUserProfile;
    }

    @Override
    public void init(Context ct)
    {
        // Registers no listener but still registers the profile observer.
        init(ct, null, true);
    }

    /**
     * 初始化用户信息
     *
     * @param ct 应用程序上下文
     * @param l  认证状态监听器
     */
    public void init(final Context ct, IAuthenListener l)
    {
        init(ct, l, true);
    }

    public void init(Context ct, IAuthenListener l, boolean bRegOss)
    {
        try {
            // The application context is stored so that the cached context outlives the caller's
            // component.
            mCT = ct.getApplicationContext();

            // A listener already in the list is not added twice.
            if (l != null && !mListeners.contains(l)) {
                mListeners.add(l);
            }

            refreshStatus();

            // If login is already known, only the listener passed in is told at once; otherwise
            // the receiver waits for the login broadcast and then notifies all listeners.
            if (mbOssLogined) {
                doAfterLogined(l, false);
            } else {
                mReceiver.register(mCT);
            }

            // A false bRegOss skips the observer; after the first successful registration, later
            // calls skip it too.
            if (bRegOss && mObserver == null) {
            try {
                // The Handler binds to the calling thread's looper, so onChange runs there; on a
                // thread without a looper this throws, mObserver stays null, and a later init can
                // try again.
                mObserver = new UserProfileObserver(new Handler());
                mCT.getContentResolver().registerContentObserver(
                        mUserProfileUri, true, mObserver);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isFirstRun()
    {
        // Does not refresh, so it reads false until some earlier call has seen OSS login.
        return mbFirstRun;
    }

    public boolean isOperLogined()
    {
        refreshStatus();
        return mbOperLogined;
    }

    public boolean isOperOpened()
    {
        refreshStatus();
        return mbOperOpened;
    }

    public boolean isOssLogined()
    {
        // Each call queries the provider until login is seen, and is a plain field read after
        // that.
        refreshStatus();
        return mbOssLogined;
    }

    public boolean isOssOpened()
    {
        Logger.debug(TAG, "call isOssOpened");
        refreshStatus();
        Logger.debug(TAG, "isOssOpened : " + mbOssOpened);
        return mbOssOpened;
    }

    /**
     * 本地认证
     * @param authParam 认证参数
     * @param seq 认证ID
     * @return (out)认证结果
     */
    @Override
    public AuthResult localAuth(AuthParam authParam, long seq)
    {
        return getAuthResult(doPsAuthen(Uri.parse(LOCAL_AUTH_URI), authParam, seq));
    }

    public AuthResult operAuth(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(operAuthRe(param, seq));

        return res;
    }

    public BesTVResult operAuthRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(OPER_AUTH_URI), param, seq);
    }

    public AuthResult operBatchAuth(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(operBatchAuthRe(param, seq));

        return res;
    }

    public BesTVResult operBatchAuthRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(OPER_BATCH_AUTH_URI), param, seq);
    }

    public BesTVResult operLogin(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(OPER_LOGIN_URI), parameters, seq);
    }

    public BesTVResult operOpen(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(OPER_OPEN_URI), parameters, seq);
    }

    /**
     * 订购
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)认证结果
     */
    @Override
    public AuthResult order(AuthParam authParam, long seq)
    {
        AuthResult res = getAuthResult(orderRe(authParam, seq));

        return res;
    }

    /**
     * 订购(返回完整结果信息)
     * @param authParam 认证参数
     * @param seq 认证Id
     * @return (out)认证结果
     */
    @Override
    public BesTVResult orderRe(AuthParam authParam, long seq)
    {
        return doPsAuthen(Uri.parse(ORDER_URI), authParam, seq);
    }

    public AuthResult orderInt(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(orderIntRe(param, seq));
        return res;
    }

    public BesTVResult orderIntRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(ORDER_INT_URI), param, seq);
    }

    public BesTVResult ossLogin(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(OSS_LOGIN_URI), parameters, seq);
    }

    public BesTVResult ossOpen(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(OSS_OPEN_URI), parameters, seq);
    }

    @Override
    public AuthResult play(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(doPsAuthen(Uri.parse(PLAY_URI), param, seq));

        return res;
    }

    public String playEx(AuthParam param, long seq)
    {
        AuthResult res = play(param, seq);
        // Returns an empty string when no AuthResult came back; otherwise it returns getPlayURL as
        // it is, which may be null.
        String url = (res != null) ? res.getPlayURL() : "";

        return url;
    }

    public AuthResult subcribe(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(subcribeRe(param, seq));

        return res;
    }

    public BesTVResult subcribeRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(SUBSCRIBE_URI), param, seq);
    }

    /**
     * 解绑账户
     * @param parameters 账户信息
     * @param seq 认证ID
     * @return (out)结果信息
     */
    public BesTVResult unBindAccount(Object parameters, long seq)
    {
        return doAuthen(Uri.parse(UN_BIND_ACCOUNT_URI), parameters, seq);
    }

    public AuthResult unsubcribe(AuthParam param, long seq)
    {
        AuthResult res = getAuthResult(unsubcribeRe(param, seq));

        return res;
    }

    public BesTVResult unsubcribeRe(AuthParam param, long seq)
    {
        return doPsAuthen(Uri.parse(UNSUBSCRIBE_URI), param, seq);
    }

    private Cursor getUserProfileCursor() {

        // The profile query sends "1" as its only selection argument with no selection; the caller
        // must close the returned cursor.
        String[] selectionArgs = {"1"};

        return mCT.getContentResolver().query(mUserProfileUri, null,
                null, selectionArgs, null);
    }

    /**
     * Reloads the shared profile on any change under the profile URI or its descendants.
     */
    public class UserProfileObserver extends ContentObserver {

        public UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger.debug(TAG, "AuthenInfo Changed, update info.");
            // Only the profile is reloaded; the login flags change solely through refreshStatus.
            Cursor cr = getUserProfileCursor();
            try {
                // An empty cursor fails moveToFirst and leaves the profile untouched.
                if (cr != null && cr.moveToFirst()) {
                    mUserProfile.init(cr);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                if (cr != null) {
                    cr.close();
                }
            }
        }
    }

    public class AuthenStatusReceiver extends BroadcastReceiver {

        /**
         * bReg prevents a second registration, and regCT keeps the context used to register so
         * that unregistering uses the same one.
         */
        public boolean bReg = false;
        public Context regCT = null;

        @Override
        public void onReceive(Context ct, Intent intent) {
            Logger.debug("enter AuthenStatusReceiver.onReceive action=" + intent.getAction());

            try {
                // The action is matched without regard to case.
                if ("bestv.ott.action.logined".equalsIgnoreCase(intent.getAction())) {
                    // The refresh runs first, so mbOssLogined is set before doAfterLogined checks
                    // it.
                    refreshStatus();
                    doAfterLogined(null, true);

                    // Unregisters after the first login broadcast, so listeners are notified once
                    // per registration.
                    unregister();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.debug("leave AuthenStatusReceiver.onReceive");
        }

        public void register(Context ct) {
            // A repeated call while registered does nothing.
            if (!bReg) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("bestv.ott.action.logined");
                ct.registerReceiver(this, filter);

                regCT = ct;
                bReg = true;
            }
        }

        public void unregister() {
            regCT.unregisterReceiver(this);

            bReg = false;
        }
    }
}
