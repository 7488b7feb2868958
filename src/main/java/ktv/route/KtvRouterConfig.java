/*
 * Registers, under the mapping name in the RRConfig annotation, a router provider that builds a
 * new KtvRouteTable on each call.
 */
package ktv.route;

import com.dalsaria.rapidrouter.api.annotations.RRConfig;

import app.cache.MapIndex;
import router2.BaseRouterProvider;

@RRConfig(mappingName = "LeradKtvRouterMapping")
public class KtvRouterConfig extends BaseRouterProvider {

    @Override
    public MapIndex createRouteModule() {
        return new KtvRouteTable();
    }
}
