/*
 * Contract for sending an SQL error together with its position; DbErrorReporter implements it.
 */
package app.dblog;

public interface SqlErrorReporter {
    void report(Integer sqlPosition, String errorString);
}
