// Stand-in for DownloadX's task state (not served here), with only the states the app checks:
// None = not started, Downloading, Succeed = finished, Failed. progress is the state's progress.
package com.zenderex.downloadx

sealed class State(val progress: Progress = Progress()) {
    class None : State()
    class Downloading(progress: Progress) : State(progress)
    class Succeed(progress: Progress = Progress()) : State(progress)
    class Failed(progress: Progress = Progress()) : State(progress)
}
