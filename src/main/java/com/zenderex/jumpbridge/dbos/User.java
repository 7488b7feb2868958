package com.zenderex.jumpbridge.dbos;

/**
 * The launcher's signed-in account, read from its JSON user info.
 */
public class User {
    private Long userId;
    private String mobile;
    private String avatarUrl;
    private String nickName;

    public long getUserId() {
        return userId == null ? -1L : userId;
    }

    /**
     * The user id, or -1 when nobody is signed in.
     */
    public long getUserIdDefaultNotLogin() {
        return userId == null || userId <= 0 ? -1L : userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
