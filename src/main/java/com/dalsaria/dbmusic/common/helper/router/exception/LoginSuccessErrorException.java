package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * The route was stopped because the login flow took over (the user logged in there).
 */
public class LoginSuccessErrorException extends Exception {
}
