package com.dalsaria.dbmusic.model.bean.rxbus;

/**
 * One event on an RxBusHelper2 bus, carrying its payload in t.
 */
public class RxEvent<T> {

    public T t;

    public RxEvent(T t) {
        this.t = t;
    }
}
