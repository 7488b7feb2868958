package app.reactive;

import zi.o0_2;

public interface ObservableSourceHolder<T> {
    o0_2<T> source();
}
