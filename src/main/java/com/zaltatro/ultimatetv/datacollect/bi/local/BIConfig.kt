/*
 * Holds the immutable local data-collection settings, which can only be created through the nested
 * Builder; the Builder starts with collection enabled and a cache limit of 1000.
 */
package com.zaltatro.ultimatetv.datacollect.bi.local

/**
 * 功能：本地数据收集配置
 */
class BIConfig private constructor(
    val enable: Boolean,
    val maxCacheCount: Int,
) {

    override fun toString(): String {
        return "BIConfig(enable=$enable, maxCacheCount=$maxCacheCount)"
    }

    class Builder {
        private var enable: Boolean = true
        /**
         * This limit caps both the in-memory pending list in BIEventBuffer and the stored row
         * count checked in DatabaseBIStore.saveEvents.
         */
        private var maxCacheCount: Int = 1000

        fun setEnable(enable: Boolean): Builder {
            this.enable = enable
            return this
        }

        fun setMaxCacheCount(maxCacheCount: Int): Builder {
            this.maxCacheCount = maxCacheCount
            return this
        }

        fun build(): BIConfig {
            return BIConfig(enable, maxCacheCount)
        }
    }
}
