package com.dalsaria.guide;

/**
 * Base for components that close their own guide: the guide showing the component is attached
 * when the guide is built, and {@link #onDismiss()} dismisses it.
 */
public abstract class SimpleComponent implements Component {

    private Guide guide;

    void attachGuide(Guide guide) {
        this.guide = guide;
    }

    public Guide getGuide() {
        return guide;
    }

    /**
     * Dismisses the guide that shows this component, if it is still shown.
     */
    public void onDismiss() {
        if (guide != null && guide.isShow()) {
            guide.dismiss();
        }
    }
}
