// Stand-in for the download library's task state, written from its callers: c_2 = not started,
// a_2 = downloading, e_2 = finished, b = failed. a() gives the progress of the state.
package ng

sealed class d_2(private val progress: Progress = Progress()) {
    fun a(): Progress = progress

    class c_2 : d_2()
    class a_2(progress: Progress) : d_2(progress)
    class e_2(progress: Progress = Progress()) : d_2(progress)
    class b(progress: Progress = Progress()) : d_2(progress)
}

/** Bytes done and total; f() is the percentage as text, percent() the percentage as a number. */
class Progress(val downloadSize: Long = 0L, val totalSize: Long = 0L) {
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
    fun f(): String = if (totalSize > 0) "${downloadSize * 100 / totalSize}%" else "0%"
}
