/*
 * Prepares the MV player SDK and builds player data sources for MV playback.
 * createMvDataObservable chains three steps after subscribeOn(io): loadSettingInfo gets settings,
 * either cached or fetched through AppConfigManager; initMv passes them to initKgSdk; and
 * reportInitError logs and reports any non-zero result. The final {code, msg} array is delivered
 * on the main scheduler. initMvWithCallback subscribes to that chain and keeps its Disposable in a
 * static field that disposeRequest clears, so a new request cancels one still pending. playMv and
 * playMvAt build a DataSource through createDataSource and then renew the session id.
 */
package app.mv;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;
import app.endpoints.ServerConfig;

import callback2.BiConsumer;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.UUID;

import observer.Observer2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public final class IxdeTroHelper {


    public static final String TAG = "IxdeTroHelper";
    /**
     * Holds the one in-flight init subscription. It is set in onSubscribed and cleared after a
     * result or by a newer request.
     */
    public static Disposable disposable;
    /**
     * Null until refreshSessionId first runs. After that it is empty following a failed init
     * check, or a random UUID renewed on each play call.
     */
    public static String sessionId;



    public static void initMvWithCallback(BiConsumer<Integer, String> callback) {
        createMvDataObservable().subscribe(new Observer2<Object[]>() {
            @Override
            public void onResult(Object[] objects) {
                // Index 0 is the Integer code and index 1 the message, the layout every emitter in
                // this class produces.
                int code = (int) objects[0];
                String msg = (String) objects[1];
                if(null != callback){
                    callback.accept(code, msg);
                }
                // The request is finished, so the stored subscription is released and the field is
                // reset to null.
                disposeRequest();
            }

            @Override
            public void onSubscribed(Disposable d) {
                disposable = d;
            }
        });
    }


    public static Single<Object[]> createMvDataObservable() {
        XLog.e("handlerMvData2 ==== ");
        // Runs when the chain is assembled, not on subscribe, so any earlier subscription in the
        // field is cancelled before the new chain is built.
        disposeRequest();
        // The empty string only starts the chain; loadSettingInfo ignores its argument.
        return Single.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(IxdeTroHelper::loadSettingInfo)
                .flatMap(IxdeTroHelper::initMv)
                .doOnSuccess(IxdeTroHelper::reportInitError)
                .observeOn(Schedulers.main());
    }


    public static void handleSettingInfo(SingleEmitter<SettingInfoResponse.SettingInfoBean> emitter) throws Exception{
        // On the test server, settings are always fetched and any cached copy is ignored.
        if(ServerConfig.isTestServer()) {
            XLog.i("测试环境 handleSettingInfo 请求setting数据... ");
            AppConfigManager.getInstance().fetchSettings(settingInfoResponse -> onTestSettingResponseSuccess(emitter, settingInfoResponse),
                    () -> onTestSettingResponseError(emitter));
        } else {
            SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
            // Cached settings are used only when both getKgPid and getKgAppKey are non-empty;
            // otherwise a fetch runs, and its response data becomes the emitted value.
            if(null == settingInfoBean
                    || TextUtils.isEmpty(settingInfoBean.getKgPid())
                    || TextUtils.isEmpty(settingInfoBean.getKgAppKey())) {

                XLog.i("handleSettingInfo 请求setting数据... ");
                AppConfigManager.getInstance().fetchSettings(settingInfoResponse -> onSettingResponseSuccess(emitter, settingInfoResponse),
                        () -> onSettingResponseError(emitter));
            } else {
                XLog.e("handleSettingInfo:" + settingInfoBean);
                emitter.onSuccess(settingInfoBean);
            }
        }
    }


    public static SingleSource<Object[]> initMv(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        XLog.e("handleInitMv === settingInfoBean:" + settingInfoBean);

        // Single.create defers initKgSdk until this step of the chain is subscribed.
        return Single.create(emitter -> {
            initKgSdk(settingInfoBean, emitter);
        });

    }

    public static SingleSource<SettingInfoResponse.SettingInfoBean> loadSettingInfo(String data) {
        return Single.create(IxdeTroHelper::handleSettingInfo);

    }

    public static void reportInitError(Object objects[]) {
        int code = (int) objects[0];
        String msg = (String) objects[1];
        XLog.e("initMvNext === code:" + code + ",msg:" + msg);
        // Code 0 counts as success. Any other code is reported with event -21 and a text listing
        // the event, code and message, and both reporting calls receive the same text.
        if (code != 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("当前初始化错误:").append("\n");
            sb2.append("错误event：").append(-21).append("\n");
            sb2.append("错误code：").append(code).append("\n");
            sb2.append("错误msg：").append(msg).append("\n");
            DataAnalyzeHelper.reportMvErrorAsync(-21, String.valueOf(code), sb2.toString());
            DataAnalyzeHelper.reportMvError(-21, String.valueOf(code), sb2.toString());

        }
    }


    public static void initKgSdk(
            SettingInfoResponse.SettingInfoBean settingInfoBean, SingleEmitter<Object[]> emitter
    ) throws Exception{

        Bundle loginBundle = AppConfigManager.getInstance().buildLoginBundle(settingInfoBean);

        KgSdkHelper kgSdkHelper = KgSdkHelper.INSTANCE;
        // For an uninitialised SDK, the SDK is set up and its callback code and message become the
        // result.
        if (!kgSdkHelper.isInitialized()) {

            kgSdkHelper.initSdk(loginBundle, (code, msg) -> onSdkInitSuccess(emitter, code, msg));
        } else if (UserHelper.isUserLoggedIn()) {
            UserBean userRepositoryBean = AppCore.getInstance().getUserRepository().getCurrentUser();
            // A null SDK user counts as a mismatch, just like a differing user id.
            User loginUser = UltimateTv.getInstance().getLoginUser();
            // Re-initialize when the SDK user differs from the local user.
            if (loginUser == null || !TextUtils.equals(loginUser.getUserId(), userRepositoryBean.getKgUid())) {
                kgSdkHelper.initSdk(loginBundle, (code, msg) -> onSdkLoginInitSuccess(emitter, code, msg));
            } else {
                // When the users match, no work is needed, so code 0 is emitted with the
                // already-initialised message.
                emitter.onSuccess(new Object[]{0, ResourceUtils2.getStringSafe(R.string.kg_sdk_already_init)});
            }
        } else if (kgSdkHelper.isInitialized()) {
            emitter.onSuccess(new Object[]{0, ResourceUtils2.getStringSafe(R.string.kg_sdk_already_init)});
        } else {
            kgSdkHelper.initSdk(loginBundle, (code, msg) -> onSdkAlreadyInitSuccess(emitter, code, msg));
        }

    }


    public static void disposeRequest() {
        // Only a live subscription is disposed before the field is nulled, so repeated calls do
        // nothing extra.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public static void refreshSessionId(boolean isInitCheckError) {
        // Passing true sets the id to an empty string rather than null.
        sessionId = isInitCheckError ? "" : UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }


    public static void playMvAt(MvVideoPlayerView videoPlayerView, MvBeanVm detailBean, int startPosition) {
        videoPlayerView.setDataSource(createDataSource(detailBean.getTag(), detailBean.getMvId(), detailBean.getSourceApi(), detailBean.getDefinition()));
        // The session id is renewed only after start has been called with the new source.
        videoPlayerView.start(startPosition);
        IxdeTroHelper.refreshSessionId(false);
    }



    public static void playMv(MvVideoPlayerView videoPlayerView, MvBeanVm detailBean) {
        videoPlayerView.setDataSource(createDataSource(detailBean.getTag(), detailBean.getMvId(), detailBean.getSourceApi(), detailBean.getDefinition()));
        videoPlayerView.start();
        IxdeTroHelper.refreshSessionId(false);
    }


    public static DataSource createDataSource(String tag, String data, String formSource, int definition) {
        // The default definition is computed from the current user each time this is called.
        return buildDataSource(tag, data, getDefaultDefinition(), formSource, definition);
    }

    public static DataSource buildDataSource(String tag, String data, int defaultDefinition, String formSource, int definition) {
        DataSource dataSource = new DataSource();
        dataSource.setTag(tag);
        dataSource.setData(data);
        // The try flag comes from UserHelper comparing the default definition with the requested
        // one.
        boolean haveTry = UserHelper.isDefinitionRestricted(defaultDefinition, definition);
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("mv_have_a_try", String.valueOf(haveTry));
        // mv_default keeps the larger of the two values. With defaultDefinition 4 and definition
        // 2, it is "4" while mv_definition is "2".
        extra.put("mv_default", String.valueOf(Math.max(defaultDefinition, definition)));
        extra.put("mv_form_source", formSource);
        extra.put("mv_definition", String.valueOf(definition));
        dataSource.setExtra(extra);
        return dataSource;
    }

    public static int getDefaultDefinition() {
        int defaultDefinition;
        // Users who are not logged in and VIP users both get 4. Other users get the configured
        // default quality, lowered to 3 when UserHelper marks it restricted against 0.
        if (!UserHelper.isUserLoggedIn() || UserHelper.isCurrentUserVip()) {
            defaultDefinition = 4;
        } else {
            defaultDefinition = AppCore.getInstance().getSettings().getDefaultQuality();
            boolean isUhd = UserHelper.isDefinitionRestricted(defaultDefinition, 0);
            if(isUhd) {
                defaultDefinition = 3;
            }
        }
        return defaultDefinition;
    }

    /**
     * Each init callback only wraps the code and message in the result array. A non-zero code
     * still completes the Single successfully and is then handled by reportInitError.
     */
    public static void onSdkInitSuccess(SingleEmitter<Object[]> observableEmitter, Integer code, String msg) {
        observableEmitter.onSuccess(new Object[]{code, msg});
    }

    public static void onSdkLoginInitSuccess(SingleEmitter<Object[]> observableEmitter, Integer code, String msg) {
        observableEmitter.onSuccess(new Object[]{code, msg});
    }

    public static void onSdkAlreadyInitSuccess(SingleEmitter<Object[]> observableEmitter, Integer code, String msg) {
        observableEmitter.onSuccess(new Object[]{code, msg});
    }


    public static void onSettingResponseSuccess(SingleEmitter<SettingInfoResponse.SettingInfoBean> emitter, SettingInfoResponse settingInfoResponse) {
        emitter.onSuccess(settingInfoResponse.getData());
    }

    /**
     * A failed settings fetch ends the whole init chain with an RxCompatException, so initKgSdk
     * never runs.
     */
    public static void onSettingResponseError(SingleEmitter<SettingInfoResponse.SettingInfoBean> emitter) {
        emitter.onError(new RxCompatException("更新 SettingInfoResponse.SettingInfoBean 失败"));
    }

    /**
     * Handles the response the same way as the production callbacks; only the branch taken in
     * handleSettingInfo differs.
     */
    public static void onTestSettingResponseSuccess(SingleEmitter<SettingInfoResponse.SettingInfoBean> emitter, SettingInfoResponse settingInfoResponse) {
        emitter.onSuccess(settingInfoResponse.getData());
    }

    public static void onTestSettingResponseError(SingleEmitter<SettingInfoResponse.SettingInfoBean> emitter) {
        emitter.onError(new RxCompatException("更新 SettingInfoResponse.SettingInfoBean 失败"));
    }

}
