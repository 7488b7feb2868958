package com.zaltatro.ultimatetv.wxa;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Song ordering from the WeChat mini-program: keeps the relay WebSocket (WebSocketManager), asks
 * it for this device's identity code (shown as a QR code), applies the mini-program's list
 * commands to the karaoke player's queues and hands every command to the registered controls.
 */
public final class WxAppletManager implements WebSocketManager.ConnectionListener {

    private static final String TAG = "WxAppletManager";

    private static final String OP_GET_IDENTIFY_CODE = "get_identify_code";
    private static final String EVENT_BIND = "bind";
    private static final int NETWORK_ERROR_CODE = -1;

    /**
     * Receives the identity code asked for with getIdentityCode.
     */
    public interface IdentityCodeCallback {
        /**
         * The identity code of this device.
         */
        void onIdentityCodeReceived(String identityCode);

        /**
         * The relay could not be reached.
         */
        void onNetworkError();

        /**
         * A mini-program user has bound this device.
         */
        void bindSuccess();
    }

    private static volatile WxAppletManager instance;

    private final List<IWxAppletControl> controls = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private volatile IdentityCodeCallback identityCallback;
    private volatile int identityCodeValidity;

    private WxAppletManager() {
        WebSocketManager.getInstance().setListener(this);
    }

    public static WxAppletManager getInstance() {
        if (instance == null) {
            synchronized (WxAppletManager.class) {
                if (instance == null) {
                    instance = new WxAppletManager();
                }
            }
        }
        return instance;
    }

    public void addWXAppletControlImpl(IWxAppletControl control) {
        if (control != null && !controls.contains(control)) {
            controls.add(control);
        }
    }

    public void removeWXAppletControlImpl(IWxAppletControl control) {
        controls.remove(control);
    }

    /**
     * Asks the relay for this device's identity code; the answer, or a network error, goes to the
     * callback. The request is sent once the connection is open.
     */
    public void getIdentityCode(IdentityCodeCallback callback) {
        identityCallback = callback;
        try {
            JSONObject request = new JSONObject();
            request.put("op", OP_GET_IDENTIFY_CODE);
            request.put("mid", UltimateTv.getDeviceId());
            WebSocketManager.getInstance().send(request.toString());
        } catch (Exception e) {
            KGLog.e(TAG, "getIdentityCode: " + e);
            if (callback != null) {
                callback.onNetworkError();
            }
        }
    }

    /**
     * How many seconds the identity code last received stays valid (0 when the relay gave none).
     */
    public int getIdentityCodeValidity() {
        return identityCodeValidity;
    }

    @Override
    public void onOpened() {
        for (IWxAppletControl control : controls) {
            control.onConnectSucess();
        }
    }

    @Override
    public void onMessage(String text) {
        WxaResponse response;
        try {
            response = gson.fromJson(text, WxaResponse.class);
        } catch (Exception e) {
            KGLog.e(TAG, "onMessage2, unreadable message: " + e);
            return;
        }
        if (response == null) {
            return;
        }
        IdentityCodeCallback callback = identityCallback;
        if (!TextUtils.isEmpty(response.getIdentifyCode())) {
            identityCodeValidity = response.getValidity();
            if (callback != null) {
                callback.onIdentityCodeReceived(response.getIdentifyCode());
            }
        }
        if (callback != null && EVENT_BIND.equals(response.getEvent())) {
            callback.bindSuccess();
        }
        if (!TextUtils.isEmpty(response.getAction())) {
            dispatch(response);
        }
    }

    @Override
    public void onClosed(int code, String reason) {
        for (IWxAppletControl control : controls) {
            control.onConnectFailed(code, reason);
        }
    }

    @Override
    public void onNetworkUnavailable() {
        IdentityCodeCallback callback = identityCallback;
        if (callback != null) {
            callback.onNetworkError();
        }
        for (IWxAppletControl control : controls) {
            control.onConnectFailed(NETWORK_ERROR_CODE, "network unavailable");
        }
    }

