package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * A reply body of the SDK server (a live room's program); the SDK hands it to its caller without
 * reading any field.
 */
public class Program implements Serializable {
}
