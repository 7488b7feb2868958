package app.reactive;

import zi.e0_2;

public interface MaybeSourceHolder<T> {
    e0_2<T> source();
}
