package com.zaltatro.ultimatetv.datacollect.bi.task

import android.content.Context

/**
 * Base of the records handed to SDKHound.trace: one BI record, built in the given context.
 */
abstract class BiTask(val context: Context)
