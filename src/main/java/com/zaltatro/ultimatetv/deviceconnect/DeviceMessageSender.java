/*
 * Declares a message-sending contract covering device id, sync replies, play status, favorite
 * record, quality list and song state. It also has setters for user id, pid, device id and device
 * name, and getTimestamp maps a string to a long.
 */
package com.zaltatro.ultimatetv.deviceconnect;

public interface DeviceMessageSender {
    /**
     * @param showMsg
     */
    void sendDeviceId(String showMsg);

    /**
     * @param mode
     * @param value
     */
    void sendSyncReply(String mode, int value);

    void sendPlayStatus(String status, String pid, int duration);

    void sendPlayRecord(String pid, String hash, String hashResource, int favoriteStatus);

    void sendQualityList(String pid, String hash, String[] privileges, int quality, String msg);

    long getTimestamp(String timestamp);

    void sendSongState(String status, String pid, int currentTime);

    void setUserId(String userId);

    void setPid(String pid);

    void setDeviceId(String deviceId);

    void setDeviceName(String deviceName);
}
