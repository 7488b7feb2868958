/*
 * Serializable value holding a @PageState display state and an error code; errorState builds the
 * error variant with its code.
 */
package com.dalsaria.dbmusic.model.mv.vm;

import com.dalsaria.dbmusic.base.PageState;

import java.io.Serializable;

/**
 * 页面展示状态，用于传递页面的状态（加载完毕，加载中，加载失败，无数据）
 **/
public class PageStateVm implements Serializable {
    @PageState
    private int pageState;
    private int errorCode;

    /**
     * Called only by errorState.
     */
    private PageStateVm(int pageState, int errorCode) {
        this.pageState = pageState;
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays 0 with this constructor.
     */
    public PageStateVm(int pageState) {
        this.pageState = pageState;
    }

    public static PageStateVm errorState(int errorCode) {
        // Builds state 2 with the given code.
        return new PageStateVm(2, errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPageState() {
        return pageState;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }
}
