/*
 * Plugs the ktv module into the router layer: getModelName reports the key ktv, and initRouter
 * registers a KtvRouterConfig with RouterRegistry.
 */
package com.dalsaria.dbmusic.ktv.common.router;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.model.router.RouterInterface;
import com.zenderex.discovery.Implementation;

import app.jump2.JumpLauncher;
import ktv.route.KtvRouterConfig;
import router.RouterRegistry;

@Keep
@Implementation
public class KtvRouterHelper extends JumpLauncher implements RouterInterface {

    @Override
    public String getModelName() {
        return "ktv";
    }

    @Override
    public void initRouter() {
        // Each call builds a new config instance.
        RouterRegistry.register(new KtvRouterConfig());
    }

}
