package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * A reply body of the SDK server; the SDK hands it to its caller without reading any field.
 */
public class SignInfo implements Serializable {
}
