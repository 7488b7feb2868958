/*
 * Static entry point taking a VIP good type and bean, with one callback for a string result and
 * one for an exception.
 */
package app.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;

import callback2.Consumer;

public class VipGoodRequest {
    public static void requestVipGood(String vipGoodType, VipGoodBean vipGoodBean, Consumer<String> onResult, Consumer<Exception> onError) {
    }
}
