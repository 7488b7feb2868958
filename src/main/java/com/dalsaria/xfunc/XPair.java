package com.dalsaria.xfunc;

/**
 * An immutable key/value pair; the collection finders return the index as key and the match as value.
 */
public class XPair<K, V> {
    public final K key;
    public final V value;

    public XPair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
