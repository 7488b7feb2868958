/*
 * Writes info-level log lines under the tag "lslog", and logs null messages as empty text.
 */
package com.dalsaria.elsarex.base.utils

import android.util.Log

fun log(s: String?) {

    Log.i("lslog", s ?: "")
}
