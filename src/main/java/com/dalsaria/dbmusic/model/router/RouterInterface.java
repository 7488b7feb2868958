/*
 * Declares a discoverable contract that exposes a model name and a router initialisation hook.
 */
package com.dalsaria.dbmusic.model.router;

import androidx.annotation.Keep;

import com.zenderex.discovery.Discoverable;

@Keep
@Discoverable
public interface RouterInterface {

    String getModelName();

    void initRouter();

}
