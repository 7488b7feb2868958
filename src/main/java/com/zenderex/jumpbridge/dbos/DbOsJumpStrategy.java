/*
 * Connects an app's login and VIP purchase to an installed home-screen launcher package. It starts
 * the launcher's screens through implicit intents and listens for the launcher's result
 * broadcasts. init checks for the launcher once and, if it is present, registers two receivers and
 * reads the launcher's stored user. login and payRouter save their config and then open a launcher
 * screen. The receivers set the shared volatile state to LOGIN or VIP before handling, while
 * activity-result handlers start a short polling wait that reports a cancel only if state still
 * reads DEFAULT. Subclasses supply visitor switching and user verification, and results reach the
 * caller through the config callbacks.
 */
package com.zenderex.jumpbridge.dbos;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.lerad.gson.GsonHelper;
import com.dalsaria.lerad.util.LauncherUtils;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback2.VoidAction;
import m.m.a.b_2;
import m.m.h.a.k_2;
import m.m.h.a.l_2;
import m.m.h.a.m_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public abstract class DbOsJumpStrategy extends BaseJumpStrategy<DbOsPayConfig, DbOsLoginConfig, DbOsInitConfig> {

    /**
     * Set by login and read later by the login broadcast handler and the cancel actions; it stays
     * null until login receives a config.
     */
    public DbOsLoginConfig dbOsLoginConfig;
    /**
     * Set by payRouter; onResultVip acts only when this config's fromApp equals the broadcast's
     * REQUEST_FROM.
     */
    public DbOsPayConfig dbOsPayConfig;
    /**
     * Holds the activity from the latest login or payRouter call without keeping it alive.
     */
    public WeakReference<Activity> activityReference;
    /**
     * Set only in init when the launcher is present; if it is absent this stays null and
     * onViewerDestroy unregisters nothing.
     */
    public WeakReference<Application> applicationWeakReference;
    /**
     * Intent extra key under which the caller's fromApp string is sent to the launcher screens.
     */
    public static final String KEY_FROMAPP = "fromApp";

    /**
     * Result of the launcher check done once in init; login and payRouter report code 3 while it
     * is false.
     */
    public boolean hasLauncher;

    public static final int KEY_RETURN_SUCCESS = 0;
    public static final int DEFAULT = 0;
    public static final int LOGIN = 1;
    public static final int VIP = 2;
    /**
     * Records which result broadcast has arrived since the last reset. The receivers set LOGIN or
     * VIP, and reset and the polling wait put it back to DEFAULT. It is volatile because the
     * receivers write it on the main thread while the wait's filter reads it on RxJava's
     * computation scheduler.
     */
    public volatile int state = DEFAULT;

    /**
     * The pending cancel wait from onResultCallback; disposing it, as reset does, stops its action
     * from running.
     */
    public Disposable disposable;

    /**
     * Waits about 900 ms for a result broadcast before treating a closed launcher screen as a
     * cancel. interval emits ticks 0 to 9 at 90 ms steps, the filter keeps only ticks where state
     * is still DEFAULT, and lastElement waits for tick 9 before emitting the last kept tick. If
     * state read DEFAULT at any tick, the action runs on the main thread. If every tick saw LOGIN
     * or VIP, only onComplete runs. Both paths end with state at DEFAULT.
     */
    private void onResultCallback(VoidAction a) {
        // Only one wait is kept pending: an earlier one is disposed, so its action never runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.interval(90, TimeUnit.MILLISECONDS)
                .take(10)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        Log.i("xxxxxxxxxxxxxxxxxxx", "aLong" + aLong);
                        return state == DEFAULT;
                    }
                })
                .lastElement()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        state = DEFAULT;
                        a.call();
                        Log.i("xxxxxxxxxxxxxxxxxxx", "onSuccess");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("xxxxxxxxxxxxxxxxxxx", "onError");
                        state = DEFAULT;
                    }


                    @Override
                    public void onComplete() {
                        state = DEFAULT;
                        Log.i("xxxxxxxxxxxxxxxxxxx", "onComplete");

                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so a later call or reset can cancel this wait.
                        disposable = d;
                        Log.i("xxxxxxxxxxxxxxxxxxx", "Disposable");
                    }
                });
    }

    /**
     * The receivers are kept in fields so onViewerDestroy can unregister the same instances.
     */
    public BroadcastReceiver loginReceiver;
    public BroadcastReceiver vipReceiver;

    /**
     * Registers one receiver for the launcher's login result action and one for its VIP
     * transaction action. A registration failure is logged and swallowed, so init continues
     * without that receiver.
     */
    private void registerBroadcast(Context context) {
        String ACTION_LOGIN_RESULT = "com.dalsaria.leard.leradlauncher.user.login.result";
        IntentFilter loginIntentFilter = new IntentFilter(ACTION_LOGIN_RESULT);
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Set before the handler runs, so a pending wait's filter stops passing ticks.
                state = LOGIN;
                onResultLogin(context, intent);
            }
        };
        try {
            context.registerReceiver(loginReceiver, loginIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DbOsJumpStrategy", "初始化，登录广播注册失败");
        }
        String ACTION_VIP_RESULT = "com.dalsaria.leard.leradlauncher.user.vip.transaction";
        IntentFilter vipIntentFilter = new IntentFilter(ACTION_VIP_RESULT);
        vipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                state = VIP;
                onResultVip(context, intent);
            }
        };
        try {
            context.registerReceiver(vipReceiver, vipIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DbOsJumpStrategy", "初始化，vip广播注册失败");
        }

    }

    /**
     * Reads the launcher's user info string on the io scheduler, parses it as JSON into User with
     * Gson, and delivers the result on the main thread. An exception while reading or parsing goes
     * to the error branch. So does a null parse result, because RxJava 2 rejects null items from
     * map. The error branch shows a toast, switches to visitor mode and then runs errorCallBack,
     * so accountCallBack only receives a non-null User.
     */
    @WorkerThread
    public void getUser(Context context, callback2.Consumer<User> accountCallBack, VoidAction errorCallBack) {
        // The empty string only starts the chain; map ignores it.
        Observable.just("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, User>() {
                    @Override
                    public User apply(String s) throws Exception {
                        String userInfo = LauncherUtils.getUserInfo(context);
                        Log.e("xxxxxxxxxxxxxx", "2" + userInfo);
                        return GsonHelper.getOriginalGson().fromJson(userInfo, User.class);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        Log.e("xxxxxxxxxxxxxx", "3");
                        accountCallBack.call(user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, "获取用户信息失败！请重新登录", Toast.LENGTH_SHORT).show();
                        switchVisitor();
                        errorCallBack.call();
                    }
                });
    }

    /**
     * Opens the launcher's login screen by implicit action in a new task and passes the caller's
     * fromApp under KEY_FROMAPP. Any failure to start, such as no activity handling the action, is
     * printed and swallowed, so the caller gets no result for it.
     */
    public static void launcherLoginActivity(Context context, boolean showPhoneBind, boolean loginSuccessReturn, String dbOsLoginConfig) {
        try {
            Intent i = new Intent("com.dalsaria.leard.user.login");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("showPhoneBind", showPhoneBind);
            i.putExtra("loginSuccessReturn", loginSuccessReturn);
            i.putExtra("from", "dbyy");
            i.putExtra(KEY_FROMAPP, dbOsLoginConfig);
            context.startActivity(i);
        } catch (Throwable td) {
            td.printStackTrace();
        }
    }

    /**
     * Expects a FragmentActivity; any other Activity fails the cast. The first lambda opens the
     * login screen. The second lambda receives a request code, result code and intent, and starts
     * the cancel wait only if no broadcast has set state yet.
     */
    private void launcherLogin(Activity context, boolean showPhoneBind, boolean loginSuccessReturn, String fromApp) {

        new b_2((FragmentActivity) context)
                .a(() -> {
                    launcherLoginActivity(context, showPhoneBind, loginSuccessReturn, fromApp);
                }, (requestCode, resultCode, data) -> {
                    //未登录且取消登录
                    if (state == DEFAULT) {
                        onResultCallback(new m_2(this));
                    }
                });


    }

    /**
     * Sends the same action and extras as launcherLoginActivity; login reaches it through
     * launcherBindLogin, with showPhoneBind true, when the user is already logged in.
     */
    public static void launcherBindLoginActivity(Context context, boolean showPhoneBind, boolean loginSuccessReturn, String fromApp) {
        try {
            Intent i = new Intent("com.dalsaria.leard.user.login");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("showPhoneBind", showPhoneBind);
            i.putExtra("loginSuccessReturn", loginSuccessReturn);
            i.putExtra("from", "dbyy");
            i.putExtra(KEY_FROMAPP, fromApp);
            context.startActivity(i);
        } catch (Throwable td) {
            td.printStackTrace();
        }
    }

    /**
     * Follows the same flow as launcherLogin, but its cancel action reports code 2 directly to the
     * login callback when one is configured.
     */
    private void launcherBindLogin(Activity context, boolean showPhoneBind, boolean loginSuccessReturn, String fromApp) {
        new b_2((FragmentActivity) context)
                .a(() -> {
                    launcherBindLoginActivity(context, showPhoneBind, loginSuccessReturn, fromApp);
                }, (requestCode, resultCode, data) -> {
                    //未登录且取消登录
                    if (state == DEFAULT) {
                        onResultCallback(new VoidAction() {
                            @Override
                            public void call() {
                                if (dbOsLoginConfig != null && dbOsLoginConfig.getoginCallBack() != null) {
                                    dbOsLoginConfig.getoginCallBack().onResult(2, "登录取消");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opens the launcher's VIP purchase screen in a new task with fixed id and finishAfterOption
     * extras plus the caller's fromApp; start failures are printed and swallowed.
     */
    public static void launcherVipActivity(Activity context, String fromApp) {
        try {
            Intent i = new Intent("com.dalsaria.leard.user.vip.transaction");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("id", 15);
            i.putExtra("finishAfterOption", true);
            i.putExtra("from", "dbyy");
            i.putExtra(KEY_FROMAPP, fromApp);
            context.startActivity(i);
        } catch (Throwable td) {
            td.printStackTrace();
        }
    }

    /**
     * Expects a FragmentActivity. When the purchase screen returns and no broadcast has changed
     * state, the cancel wait ends by reporting code 2 to the pay callback if one is set.
     */
    private void launcherVip(Activity activity, String fromApp) {
        new b_2((FragmentActivity) activity)
                .a(new b_2.b_3() {
                    @Override
                    public void a() {
                        launcherVipActivity(activity, fromApp);
                    }
                }, new b_2.a_2() {
                    @Override
                    public void a(int i, int i1, Intent intent) {
                        //未支付且取消支付
                        if (state == DEFAULT) {
                            onResultCallback(new VoidAction() {
                                @Override
                                public void call() {
                                    if (dbOsPayConfig != null && dbOsPayConfig.getPayCallback() != null) {
                                        dbOsPayConfig.getPayCallback().onResult(2, "支付取消");
                                    }
                                }
                            });
                        }
                    }
                });
    }


    public abstract boolean activation(int appVersion);

    public abstract void loginCallBack(Activity activity, String fromApp, final DbOsLoginConfig loginConfig);


    /**
     * Handles the login broadcast by reading the user again. A missing user, or a
     * getUserIdDefaultNotLogin of -1, counts as not logged in: the pending wait is dropped,
     * visitor mode is set and code 2 is reported. Otherwise the user's fields go to the subclass's
     * verificationUser with k_2 as the callback, and the id is passed as a decimal string.
     */
    public void onResultLogin(Context context, Intent intent) {
        getUser(context.getApplicationContext(), new callback2.Consumer<User>() {
            @Override
            public void call(User user) {
                if (user == null || user.getUserIdDefaultNotLogin() == -1L) {
                    // reset disposes the pending cancel wait, so that wait cannot send a second
                    // report.
                    reset();
                    switchVisitor();
                    if (dbOsLoginConfig != null) {
                        if (dbOsLoginConfig.getoginCallBack() != null) {
                            dbOsLoginConfig.getoginCallBack().onResult(2, "登录取消");
                        }
                    }
                } else {
                    verificationUser(user.getMobile(), user.getAvatarUrl(), user.getNickName(), String.valueOf(user.getUserId()), new k_2(DbOsJumpStrategy.this));
                }
            }
        }, new VoidAction() {
            @Override
            public void call() {
                switchVisitor();
                // After a read failure, code 1 is reported only when the broadcast's REQUEST_FROM
                // equals the saved login config's fromApp. A broadcast for another app, or no
                // saved config, leaves the callback untouched.
                String fromApp = intent.getStringExtra("REQUEST_FROM");
                if (dbOsLoginConfig == null || !TextUtils.equals(fromApp, dbOsLoginConfig.getFromApp())) {
                    return;
                }
                if (dbOsLoginConfig.getoginCallBack() != null) {
                    dbOsLoginConfig.getoginCallBack().onResult(1, "登录失败");
                }
            }
        });

    }

    /**
     * Cancels any pending cancel wait and returns state to DEFAULT; it is final, so subclasses
     * cannot override it.
     */
    public final void reset() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        state = DEFAULT;
    }

    /**
     * Handles the VIP broadcast only when its REQUEST_FROM matches the saved pay config's fromApp.
     * TextUtils.equals treats two nulls as equal, so a null extra matches only a null fromApp. On
     * a match the user is read: not logged in gives code 2, logged in goes to verificationUser
     * with l_2, and a read failure gives code 4.
     */
    public void onResultVip(Context context, Intent intent) {
        String fromApp = intent.getStringExtra("REQUEST_FROM");
        Log.e("DbOsJumpStrategy", "购买vip操作，收到通知");
        if (dbOsPayConfig != null && TextUtils.equals(fromApp, dbOsPayConfig.getFromApp())) {
            getUser(context.getApplicationContext(), new callback2.Consumer<User>() {
                @Override
                public void call(User user) {
                    if (user == null || user.getUserIdDefaultNotLogin() == -1L) {
                        Log.e("DbOsJumpStrategy", "购买vip操作，当前用户未登录");
                        reset();
                        switchVisitor();
                        if (dbOsPayConfig != null && dbOsPayConfig.getPayCallback() != null) {
                            dbOsPayConfig.getPayCallback().onResult(2, "支付取消");
                        }
                    } else {
                        Log.e("DbOsJumpStrategy", "购买vip操作，当前用户已经登录");
                        verificationUser(user.getMobile(), user.getAvatarUrl(), user.getNickName(), String.valueOf(user.getUserId()), new l_2(DbOsJumpStrategy.this));
                    }
                }
            }, new VoidAction() {
                @Override
                public void call() {
                    Log.e("DbOsJumpStrategy", "购买vip操作，获取当前用户信息失败");
                    switchVisitor();
                    if (dbOsPayConfig != null && dbOsPayConfig.getPayCallback() != null) {
                        dbOsPayConfig.getPayCallback().onResult(4, "支付异常");
                    }
                }
            });
        } else {
            Log.e("DbOsJumpStrategy", "购买vip操作，返回的 REQUEST_FROM 为null/dbOsPayConfig--->" + (dbOsPayConfig == null));
            // State is still VIP here; reset clears it and drops any pending wait.
            reset();
        }
    }

    public abstract void vipCallBack(Activity activity, final DbOsPayConfig dbOsPayConfig);

    public abstract void switchVisitor();

    public abstract void showShort(String msg);

    public abstract void verificationUser(String mobile, String avatarUrl, String nickName, String dbId, callback2.Consumer<Integer> callBack);

    public abstract void verificationUserByInit(String mobile, String avatarUrl, String nickName, String dbId);

    /**
     * Unregisters both receivers from the application saved in init; when no application was
     * saved, nothing is done. Exceptions, such as the one thrown for a receiver that was never
     * registered, are printed and swallowed.
     */
    @Override
    public void onViewerDestroy() {
        if (applicationWeakReference != null && applicationWeakReference.get() != null) {
            Application application = applicationWeakReference.get();
            try {
                application.unregisterReceiver(loginReceiver);
                application.unregisterReceiver(vipReceiver);
            } catch (Throwable td) {
                td.printStackTrace();
            }
        }
    }

    /**
     * Checks for the launcher once and stops there if it is absent. Otherwise it keeps the
     * application for later unregistering, registers the result receivers, switches to visitor
     * mode and reads the stored user. A user whose getUserIdDefaultNotLogin is not -1 is passed to
     * verificationUserByInit. The empty error action adds nothing beyond getUser's own toast and
     * visitor switch.
     */
    @Override
    public void init(Application context, DbOsInitConfig config) throws PackageManager.NameNotFoundException {
        hasLauncher = hasLauncher(context);
        Log.e("DbOsJumpStrategy", "初始化，是否进行 launcher的初始化" + hasLauncher);
        if (hasLauncher) {
            this.applicationWeakReference = new WeakReference<>(context);
            registerBroadcast(context);
            // Visitor mode is set before the asynchronous user read, which may later verify a
            // logged-in user.
            switchVisitor();
            getUser(context, new callback2.Consumer<User>() {
                @Override
                public void call(User user) {
                    if (user != null && user.getUserIdDefaultNotLogin() != -1L) {
                        verificationUserByInit(user.getMobile(), user.getAvatarUrl(), user.getNickName(), String.valueOf(user.getUserId()));
                    }

                }
            }, new VoidAction() {
                @Override
                public void call() {

                }

            });
        }
    }


    @Override
    public void resume(Application application, DbOsInitConfig config) {
        super.resume(application, config);
    }


    /**
     * Returns without any callback when the config or its callback is missing, and reports code 3
     * when there is no launcher. Otherwise it saves the config for the broadcast handlers and
     * picks the screen from the stored user. An id of -1 opens plain login, any other id opens
     * login with phone binding shown, and a read failure reports code 4.
     */
    @Override
    public void login(Activity context, DbOsLoginConfig loginConfig) {
        if (loginConfig == null || loginConfig.getoginCallBack() == null) {
            return;
        }
        if (!hasLauncher) {
            loginConfig.getoginCallBack().onResult(3, "当前设备或者渠道不支持");
            return;
        }
        activityReference = new WeakReference<>(context);
        this.dbOsLoginConfig = loginConfig;
        getUser(context, new callback2.Consumer<User>() {
            @Override
            public void call(User user) {
                if (user.getUserIdDefaultNotLogin() == -1L) {
                    launcherLogin(context, false, true, loginConfig.getFromApp());
                } else {
                    launcherBindLogin(context, true, true, loginConfig.getFromApp());
                }
            }
        }, new VoidAction() {
            @Override
            public void call() {
                if (loginConfig.getoginCallBack() != null) {
                    loginConfig.getoginCallBack().onResult(4, "登录异常");
                }
            }
        });


    }

    /**
     * 直接支付不支持，回调不支持结果
     */
    @Override
    public void pay(Activity context, DbOsPayConfig payConfig) {
        // A missing config or callback ends the call without any report.
        if (payConfig == null || payConfig.getPayCallback() == null) {
            return;
        }
        payConfig.getPayCallback().onResult(3, "当前设备或者渠道不支持");
    }

    /**
     * 通过跳转launcher的支付界面进行支付
     *
     * @param payConfig
     */
    @Override
    public void payRouter(Activity args, DbOsPayConfig payConfig) {
        // payConfig and its callback must be non-null here, because this method does not check
        // them before use.
        if (!hasLauncher) {
            payConfig.getPayCallback().onResult(3, "当前设备或者渠道不支持");
            return;
        }
        // Saved before launching so onResultVip and the cancel action can read it.
        dbOsPayConfig = payConfig;
        activityReference = new WeakReference<>(args);
        launcherVip(args, payConfig.getFromApp());
    }

    /**
     * Converts the generic init config to the DbOs type without adding any values.
     */
    @Override
    public DbOsInitConfig todoI(InitDefaultConfig initDefaultConfig) {
        return new DbOsInitConfig.DbOsInitBuilder(initDefaultConfig).build();
    }

    /**
     * Converts the generic pay config and sets a fixed fromApp, the value that onResultVip later
     * compares with the broadcast's REQUEST_FROM.
     */
    @Override
    public DbOsPayConfig todoP(PayDefaultConfig loginConfig) {
        return new DbOsPayConfig.DbOsPayBuilder(loginConfig).setFromApp("com.dalsaria.dbmusic").build();
    }

    /**
     * Converts the generic login config the same way; onResultLogin's failure branch compares this
     * fromApp with REQUEST_FROM.
     */
    @Override
    public DbOsLoginConfig todoL(LoginDefaultConfig loginConfig) {
        return new DbOsLoginConfig.DbOsLoginBuilder(loginConfig).setFromApp("com.dalsaria.dbmusic").build();
    }


    /**
     * Scans every activity that handles the HOME intent and returns true at the first one whose
     * package name contains the fixed launcher prefix and whose version code is at least 21750. An
     * empty list, no matching package, or only older versions give false. An exception for one
     * entry is printed, and the loop moves on to the next entry.
     */
    public static boolean hasLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo res = list.get(i);
            try {
                String pckExp = "com.dalsaria.leard.leradlauncher";
                String pckName = res.activityInfo.packageName;
                if (!pckName.contains(pckExp)) {
                    continue;
                }
                // For example, a matching package with version code 21749 is skipped and 21750
                // returns true; a package that cannot be found reads as 0.
                if (getAppCode(context, pckName) >= 21750) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }


    /**
     * 获取packageName对应的versionCode.
     *
     * @param context     上下文
     * @param packageName 需要获取versionCode的包名
     * @return versionCode
     */
    public static int getAppCode(Context context, String packageName) {
        // A null or empty name and a package that is not installed both give 0, the same value as
        // a real version code of 0.
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

}
