package numeric.bits

/**
 * Base of BitSupport.
 */
open class BitSupportBase
