/*
 * Serializable holder for a message's id, type, install type and ctype used in statistics; the
 * ctype and installtype getters turn null into "" while msgid and msgtype may return null.
 */
package com.dalsaria.msg.push.statistic;

import java.io.Serializable;

public class MessageRunInfo implements Serializable {

    public String msgid ;
    public String msgtype ;
    public String installtype ;
    public String ctype ;
    /**
     * 消息ID
     */
    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * 消息类型
     */
    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getCtype() {
        return ctype == null ? "" : ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    /**
     * 安装方式
     */
    public String getInstalltype() {
        return installtype == null ? "" : installtype;
    }

    public void setInstalltype(String installtype) {
        this.installtype = installtype;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset value shows as "null" here even where its getter
        // would give "".
        return "MessageRunInfo{" +
                "msgid='" + msgid + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", installtype='" + installtype + '\'' +
                ", ctype='" + ctype + '\'' +
                '}';
    }
}
