/*
 * Abstract base that adds nothing, so subclasses must implement both destroy and onStart from
 * Lifecycle2.
 */
package app.lifecycle;

public abstract class BaseLifecycleComponent implements Lifecycle2 {

}
