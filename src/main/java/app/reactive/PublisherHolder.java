/*
 * Gives access to one Publisher from app.reactive.stream through a single accessor method.
 */
package app.reactive;

import app.reactive.stream.Publisher;

public interface PublisherHolder<T> {
    Publisher<T> source();
}
