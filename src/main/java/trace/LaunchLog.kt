package trace

import android.os.SystemClock
import android.util.Log

/**
 * Logs launch steps with the milliseconds since the first recorded step.
 */
object LaunchLog {
    private const val TAG = "LaunchLog"
    private var startTime = 0L

    @Synchronized
    fun record(step: String) {
        val now = SystemClock.elapsedRealtime()
        if (startTime == 0L) {
            startTime = now
        }
        Log.d(TAG, "$step +${now - startTime}ms")
    }
}
