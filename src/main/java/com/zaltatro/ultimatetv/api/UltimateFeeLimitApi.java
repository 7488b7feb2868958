/*
 * Accepts the fee-limit confirmation task for the Acappella activity by passing that activity
 * type's name and a null second argument to FeeLimitConfigManager.receiveTrial.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.error.FeeLimitErrorCode;
import com.zaltatro.ultimatetv.FeeLimitConfigManager.ActivityType;
import com.zaltatro.ultimatetv.FeeLimitConfigManager;

import io.reactivex.Observable;

@Keep
public class UltimateFeeLimitApi {

    /**
     * 接受开放麦计费确认任务
     */
    public static Observable<FeeLimitErrorCode.ErrorInfo> receiveMagicAcappellaFeeLimit() {
        return FeeLimitConfigManager.INSTANCE.receiveTrial(
                ActivityType.AcappellaActivityType.INSTANCE.getActivityName(),
                null);
    }
}
