package app.reactive;

import zi.j_2;

public interface FlowableHolder<T> {
    j_2<T> flowable();
}
