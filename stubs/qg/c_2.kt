// Stand-in for the download library's log switch (off unless set).
package qg

object c_2 {
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun a(): Boolean = enabled
}
