package app.reactive;

import zi.w_2;

public interface SingleSourceHolder<T> {
    w_2<T> source();
}
