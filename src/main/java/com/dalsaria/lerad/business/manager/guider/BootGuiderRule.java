/*
 * One guide step: an intent action to start, an int type handed to that activity as the guideType
 * extra, whether stepping back from this step is allowed, and a shown flag recording progress.
 * Both flags start false, including through the two-argument constructor, and BootGuiderManager
 * flips shown as navigation moves.
 */
package com.dalsaria.lerad.business.manager.guider;

import java.io.Serializable;

public class BootGuiderRule implements Serializable {

    //定义当前需要启动的引导页类型
    public int bootGuiderType;
    public String action;
    // 是否可原路返回
    public boolean canRouterBack = false;
    /**
     * Set when forward navigation launches this step, cleared by back navigation for the step
     * being left and by resetWhenUnFinish.
     */
    public boolean isShown = false;

    public BootGuiderRule() {
    }

    public BootGuiderRule(int bootGuiderType, String action) {
        this.bootGuiderType = bootGuiderType;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getBootGuiderType() {
        return bootGuiderType;
    }

    public boolean isCanRouterBack() {
        return canRouterBack;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBootGuiderType(int bootGuiderType) {
        this.bootGuiderType = bootGuiderType;
    }

    public void setCanRouterBack(boolean canRouterBack) {
        this.canRouterBack = canRouterBack;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    @Override
    public String toString() {
        return "BootGuiderRule{" +
                "bootGuiderType=" + bootGuiderType +
                ", action='" + action + '\'' +
                ", canRouterBack=" + canRouterBack +
                ", isShown=" + isShown +
                '}';
    }
}
