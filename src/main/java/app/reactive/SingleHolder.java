package app.reactive;

import zi.z_2;

public interface SingleHolder<T> {
    z_2<T> single();
}
