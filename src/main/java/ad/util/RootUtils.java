/*
 * Detects an su binary, and starts activities, services or broadcasts for user 0 with the am shell
 * command. startComponent builds the am arguments and hands them to execCommand. execCommand runs
 * the command, reads all of its error output, and reports success unless that output contains
 * Failure.
 */
package ad.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 关于Root.<br>
 * 1、设备是否Root<br>
 */

public class RootUtils {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_BROADCAST = 3;

    /**
     * Checks only the two fixed su paths; an exception while checking is printed and the result
     * stays false.
     */
    public static boolean isDeviceRooted() {
        boolean isRooted = false;
        try {
            if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
                isRooted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRooted;
    }

    /**
     * Blocks until the process closes its error stream. Any exception gives false. A failure to
     * close the reader also gives false, because the return in finally replaces the earlier
     * result.
     */
    public static boolean execCommand(String cmd) {
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            // Only the error stream is read, and its lines are joined without separators before
            // the Failure check.
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            StringBuilder builder = new StringBuilder();
            String msg;
            while ((msg = reader.readLine()) != null) {
                builder.append(msg);
            }
            return !builder.toString().contains("Failure");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (null != process) {
                process.destroy();
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as the string form, but the command comes as an argument array, so component
     * names are passed without being split on whitespace.
     */
    private static boolean execCommand(String[] cmdArray) {
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmdArray);
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            StringBuilder builder = new StringBuilder();
            String msg;
            while ((msg = reader.readLine()) != null) {
                builder.append(msg);
            }
            return !builder.toString().contains("Failure");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (null != process) {
                process.destroy();
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Activities and services are named as package/component. A broadcast uses component as the
     * action and ignores packageName. An unknown type runs nothing and returns false.
     */
    public static boolean startComponent(String packageName, String component, int type) {
        boolean result = false;
        switch (type) {
            case TYPE_ACTIVITY:
                result = RootUtils.execCommand(new String[]{"am", "start", "--user", "0", packageName + "/" + component});
                break;
            case TYPE_SERVICE:
                result = RootUtils.execCommand(new String[]{"am", "startservice", "--user", "0", packageName + "/" + component});
                break;
            case TYPE_BROADCAST:
                result = RootUtils.execCommand(new String[]{"am", "broadcast", "--user", "0", "-a", component});
                break;
        }
        return result;
    }
}
