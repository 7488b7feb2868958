/*
 * Opens the KTV player screen for a song's accompaniment through a router jump, or shows an error
 * toast when the accompaniment data is missing. Once the router has handled the jump, it reports
 * the current user's KTV VIP status to the pay info's listener, if one is set.
 */
package jump;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import route.RouterResult;

import app.core.BoolCallback;

import app.jump2.JumpLauncher;

import router.FocusHandler;

import app.core2.UserHelper;

public class KtvPlayJumper implements PlayerJumper {

  @Override
  public void gotoPlayer(Context context, final PayInfoBuild payInfo) {
    KtvSongBean ktvSongBean = payInfo.getKtvSongBean();
    // The song, its accompaniment and a non-empty accompaniment ID must all be present before any
    // parameter is read, since each is dereferenced below.
    if (ktvSongBean != null && ktvSongBean.getAccompaniment() != null && !TextUtils.isEmpty(ktvSongBean.getAccompaniment().getAccId())) {
      XLog.i("ktv gotoPlayer invoked \n" + payInfo);
      JumpConfig jumpConfig = new JumpConfig("music://ktvplay");
      jumpConfig.addParameter(KEY_ID, ktvSongBean.getAccompaniment().accId);
      jumpConfig.addParameter(KEY_SOURCE_API, ktvSongBean.getSourceApi());
      jumpConfig.addParameter(KEY_FREE_TOKEN, ktvSongBean.getAccompaniment().freeToken);
      jumpConfig.addParameter(KEY_DB_ID, String.valueOf(ktvSongBean.getId()));

      // Type and type name come from the pay info, not the song, so the same song can be opened
      // under different types.
      jumpConfig.addParameter(KEY_TYPE, payInfo.getJumpConfigType());
      jumpConfig.addParameter(KEY_TYPE_NAME, payInfo.getJumpConfigTypeName());
      jumpConfig.addParameter(KEY_FROM, "KTV_PLAYER");
      // VIP status is read inside onRouterGoAfter, after the route has been taken, not when
      // gotoPlayer starts.
      JumpLauncher.startActivity(context, new FocusHandler() {
        @Override
        public boolean onRouterGoAfter(RouterResult result) {
          BoolCallback vipReturnListener = payInfo.getVipReturnListener();
          if (vipReturnListener != null) {
            vipReturnListener.onResult(UserHelper.isCurrentUserKtvVip());
          }
          return false;
        }
      }, jumpConfig);
    } else {
      // The toast says the accompaniment data is incorrect.
      ToastHelper.showToastOnMainThread("伴奏数据不正确");
    }
  }
}
