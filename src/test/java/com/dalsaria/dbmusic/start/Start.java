package com.dalsaria.dbmusic.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric, its host here: `mvn -q test-compile exec:java`.
 * The session itself is {@link StartSession}; this main runs it and ends the JVM, whose main looper thread stays alive.
 */
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            Throwable cause = failure.getException();
            while (cause != null && !(cause instanceof ClassNotFoundException)) {
                cause = cause.getCause();
            }
            if (cause != null) {
                System.out.println("stopped: " + cause.getMessage() + " is not in the build yet (out-of-build.txt)");
            } else {
                System.out.println("stopped: " + failure.getMessage());
                System.out.println(failure.getTrace());
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
