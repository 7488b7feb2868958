/*
 * Runs a paged MV keyword search. The keyword comes from setCategory and also serves as the id and
 * type name. Each page is built by createObservable from the search API, passed through the shared
 * error transformer, and wrapped in a search view model.
 */
package app.mv2;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.play.data.vm.MvSearchMvHttpResponseVm;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.playlist.SongSourceBase;

import data.paging.PagedListSource;

import io.reactivex.Observable;

public class MvSearchDataSource extends SongSourceBase<MvBean> {
  public String keyword;

  @Override
  public int type() {
    return 78;
  }

  @Override
  public String id() {
    return keyword;
  }

  @Override
  public void setCategory(String category) {
    // An empty or null category leaves the previous keyword in place.
    if (TextUtils.isEmpty(category)) {
      return;
    }
    this.keyword = category;
  }

  @Override
  public String getDefaultName() {
    return "mv搜索";
  }

  @Override
  public void restoreState(Bundle bundle) {
    super.restoreState(bundle);
  }

  @Override
  public String getTypeName() {
    return keyword;
  }

  @Override
  public <S extends PagedListSource.PageResult<MvBean>> Observable<S> createObservable(
      int position, RxEvent<PagedListSource.RequestParams<MvBean>> rxEvent) {
    // The current keyword and page position are sent on each request; a null keyword is passed
    // through as it is.
    return AppCore.getInstance()
        .getMusicService()
        .getSearchApi()
        .searchMv(keyword, position)
        .compose(ErrorHelper.baseResponseTransformer())
        .map(resp -> (S) new MvSearchMvHttpResponseVm(resp));
  }

}
