/*
 * Carries a device-info notification whose command is fixed to COMMAND_DEVICE_INFO by the
 * constructor. The setters fill in the version, type, platform, caller and user fields, which
 * @SerializedName maps to the short JSON keys ver, type, pid, did and userid.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoMessage extends DeviceMessage {
    //应用版本号
    @SerializedName("ver")
    private String version;

    //业务/功能类型
    @SerializedName("type")
    private int type;

    //应用平台
    @SerializedName("pid")
    private String pid;

    //接口调用者 ID
    @SerializedName("did")
    private String did;

    //用户id
    @SerializedName("userid")
    private String userId;


    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Passing the constant up to DeviceMessage also stamps msg_id and timestamp with the current
     * time, so a new instance only needs its own fields set.
     */
    public DeviceInfoMessage() {
        super(IMessageParam.COMMAND_DEVICE_INFO);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getPid() {
        return pid;
    }
}
