package app.io

import java.io.ByteArrayOutputStream

/** A [ByteArrayOutputStream] which provides direct access to its internal byte buffer. */
class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {

    /**
     * Returns the live array, not a copy. Only the first size() bytes hold written data.
     */
    fun getBuffer(): ByteArray = buf
}
