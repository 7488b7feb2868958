/*
 * Holds one shared instance whose initStrategy wires a caller-supplied strategy into
 * JumpBridgeManage: it wraps the strategy in a DefaultJumpProxy, registers that proxy through
 * setLoadImgStrategy, then calls JumpBridgeManage init with the application and config.
 */
package com.zenderex.jumpbridge.complex;

import android.app.Application;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;

public class ComplxManage {

    public static class SingletonHolder {
        /**
         * Created eagerly when SingletonHolder is first loaded; the field is public and not final,
         * so other code can reassign it.
         */
        public static ComplxManage INSTANCE = new ComplxManage();

        public static ComplxManage getInstance() {
            return INSTANCE;
        }
    }

    public static ComplxManage init() {
        return SingletonHolder.getInstance();
    }

    public void initStrategy(Application application, InitDefaultConfig defConfig, BaseJumpStrategy strategy) throws NoClassDefFoundError {
        DefaultJumpProxy proxy = new DefaultJumpProxy(strategy);
        JumpBridgeManage.getInstance().setLoadImgStrategy(proxy);
        JumpBridgeManage.getInstance().init(application, defConfig);
    }

    private ComplxManage() {
    }
}
