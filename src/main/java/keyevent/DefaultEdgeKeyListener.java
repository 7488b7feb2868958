package keyevent;

/**
 * Adapter that consumes no edge key; subclasses override only the edges they handle.
 */
public class DefaultEdgeKeyListener implements EdgeKeyListener {

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        return false;
    }
}
