/*
 * Holds fixed request paths, grouped by feature into nested classes: punch-in task query and
 * report, new-song release title, and a null-account error log.
 */
package app.endpoints;

public final class ActivityPaths {
    public static class PunchInPaths {
        public static final String taskQuery = "/activity/punchIn/taskQuery";
        public static final String reportPunchIn = "/activity/punchIn/report";
    }

    public static class NewSongTitlePaths {
        public static final String newSongReleaseTitle = "/v5/awesome/getNewSongReleaseTitle";
    }

    public static class ErrorLogPaths {
        public static final String errorAccIsNull = "/v5/error/accIsNull";
    }
}
