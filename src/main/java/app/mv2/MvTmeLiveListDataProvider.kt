/*
 * Pages MV playlists fetched by singer for `listId` and reports list type 81.
 */
package app.mv2

import android.text.TextUtils
import app.core2.AppCore
import app.flow.ErrorHelper
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm
import data.paging.PagedListSource
import io.reactivex.Observable

internal class MvTmeLiveListDataProvider : MvListDataProvider() {
    override fun type(): Int {
        return 81
    }

    /**
     * Records the response's cover and name on the provider before wrapping it, and sets them to
     * null when `data` is missing.
     */
    fun buildViewModel(it: PlayListHttpResponse): MvPlayListHttpResponseVm {
        cover = it.data?.img
        name = it.data?.name
        return MvPlayListHttpResponseVm(it)
    }

    override fun getDefaultName(): String {
        val defaultName = super.getDefaultName()
        // Uses a fixed label until a non-empty name has been set or parsed.
        return if (TextUtils.isEmpty(defaultName)) "TME Live分类下的mv数据" else defaultName
    }

    override fun <S : PagedListSource.PageResult<MvBean>> createObservable(
        mTempPage: Int,
        rxEvent: RxEvent<PagedListSource.RequestParams<MvBean>>?
    ): Observable<S> {
        // Fetches the page by singer id, runs the shared error transformer and maps each response;
        // the result is cast unchecked to `Observable<S>`.
        return AppCore.getInstance().musicService
            .mvInterface()
            .fetchMvPlayListBySinger(listId, mTempPage)
            .compose(ErrorHelper.baseResponseTransformer())
            .map { buildViewModel(it) } as Observable<S>
    }
}
