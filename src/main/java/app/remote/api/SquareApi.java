package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;

import async.Observable3;

public interface SquareApi {
    /**
     * Most calls here take a string key first and then a page.
     */
    Observable3<PlayListHttpResponse> fetchSquarePlayList(String singerId, int page);

    Observable3<SquareTitleHttpResponse> fetchSquareTitle();

    Observable3<SquareListHttpResponse> fetchSquareList(String singerId, int page);

    /**
     * Returns the base response only, carrying no payload.
     */
    Observable3<BaseHttpResponse> subscribeSquare(String singerId);

    /**
     * The order here is page first and then dstUid, the reverse of the other calls.
     */
    Observable3<SquareListHttpResponse> fetchSquareListByTag(int page, String dstUid);

    Observable3<PlaylistAllCategoryHttpResponse> fetchAllCategory();
}
