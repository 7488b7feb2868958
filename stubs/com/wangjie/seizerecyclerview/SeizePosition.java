// Stand-in for SeizeRecyclerView's SeizePosition (com.wangjie.seizerecyclerview), which Maven Central
// does not serve: written from its callers in this tree.
package com.wangjie.seizerecyclerview;

/**
 * Where one row of a {@link BaseRecyclerAdapter} sits: its position in the whole adapter, its
 * position inside the section (delegate) that owns it, and that section's data position for it.
 */
public class SeizePosition {
    private final int position;
    private final int subPosition;
    private final int subSourcePosition;

    public SeizePosition(int position, int subPosition, int subSourcePosition) {
        this.position = position;
        this.subPosition = subPosition;
        this.subSourcePosition = subSourcePosition;
    }

    /** Position in the whole adapter. */
    public int getPosition() {
        return position;
    }

    /** Position inside the owning section, header included. */
    public int getSubPosition() {
        return subPosition;
    }

    /** The owning section's data position (its toDataPosition of the sub position). */
    public int getSubSourcePosition() {
        return subSourcePosition;
    }

    @Override
    public String toString() {
        return "SeizePosition{position=" + position + ", subPosition=" + subPosition
                + ", subSourcePosition=" + subSourcePosition + '}';
    }
}
