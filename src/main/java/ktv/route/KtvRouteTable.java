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
        // Returns the entries unchanged; every KTV route is added in denormalize.
        return original;
    }

    @Override
    public HashMap<String, DataItem> denormalize(HashMap<String, DataItem> normalized) {
        // Adds to the given map and returns that same map. A URI that is already present is
        // replaced by this entry.
        normalized.put("music://ktv-singer",  new DataItem(KtvSingerActivity.class, null));
        normalized.put("music://ktv-search",  new DataItem(KtvSearchActivity.class, null));
        // The initial capacity equals the number of entries and the load factor is 1.0, so filling
        // the map never triggers a resize. Here 4 puts meet a threshold of 4; the 7 puts below
        // meet a threshold of 8.
        HashMap<String, Class> kTVPlayPragmas = new HashMap<>(4, 1.0f);
        kTVPlayPragmas.put("id", String.class);
        kTVPlayPragmas.put("type", String.class);
        kTVPlayPragmas.put("id_name", String.class);
        kTVPlayPragmas.put("type_name", String.class);
        normalized.put("music://ktvplay",  new DataItem(KtvPlayActivity.class, kTVPlayPragmas));
        HashMap<String, Class> kTVListPragmas = new HashMap<>(7, 1.0f);
        // Here type, id and category_id are int. In ktvplay, id and type are String, so the same
        // name can have a different type on each route.
        kTVListPragmas.put("type", int.class);
        kTVListPragmas.put("name", String.class);
        kTVListPragmas.put("id", int.class);
        kTVListPragmas.put("category_id", int.class);
        kTVListPragmas.put("id_name", String.class);
        kTVListPragmas.put("type_name", String.class);
        kTVListPragmas.put("img", String.class);
        normalized.put("music://ktv-list", new DataItem(KtvListActivityV2.class,kTVListPragmas));
        HashMap<String, Class> calneNorPragmas = new HashMap<>(1, 1.0f);
        calneNorPragmas.put("type", int.class);
        normalized.put("music://ktv-rank", new DataItem(CalneNorActivity.class,calneNorPragmas));
        HashMap<String, Class> calneNorListPragmas = new HashMap<>(4, 1.0f);
        calneNorListPragmas.put("type", int.class);
        calneNorListPragmas.put("id", int.class);
        calneNorListPragmas.put("group_id", String.class);
        calneNorListPragmas.put("top_id", String.class);
        normalized.put("music://ktv-rank-list", new DataItem(CalneNorListActivity.class,calneNorListPragmas));

        HashMap<String, Class> kTVqrPragmas = new HashMap<>(1, 1.0f);
        // type is String for ktv-qr but int for ktv-rank and ktv-rank-list.
        kTVqrPragmas.put("type", String.class);
        normalized.put("music://ktv-qr", new DataItem(QRActivity.class,kTVqrPragmas));
        normalized.put("music://ktv-wan-qr", new DataItem(WanQRActivity.class,null));
        normalized.put("music://ktv-type", new DataItem(KtvTypeActivity.class,null));

        return normalized;
    }
}
