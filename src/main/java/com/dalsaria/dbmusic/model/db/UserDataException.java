package com.dalsaria.dbmusic.model.db;

/**
 * No current user could be read from the user table: neither the saved user id nor any stored row.
 */
public class UserDataException extends Exception {

    public UserDataException() {
        super("未找到用户数据");
    }
}
