/*
 * Holds a QR code address, the ticket paired with it and how many seconds the code stays valid,
 * exposed through plain getters and setters and printed by toString.
 */
package com.zaltatro.ultimatetv.entity;

/**
 * 二维码地址和二维码对应的票据
 */
public class KgQRCodeUrl {
    /**
     * 二维码地址
     */
    public String qrcode;
    /**
     * 对应二维码的票据
     */
    public String ticket;
    /**
     * 二维码过期时间（秒）
     */
    public long expire;

    public String getQrcode() {
        return qrcode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, a null one prints as the word null, and
        // expire is printed without quotes.
        return "KgQRCodeUrl{" +
                "qrcode='" + qrcode + '\'' +
                ", ticket='" + ticket + '\'' +
                ", expire=" + expire +
                '}';
    }
}
