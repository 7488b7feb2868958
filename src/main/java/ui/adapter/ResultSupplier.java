/*
 * Single-method supplier that returns a result and takes no input.
 */
package ui.adapter;

public interface ResultSupplier<Result> {
    Result call();
}
