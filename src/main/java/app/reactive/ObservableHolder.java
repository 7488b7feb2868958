package app.reactive;

import zi.q_2;

public interface ObservableHolder<T> {
    q_2<T> observable();
}
