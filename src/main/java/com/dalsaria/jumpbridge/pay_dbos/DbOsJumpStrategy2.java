package com.dalsaria.jumpbridge.pay_dbos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.TimeException;
import com.dalsaria.dbmusic.model.error.user.UserInfoRegisterException;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.lerad.util.LauncherUtils;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ToastUtils;
import com.zenderex.jumpbridge.dbos.DbOsInitConfig;
import com.zenderex.jumpbridge.dbos.DbOsJumpStrategy;
import com.zenderex.jumpbridge.dbos.DbOsLoginConfig;
import com.zenderex.jumpbridge.dbos.DbOsPayConfig;
import com.zenderex.jumpbridge.dbos.User;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.concurrent.TimeUnit;

import m.d.e.h.m0;
import m.d.e.h.q0;
import m.d.e.h.r0;
import m.d.k.a.j_2;
import m.d.q.c.e.g;
import m.d.u.e0;
import callback2.Consumer;
import m.m.a.a_2;
import m.m.n.d;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class DbOsJumpStrategy2 extends DbOsJumpStrategy {
    public static final String KEY_TAG = "DbOsJumpStrategy2";

    /**
     * Public and non-final, and passed as fromApp to every login config, pay config and bind-login
     * launch here; DbOsView reads it too, so a change here changes them all.
     */
    public static String FROMAPP = "com.dalsaria.dbmusic";

    /**
     * Holds the subscription of the one-second poll started by verificationUserByInit. A new poll
     * disposes the old one, and resume checks isDisposed() before verifying again.
     */
    public Disposable disposable;

    @Override
    public boolean activation(int code) {
        if (code == 1020) {
            launcherBindLoginActivity(e0.a(), true, true, FROMAPP);
        } else if (code == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void loginCallBack(final Activity activity, String fromFNBWD, DbOsLoginConfig loginConfig) {
        // With no activity the route cannot start, so the callback gets 4 with the login-exception
        // message and nothing else runs.
        if (activity == null) {
            if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                loginConfig.getoginCallBack().onResult(4, "登录异常");
            }
            return;
        }
        // The route callback receives the intent for the login page; launching it and handling its
        // result happen inside the Runnable below.
        m.d.q.c.a_2.a(activity).j().a("music://login").a(new g() {
            @Override
            public void a(m.d.q.c.c router, final Intent intent) {
                j_2.b(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The activity may have finished between routing and this Runnable, so
                            // a finishing activity is reported as failure code 1.
                            if (activity != null && !activity.isFinishing()) {
                                new a_2((FragmentActivity) activity).a(intent, new a_2.a_3() {
                                    @Override
                                    public void a(int requestCode, int resultCode, Intent data) {
                                        // Result 12 or 0 maps to 1 (failure) and result 11 maps to
                                        // -1 (success). Any other resultCode reports nothing, so
                                        // the login callback is never called.
                                        if (resultCode == 12 || resultCode == 0) {
                                            if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                                                loginConfig.getoginCallBack().onResult(1, "登录失败");
                                            }

                                        } else if (resultCode == 11) {
                                            //登录成功
                                            if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                                                loginConfig.getoginCallBack().onResult(-1, "登录成功");
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                                    loginConfig.getoginCallBack().onResult(1, "登录失败");
                                }
                            }
                        } catch (Throwable throwable) {
                            if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                                loginConfig.getoginCallBack().onResult(1, "登录失败");
                            }

                        }
                    }
                });
            }
        }).g();
    }

    @Override
    public void showShort(final String text) {
        j_2.b(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(text);
            }
        });
    }

    @Override
    public void switchVisitor() {
        Log.e(KEY_TAG, "switchVisitor");
        r0.j();
        d.b().a(new LoginEvent());
    }


    /**
     * Keeps the token and id of the UserBean from m0.t().p().b() and copies them onto the new bean
     * before storing it, so ed is mutated and returned. The stored bean must be non-null, or the
     * getters throw.
     */
    private UserBean requestUpDateUserInfoAndNotification(UserBean ed) {
        UserBean userBean = m0.t().p().b();
        ed.setToken(userBean.getToken());
        ed.setId(userBean.getId());
        m0.t().p().b(ed);
        return ed;
    }

    /**
     * 验证数据
     */
    @Override
    public void verificationUser(String mobile, String avatarUrl, String nickName, String psid, final Consumer<Integer> callBack) {
        Log.e(KEY_TAG, "获取用户信息1" + avatarUrl + "------" + nickName);
        // Success with data passes the UserBean on, and success without data fails with "no data".
        // A business failure with code 1020 becomes UserInfoRegisterException, and any other
        // failure becomes RxCompatException with the server's code and message.
        m0.t().i().d().a(String.valueOf(psid), nickName, avatarUrl, mobile).flatMap(new Function<UserInfoHttpResponse, io.reactivex.ObservableSource<UserBean>>() {
            @Override
            public io.reactivex.ObservableSource<UserBean> apply(UserInfoHttpResponse responseHotWord) throws Exception {
                if (responseHotWord.isBizSucceed(false)) {
                    if (responseHotWord.getData() != null) {
                        return Observable.just(responseHotWord.getData());
                    } else {
                        return Observable.error(new RxCompatException("没有数据"));
                    }
                } else {
                    if (responseHotWord.getCode().intValue() == 1020) {
                        return Observable.error(new UserInfoRegisterException());
                    } else {
                        return Observable.error(new RxCompatException(responseHotWord.getCode().intValue(), responseHotWord.getMessage()));
                    }
                }
            }
        }).subscribe(new m.d.s.g<UserBean>() {
            @Override
            public void b(UserBean userDB) {
                r0.f(userDB);
                // When r0.e() is true, userDB is replaced by the result of
                // requestUpDateUserInfoAndNotification on m0.t().a().b(). That is a different
                // object from the private helper in this class.
                if (r0.e()) {
                    userDB = m0.t().a().b().requestUpDateUserInfoAndNotification(userDB);
                }
                // A bean lacking either id or token is reported as -1 without a refresh call.
                if (!TextUtils.isEmpty(userDB.getId()) && !TextUtils.isEmpty(userDB.getToken())) {
                    // userDB is reassigned above, so it is not effectively final and the anonymous
                    // class below cannot capture it; this final copy is what the timeout path can
                    // capture.
                    final UserBean fallbackUser = userDB;
                    // A TimeException resumes with the pre-refresh user, so a timeout still ends
                    // in success code 0. Every other error is rethrown and reaches the override
                    // below that reports -1.
                    m0.t().a().b().refreshUltimateTv(userDB).onErrorResumeNext(new Function<Throwable, Observable<UserBean>>() {
                        @Override
                        public Observable<UserBean> apply(Throwable throwable) throws Exception {
                            // 超时
                            if (throwable instanceof TimeException) {
                                return Observable.just(fallbackUser);
                            }
                            return Observable.error(throwable);
                        }
                    }).subscribe(new m.d.s.g<UserBean>() {
                        @Override
                        public void b(UserBean userDB) {
                            Log.e(KEY_TAG, "获取用户信息2:" + userDB.toString());
                            d.b().a(new LoginEvent());
                            // 登录成功
                            if (callBack != null) {
                                callBack.call(0);
                            }
                        }


                        @Override
                        public void b(RxCompatException e) {
                            super.b(e);
                            if (callBack != null) {
                                callBack.call(-1);
                            }
                        }

                        @Override
                        public void a(Disposable disposable) {

                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.call(-1);
                    }
                }
            }

            @Override
            public void b(RxCompatException e) {
                // Code 1602 counts as success (LoginEvent, then 0) only when r0.e() is true;
                // otherwise the callback is never called. Code 1020 switches to visitor and then
                // reports 1020, which verificationUserByInit waits for. Other codes log, toast
                // when m.d.u.c.n() is true, and report the code, so a code of 500 reaches
                // callBack.call(500).
                if (e.getCode() == 1602) {
                    if (r0.e()) {
                        d.b().a(new LoginEvent());
                        // 登录成功
                        if (callBack != null) {
                            callBack.call(0);
                        }
                    }

                } else {
                    if (e.getCode() == 1020) {
                        switchVisitor();
                    } else {

                        Log.e(KEY_TAG, "获取用户信息失败;网络问题，或者其他" + e.getCode());
                        if (m.d.u.c.n()) {
                            showShort("获取用户信息失败，请重试");
                        }
                    }
                    if (callBack != null) {
                        callBack.call(e.getCode());
                    }
                }
            }

            @Override
            public void a(Disposable disposable) {

            }
        });


    }


    /**
     * 验证数据（激活使用）
     */
    @Override
    public void verificationUserByInit(final String mobile, final String avatarUrl, final String nickName, final String psid) {
        // Only code 1020 does anything here. Any earlier poll is disposed, then every second the
        // current activity from m.d.u.a_2.f() is checked for the simple name "MainActivityV2".
        verificationUser(mobile, avatarUrl, nickName, psid, new Consumer<Integer>() {
            @Override
            public void call(Integer code) {
                if (code.intValue() == 1020) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Observable.interval(1L, TimeUnit.SECONDS).doOnNext(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.e(KEY_TAG, "定时查询当前的显示的Acitivyt");
                        }
                    })
                            .filter(time -> {
                                Activity activity = m.d.u.a_2.f();
                                if (activity != null && TextUtils.equals(activity.getClass().getSimpleName(), "MainActivityV2")) {
                                    return true;
                                }
                                // interval emits 0 after one second, then 1, 2 and so on. Without
                                // a match, the tick carrying 11 (about twelve seconds in) disposes
                                // the poll and nothing is launched.
                                if (time > 10L) {
                                    if (disposable != null) {
                                        disposable.dispose();
                                    }
                                }
                                return false;
                            })
                            .subscribe(new m.d.s.g<Long>() {
                                @Override
                                public void a(Disposable disposable) {
                                    // The subscription is stored in the outer field, not the
                                    // parameter, so the filter above, the match handler and resume
                                    // all see the same one.
                                    DbOsJumpStrategy2.this.disposable = disposable;
                                }

                                @Override
                                public void b(Long time) {
                                    // The first match disposes the poll so the bind screen opens
                                    // only once. The user then gets a retry-activation toast and
                                    // the same launch that activation(1020) performs.
                                    if (DbOsJumpStrategy2.this.disposable != null) {
                                        DbOsJumpStrategy2.this.disposable.dispose();
                                    }
                                    j_2.b(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort("请尝试重新激活");
                                        }
                                    });
                                    launcherBindLoginActivity(e0.a(), true, true, FROMAPP);

                                }
                            });
                }
            }
        });
    }


    @Override
    public DbOsLoginConfig todoL(LoginDefaultConfig loginDefaultConfig) {
        return new DbOsLoginConfig.DbOsLoginBuilder(loginDefaultConfig).setFromApp(FROMAPP).build();
    }

    @Override
    public DbOsPayConfig todoP(PayDefaultConfig payDefaultConfig) {
        return new DbOsPayConfig.DbOsPayBuilder(payDefaultConfig).setFromApp(FROMAPP).build();
    }

    @Override

    public void vipCallBack(Activity activity, final DbOsPayConfig payConfig) {
        // The activity is unused. The user info is refetched, a business failure becomes an
        // RxCompatException that carries only the message, and the data is merged through
        // requestUpDateUserInfoAndNotification.
        m0.t().i().d().b().flatMap(new Function<UserInfoHttpResponse, io.reactivex.ObservableSource<UserInfoHttpResponse>>() {
                    @Override
                    public io.reactivex.ObservableSource<UserInfoHttpResponse> apply(UserInfoHttpResponse responseR) throws Exception {
                        if (responseR.isBizSucceed(false)) {
                            return Observable.just(responseR);
                        } else {
                            return Observable.error(new RxCompatException(responseR.getMessage()));
                        }
                    }
                })
                .map(new Function<UserInfoHttpResponse, UserBean>() {
                    @Override
                    public UserBean apply(UserInfoHttpResponse iHttpResponse) throws Exception {
                        return iHttpResponse.getData();

                    }
                }).map(new Function<UserBean, UserBean>() {
            @Override
            public UserBean apply(UserBean userBean) throws Exception {
                return requestUpDateUserInfoAndNotification(userBean);
            }
        })

                .observeOn(m.d.e.h.v1.e.g())
                .subscribe(new m.d.s.g<UserBean>() {
                    @Override
                    public void b(UserBean userDB) {
                        // Success (-1) is reported when the user refresh completes, and any
                        // failure in the chain is reported as 4.
                        if (payConfig != null && payConfig.getPayCallback() != null) {
                            payConfig.getPayCallback().onResult(-1, "支付成功");
                        }
                    }

                    @Override
                    public void b(RxCompatException e) {
                        if (payConfig != null && payConfig.getPayCallback() != null) {
                            payConfig.getPayCallback().onResult(4, "支付异常");
                        }
                    }

                    @Override
                    public void a(Disposable d) {

                    }
                });
    }


    @Override
    public void init(Application application, DbOsInitConfig config) throws PackageManager.NameNotFoundException {
        super.init(application, config);
        if (hasLauncher) {
            m.d.e.i.b.d.z().a(() -> m.d.e.i.b.d.z().a(true));

            // q0 receives a supplier that reads the device id on demand; the chain below also
            // reads it once and passes it to q0.A().i.
            q0.A().a(() -> LauncherUtils.getDeviceId(application));
            // The empty string is never used; it only triggers doOnNext on the m.d.e.h.v1.e.c()
            // scheduler, and both subscriber methods are left empty.
            Observable.just("").subscribeOn(m.d.e.h.v1.e.c()).doOnNext(new io.reactivex.functions.Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    q0.A().i(LauncherUtils.getDeviceId(application));
                }
            }).subscribe(new m.d.s.g<String>() {
                @Override
                public void b(String s) {

                }

                @Override
                public void a(Disposable disposable) {

                }
            });
        }
        // The init callback gets -1 whether or not a launcher exists, provided the config and its
        // callback are set.
        if (config != null && config.getInitCallBack() != null) {
            config.getInitCallBack().onResult(-1, "初始化成功");
        }


    }

    @Override
    public void resume(Application application, DbOsInitConfig config) {
        super.resume(application, config);
        if (hasLauncher) {
            getUser(application, new Consumer<User>() {
                @Override
                public void call(User user) {
                    if (user == null || user.getUserIdDefaultNotLogin() == -1) {
                        switchVisitor();
                    } else {
                        // While the 1020 poll is alive, verification is not restarted, since that
                        // would dispose the running poll and reset its countdown.
                        if (disposable == null || disposable.isDisposed()) {
                            verificationUserByInit(user.getMobile(), user.getAvatarUrl(), user.getNickName(), String.valueOf(user.getUserId()));
                        }
                    }
                }
            }, new m.d.v.c.a_2() {
                @Override
                public void call() {
                }
            });
        }
    }
}
