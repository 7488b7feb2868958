package numeric.bits

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

// Basic operations on bits and bit masks for primitive integral values.

// region Numeric

/**
 * Returns a number having a single bit set in the position of the most significant non-zero bit of this value,
 * or zero if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.highestOneBit(): Byte = Integer.highestOneBit(this.toInt() and 0xFF).toByte()

/**
 * Returns a number having a single bit set in the position of the most significant non-zero bit of this value,
 * or zero if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.highestOneBit(): Short = Integer.highestOneBit(this.toInt() and 0xFFFF).toShort()

/**
 * Returns a number having a single bit set in the position of the least significant non-zero bit of this value,
 * or zero if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.lowestOneBit(): Byte = Integer.lowestOneBit(this.toInt()).toByte()

/**
 * Returns a number having a single bit set in the position of the least significant non-zero bit of this value,
 * or zero if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.lowestOneBit(): Short = Integer.lowestOneBit(this.toInt()).toShort()

/**
 * Returns the number of leading consecutive zero bits of this value.
 *
 * @return the count of leading zero bits, or `Byte.SIZE_BITS` if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt() and 0xFF) - 8 * (Int.SIZE_BYTES - Byte.SIZE_BYTES)

/**
 * Returns the number of leading consecutive zero bits of this value.
 *
 * @return the count of leading zero bits, or `Short.SIZE_BITS` if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt() and 0xFFFF) - 8 * (Int.SIZE_BYTES - Short.SIZE_BYTES)

/**
 * Returns the number of one-bits in the two's complement binary representation of this [Byte] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countOneBits(): Int = Integer.bitCount(this.toInt() and 0xFF)

/**
 * Returns the number of one-bits in the two's complement binary representation of this [Short] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countOneBits(): Int = Integer.bitCount(this.toInt() and 0xFFFF)

/**
 * Returns the number of trailing consecutive zero bits of this value.
 *
 * @return the count of trailing zero bits, or `Byte.SIZE_BITS` if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or (1.shl(Byte.SIZE_BITS)))

/**
 * Returns the number of trailing consecutive zero bits of this value.
 *
 * @return the count of trailing zero bits, or `Short.SIZE_BITS` if this value is zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or (1.shl(Short.SIZE_BITS)))

/**
 * Shifts all bits in this [Byte] value left by [bitCount] positions.
 * The bit at the position 0 is rotated to the position [bitCount], the bit at the position 1 is rotated to the position `bitCount + 1`, and so on.
 * The bits rotated beyond the highest bit are appended from the right as lower bits.
 *
 * If the `bitCount` is zero or a multiple of `size` in bits, returns a value equal to this one.
 *
 * @return a value resulted from rotating a value of the type [Byte] left by [bitCount] bits. Returns this value if [bitCount] is zero or a multiple of `size` in bits.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateLeft(bitCount: Int): Byte {
    // Mask to the low 8 bits so the sign extension of a negative Byte does not leave ones above
    // bit 7 for ushr to pull back in. For example, -128 becomes 0x80, not 0xFFFFFF80.
    val bits = this.toInt() and 0xFF

    // Infix "and" binds looser than "-", so this is bitCount and 7. Any Int, negative included,
    // maps to 0..7, and -1 rotates like 7.
    val shift = bitCount and Byte.SIZE_BITS - 1
    // toByte drops the bits pushed above bit 7. For example, 0x81 rotated by 1 gives 0x102 or 0x01
    // = 0x103, which becomes 0x03. With shift 0, ushr(8) of a value below 256 is 0, so the value
    // comes back unchanged.
    return (bits.shl(shift) or bits.ushr(Byte.SIZE_BITS - shift)).toByte()
}

/**
 * Shifts all bits in this [Short] value left by [bitCount] positions.
 * The bit at the position 0 is rotated to the position [bitCount], the bit at the position 1 is rotated to the position `bitCount + 1`, and so on.
 * The bits rotated beyond the highest bit are appended from the right as lower bits.
 *
 * If the `bitCount` is zero or a multiple of `size` in bits, returns a value equal to this one.
 *
 * @return a value resulted from rotating a value of the type [Short] left by [bitCount] bits. Returns this value if [bitCount] is zero or a multiple of `size` in bits.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateLeft(bitCount: Int): Short {
    // Mask to the low 16 bits so sign extension cannot feed ones into the ushr half.
    val bits = this.toInt() and 0xFFFF

    // Parsed as bitCount and 15, so any Int, negative included, maps to 0..15.
    val shift = bitCount and Short.SIZE_BITS - 1
    // toShort drops the bits above bit 15. With shift 0, ushr(16) of a masked value is 0, so the
    // value is returned unchanged.
    return (bits.shl(shift) or bits.ushr(Short.SIZE_BITS - shift)).toShort()
}

/**
 * Shifts all bits in this [Byte] value right by [bitCount] positions.
 * The bit at the position (MAX-1) is rotated to the position (MAX-1-[bitCount]), the bit at the position (MAX-2) is rotated to the position (MAX-2-[bitCount]), and so on.
 * The bits rotated beyond the lowest bit are appended from the left as upper bits.
 *
 * If the `bitCount` is zero or a multiple of `size` in bits, returns a value equal to this one.
 *
 * @return a value resulted from rotating a value of the type [Byte] right by [bitCount] bits. Returns this value if [bitCount] is zero or a multiple of `size` in bits.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateRight(bitCount: Int): Byte {
    // Masking keeps the ushr half free of copied sign bits.
    val bits = this.toInt() and 0xFF

    // Parsed as bitCount and 7, so any Int, negative included, maps to 0..7.
    val shift = bitCount and Byte.SIZE_BITS - 1
    // Low bits moved up by shl land at bits 7 and below, and toByte discards the rest. For
    // example, 0x01 rotated right by 1 gives 0x80. With shift 0, shl(8) moves everything out of
    // the byte.
    return (bits.ushr(shift) or bits.shl(Byte.SIZE_BITS - shift)).toByte()
}

/**
 * Shifts all bits in this [Short] value right by [bitCount] positions.
 * The bit at the position (MAX-1) is rotated to the position (MAX-1-[bitCount]), the bit at the position (MAX-2) is rotated to the position (MAX-2-[bitCount]), and so on.
 * The bits rotated beyond the lowest bit are appended from the left as upper bits.
 *
 * If the `bitCount` is zero or a multiple of `size` in bits, returns a value equal to this one.
 *
 * @return a value resulted from rotating a value of the type [Short] right by [bitCount] bits. Returns this value if [bitCount] is zero or a multiple of `size` in bits.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateRight(bitCount: Int): Short {
    // Masking keeps the ushr half free of copied sign bits.
    val bits = this.toInt() and 0xFFFF

    // Parsed as bitCount and 15, so any Int maps to 0..15.
    val shift = bitCount and Short.SIZE_BITS - 1
    // With shift 0, shl(16) moves every bit above bit 15, where toShort drops it.
    return (bits.ushr(shift) or bits.shl(Short.SIZE_BITS - shift)).toShort()
}

// endregion
