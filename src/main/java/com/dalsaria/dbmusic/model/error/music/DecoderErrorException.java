/*
 * Marker error for a decoder failure; it declares no fields or constructors of its own.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class DecoderErrorException extends RxCompatException {
}
