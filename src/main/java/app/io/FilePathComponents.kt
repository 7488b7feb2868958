package app.io

import java.io.File

/**
 * Represents a file path as a combination of a root path and a list of path segments.
 */
internal data class FilePathComponents(val root: File, val segments: List<File>) {

  val rootName: String
    get() = root.path

  val segmentCount: Int
    get() = segments.size

  /**
   * Returns `true` if the root path is not empty.
   */
  val isNotEmptyPath: Boolean
    get() = root.path.isNotEmpty()

  /**
   * Joins segments [beginIndex, endIndex) without the root, so the result is relative. For
   * example, segments a, b, c with (1, 3) give b/c.
   */
  fun subPath(beginIndex: Int, endIndex: Int): File =
    if (beginIndex < 0 || beginIndex > endIndex || endIndex > segmentCount)
      throw IllegalArgumentException()
    else
      segments.subList(beginIndex, endIndex).joinToString(separator = File.separator).let { File(it) }
}
