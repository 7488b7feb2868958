/*
 * Receives one text message per onLog call.
 */
package app.crash;

/**
 * 消息输出监听
 */

public interface LogListener {
    void onLog(String msg);
}
