package ktv.route;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.QRActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.WanQRActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.CalneNorActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.CalneNorListActivity;
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerActivity;
import com.dalsaria.dbmusic.ktv.ui.type.ui.KtvTypeActivity;

import app.cache.MapIndex;
import routeinfo.DataItem;

import java.util.HashMap;

public class KtvRouteTable extends MapIndex {

    @Override
    public HashMap<String, DataItem> normalize(HashMap<String, DataItem> original) {
        return original;
    }

    /**
     * HashMap.put replaces any earlier entry with the same key, so these routes override any
     * already in the map.
     */
    @Override
    public HashMap<String, DataItem> denormalize(HashMap<String, DataItem> normalized) {
        // A null parameter map is passed for routes that declare no parameter types.
        normalized.put("music://ktv-singer",  new DataItem(KtvSingerActivity.class, null));
        normalized.put("music://ktv-search",  new DataItem(KtvSearchActivity.class, null));
        // Capacity 4 with load factor 1.0 gives a resize threshold of 4, so the four entries fit
        // without rehashing. The sizes 7, 1 and 4 below follow the same rule, with 7 rounding up
        // to a table of 8.
        HashMap<String, Class> ktvPlayParams = new HashMap<>(4, 1.0f);
        ktvPlayParams.put("id", String.class);
        ktvPlayParams.put("type", String.class);
        ktvPlayParams.put("id_name", String.class);
        ktvPlayParams.put("type_name", String.class);
        normalized.put("music://ktvplay",  new DataItem(KtvPlayActivity.class, ktvPlayParams));
        HashMap<String, Class> ktvListParams = new HashMap<>(7, 1.0f);
        // Here id is typed int, while the play route above types id as String.
        ktvListParams.put("type", int.class);
        ktvListParams.put("name", String.class);
        ktvListParams.put("id", int.class);
        ktvListParams.put("category_id", int.class);
        ktvListParams.put("id_name", String.class);
        ktvListParams.put("type_name", String.class);
        ktvListParams.put("img", String.class);
        normalized.put("music://ktv-list", new DataItem(KtvListActivityV2.class,ktvListParams));
        HashMap<String, Class> calneNorParams = new HashMap<>(1, 1.0f);
        calneNorParams.put("type", int.class);
        normalized.put("music://ktv-rank", new DataItem(CalneNorActivity.class,calneNorParams));
        HashMap<String, Class> calneNorListParams = new HashMap<>(4, 1.0f);
        calneNorListParams.put("type", int.class);
        calneNorListParams.put("id", int.class);
        calneNorListParams.put("group_id", String.class);
        calneNorListParams.put("top_id", String.class);
        normalized.put("music://ktv-rank-list", new DataItem(CalneNorListActivity.class,calneNorListParams));

        HashMap<String, Class> ktvQrParams = new HashMap<>(1, 1.0f);
        ktvQrParams.put("type", String.class);
        normalized.put("music://ktv-qr", new DataItem(QRActivity.class,ktvQrParams));
        normalized.put("music://ktv-wan-qr", new DataItem(WanQRActivity.class,null));
        normalized.put("music://ktv-type", new DataItem(KtvTypeActivity.class,null));

        return normalized;
    }
}
