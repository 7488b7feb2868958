/*
 * Abstract base for map-based indexes: subclasses implement normalize and denormalize over
 * DataItem maps, and getOrCreateMap lazily adds per-field sub-maps to a nested index.
 */
package app.cache;

import java.util.HashMap;
import routeinfo.DataItem;

/**
 * 以map建立的索引结构
 */
public abstract class MapIndex {

    public abstract HashMap<String, DataItem> normalize(HashMap<String, DataItem> data);

    public abstract HashMap<String, DataItem> denormalize(HashMap<String, DataItem> data);

    /**
     * 获取或创建指定属性的索引map
     */
    public HashMap<String, DataItem> getOrCreateMap(HashMap<String, HashMap<String, DataItem>> index, String field) {
        HashMap<String, DataItem> subIndex = index.get(field);
        // A field mapped to null also gets a fresh sub-map stored in its place.
        if(subIndex == null){
            subIndex = new HashMap<String, DataItem>();
            index.put(field,subIndex);
        }
        return subIndex;
    }
}
