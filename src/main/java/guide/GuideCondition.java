package guide;

/**
 * Implementations report whether their guide condition currently holds.
 */
public interface GuideCondition {
    /**
     * @return condition is satisfied or not
     */
    boolean isSatisfied();
}
