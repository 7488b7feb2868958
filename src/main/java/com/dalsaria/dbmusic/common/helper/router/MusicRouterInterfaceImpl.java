package com.dalsaria.dbmusic.common.helper.router;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.model.router.RouterInterface;
import com.dalsaria.rapidrouter.api.annotations.RRConfig;
import com.dalsaria.utils.AppContext;
import com.zenderex.discovery.Implementation;

import app.cache.MapIndex;
import app.router2.LoginInterceptor;
import app.router2.ScreensaverPathInterceptor;
import app.router2.VipInterceptor;
import router.ManifestRouteTable;
import router.RouterRegistry;
import router2.BaseRouterProvider;

/**
 * The music module's router: the routes its activities declare with @RRUri, and the interceptors
 * every route runs through (login first, then VIP).
 */
@Keep
@Implementation
public class MusicRouterInterfaceImpl implements RouterInterface {

    @Override
    public String getModelName() {
        return "music";
    }

    @Override
    public void initRouter() {
        RouterRegistry.register(new MusicRouterConfig());
        RouterRegistry.addUrlInterceptor(new ScreensaverPathInterceptor());
        RouterRegistry.addInterceptor(new LoginInterceptor());
        RouterRegistry.addInterceptor(new VipInterceptor());
    }

    @RRConfig(mappingName = "MusicRouterMapping")
    public static class MusicRouterConfig extends BaseRouterProvider {

        @Override
        public MapIndex createRouteModule() {
            return new ManifestRouteTable(AppContext.getContext());
        }
    }
}
