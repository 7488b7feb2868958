/*
 * Caches the user's ID, account, password, password-modified flag and bound serial number, loading
 * them from shared preferences through InfoUtils once, when the single lazily built instance is
 * created. Each setter updates its field and then writes the same value under its key, so memory
 * and storage stay in step. InfoUtils.getString swallows read errors, so if storage is not ready
 * when getInstance first runs, every field stays empty until it is set again.
 */
package com.lanvezo.ott.config;

import com.lanvezo.ott.config.info.InfoUtils;
import com.lanvezo.ott.utils.StringUtils;

public class UserConfig {
    public static UserConfig mInstance;

    public static UserConfig getInstance() {
        if (mInstance == null) {
            mInstance = new UserConfig();
        }
        return mInstance;
    }

    /**
     * Preference keys; renaming one makes values already saved under the old key unreadable.
     */
    public String KEY_UERID = "KEY_UERID";

    public String KEY_userAccount = "KEY_userAccount";
    public String KEY_userPwd = "KEY_userPwd";
    public String KEY_userPwdModified = "KEY_userPwdModified";
    public String KEY_userBindSN = "KEY_userBindSN";

    /**
     * Each empty default is overwritten by init, which runs in the constructor.
     */
    public String userID = "";
    public String userAccount = "";
    public String userPwd = "";
    public String userPwdModified = "";
    public String userBindSN = "";

    public UserConfig() {
        init();
    }

    private void init() {
        userID = InfoUtils.getString(KEY_UERID);
        userAccount = InfoUtils.getString(KEY_userAccount);
        userPwd = InfoUtils.getString(KEY_userPwd);
        userPwdModified = InfoUtils.getString(KEY_userPwdModified);
        userBindSN = InfoUtils.getString(KEY_userBindSN);
    }

    /**
     * Equal input returns early, so neither the value nor the modified flag is written; otherwise
     * the flag becomes "1" and both values are persisted.
     */
    public void changeUserPwd(String newUserPwd) {
        if (userPwd.equals(newUserPwd)) {
            return;
        }
        userPwd = StringUtils.safeString(newUserPwd);
        userPwdModified = "1";
        setUserPwd(userPwd);
        setUserPwdModified(userPwdModified);
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Account and password are saved together, the password through setUserPwd, so it also reaches
     * storage.
     */
    public void setUserAccount(String userAccount, String userPwd) {
        this.userAccount = userAccount;
        InfoUtils.putString(KEY_userAccount, userAccount);
        setUserPwd(userPwd);
    }

    public String getUserBindSN() {
        return userBindSN;
    }

    public void setUserBindSN(String userBindSN) {
        this.userBindSN = userBindSN;
        InfoUtils.putString(KEY_userBindSN, userBindSN);
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        InfoUtils.putString(KEY_UERID, userID);
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
        InfoUtils.putString(KEY_userPwd, userPwd);
    }

    public String getUserPwdModified() {
        return userPwdModified;
    }

    public void setUserPwdModified(String userPwdModified) {
        this.userPwdModified = userPwdModified;
        InfoUtils.putString(KEY_userPwdModified, userPwdModified);
    }
}
