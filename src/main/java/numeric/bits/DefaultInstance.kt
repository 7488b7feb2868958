/*
 * Declares a singleton object with no members and no state.
 */
package numeric.bits

object DefaultInstance
