package com.dalsaria.dbmusic.business.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Changes the constraints of the children of a ConstraintLayout in code:
 * new ConstraintBuilder(layout).edit()....apply().
 */
public class ConstraintBuilder {

    private final ConstraintLayout layout;

    public ConstraintBuilder(ConstraintLayout layout) {
        this.layout = layout;
    }

    /**
     * Starts from the layout's constraints as they are now.
     */
    public ConstraintSetter edit() {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        return new ConstraintSetter(set);
    }

    public class ConstraintSetter {
        private final ConstraintSet set;

        ConstraintSetter(ConstraintSet set) {
            this.set = set;
        }

        /**
         * Drops all constraints of the view.
         */
        public ConstraintSetter clear(int viewId) {
            set.clear(viewId);
            return this;
        }

        public ConstraintSetter startToEndOf(int viewId, int anchorId) {
            set.connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.END);
            return this;
        }

        public ConstraintSetter topToBottomOf(int viewId, int anchorId) {
            set.connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintSetter width(int viewId, int px) {
            set.constrainWidth(viewId, px);
            return this;
        }

        public ConstraintSetter height(int viewId, int px) {
            set.constrainHeight(viewId, px);
            return this;
        }

        public ConstraintSetter marginTop(int viewId, int px) {
            set.setMargin(viewId, ConstraintSet.TOP, px);
            return this;
        }

        public ConstraintSetter marginStart(int viewId, int px) {
            set.setMargin(viewId, ConstraintSet.START, px);
            return this;
        }

        /**
         * Puts the changed constraints on the layout.
         */
        public void apply() {
            set.applyTo(layout);
        }
    }
}
