package keyevent;

/**
 * Adapter for the directional edges: consumes no key unless a subclass overrides that edge.
 */
public class DirectionalEdgeKeyAdapter extends DefaultEdgeKeyListener {
}
