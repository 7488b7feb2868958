/*
 * Holds one mutable string shared by every caller in the process.
 */
package app.report3

object SessionState {
    var sessionValue: String = ""
}
