/*
 * TaskRegistry extensions that remove a tag from entries and latches, from records, or from the id
 * group stored at one index.
 */
package app.tags

import app.asynclayout.TaskRegistry

internal fun TaskRegistry.clearTagFromAll(tag: String) {
    entries.remove(tag)
    latches.remove(tag)
}

internal fun TaskRegistry.removeTagAt(i: Int, tags: String) {
    val t = idGroups[i] ?: return
    if (t.isEmpty()) return
    t.remove(tags)
    idGroups.put(i, t)
}
internal fun TaskRegistry.clearTagFromMap(tag: String) {
    records.remove(tag)
}
