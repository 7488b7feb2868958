/*
 * Discoverable hook with a single parameterless report call.
 */
package com.dalsaria.jumpbridge.pay_base;

import androidx.annotation.Keep;

import com.zenderex.discovery.Discoverable;

@Keep
@Discoverable
public interface IStatistical {
    void report();
}
