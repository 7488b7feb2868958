// Stand-in for the music SDK's QR-code sign-in callback (com.zaltatro.ultimatetv.widgets.qrcode
// .LoginCallback), whose sources are not part of this tree. LoginKgQRCodeView reports through it.
package com.zaltatro.ultimatetv.widgets.qrcode;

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