    private void dispatch(WxaResponse response) {
        String action = response.getAction();
        int index = response.getIndex();
        updateQueues(action, response);
        for (IWxAppletControl control : controls) {
            switch (action) {
                case WxaResponse.WXAPP_ACTION_CONTROL_INSERTONESONG:
                    control.onAddToSingAcc(toAccompaniment(response));
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_INSERTONESONG_AND_TOP:
                    control.onAddToSingAccAndSetTop();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_SOUND_TYPE:
                    control.onChangeEffect();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_HAS_LIST:
                    control.onClearSungAccList();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_LIST:
                    control.onClearToSingAccList();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_LIST_DEL_ITEM:
                    control.onDeleteToSingAcc(index);
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_MIC_DOWN:
                    control.onDownMicVolume();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_VOL_DOWN:
                    control.onDownVolume();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_NEXT:
                    control.onPlayNextToSingAcc();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_PLAY_OR_PAUSE:
                    control.onPlayOrPause();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_REPLAY:
                    control.onResetPlay();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_VOICE_SWITCH:
                    control.onSwitchAccState();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_LIST_SET_TOP:
                    control.onTopToSingAcc(index);
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_MIC_ADD:
                    control.onUpMicVolume();
                    break;
                case WxaResponse.WXAPP_ACTION_CONTROL_VOL_ADD:
                    control.onUpVolume();
                    break;
                default:
                    KGLog.d(TAG, "dispatch, not handled: " + action);
                    break;
            }
        }
    }

    /**
     * The SDK's own part of a list command: the karaoke player's to-sing and sung queues change
     * before the controls hear of it (they refresh their lists from these queues).
     */
    private static void updateQueues(String action, WxaResponse response) {
        Context context = ContextProvider.get().getContext();
        UltimateKtvPlayer player = UltimateKtvPlayer.getInstance();
        switch (action) {
            case WxaResponse.WXAPP_ACTION_CONTROL_INSERTONESONG:
                player.addToSingQueue(context, toAccompaniment(response));
                break;
            case WxaResponse.WXAPP_ACTION_CONTROL_INSERTONESONG_AND_TOP:
                Accompaniment accompaniment = toAccompaniment(response);
                player.addToSingQueue(context, accompaniment);
                player.topAccToSing(context, accompaniment);
                break;
            case WxaResponse.WXAPP_ACTION_CONTROL_LIST_DEL_ITEM:
                player.deleteToSingAcc(context, response.getIndex());
                break;
            case WxaResponse.WXAPP_ACTION_CONTROL_LIST_SET_TOP:
                player.topAccToSing(context, response.getIndex());
                break;
            case WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_LIST:
                player.clearAccToSingQueue(context);
                break;
            case WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_HAS_LIST:
                player.clearAccSungQueue(context);
                break;
            default:
                break;
        }
    }

    private static Accompaniment toAccompaniment(WxaResponse response) {
        Accompaniment accompaniment = new Accompaniment();
        WxaResponse.ExtInfo ext = response.getExtInfo();
        if (ext != null) {
            accompaniment.setAccId(ext.getAccompanyId());
            accompaniment.setSongId(ext.getSongId());
            accompaniment.setSongName(ext.getSongName());
            accompaniment.setSingerId(ext.getSingerId());
            accompaniment.setSingerName(ext.getSingerName());
            accompaniment.setAlbumImg(ext.getAlbumImg());
            accompaniment.setAlbumImgLarge(ext.getAlbumImgLarge());
            accompaniment.setDuration(ext.getDuration());
            accompaniment.setBitRate(ext.getBitrate());
            accompaniment.setHasOrigin(ext.getHasOriginal() == 1);
            accompaniment.setHasPitch(ext.getHasPitch() == 1);
            accompaniment.setHQ(ext.getIsHq() == 1);
            accompaniment.setWeight(ext.getWeight());
        } else {
            accompaniment.setSongId(response.getSongId());
            accompaniment.setSongName(response.getSongName());
            accompaniment.setSingerName(response.getSingerName());
            accompaniment.setAlbumImg(response.getImg());
        }
        return accompaniment;
    }
}
