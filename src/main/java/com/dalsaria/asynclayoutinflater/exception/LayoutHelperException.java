package com.dalsaria.asynclayoutinflater.exception;

/**
 * Thrown when a layout could not be inflated asynchronously; callers then inflate it the normal
 * way.
 */
public class LayoutHelperException extends RuntimeException {

    public LayoutHelperException(String message) {
        super(message);
    }

    public LayoutHelperException(String message, Throwable cause) {
        super(message, cause);
    }
}
