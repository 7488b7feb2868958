/*
 * Discoverable channel contract that supplies an initialisation config and a jump strategy, on top
 * of IChannel.
 */
package com.dalsaria.jumpbridge.pay_base;

import androidx.annotation.Keep;

import com.zenderex.discovery.Discoverable;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;

@Keep
@Discoverable
public interface IJumpStrategyName extends IChannel {

    /**
     * 提供初始化配置
     */
    InitDefaultConfig provideInitConfig();

    /**
     * 提供跳转策略
     */
    BaseJumpStrategy provideJumpStrategy();
}
