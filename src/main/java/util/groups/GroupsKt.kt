package util.groups

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/**
 * Returns the [MatchGroup] with the given [name] or `null` if it could not be found.
 *
 * @throws UnsupportedOperationException if this collection is not a [MatchNamedGroupCollection].
 */
@SinceKotlin("1.2")
fun MatchGroupCollection.findGroupByName(name: String): MatchGroup? {
    // Only a named-group collection can look groups up by name; any other collection throws rather
    // than returning null.
    return (this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))
        .get(name)
}
