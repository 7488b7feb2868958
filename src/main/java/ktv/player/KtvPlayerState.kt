/*
 * Player status value whose data-class equality compares all four fields. The message defaults to
 * an empty string.
 */
package ktv.player

/**
 * typeId defaults to -1.
 */
data class KtvPlayerState
constructor(
        val sourceId: Int,
        val typeId: Int = -1,
        val statusCode: Int,
        val message: String? = ""

)
