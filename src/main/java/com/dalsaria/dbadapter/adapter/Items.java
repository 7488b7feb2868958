package com.dalsaria.dbadapter.adapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of adapter items of any registered class.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(@NonNull Collection<?> collection) {
        super(collection);
    }
}
