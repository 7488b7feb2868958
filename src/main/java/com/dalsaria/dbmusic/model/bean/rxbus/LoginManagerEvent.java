package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The account manager changed the logged-in account.
 */
public class LoginManagerEvent implements Serializable {
}
