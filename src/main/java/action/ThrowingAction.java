/*
 * A single no-argument callback whose body may throw any checked exception.
 */
package action;

public interface ThrowingAction {
    void call() throws Exception;
}
