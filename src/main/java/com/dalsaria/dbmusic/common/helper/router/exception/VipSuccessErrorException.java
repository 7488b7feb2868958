package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * The route was stopped because the payment flow took over (the user paid there).
 */
public class VipSuccessErrorException extends Exception {
}
