/*
 * Argument checks that throw on null or empty input, plus a runner that swallows exceptions.
 */
package app.core;

public final class Preconditions {



    public static <T> T requireNonNull(T model) {
        // Uses a fixed default message when the caller gives none.
        return requireNonNullWithMessage(model, "数据不能为空");
    }


    /**
     * Throws IllegalArgumentException with the message when the text is null or empty.
     */
    public static void checkEmpty(String value, String errorMessage) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(errorMessage);
        }
    }


    public static <T> T requireNonNullWithMessage(T model, String errorMessage) {
        if (model == null) {
            throw new NullPointerException(errorMessage);
        }
        return model;
    }


    public static <T> void runQuietly(ThrowingRunnable tThrowingRunnable) {
        // Any Exception from call is discarded; Errors still propagate.
        try {
            tThrowingRunnable.call();
        } catch (Exception ignored) {

        }
    }
}
