/*
 * Gson response model that extends BaseHttpResponse and maps the JSON "data" object to a
 * WatchConfig. watchConfig stays null when that key is absent or null.
 */
package com.dalsaria.alps.tools.http.response;

import com.dalsaria.alps.tools.http.entity.WatchConfig;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class WatchConfigResponse extends BaseHttpResponse {

  @SerializedName("data") public WatchConfig watchConfig;

  public WatchConfig getWatchConfig() {
    return watchConfig;
  }

  public void setWatchConfig(WatchConfig watchConfig) {
    this.watchConfig = watchConfig;
  }
}
