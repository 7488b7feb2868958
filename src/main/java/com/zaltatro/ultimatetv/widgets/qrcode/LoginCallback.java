package com.zaltatro.ultimatetv.widgets.qrcode;

/**
 * What the QR-code sign-in views (LoginKgQRCodeView) report.
 */
public interface LoginCallback {

    /** The QR code could not be loaded. */
    void loadError(int errorCode, String message);

    /** A QR code is on screen. */
    void onQRCodeDisplay();

    /** The QR code on screen has expired. */
    void onQRCodeExpired();

    /** The sign-in through the QR code finished with this code. */
    void loginResult(int errorCode, String message);
}
