/*
 * Declares one argumentless RxJava Observable call that emits MainMenuHttpResponse values.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;

import io.reactivex.Observable;

public interface MainMenuApi {
    /**
     * 获取首页菜单
     */
    Observable<MainMenuHttpResponse> fetchMainMenu();
}
