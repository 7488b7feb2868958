package com.dalsaria.euthenia.provider.dal.net.http.util;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.report3.AesCipher;

/**
 * The "advalidate" value of a report: the ad's key encrypted with the app's secret, as the other
 * ad parameters are.
 */
public class ValidateUtil {

    /** "" when there is no key or it cannot be encrypted. */
    public static String getAdValidateParams(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            return "";
        }
        try {
            return AesCipher.getInstance().encryptWithKey(adKey, DalsariaAdManager.getInstance().getSecret());
        } catch (Exception e) {
            return "";
        }
    }
}
