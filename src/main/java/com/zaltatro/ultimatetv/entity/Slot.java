package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * A slot of a slot-based search; the SDK hands it on (SlotSearchParam) without reading any field.
 */
public class Slot implements Serializable {
}
