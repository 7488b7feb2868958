package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The login state changed (logged in, logged out or switched user).
 */
public class LoginEvent implements Serializable {
}
