package router;

/**
 * The window transition (anim resources) applied when an animated request opens its activity.
 */
public class EnterAnimation {
    private final int enterAnim;
    private final int exitAnim;

    public EnterAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }
}
