/*
 * Shows a full-screen MV error panel with retry and log buttons. Player error events and receiver
 * event -1120 both go to handleError, which shows the panel, focuses retry and turns the code and
 * bundle arguments into a message. The message comes from ERROR_MESSAGES, or is built from the raw
 * codes when there is no entry. Network changes arrive as the "network_state" group value: going
 * offline shows a no-network panel, and coming back while an error shows requests a retry from
 * resumePosition. showError keeps errorShowing, visibility, state and the "error_show" group value
 * in step, moving view work to the main thread.
 */
package app.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.IReceiverGroup;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.NetworkUtils2;

import app.image.ImageLoader;

import app.core2.AppCore;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import java.util.HashMap;

public class MvErrorCover extends BaseCover implements IReceiverGroup.OnGroupValueUpdateListener {
    /**
     * Keys are "eventCode:arg", the same form showErrorMessage builds; code -20 with arg -9 looks
     * up "-20:-9".
     */
    public static HashMap<String, String> ERROR_MESSAGES = new HashMap<String, String>() {
        {
            put(-20 + ":" + -9, "网络异常");
            put(-20 + ":" + 21, "解析错误，请尝试切换解码器");
            put(-20 + ":" + 22, "解析错误，请尝试切换解码器");
            put(-14 + ":" + 200003, "设备已经登出或重新登录");
            put(-14 + ":" + 200001, "用户信息刷新失败，请重试");
            put(-20 + ":" + 200003, "设备已经登出或重新登录");
            put(-20 + ":" + 200001, "参数错误，请重试");
            put(-20 + ":" + -1, "MV播放失败，请检查网络或重试");
            put(-20 + ":" + -16, "用户信息验证失败，请重试");
            put(-16 + ":" + 200004, "设备未激活，请重试");
            put(-20 + ":" + -6, "MV已下架");
            put(-20 + ":" + 200011, "暂无版权，我们正在努力争取");
        }
    };
    /**
     * Set from int_arg1 of event -99019 and reset to 0 by event -99001; sent back with retries.
     */
    public int resumePosition;
    public String errorName;
    public MBSimpleButton logButton;
    public boolean errorShowing;
    public MBSimpleButton retryButton;
    public int errorArg;
    public int errorCode;
    public String errorMsg;
    public TextView codeText;
    public TextView nameText;
    /**
     * Starts true and is cleared by the first accepted log-button click; nothing here sets it
     * back.
     */
    public volatile boolean canRetry = true;

    public final int STATE_ERROR = -1;
    public final int STATE_NORMAL = 0;
    public final int STATE_LOADING = 1;
    public final int STATE_NO_NETWORK = 2;
    /**
     * Becomes STATE_ERROR on errors and STATE_NO_NETWORK when offline, and returns to STATE_NORMAL
     * whenever showError hides the panel.
     */
    public int state = STATE_NORMAL;

    public MvErrorCover(Context context) {
        super(context);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // A cover attached while offline shows the no-network panel straight away.
        updateNetworkState(!NetworkUtils2.isConnected());
    }

