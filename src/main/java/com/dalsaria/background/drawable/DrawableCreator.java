package com.dalsaria.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds view backgrounds in code: a solid rounded shape, or a state list of drawables for the
 * focused/unfocused and selected/unselected states.
 */
public class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {
        private Integer solidColor;
        private float cornersRadius;
        private int strokeWidth;
        private Integer strokeColor;
        private Drawable focusedDrawable;
        private Drawable unFocusedDrawable;
        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            return this;
        }

        public Builder setUnFocusedDrawable(Drawable unFocusedDrawable) {
            this.unFocusedDrawable = unFocusedDrawable;
            return this;
        }

        public Builder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable unSelectedDrawable) {
            this.unSelectedDrawable = unSelectedDrawable;
            return this;
        }

        /**
         * A state list when any state drawable was set (the shape, if any, is its fallback),
         * otherwise the shape alone.
         */
        public Drawable build() {
            GradientDrawable shape = null;
            if (solidColor != null || strokeColor != null || cornersRadius > 0) {
                shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                if (solidColor != null) {
                    shape.setColor(solidColor);
                }
                if (cornersRadius > 0) {
                    shape.setCornerRadius(cornersRadius);
                }
                if (strokeColor != null && strokeWidth > 0) {
                    shape.setStroke(strokeWidth, strokeColor);
                }
            }
            if (focusedDrawable == null && unFocusedDrawable == null
                    && selectedDrawable == null && unSelectedDrawable == null) {
                return shape;
            }
            StateListDrawable states = new StateListDrawable();
            if (focusedDrawable != null) {
                states.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
            }
            if (selectedDrawable != null) {
                states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }
            if (unFocusedDrawable != null) {
                states.addState(new int[]{-android.R.attr.state_focused}, unFocusedDrawable);
            }
            if (unSelectedDrawable != null) {
                states.addState(new int[]{-android.R.attr.state_selected}, unSelectedDrawable);
            }
            if (shape != null) {
                states.addState(new int[]{}, shape);
            }
            return states;
        }
    }
}
