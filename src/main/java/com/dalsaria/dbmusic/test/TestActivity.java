/*
 * Debug and test screen that toggles persisted settings, fires deep links, broadcasts and overlay
 * controls at the music app, and shows device identifiers. onCreate binds the layout, finds views,
 * wires listeners and a bus subscription whose EventObserver fills the URL, router and device-id
 * fields, then starts a local server and appends its port to the info text; onDestroy unregisters
 * the subscription and stops that server. Toggles that need a restart call showClearCacheToast,
 * which schedules the shared stopRunnable to kill the process after three seconds.
 * openSystemSettings walks a chain of launch attempts until one succeeds.
 */
package com.dalsaria.dbmusic.test;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.Logger;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import app.endpoints.ServerConfig;
import app.filetree.CheckableFileItem;
import app.jump2.JumpLauncher;
import app.prefs.GsonProvider;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import app.util2.FileUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityTestBinding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.KeyBoardsUtils;
import ad.util.PackageUtils;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import callback2.Consumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import picker.FileFilterCallback;
import picker.FilePicker;

import filetype.FileTypeFilter;

import me.rosuh.filepicker.config.FilePickerConfig;

import dialog.UsbFileDialog;

import channel.ChannelUtils;

public class TestActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    /**
     * Static accessor used by EventObserver to reach the view binding; it returns null until
     * onCreate has inflated the layout.
     */
    public static ActivityTestBinding getBinding(TestActivity activity) {
        return activity.binding;
    }

    public ActivityTestBinding binding;
    public TextView infoView;
    public Button logToggleButton;
    public Button debugButton;
    public Button bstvButton;
    /**
     * Set in setListener and unregistered in onDestroy; the null check there covers destruction
     * before setListener ran.
     */
    public SubscriptionManager<TestEvent> subscription;
    /**
     * Rebuilt by the file picker filter on each pass, holding only the items whose file type
     * matches.
     */
    public ArrayList<CheckableFileItem> selectedFiles;

    /**
     * One shared instance, so showClearCacheToast can remove a pending post before adding a new
     * one.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            AppConfigManager.getInstance().exitAndKillProcess();
        }
    };

    /**
     * Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2; that value is sent as play_mode
     * with operate type 7 and shown on the tapped button, which is the same view as the view
     * argument.
     */
    private void randomizePlayMode(View playModeButton, View view) {
        int playModeValue = (int) (Math.random() * 2 + 1);
        sendPlayOperate(7, "&play_mode=" + playModeValue);
        ((Button) playModeButton).setText(playModeValue + "");
    }

    /**
     * Operate types read at click time by the floating panel buttons, so changing a field changes
     * what the next click broadcasts.
     */
    public int nextOperateType = 4;
    public int operateType1 = 12;
    public int operateType2 = 13;
    public int operateType4 = 20;

    /**
     * Reads the current debug flag, labels the button with the state it is about to switch to,
     * saves the inverse and schedules the process exit.
     */
    public void debug(View v) {
        final boolean isTest = AppCore.getInstance().getSettings().isDebug();
        if (isTest) {
            debugButton.setText("Recovery调试模式关");
        } else {
            debugButton.setText("Recovery调试模式开");
        }
        AppCore.getInstance().getSettings().setDebug(!isTest);
        showClearCacheToast(v);
    }

    /**
     * Request code for pickFile; onActivityResult matches it to open the chosen file, separately
     * from 10401 used by onWatchFile.
     */
    public int filePickRequestCode = 111;

    /**
     * Must run before setListener and loadData, which use bstvButton and infoView found here. The
     * bstv label is set only when the flag is on; otherwise the layout's own text stays.
     */
    public final void initView() {
        infoView = findViewById(R.id.info);
        logToggleButton = findViewById(R.id.text1);
        debugButton = findViewById(R.id.debug);
        final boolean isTest = AppCore.getInstance().getSettings().isDebug();
        debugButton.setText("Recovery调试模式" + (isTest ? "开" : "关"));
        logToggleButton.setText("isOutLog：" + AppCore.getInstance().isLogToFile());

        bstvButton = findViewById(R.id.bt_bstv);
        boolean isBstvTest = AppCore.getInstance().getSettings().isBstvTest();
        if(isBstvTest){
            bstvButton.setText("百世通测试已打开");
        }

    }

    /**
     * showDeviceInfo replaces the infoView text, so it has to run before the server callback
     * appends the port line.
     */
    public final void loadData() {
        showDeviceInfo();
        refreshDomainText();
        refreshProxyText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            RxBus.get().unregister(TestEvent.class, subscription);
        ServerOperateManager.shutdownServer(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begin and end trace calls wrap super.onCreate and every setup step below.
        LaunchManager.onTracePage(TestActivity.this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // Order matters: the binding must exist before initView and setListener read its views,
        // and setListener needs the buttons that initView finds.
        binding = ActivityTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        setListener();
        loadData();
        // The server is started with the application context rather than this activity; onDestroy
        // stops it with shutdownServer.
        ServerOperateManager.launchServer(AppContext.getApp());
        // Observation is tied to this activity's lifecycle; only onStartServer acts, adding a PORT
        // line beneath the device info.
        ServerOperateManager.observeServerEvents(getLifecycle(), new ServerOperateManager.Callback() {
            @Override
            public void onStartServer(String address, int port) {
                // Builds from the text currently shown, so the port line is appended after the
                // device info instead of replacing it.
                StringBuffer stringBuffer = new StringBuffer(infoView.getText().toString());
                stringBuffer.append("\nPORT:");
                stringBuffer.append(port);
                infoView.setText(stringBuffer.toString());
            }

            @Override
            public void onError(int cause) {
            }

            @Override
            public void successfulFileUpload(String filePath) {
            }

            @Override
            public void portIsOccupied() {
            }
        });
        refreshStatisticsButton();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(TestActivity.this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(TestActivity.this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(TestActivity.this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(TestActivity.this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10401 comes from onWatchFile and opens ReadTestActivity on the first selected path;
        // filePickRequestCode comes from pickFile and opens the first path with PackageUtils.
        // Cancelled results or an empty selection do nothing, and extra selections are ignored.
        if (requestCode == 10401) {
            if (resultCode == RESULT_OK) {
                List<String> paths = FilePicker.instance.getSelectedPaths();
                if (!paths.isEmpty()) {
                    ReadTestActivity.start(this, paths.get(0));
                }
            }
        } else if (requestCode == filePickRequestCode) {
            if (resultCode == RESULT_OK) {
                List<String> paths = FilePicker.instance.getSelectedPaths();
                if (!paths.isEmpty()) {
                    PackageUtils.openFile(paths.get(0));
                }
            }
        }

    }

    public void onGotoDownImage(View v) {

    }

    public void onMusicReport(View v) {
        // Stores 0 under MUSIC_ plus the current user id and closes the screen; any exception,
        // such as from a missing current user, is swallowed and the screen stays open.
        try {
            String id = AppCore.getInstance().getUserRepository().getCurrentUser().getId();
            AppCore.getInstance().getSettings().putCachedValue("MUSIC_" + id, "0");
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * The three focus handlers share one behavior: show the soft keyboard when the field gains
     * focus and do nothing when it loses focus.
     */
    public static void onIpFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            KeyBoardsUtils.showSoftInput(v);
    }

    public static void onRouterFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            KeyBoardsUtils.showSoftInput(v);
    }

    public static void onDeviceIdFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            KeyBoardsUtils.showSoftInput(v);

    }

    /**
     * Flips the global Logger flag and reads it back for the label, so the button shows the stored
     * state.
     */
    public void onClickStatisticalSwitch(View v) {
        Logger.setEnabled(!Logger.isEnabled());
        refreshStatisticsButton();
    }

    public final void refreshStatisticsButton() {
        boolean isEnabled = Logger.isEnabled();
        ((Button) findViewById(R.id.activity_test_statistics)).setText("统计开关:" + isEnabled);
    }

    /**
     * Toggles the network proxy setting, relabels the button from the new value and schedules the
     * process exit.
     */
    public void onClicproxy(View v) {
        final boolean isOpenProxy = AppCore.getInstance().getSettings().isNetProxy();
        AppCore.getInstance().getSettings().setNetProxy(!isOpenProxy);
        refreshProxyText();
        showClearCacheToast(v);
    }

    /**
     * Adds a floating control panel over other apps through WindowManager; each tap inflates and
     * adds another panel.
     */
    public void onOperate(View v) {
        Context context = v.getContext();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 新建悬浮窗控件
        View floatingView = LayoutInflater.from(context).inflate(R.layout.layout_window, null);
        bindFloatingButtons(floatingView);
        // 设置LayoutParams相关参数
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // Window type chosen by API level: above 7.1 uses TYPE_APPLICATION_OVERLAY, exactly 7.1
        // and anything below 4.4 use TYPE_SYSTEM_ALERT, and 4.4 up to 7.0 use TYPE_TOAST.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {//7.1
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {//7.1
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With RIGHT gravity, x is an offset from the right edge; size comes from dimenToPx(200)
        // by dimenToPx(1080). The panel is not focusable, so key input stays with the window
        // behind it.
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // 设定属性 相对于设备的位置
        wmParams.width = ResourceUtils2.dimenToPx(200);
        wmParams.height = ResourceUtils2.dimenToPx(1080);
        wmParams.x = manager.getDefaultDisplay().getWidth() - 200;
        wmParams.y = 0;
        manager.addView(floatingView, wmParams);
    }

    /**
     * Wires each panel button to a broadcast or deep-link helper; the operate-type buttons read
     * the fields above, and the fast-forward button sends type 9 with time=5000.
     */
    public final void bindFloatingButtons(View floatingView) {
        floatingView.findViewById(R.id.startService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService();
            }
        });

        floatingView.findViewById(R.id.screensaver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOperate(20);
            }
        });

        floatingView.findViewById(R.id.previousPiece).setOnClickListener(this::sendPreviousOperate);
        floatingView.findViewById(R.id.nextTrack).setOnClickListener(this::sendNextOperate);
        floatingView.findViewById(R.id.but1).setOnClickListener(this::sendOperate1);
        floatingView.findViewById(R.id.but2).setOnClickListener(this::sendOperate2);
        floatingView.findViewById(R.id.but4).setOnClickListener(this::sendOperate4);
        floatingView.findViewById(R.id.but_search).setOnClickListener(this::openVoiceSearchDefault);
        floatingView.findViewById(R.id.but_search2).setOnClickListener(this::openVoiceSearchSongs);
        floatingView.findViewById(R.id.but5).setOnClickListener(this::openScreensaverRouter);
        floatingView.findViewById(R.id.but6).setOnClickListener(this::openPlaylistRouter);
        floatingView.findViewById(R.id.but7).setOnClickListener(this::openVipRouter);
        floatingView.findViewById(R.id.but_fastForward).setOnClickListener(this::sendTimedOperate);
        View but3 = floatingView.findViewById(R.id.but3);
        // Passes the button itself so randomizePlayMode can show the chosen mode on it.
        but3.setOnClickListener(view -> randomizePlayMode(but3, view));
    }

    public void onGotoSet(View v) {
        openSystemSettings();
    }


    /**
     * Clears the device id in both settings and DeviceInfo2 so they agree, empties the field, then
     * schedules the process exit.
     */
    public void onGotoClearDeviceId(View v) {
        AppCore.getInstance().getSettings().clearSpecificDeviceId();
        DeviceInfo2.getInstance().setTripartiteDeviceId("");
        binding.deviceIdEdit.setText("");
        showClearCacheToast(v);
    }

    /**
     * Rejects an empty field with a toast; otherwise writes the id to settings and DeviceInfo2 and
     * schedules the process exit.
     */
    public void onGotoSetDeviceId(View v) {
        String deviceId = binding.deviceIdEdit.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            ToastHelper.showToastOnMainThread("不能为空");
            return;
        }
        AppCore.getInstance().getSettings().setDeviceId(deviceId);
        DeviceInfo2.getInstance().setTripartiteDeviceId(deviceId);
        binding.deviceIdEdit.setText(deviceId);
        showClearCacheToast(v);
    }

    public void onGotoHtml(View v) {
        String ipAddr = binding.ipEdit.getText().toString();
        if (TextUtils.isEmpty(ipAddr)) {
            ToastHelper.showToastOnMainThread("不能为空");
            return;
        }
        JumpConfig jumpConfig = null;
        try {
            jumpConfig = new JumpConfig("music://web?url=" + URLEncoder.encode(ipAddr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JumpLauncher.startActivity(v.getContext(), jumpConfig);
    }


    /**
     * Toggles file logging, reinitializes XLog with the new value, updates label and toast, then
     * closes the screen.
     */
    public void onSitchDeBug(View v) {
        AppCore.getInstance().setLogToFile(!AppCore.getInstance().isLogToFile());
        boolean isOutLog = AppCore.getInstance().isLogToFile();
        XLog.init(isOutLog);
        logToggleButton.setText("isOutLog：" + isOutLog);
        ToastHelper.showToastOnMainThread("日志开关：" + (isOutLog ? "开" : "关"));
        finish();
    }

    /**
     * routerString goes into the path parameter as given, so callers must URL-encode it first, as
     * openRouterEncoded does. Launch failures, such as no matching activity, are swallowed.
     */
    public final void openForeignRouter(String routerString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final String url = "music://com.dalsaria.dbmusic/foreign_router?path=" + routerString;
        intent.setData(Uri.parse(url));
        Log.i("xxxxxxx", url);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void openRouterEncoded(String rawRouterString) {
        try {
            // Java always supports UTF-8, so the catch below only satisfies the checked exception.
            String encodedRouterString = URLEncoder.encode(rawRouterString, "utf-8");
            openForeignRouter(encodedRouterString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void sendOperate(int operate) {
        sendPlayOperate(operate, "");
    }

    /**
     * otherParams is appended right after type=N, so it must start with &; e.g. (9, "&time=5000")
     * broadcasts .../operate?type=9&time=5000, while an empty string adds nothing.
     */
    public final void sendPlayOperate(int operate, String otherParams) {
        Intent intent = new Intent();
        String url = "music://com.dalsaria.dbmusic/operate?type=" + operate;
        if (!TextUtils.isEmpty(otherParams))
            url += otherParams;

        // Delivered as a broadcast with this custom action, so it takes effect only if a receiver
        // is registered for that action.
        intent.setAction("com.dalsaria.dbmuisc.play.operate");
        intent.setData(Uri.parse(url));
        sendBroadcast(intent);
    }

    /**
     * Throws on every call, crashing the main thread when the button is tapped.
     */
    public void onCrash(View v) {
        throw new NullPointerException("测试错误");
    }

    /**
     * The three router helpers each send a fixed JSON jump description through openRouterEncoded,
     * differing only in the link.
     */
    private void openScreensaverRouter(View v) {
        openRouterEncoded("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://screensaver\"}");
    }

    private void openPlaylistRouter(View v) {
        openRouterEncoded("{\"jump_type\":\"1\",\"link\":\"music://playsecondlist?type=3&id=78\"}");
    }

    private void openVipRouter(View v) {
        openRouterEncoded("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://vip\"}");
    }

    private void sendTimedOperate(View v) {
        sendPlayOperate(9, "&time=5000");
    }

    private void sendPreviousOperate(View v) {
        sendOperate(5);
    }

    private void sendNextOperate(View v) {
        sendOperate(nextOperateType);
    }

    private void sendOperate1(View v) {
        sendOperate(operateType1);
    }

    private void sendOperate2(View v) {
        sendOperate(operateType2);
    }

    private void sendOperate4(View v) {
        sendOperate(operateType4);
    }

    /**
     * An empty url makes openVoiceSearch fall back to its built-in sample query.
     */
    private void openVoiceSearchDefault(View v) {
        openVoiceSearch("");
    }

    private void openVoiceSearchSongs(View v) {
        openVoiceSearch("music://com.dalsaria.dbmusic/search_voice?key=我想听少年&need_vip=0&song=少年");
    }

    /**
     * Sends the voiceSearchEdit text, which EventObserver may have filled from a voice_search
     * event, as the data URI of a foreign_play intent that clears the target task. Launch failures
     * are printed and ignored.
     */
    public void onGotoVoicSearch(View v) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.dalsaria.dbmusic.action.foreign_play");
        String url = binding.voiceSearchEdit.getText().toString();
        intent.setData(Uri.parse(url));
        try {
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty url is replaced with a fixed sample search URL before launching; NEW_TASK with
     * CLEAR_TASK starts the target in a fresh task.
     */
    public final void openVoiceSearch(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.dalsaria.dbmusic.action.foreign_play");
        if (TextUtils.isEmpty(url)) {
            url = "music://com.dalsaria.dbmusic/search_voice?key=我想听刘德华的冰雨&need_vip=0&singer=刘德华&song=冰雨";
        }
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The selection comes back through onActivityResult under request code 10401.
     */
    public void onWatchFile(View v) {
        FilePicker.instance.from(this).forResult(10401);
    }

    /**
     * Lists mounted storage paths; with none a toast is shown, otherwise a dialog lets the user
     * choose a root that pickFile starts from.
     */
    public void onInstallFile(View v) {
        HashSet<String> usbDeviceSet = FileUtils.getMountedStoragePaths();
        if (usbDeviceSet.size() <= 0)
            ToastHelper.showToastOnMainThread("没有检查到u盘");
        else
            new UsbFileDialog(this, usbDeviceSet, new Consumer<String>() {
                @Override
                public void call(String rootDir) {
                    pickFile(rootDir);
                }
            }).show();
    }

    public void onClickLogReport(View v) {
        startActivity(new Intent(this, TestLogCatActivity.class));
    }

    public void onClickMusicSetting(View v) {
        SetActivity.start(this);
    }

    /**
     * Parses the routerEdit text into a JumpConfig, forces type 1, serializes it back with Gson
     * and URL-encodes it into the path parameter of a foreign_router intent. Launch failures are
     * printed and ignored.
     */
    public void onGotoRouter(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.dalsaria.dbmusic.action.foreign_router");
        String json = binding.routerEdit.getText().toString();
        JumpConfig jumpConfig = new JumpConfig(json);
        jumpConfig.setType(1);
        try {
            intent.setData(Uri.parse("music://com.dalsaria.dbmusic/foreign_router?path=" + URLEncoder.encode(GsonProvider.getPlainGson().toJson(jumpConfig), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            v.getContext().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setListener() {
        // The voice search field reuses the router focus handler; all three handlers behave the
        // same.
        binding.voiceSearchEdit.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> {
            onRouterFocusChange(v, hasFocus);
        });
        binding.ipEdit.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> {
            onIpFocusChange(v, hasFocus);
        });
        binding.deviceIdEdit.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> {
            onDeviceIdFocusChange(v, hasFocus);
        });

        // Events are observed on the main scheduler because EventObserver writes straight to
        // views. The same subscription is handed to EventObserver and later unregistered in
        // onDestroy.
        subscription = RxBus.get().register(TestEvent.class);
        subscription.observe().observeOn(Schedulers.main()).subscribe(new EventObserver(this, Objects.requireNonNull(subscription)));

        // Reads the flag, labels the button with the state after the toggle, then persists the
        // inverse.
        bstvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百世通开关
                boolean isOpenBstv = AppCore.getInstance().getSettings().isBstvTest();
                if(isOpenBstv){
                    bstvButton.setText("百世通测试已关闭");
                } else {
                    bstvButton.setText("百世通测试已打开");
                }
                AppCore.getInstance().getSettings().setBstvTest(!isOpenBstv);
            }
        });
    }

    /**
     * The filter keeps only items whose file type name equals that of a new FileTypeFilter,
     * dropping items with no type, and stores the result in selectedFiles, replaced on each run.
     * The start path is applied only when non-empty, and the result returns under
     * filePickRequestCode.
     */
    public void pickFile(String startPath) {
        FileTypeFilter fileTypeFilter = new FileTypeFilter();
        FilePickerConfig config = FilePicker.instance.from(this)
                .filter(new FileFilterCallback() {
                    @Override
                    public ArrayList<CheckableFileItem> filter(ArrayList<CheckableFileItem> originalList) {
                        int size = originalList.size();
                        selectedFiles = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            CheckableFileItem item = originalList.get(i);
                            if (item.getFileType() != null &&
                                    TextUtils.equals(item.getFileType().getTypeName(), fileTypeFilter.getTypeName())) {
                                selectedFiles.add(item);
                            }
                        }
                        return selectedFiles;
                    }
                });
        if (!TextUtils.isEmpty(startPath)) {
            config.setCustomRootPath(startPath);
        }
        config.forResult(filePickRequestCode);
    }

    /**
     * Removing the pending runnable before posting restarts the 3000 ms countdown, so repeated
     * taps within three seconds still lead to a single exit. The runnable runs on the given view's
     * message queue.
     */
    public final void showClearCacheToast(View v) {
        ToastHelper.showToastOnMainThread("3S后将清除缓存并且退出应用，请手动重启应用");
        v.removeCallbacks(stopRunnable);
        v.postDelayed(stopRunnable, 3000);
    }

    /**
     * Maps the current server to a mode: test gives 1, mirror gives 2, any other gives 3. The user
     * id is cleared first; the rest runs only once refreshUserData calls back: store the mode,
     * clear user prefs and caches, switch ServerConfig, update the label and jump host from the
     * new base URL, then schedule the exit.
     */
    public void onSitchTestDomain(View view) {
        int serverType;
        if (ServerConfig.isTestServer()) {
            serverType = 1;
        } else if (ServerConfig.isMirrorServer()) {
            serverType = 2;
        } else {
            serverType = 3;
        }
        AppCore.getInstance().getSettings().clearUserId();
        final int savedType = serverType;
        AppConfigManager.getInstance().refreshUserData(new VoidAction() {
            @Override
            public void call() {
                AppConfigManager.getInstance().refreshMainData();
                AppCore.getInstance().getSettings().setDomainMode(savedType);
                UserHelper.clearUserPrefs();
                AppCore.getInstance().getSettings().clearAllCaches();
                ServerConfig.setServerMode(savedType);

                refreshDomainText();
                SimpleJumpStrategyName.setHost(ServerConfig.baseUrl());
                showClearCacheToast(view);
            }
        });
    }

    /**
     * Checks test before mirror, the same precedence onSitchTestDomain uses when choosing the
     * mode.
     */
    public final void refreshDomainText() {
        if (ServerConfig.isTestServer()) {
            binding.testDomainButton.setText("当前正在使用测试域名，点击切换");
            return;
        }
        if (ServerConfig.isMirrorServer()) {
            binding.testDomainButton.setText("当前正在使用备用 域名，点击切换");
            return;
        }
        binding.testDomainButton.setText("当前正在使用正式 域名，点击切换");
    }


    /**
     * Builds a multi-line summary of device id, channel, API level and IP, then three ids read
     * from a private preferences file, each empty when absent. Replaces any text already in
     * infoView.
     */
    public final void showDeviceInfo() {
        StringBuffer info = new StringBuffer();
        info.append("DeviceId:").append(DeviceInfo2.getInstance().getDeviceId()).append("\n");
        info.append("Channel:").append(ChannelUtils.getChannel()).append("\n");
        info.append("API:").append(android.os.Build.VERSION.SDK_INT).append("\n");
        info.append("IP:").append(DeviceInfo2.getInstance().getIpAddress()).append("\n");
        SharedPreferences sharedPreferences = getSharedPreferences("com.dalsaria.common.device.identify", MODE_PRIVATE);
        String id = sharedPreferences.getString("com.dalsaria.device.id", "");
        String id2 = sharedPreferences.getString("com.dalsaria.device.id2", "");
        String uuid = sharedPreferences.getString("com.dalsaria.device.uuid", "");
        info.append("统计Id1:").append(id).append("\n");
        info.append("统计Id2:").append(id2).append("\n");
        info.append("统计UUID:").append(uuid);
        infoView.setText(info.toString());
    }

    public void onSitchEqualizer(View v) {

    }

    public final void refreshProxyText() {
        final boolean isOpenProxy = AppCore.getInstance().getSettings().isNetProxy();
        binding.proxyButton.setText(isOpenProxy ? "不拦截代理，点击切换" : "拦截代理，点击切换");
    }

    /**
     * Tries each launcher in turn; || stops at the first that returns true, and the toast appears
     * only when all seven return false. Each helper catches its own exceptions and returns false,
     * so one failure does not end the chain.
     */
    public final void openSystemSettings() {
        XLog.i("brand is " + Build.BRAND + ", model is " + Build.MODEL);
        if (isTvSettingsAvailable(this)
                || isSettingsAvailable(this)
                || isTvSettingsFallbackAvailable(this)
                || openSettingsPackage(this)
                || openSettingsIntent(this)
                || isTianciSettingAvailable()
                || isEthernetSettingAvailable()) {
            return;
        }
        ToastHelper.showToastOnMainThread("您的设备暂不支持打开系统设置");
    }

    /**
     * Returns what ActivityUtils.launchActivity reports for this package and class, or false if it
     * throws.
     */
    public static boolean isTvSettingsAvailable(Context context) {
        try {
            return ActivityUtils.launchActivity("com.android.tv.settings", "com.android.tv.settings.MainSettings");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSettingsAvailable(Context context) {
        try {
            return ActivityUtils.launchActivity("com.android.settings", "com.android.settings.Settings");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same launch attempt, pairing the TV settings package with the standard settings class name.
     */
    public static boolean isTvSettingsFallbackAvailable(Context context) {
        try {
            return ActivityUtils.launchActivity("com.android.tv.settings", "com.android.settings.Settings");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Launches the first system app whose package name contains "setting"
    public static boolean openSettingsPackage(Context context) {
        List<PackageUtils.AppInfo> apps = PackageUtils.getInstalledApps();
        try {
            for (int i = 0; i < apps.size(); i++) {
                PackageUtils.AppInfo appInfo = apps.get(i);
                XLog.e("settings--->", "packageInfo.packageName--" + appInfo.getPackageName());
                // The first system package whose name contains setting decides the result: if it
                // has no launch intent, the method returns false without trying later matches. The
                // match is case-sensitive.
                if (appInfo.getPackageName().contains("setting") && appInfo.isSystem()) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the SETTINGS action with an explicit component, so only that component can receive it.
     */
    public static boolean openSettingsIntent(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
            return ActivityUtils.launchIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This and the next helper target the same package with different activities; each returns
     * false on any exception.
     */
    public static boolean isTianciSettingAvailable() {
        try {
            return ActivityUtils.launchActivity("com.tianci.setting", "com.tianci.setting.activity.MainActivity");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isEthernetSettingAvailable() {
        try {
            return ActivityUtils.launchActivity("com.tianci.setting",
                    "com.tianci.setting.connectsetting.net.ethernet.EthernetActivity");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the simplelogin page through JumpLauncher with a phone parameter added to the config.
     */
    public void onClickSimpleLogin(View v) {
        JumpConfig jumpConfig = new JumpConfig("music://simplelogin");
        jumpConfig.addParameter("phone","13000000000");
        JumpLauncher.startActivity(this,jumpConfig);
    }

    /**
     * Opens the main page at tab_id=3 through foreign_router with a URL-encoded JSON path; only
     * encoding errors and ActivityNotFoundException are caught.
     */
    public void openForeignRouterMain() {
        Intent intent = new Intent("com.dalsaria.dbmusic.action.foreign_router");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            intent.setData(Uri.parse("music://com.dalsaria.dbmusic/foreign_router?path=" + URLEncoder.encode("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://main?tab_id=3\"}", "utf-8")));
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public final void startService() {
    }

}