    @Override
    public View createCoverView(Context context) {
        View inflate = View.inflate(context, R.layout.layout_cover_mv_error2, null);
        retryButton = inflate.findViewById(R.id.layout_error_retry_bt);
        logButton = inflate.findViewById(R.id.layout_error_log_bt);
        codeText = inflate.findViewById(R.id.layout_code_tv);
        nameText = inflate.findViewById(R.id.layout_name_tv);
        DBImageView errorIcon = inflate.findViewById(R.id.layout_error_iv);
        // No settings are stored until the start-up sync has reached the server once.
        SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getSettings().getSettingInfo();
        // The bundled drawable is used when no settings exist or they carry no image URL.
        String playerErrorImg = settingInfo == null ? null : settingInfo.getPlayerErrorImg();
        if (TextUtils.isEmpty(playerErrorImg)) {
            errorIcon.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_mv_player_error));
        } else {
            ImageLoader.loadImageIfPresent(errorIcon, playerErrorImg);
        }
        // The two key listeners move focus between the buttons with right and left, consuming only
        // the key-down.
        retryButton.setOnClickListener(this::onRetryClick);
        retryButton.setOnKeyListener(this::onLogButtonKey);
        logButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewHelper.requestFocus(retryButton);
                    return true;
                }
                return false;
            }
        });
        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks are dropped before the one-shot flag is checked.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!canRetry) {
                    return;
                }
                // Only the first click is accepted
                canRetry = false;
            }
        });
        return inflate;
    }


    @Override
    public String[] filterKeys() {
        return new String[0];
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        // Reads connectivity itself instead of the passed value. When the network is back and an
        // error is showing, it requests a retry from resumePosition before updateNetworkState
        // hides the panel.
        if ("network_state".equals(key)) {
            boolean netOff = !NetworkUtils2.isConnected();
            if (!netOff && errorShowing) {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_data", resumePosition);
                requestRetry(bundle);
            }
            updateNetworkState(netOff);
        }
    }


    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        GroupValue receiverGroup = getGroupValue();
        if (receiverGroup != null) {
            // Registration needs a group value; onReceiverUnbind removes this listener again.
            receiverGroup.registerOnGroupValueUpdateListener(this);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                resumePosition = 0;
                boolean netOff = !NetworkUtils2.isConnected();
                updateNetworkState(netOff);
                break;
            case -99019:
                resumePosition = bundle.getInt("int_arg1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        XLog.d("cq", "onErrorEvent eventCode:" + eventCode);
        state = STATE_ERROR;
        this.errorCode = eventCode;
        // A null bundle gives 0 and empty strings. Absent keys in a bundle give 0 and null.
        // retryCurrentMv sends these fields back.
        errorArg = bundle != null ? bundle.getInt("int_arg1") : 0;
        errorName = bundle == null ? "" : bundle.getString("string_data");
        errorMsg = bundle == null ? "" : bundle.getString("mv_msg");
        XLog.d("cq", "errorShowMsg:" + errorMsg);
        handleError(eventCode, bundle);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        XLog.d("cq", "onReceiverEvent eventCode:" + eventCode);
        // AbstractControllerCover.requestPlayWithBundle sends -1120 when a logged-in user has no
        // config bundle.
        if (eventCode == -1120) {
            state = STATE_ERROR;
            handleError(eventCode, bundle);
        }
    }

    private void onRetryClick(View view) {
        retryCurrentMv();
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
    }

    private boolean onLogButtonKey(View view, int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
            ViewHelper.requestFocus(logButton);
            return true;
        }
        return false;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    public void onDataCleared(String key, Object newData) {

    }

    /**
     * The panel is shown and retry focused only if the panel is not already up, so later errors
     * just replace the message. For -1120, int_arg1 is both arg and detail, or -1 without a
     * bundle. For -14, -12, -21 and -20, string_data is the detail and mv_msg the extra text.
     * Other codes get empty arguments, so code -5 shows the fallback line ending in -5::.
     */
    public final void handleError(int eventCode, Bundle bundle) {
        if (!errorShowing) {
            focusRetryButton();
            showError(true);
        }
        switch (eventCode) {
            case -1120:
                int arg = (bundle != null) ? bundle.getInt("int_arg1") : -1;
                String arg_str = String.valueOf(arg);
                showErrorMessage(eventCode, arg_str, arg_str, "");
                break;
            case -14:
            case -12:
            case -21:
            case -20:
                String errorMessage1 = (bundle == null) ? "" : bundle.getString("string_data");
                int arg1 = (bundle != null) ? bundle.getInt("int_arg1") : -1;
                String errorCode1 = (bundle != null) ? bundle.getString("mv_msg") : "";
                showErrorMessage(eventCode, String.valueOf(arg1), errorMessage1, errorCode1);
                break;
            default:
                showErrorMessage(eventCode, "", "", "");
                break;
        }
    }

    /**
     * Sends the saved error details and resume position as event -1124, which also makes
     * AbstractControllerCover visible again, then hides this panel.
     */
    public final void retryCurrentMv() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", resumePosition);
        bundle.putInt("int_arg1", errorCode);
        bundle.putInt("int_arg2", errorArg);
        bundle.putString("string_data", errorName);
        bundle.putString("mv_msg", errorMsg);
        notifyReceiverEvent(-1124, bundle);
        showError(false);
    }

    /**
     * Going offline records STATE_NO_NETWORK and relabels retry before showing the panel. Coming
     * online only hides it, which also resets state.
     */
    public final void updateNetworkState(boolean netOff) {
        if (netOff) {
            state = STATE_NO_NETWORK;
            setRetryText("无网络！");
            showError(true);
        } else {
            showError(false);
        }
    }

    public final void setRetryText(String text) {
        retryButton.setTextMsg(text);
    }

    /**
     * errorShowing changes at once, even when the visibility update is posted to the main thread.
     * Showing also sends event -111. Every call writes error_show to the group value from the
     * calling thread.
     */
    public final void showError(final boolean show) {
        errorShowing = show;
        if (MainThreadHelper.isMainThread()) {
            setViewVisible(show);
        } else {
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewVisible(show);
                }
            });
        }
        if (!show) {
            state = STATE_NORMAL;
        } else {
            notifyReceiverEvent(-111, null);
        }
        getGroupValue().putBoolean("error_show", show);
    }

    private void setViewVisible(final boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void focusRetryButton() {
        // Posting defers the focus request until after showError has made the cover visible; a
        // gone view cannot take focus.
        final View view = findViewById(R.id.layout_error_retry_bt);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        });
    }


    /**
     * Off the main thread it reposts itself and skips both reports, so reporting happens once,
     * from the main-thread run. The text is the ERROR_MESSAGES entry for "code:arg", or else the
     * raw "code:arg:errorMsg" line. Example: code -20, arg "5", errorMsg "x" has no entry and
     * shows the line ending in -20:5:x. With arg 200001, field-rule text in detail overrides
     * either one.
     */
    public final void showErrorMessage(final int code, final String arg, final String detail, final String errorMsg) {
        if (MainThreadHelper.isMainThread()) {
            String ercode = code + ":" + arg;
            String ercode2 = "错误码：" + code + ":" + arg + ":" + errorMsg;
            String s = ERROR_MESSAGES.containsKey(ercode) ? ERROR_MESSAGES.get(ercode) : ercode2;
            // Certificate failures keep the system time hint as the shown text
            String text = "请您校正您设备的系统时间";
            if (TextUtils.equals(String.valueOf(200001), arg)) {
                if (!TextUtils.isEmpty(detail) && detail.contains("field:userid,rule:required|field:token,rule:required")) {
                    s = "参错错误";
                } else if (!TextUtils.isEmpty(detail) && detail.contains("field:timestamp,rule:timestamp")) {
                    s = "请您校正您设备的系统时间";
                }
            }
            // With arg -1, certificate-validation text in detail also raises a toast. Any other
            // detail falls through to the looked-up text.
            if (TextUtils.equals(String.valueOf(-1), arg)) {
                if (!TextUtils.isEmpty(detail) && detail.contains("ExtCertPathValidatorException")) {
                    ToastHelper.show("请您校正您设备的系统时间");
                } else if (!TextUtils.isEmpty(detail) && detail.contains("Chain validation failed")) {
                    ToastHelper.show("请您校正您设备的系统时间");
                } else {
                    text = s;
                }
            } else {
                text = s;
            }
            codeText.setText(text);
        } else {
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorMessage(code, arg, detail, errorMsg);
                }
            });
        }
        if (MainThreadHelper.isMainThread()) {
            // An empty detail is replaced by a note naming the code before the async report.
            DataAnalyzeHelper.reportMvErrorAsync(code, arg, TextUtils.isEmpty(detail) ? "没有错误信息描述，主要看错误CODE--->" + code : detail);
            DataAnalyzeHelper.reportMvError(code, arg, detail);
        }
    }
}
