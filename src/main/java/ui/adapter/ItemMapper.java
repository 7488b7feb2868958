/*
 * Single-method function from an input to a result, such as a view type.
 */
package ui.adapter;

public interface ItemMapper<T, Result> {
    Result call(T input);
}
