package app.reactive;

import app.reactive.stream.b;

public interface PublisherHolder<T> {
    b<T> source();
}
