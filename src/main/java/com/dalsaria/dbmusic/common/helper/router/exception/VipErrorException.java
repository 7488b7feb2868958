package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * The payment that a VIP route needed failed or was cancelled.
 */
public class VipErrorException extends Exception {
}
