/*
 * Implements the router contract by reporting the name "model" and doing nothing when asked to
 * initialise the router.
 */
package com.dalsaria.dbmusic.model.router;

import androidx.annotation.Keep;

import com.zenderex.discovery.Implementation;

@Keep
@Implementation
public class RouterInterfaceImpl implements RouterInterface {
    @Override
    public String getModelName() {
        return "model";
    }

    @Override
    public void initRouter() {
    }
}
