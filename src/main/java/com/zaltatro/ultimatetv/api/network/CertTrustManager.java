/*
 * Validates server certificate chains in two stages. checkServerTrusted first checks each
 * certificate's dates and self-signature, rethrowing validity failures. It then passes the chain
 * to the platform default X509TrustManager from systemTrustManager(). Client chains and accepted
 * issuers are handled by the remaining interface methods.
 */
package com.zaltatro.ultimatetv.api.network;

import android.annotation.SuppressLint;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertTrustManager implements X509TrustManager {

    private static final String TAG = CertTrustManager.class.getSimpleName();

    public CertTrustManager() {

    }

    @SuppressLint("使用KGLog打印日志")
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A null or empty chain is rejected up front, so the loop and the system check below
        // always see at least one certificate.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        if (chain != null) {
            for (X509Certificate cert : chain) {
                // Catch order matters: the expired and not-yet-valid exceptions extend
                // CertificateException, which extends GeneralSecurityException, so each narrower
                // type must come before the broader one.
                try {
                    // checkValidity compares the validity window with the current time; verify
                    // checks the signature against the certificate's own public key, so it passes
                    // only when the certificate was signed with its own key.
                    cert.checkValidity();
                    cert.verify(cert.getPublicKey());
                } catch (CertificateExpiredException e) {
                    Log.w(TAG, "checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
                    throw e;
                } catch (CertificateNotYetValidException e) {
                    Log.w(TAG, "checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
                    throw e;
                } catch (CertificateException e) {
                    Log.w(TAG, "Throw checkClientTrusted: " + e.getLocalizedMessage());
                    throw e;
                } catch (GeneralSecurityException e) {
                    // Other failures from verify, such as SignatureException, land here and are
                    // only logged, so the loop goes on to the next certificate.
                    Log.w(TAG, "checkServerTrusted: GeneralSecurityException:" + e.getLocalizedMessage());
                }
            }
            if (chain.length > 0 && authType != null && !authType.isEmpty()) {
                try {
                    // The platform manager checks the chain against the installed CA store; its
                    // CertificateException is logged and rethrown to reject the connection.
                    systemTrustManager().checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    Log.w(TAG, "checkServerTrusted: untrusted chain:" + e.getLocalizedMessage());
                    throw e;
                }
            }
        }
    }

    /**
     * Builds a new factory for the default algorithm on every call; init with a null KeyStore
     * loads the system trust store. The first X509TrustManager found is returned, and
     * GeneralSecurityException is wrapped so callers handle only CertificateException.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }


    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }


}
