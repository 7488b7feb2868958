package routeinfo;

import java.util.HashMap;

/**
 * One entry of the route table: the class a route opens and the types of its query parameters
 * (name to String.class, int.class, Integer.class, boolean.class or Boolean.class). A null map
 * means every parameter is passed on as a String extra.
 */
public class DataItem {
    private final Class<?> target;
    private final HashMap<String, Class> params;

    public DataItem(Class<?> target, HashMap<String, Class> params) {
        this.target = target;
        this.params = params;
    }

    public Class<?> getTarget() {
        return target;
    }

    public HashMap<String, Class> getParams() {
        return params;
    }
}
