package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;

import async.Observable3;

/**
 * Exposes a single no-argument fetch that returns the main menu response type.
 */
public interface MainMenuApi {
    /**
     * 获取首页菜单
     */
    Observable3<MainMenuHttpResponse> fetchMainMenu();
}
