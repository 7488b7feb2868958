/*
 * Three scaling modes; the enum carries no fields or behavior.
 */
package com.tencent.qgame.quavivio.util

enum class ScaleType {
  FIT_XY, FIT_CENTER, CENTER_CROP
}
