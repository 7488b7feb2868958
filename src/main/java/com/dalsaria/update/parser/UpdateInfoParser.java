/*
 * Turns a raw update response into an UpdateInfo: the text goes through ResponseDecryptor.decrypt,
 * is read as a JSON object, and each key is copied into the bean field of the same name, with the
 * nested object copied into its own bean. Exceptions from decryption or JSON parsing propagate to
 * the caller, which in HttpClient.httpGet leads to onError.
 */
package com.dalsaria.update.parser;

import com.dalsaria.update.bean.UpdateInfo;
import app.rx.Logger;
import com.dalsaria.update.util.ResponseDecryptor;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoParser extends ResponseParser<UpdateInfo> {
    @Override
    public UpdateInfo parse(String rawJson) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Logger.debug("rawJson:" + rawJson);
        String ret = ResponseDecryptor.decrypt(rawJson);
        Logger.debug("ret:" + ret);
        UpdateInfo updateInfo = new UpdateInfo();
        UpdateInfo.DangbeimarketBean dangbeimarketBean = new UpdateInfo.DangbeimarketBean();
        // Throws JSONException when the decrypted text is not a JSON object.
        JSONObject jo = new JSONObject(ret);
        // optString returns a nested object as its JSON text and a missing key as an empty string;
        // the empty case becomes an empty JSONObject, so every nested field below reads as "" or 0
        // instead of failing.
        String dbmarketJson = jo.optString("dangbeimarket");
        JSONObject dbmarket = dbmarketJson.isEmpty() ? new JSONObject() : new JSONObject(dbmarketJson);

        updateInfo.setAppkey(jo.optString("appkey"));
        updateInfo.setCode(jo.optString("code"));
        updateInfo.setChannel(jo.optString("channel"));
        updateInfo.setUpdate(jo.optString("update"));
        updateInfo.setDbscDownurl(jo.optString("dbsc_downurl"));
        updateInfo.setDetailUrl(jo.optString("detail_url"));
        updateInfo.setAppName(jo.optString("app_name"));
        updateInfo.setNewVersion(jo.optString("new_version"));
        updateInfo.setApkUrl(jo.optString("apk_url"));
        updateInfo.setSize(jo.optString("size"));
        updateInfo.setUpdateLog(jo.optString("update_log"));
        updateInfo.setUpdateMdl(jo.optString("update_mdl"));
        updateInfo.setIsMktUpt(jo.optString("is_mkt_upt"));
        updateInfo.setFromdb(jo.optString("fromdb"));
        updateInfo.setUpdateTime(jo.optString("update_time"));
        updateInfo.setAppid(jo.optString("appid"));
        updateInfo.setReurl(jo.optString("reurl"));
        updateInfo.setReurl2(jo.optString("reurl2"));
        updateInfo.setMd5v(jo.optString("md5v"));
        updateInfo.setAppico(jo.optString("appico"));
        // optInt gives 0 for a missing or non-numeric content_length.
        updateInfo.setContentLength(jo.optInt("content_length"));

        dangbeimarketBean.setDbscDownurl(dbmarket.optString("dbsc_downurl"));
        dangbeimarketBean.setAppid(dbmarket.optString("appid"));
        dangbeimarketBean.setReurl(dbmarket.optString("reurl"));
        dangbeimarketBean.setReurl2(dbmarket.optString("reurl2"));
        dangbeimarketBean.setContentLength(dbmarket.optInt("content_length"));
        dangbeimarketBean.setMd5v(dbmarket.optString("md5v"));
        // Stored as "" when absent, which resolveDbpackage treats as missing and replaces.
        dangbeimarketBean.setDbpackage(dbmarket.optString("dbpackage"));

        // Always attached, even when empty, so getDangbeimarket never returns null for a parsed
        // result.
        updateInfo.setDangbeimarket(dangbeimarketBean);
        return updateInfo;
    }
}
