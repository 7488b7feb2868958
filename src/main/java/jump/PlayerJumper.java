package jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.PayInfoBuild;

/**
 * Contract for opening a player from pay info, plus the parameter names that implementations put
 * into the jump configuration.
 */
public interface PlayerJumper {
  String KEY_ID = "id";
  String KEY_SOURCE_ID = "sourceId";
  String KEY_SOURCE_API = "sourceApi";
  String KEY_FREE_TOKEN = "free_token";
  String KEY_DB_ID = "db_id";
  String KEY_TYPE = "type";
  String KEY_TYPE_REF = "type";
  String KEY_TYPE_NAME = "type_name";
  String KEY_FROM = "from";

  void gotoPlayer(Context context, PayInfoBuild payInfoBuild);
}
