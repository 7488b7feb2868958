/*
 * Sends Umeng custom events through MobclickAgent.onEvent, using the application from
 * AppContext.getApp(), each under a fixed dbyy_ event id. Most methods build a one-entry map. The
 * player and kugou error methods take both key and value from the caller; the others use a fixed
 * key such as activate, position, content, from, radio_name or singer_name. The player and search
 * navigation methods send the event id with no map.
 */
package app.report3;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import com.dalsaria.utils.AppContext;

public class UmengEvents {

  public static void reportAccPlayer(String funcName, String actionName) {
    HashMap<String, String> map = new HashMap<>();
    // The key comes from the caller, so each distinct function name becomes its own attribute of
    // the event; the music and video player methods work the same way.
    map.put(funcName, actionName);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_acc_player", map);
  }

  public static void reportActivateFail(String reason) {
    HashMap<String, String> map = new HashMap<>();
    map.put("activate", reason);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_activate_fail", map);
  }

  public static void reportKugouError(String key, String value) {
    HashMap<String, String> map = new HashMap<>();
    map.put(key, value);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_kugou_error", map);
  }

  public static void reportMusicPlayer(String funcName, String actionName) {
    HashMap<String, String> map = new HashMap<>();
    map.put(funcName, actionName);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_music_player", map);
  }

  public static void reportVideoPlayer(String funcName, String actionName) {
    HashMap<String, String> map = new HashMap<>();
    map.put(funcName, actionName);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_video_player", map);
  }

  public static void reportNavCharts(int rowPosition, int columnPosition) {
    // Zero-based indexes become a one-based row_column string; for example, row 0 and column 2
    // give 1_3. The featured, ktv, mv and search recommend methods build the string the same way.
    String position = (rowPosition + 1) + "_" + (columnPosition + 1);
    HashMap<String, String> map = new HashMap<>();
    map.put("position", position);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_charts", map);
  }

  public static void reportNavFeatured(int rowPosition, int columnPosition) {
    String position = (rowPosition + 1) + "_" + (columnPosition + 1);
    HashMap<String, String> map = new HashMap<>();
    map.put("position", position);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_featured", map);
  }

  public static void reportNavKtv(int rowPosition, int columnPosition) {
    String position = (rowPosition + 1) + "_" + (columnPosition + 1);
    HashMap<String, String> map = new HashMap<>();
    map.put("position", position);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_ktv", map);
  }

  public static void reportNavMine(String mineContent) {
    HashMap<String, String> map = new HashMap<>();
    map.put("content", mineContent);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_mine", map);
  }

  public static void reportNavMv(int rowPosition, int columnPosition) {
    String position = (rowPosition + 1) + "_" + (columnPosition + 1);
    HashMap<String, String> map = new HashMap<>();
    map.put("position", position);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_mv", map);
  }

  public static void reportNavRadio(String name) {
    HashMap<String, String> map = new HashMap<>();
    map.put("radio_name", name);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_radio", map);
  }

  public static void reportNavSinger(String name) {
    HashMap<String, String> map = new HashMap<>();
    map.put("singer_name", name);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_singer", map);
  }

  public static void reportNavSonglist(String songlist_type) {
    HashMap<String, String> map = new HashMap<>();
    map.put("songlist_type", songlist_type);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_songlist", map);
  }

  public static void reportNavPlayer() {
    // Sends only the event id, with no attribute map.
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_player");
  }

  public static void reportNavSearch() {
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_nav_search");
  }

  public static void reportSearchRecommend(int rowPosition, int columnPosition) {
    String position = (rowPosition + 1) + "_" + (columnPosition + 1);
    HashMap<String, String> map = new HashMap<>();
    map.put("position", position);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_search_recommend", map);
  }

  public static void reportVipRouter(String from) {
    HashMap<String, String> map = new HashMap<>();
    map.put("from", from);
    MobclickAgent.onEvent(AppContext.getApp(), "dbyy_vip_router", map);
  }
}
