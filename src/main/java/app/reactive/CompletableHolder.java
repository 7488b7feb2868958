package app.reactive;

import zi.g_2;

public interface CompletableHolder {
    g_2 source();
}
