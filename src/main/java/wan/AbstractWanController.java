/*
 * Abstract base that adds nothing to WanLifecycle; WanConnector extends it.
 */
package wan;

public abstract  class AbstractWanController implements WanLifecycle{
}
