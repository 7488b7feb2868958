package com.dalsaria.elsarex.base.utils

/**
 * Des:曲线计算（贝塞尔插值)
 */
object BesselCurveUtil {

    /**
     * 一阶曲线
     * B(t) = (1-t) * P0 + t * P1, t ∈ [0,1]
     *
     * @param t     变化率
     * @param start 起始点
     * @param end   结束点
     * @return 插值结果
     */
    fun oneBesselCurve(t: Float, start: Float, end: Float): Float {
        // t is not clamped: t=0 gives start, t=1 gives end, and values outside [0,1] extrapolate.
        // For example, t=0.5, start=0, end=10 gives 5.
        return (1 - t) * start + t * end
    }

    /**
     * 二阶曲线
     * B(t) = (1-t)^2 * P0 + 2t(1-t) * P1 + t^2 * P2, t ∈ [0,1]
     *
     * @param t        变化率
     * @param start    起始点
     * @param control1 控制点
     * @param end      结束点
     * @return 插值结果
     */
    fun twoBesselCurve(t: Float, start: Float, control1: Float, end: Float): Float {
        // The curve is pulled toward control1 but does not pass through it. For example, t=0.5,
        // start=0, control1=10, end=0 gives 0.25*0 + 0.5*10 + 0.25*0 = 5.
        return (1 - t) * (1 - t) * start + 2 * t * (1 - t) * control1 + t * t * end
    }


    /**
     * 三阶曲线
     * B(t) = (1-t)^3 * P0 + 3t(1-t)^2 * P1 + 3t^2(1-t) * P2 + t^3 * P3, t ∈ [0,1]
     *
     * @param t        变化率
     * @param start    起始点
     * @param control1 控制点
     * @param control2 控制点
     * @param end      结束点
     * @return 插值结果
     */
    fun threeBesselCurve(t: Float, start: Float, control1: Float, control2: Float, end: Float): Float {
        // The four weights always sum to 1, so equal inputs return that same value for any t.
        return (start * (1 - t) * (1 - t) * (1 - t)
                + 3 * control1 * t * (1 - t) * (1 - t)
                + 3 * control2 * t * t * (1 - t)
                + end * t * t * t)
    }
}
