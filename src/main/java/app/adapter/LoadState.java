/*
 * Read-only flags a list reports: loading, empty and error.
 */
package app.adapter;

public interface LoadState {
    boolean isLoading();

    boolean isEmpty();

    boolean hasError();
}
