package app.asynclayout

import runner.RunnerTask

import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object TaskScheduler {
  const val initialDelay = 0L
  /**
   * Single thread, so scheduled tasks run one at a time.
   */
  val threadPool: ExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

  // Skips tasks whose key is already registered; otherwise schedules the task and keeps its future.
  fun schedule(runnerTask: RunnerTask) {
    val key = runnerTask.key()
    if (TaskRegistry.entries.containsKey(key)) {
      return
    }
    if (TaskRegistry.records.containsKey(key)) {
      return
    }
    // The cast holds because threadPool is built as a scheduled executor; zero delay runs the task
    // when the thread is free.
    TaskRegistry.futures[key] =
      (threadPool as ScheduledExecutorService).schedule(runnerTask, initialDelay, TimeUnit.SECONDS)
  }
}
