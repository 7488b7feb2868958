/*
 * Base channel strategy that tracks the init result and creates its jump strategy once, on demand.
 * provideInitConfig resets state to 0 and builds a config whose callback stores the reported code.
 * getState, isInitSuccess (-1) and isInitError (1) read that code. Subclasses supply the strategy
 * through provideInternalJumpStrategy.
 */
package com.dalsaria.jumpbridge.pay_base;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.interfaces.IInitCallBack;

public abstract class SimpleJumpStrategyName implements IJumpStrategyName {
    private static String DEBUG_HOST = "http://test-api.example";// 连接本公司服务端接口
    public static String HOST = "http://api.example";
    private static String RELEASE_HOST  = "http://api.example";

    private BaseJumpStrategy baseJumpStrategy;

    /**
     * 0 means no result yet; codes other than -1 and 1 count as neither success nor error.
     */
    public int state = 0;

    @Override
    public InitDefaultConfig provideInitConfig() {
        state = 0;
        return new InitDefaultConfig.InitConfigBuilder().setInitCallBack(new IInitCallBack() {
            @Override
            public void onResult(int code, String desc) {
                SimpleJumpStrategyName.this.state = code;
            }
        }).build();
    }

    public int getState() {
        return state;
    }

    public boolean isInitSuccess() {
        return state == -1;
    }

    public boolean isInitError() {
        return state == 1;
    }

    @Override
    public synchronized BaseJumpStrategy provideJumpStrategy() {
        if (baseJumpStrategy == null) {
            baseJumpStrategy = provideInternalJumpStrategy();
        }
        return baseJumpStrategy;
    }


    /**
     * 由子类提供具体的跳转策略，首次调用provideJumpStrategy时创建
     */
    public abstract BaseJumpStrategy provideInternalJumpStrategy();


    /**
     * 可以处理各种私域相关的内容
     */
    public boolean privateNetworkUser() {
        return false;
    }


    /**
     * Static, so the new host applies to every instance.
     */
    public static void setHost(String host) {
        HOST = host;
    }

    @Override
    public String getChannel() {
        return "";
    }
}
