/*
 * Builds heartbeat messages as JSON. Each build creates a ping message with cmd "ping" and a fresh
 * random request id, then keeps it in static state so getPingMessage can return the latest one.
 */
package app.socket3;

import android.util.Log;

import com.dalsaria.dbmusic.socketserver.bean.PingSocketMessage;
import com.google.gson.Gson;

import java.util.Random;

/**
 * 心跳包构造器
*/
public class PingMessageBuilder {
    public static final String TAG = "a";
    public static PingSocketMessage pingMessage;
    public static int requestId;
    public static Random random = new Random();
    public static Gson gson = new Gson();


    public static String buildPingMessage() {
        pingMessage = new PingSocketMessage();
        requestId = Math.abs(random.nextInt());
        pingMessage.setCmd("ping");
        Log.d(TAG,"生成随机数为--"+ requestId);
        pingMessage.setRequestId(String.valueOf(requestId));
        Log.d(TAG, "发送的数据为"+gson.toJson(pingMessage));
        return gson.toJson(pingMessage);
    }

    /**
     * Returns the message from the last buildPingMessage call, or null before the first call.
     */
    public static PingSocketMessage getPingMessage() {
        return pingMessage;
    }

}
