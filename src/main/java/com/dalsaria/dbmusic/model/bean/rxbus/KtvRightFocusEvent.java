/*
 * Reports focus in a KTV right-side list: an item position plus three focus flags, with each
 * constructor filling a different subset of them.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc ktv 右侧listview焦点
 */
public class KtvRightFocusEvent implements Serializable {
    /**
     * pos 位置
     * Parent 是否有焦点
     * childItem 是否有焦点
     */
    public int pos = -1;
    /**
     * Flags not passed to a constructor stay false. bottomFocus has no constructor argument and is
     * set only through setBottomFocus.
     */
    public boolean parentFocus;
    public boolean childFocus;
    public boolean bottomFocus;

    public KtvRightFocusEvent() {
    }

    /**
     * childFocus comes before parentFocus here: (3, true, false) means the child at position 3 has
     * focus and the parent does not.
     */
    public KtvRightFocusEvent(int pos, boolean childFocus, boolean parentFocus) {
        this.pos = pos;
        this.childFocus = childFocus;
        this.parentFocus = parentFocus;
    }

    public KtvRightFocusEvent(int pos, boolean childFocus) {
        this.pos = pos;
        this.childFocus = childFocus;
    }

    /**
     * pos stays at its default of -1, since this form names no position.
     */
    public KtvRightFocusEvent(boolean parentFocus) {
        this.parentFocus = parentFocus;
    }

    public int getPos() {
        return pos;
    }

    public boolean isBottomFocus() {
        return bottomFocus;
    }

    public boolean isChildFocus() {
        return childFocus;
    }

    public boolean isParentFocus() {
        return parentFocus;
    }

    public void setBottomFocus(boolean bottomFocus) {
        this.bottomFocus = bottomFocus;
    }

    public void setChildFocus(boolean childFocus) {
        this.childFocus = childFocus;
    }

    public void setParentFocus(boolean parentFocus) {
        this.parentFocus = parentFocus;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


}
