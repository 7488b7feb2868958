/*
 * Mutable result carrier holding an int code plus optional changed, success, data and fromCache
 * values. Each constructor sets a subset and leaves the rest at their defaults, so new
 * ValueHolder<>(1) has success false and data null.
 */
package com.zaltatro.common.eq;

public class ValueHolder<T> {
    /**
     * 标识数据是否变了
     */
    public boolean changed;
    /**
     * 是否成功
     */
    public boolean success;
    public int code;
    public T data;
    /**
     * 数据是否来自cache
     */
    public boolean fromCache;

    public ValueHolder(int code) {
        this.code = code;
    }

    public ValueHolder(boolean success, int code, T data) {
        this.success = success;
        this.code = code;
        this.data = data;
    }

    public ValueHolder(boolean success, int code, T data, boolean formCache) {
        this.success = success;
        this.code = code;
        this.data = data;
        // The formCache parameter is stored in fromCache.
        this.fromCache = formCache;
    }

    public ValueHolder(boolean changed,int code){
        this.code=code;
        this.changed=changed;
    }
}
