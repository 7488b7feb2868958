package app.asynclayout

import runner.CacheEntry
import runner.ResultRecord

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * Each map is created on first access; Kotlin lazy is synchronized by default, giving one shared
 * instance.
 */
object TaskRegistry {
  val entries by lazy { ConcurrentHashMap<String, CacheEntry>() }
  val idGroups by lazy { ConcurrentHashMap<Int, ArrayList<String>>() }
  val records by lazy { ConcurrentHashMap<String, ResultRecord>() }
  val latches by lazy { ConcurrentHashMap<String, CountDownLatch>() }
  val futures by lazy { ConcurrentHashMap<String, ScheduledFuture<*>>() }
}
