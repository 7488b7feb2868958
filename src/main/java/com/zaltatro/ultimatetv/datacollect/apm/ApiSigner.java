/*
 * Signs a request parameter table and then URL-encodes it. The app id is added under a key chosen
 * by transport, along with a timestamp and an MD5 signature. The signature covers the key-sorted
 * parameters, then the app key, then optional body bytes. signRequest is the body-less shortcut
 * into signAndEncodeParams, which calls computeSign, which relies on sortedParamString for a
 * stable key order. The signature is computed before any value is URL-encoded, so it covers the
 * raw values, and "sign" is added afterwards, so it is never part of its own input.
 */
package com.zaltatro.ultimatetv.datacollect.apm;

import com.zaltatro.ultimatetv.util.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;

public class ApiSigner {

    public static Hashtable<String, Object> signRequest(Hashtable<String, Object> reqParam, String appId, String appKey, long timeSeconds, boolean isHttps) {
        return signAndEncodeParams(reqParam, appId, appKey, timeSeconds, null, isHttps);
    }

    /**
     * The passed table is mutated and the same object is returned; a null table comes back as null
     * with nothing added.
     */
    public static Hashtable<String, Object> signAndEncodeParams(Hashtable<String, Object> reqParam, String appId, String appKey, long timeSeconds, byte[] postData, boolean isHttps) {
        if (reqParam != null) {
            if (!isHttps) {
                reqParam.put("apikey", appId);
            } else {
                reqParam.put("appid", appId);
            }
            reqParam.put("_t", timeSeconds);
            String sign = computeSign(appKey, reqParam, postData);
            reqParam.put("sign", sign);
            // Only String values are encoded, so numbers such as the Long "_t" stay as they are;
            // the freshly added signature is a String and is encoded too.
            for (Map.Entry<String, Object> entry : reqParam.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    String dat = (String) value;
                    try {
                        dat = URLEncoder.encode(dat, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If UTF-8 encoding throws, the raw value is written back unchanged.
                    entry.setValue(dat);
                }
            }
        }
        return reqParam;
    }

    private static String computeSign(String appKey, Hashtable<String, Object> reqParam, byte[] postData) {
        String paramStr = sortedParamString(reqParam);
        String paramAndKey = paramStr + appKey;
        byte[] paramBytes = null;
        try {
            paramBytes = paramAndKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty signature results only when the UTF-8 conversion failed.
        if (paramBytes == null) {
            return "";
        }

        byte[] dst;
        if (postData == null) {
            dst = paramBytes;
        } else {
            // Body bytes are appended after the parameter-and-key bytes, so the hash input is
            // params, then key, then body.
            dst = new byte[paramBytes.length + postData.length];
            System.arraycopy(paramBytes, 0, dst, 0, paramBytes.length);
            System.arraycopy(postData, 0, dst, paramBytes.length, postData.length);
        }

        return MD5Util.getStrMD5(dst);
    }

    private static String sortedParamString(Hashtable<String, Object> reqParam) {
        StringBuilder sb = new StringBuilder();

        ArrayList<Map.Entry<String, Object>> list = new ArrayList<>(reqParam.entrySet());
        // Keys compare with String.compareTo, which is case-sensitive by code unit, so "_t" sorts
        // before "appid". For example, keys uuid, _t and appid concatenate as
        // "_t<value>appid<value>uuid<value>", with no separators and each value rendered by its
        // toString.
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, Object> stringObjectEntry : list) {
            sb.append(stringObjectEntry.getKey()).append(stringObjectEntry.getValue());
        }

        return sb.toString();
    }
}
