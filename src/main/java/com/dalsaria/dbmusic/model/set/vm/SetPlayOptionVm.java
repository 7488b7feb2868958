package com.dalsaria.dbmusic.model.set.vm;

/**
 * One choice of a setting: its icons, and an optional right-hand view with its own subtitle
 * (for example the current value of a sub-setting).
 */
public class SetPlayOptionVm extends SetPlayOptionBaseVm {

    private String rightSubTitle;
    private int rightIconId;
    private int rightFocusIconId;
    private boolean showRightView;
    private boolean showLeftIcon;

    public int getRightFocusIconId() {
        return rightFocusIconId;
    }

    public int getRightIconId() {
        return rightIconId;
    }

    public String getRightSubTitle() {
        return rightSubTitle;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public boolean isShowRightView() {
        return showRightView;
    }

    public void setRightFocusIconId(int rightFocusIconId) {
        this.rightFocusIconId = rightFocusIconId;
    }

    public void setRightIconId(int rightIconId) {
        this.rightIconId = rightIconId;
    }

    public void setRightSubTitle(String rightSubTitle) {
        this.rightSubTitle = rightSubTitle;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public void setShowRightView(boolean showRightView) {
        this.showRightView = showRightView;
    }
}
