/*
 * Declares the square section's RxJava calls: its title and full category list, paged play lists
 * and square lists, a tag-based square list and a subscribe action.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;

import io.reactivex.Observable;

public interface SquareApi {
    Observable<PlayListHttpResponse> fetchSquarePlayList(String singerId, int page);

    Observable<SquareTitleHttpResponse> fetchSquareTitle();

    Observable<SquareListHttpResponse> fetchSquareList(String singerId, int page);

    Observable<BaseHttpResponse> subscribeSquare(String singerId);

    /**
     * The argument order here is page then dstUid, the reverse of the id-then-page order in the
     * other paged calls.
     */
    Observable<SquareListHttpResponse> fetchSquareListByTag(int page, String dstUid);

    Observable<PlaylistAllCategoryHttpResponse> fetchAllCategory();
}
