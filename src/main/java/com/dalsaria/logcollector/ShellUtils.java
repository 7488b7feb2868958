package com.dalsaria.logcollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one shell command given as its argument list, e.g. ["logcat", "-c"].
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * Blocks until the command ends and returns its exit code. With isRoot the command runs
     * through "su -c". The output is always read so the process cannot stall on a full pipe; with
     * isNeedResultMsg it is also returned in the result.
     */
    public static CommandResult execCommand(List<String> command, boolean isRoot, boolean isNeedResultMsg)
            throws IOException, InterruptedException {
        List<String> argv = new ArrayList<>();
        if (isRoot) {
            argv.add("su");
            argv.add("-c");
            argv.add(String.join(" ", command));
        } else {
            argv.addAll(command);
        }
        Process process = new ProcessBuilder(argv).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (isNeedResultMsg) {
                    output.append(line).append('\n');
                }
            }
        }
        int code = process.waitFor();
        return new CommandResult(code, isNeedResultMsg ? output.toString() : null);
    }

    public static final class CommandResult {
        public final int result;
        public final String message;

        public CommandResult(int result, String message) {
            this.result = result;
            this.message = message;
        }
    }
}
