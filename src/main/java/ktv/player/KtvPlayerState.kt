package ktv.player

/**
 * Fields are private and read through getters; type defaults to -1.
 */
data class KtvPlayerState
constructor(
        private val source: Int,
        private val type: Int = -1,
        private val code: Int,
        private val msg: String? = ""

) {
    fun getStatusCode() = code
    fun getMessage() = msg
    fun getSourceId() = source
    fun getTypeId() = type

}
