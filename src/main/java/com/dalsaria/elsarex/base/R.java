package com.dalsaria.elsarex.base;

public final class R {
    private R() {
    }
}
