/*
 * Unchecked error for guide building; `message` keeps the raw text, and `getMessage` prefixes it
 * with a fixed label.
 */
package com.dalsaria.guide;

public class GuideException extends RuntimeException {
    private static final long serialVersionUID = 6208777692136933357L;
    public final String message;

    public GuideException(String message) {
        this.message = message;
    }

    public GuideException() {
        message = "General error.";
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + message;
    }
}
