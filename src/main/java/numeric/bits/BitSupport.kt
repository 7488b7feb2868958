/*
 * Declares a concrete subclass of BitSupportBase that adds no members.
 */
package numeric.bits

class BitSupport : BitSupportBase()
