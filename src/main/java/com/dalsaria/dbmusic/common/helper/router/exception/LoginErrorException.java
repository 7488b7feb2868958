package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * The login that a route needed failed or was cancelled.
 */
public class LoginErrorException extends Exception {
}
