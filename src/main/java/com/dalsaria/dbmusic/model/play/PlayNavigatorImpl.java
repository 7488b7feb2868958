package com.dalsaria.dbmusic.model.play;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.zenderex.activiyback.ActResultDispatcher;

import callback2.VoidAction;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import data.paging.DataSource2;
import io.reactivex.annotations.Nullable;
import app.jump2.JumpLauncher;
import app.music.MusicManager;
import router.FocusHandler;
import router.JumpRequest;
import player.PlayerManager;

public class PlayNavigatorImpl implements PlayRouter {

  @Override
  public void gotoSinger(Context context, String singerId) {
    // singerId goes into the isForciblyMv slot of buildPlayConfig, so it reaches the route only
    // when the current data source type is non-zero; with no data source the config holds just
    // type=0.
    JumpLauncher.startActivity(context, buildPlayConfigByUrl("music://play", singerId));
  }

  @Override
  public void gotoAlbum(Context context, AlbumBean albumBean) {
    // Same route and fixed type 5 as gotoWebPage; only the sources of id and from differ.
    JumpLauncher.startActivity(context,new JumpConfig("music://playsecondlist")
        .addParameter("id", albumBean.getAlbum_id())
        .addParameter("type", "5")
        .addParameter("from", albumBean.getFormPage()));
  }
  @Override
  public void gotoWebPage(Context context, String id, String title) {
    JumpLauncher.startActivity(context,new JumpConfig("music://playsecondlist")
        .addParameter("id", id)
        .addParameter("type", "5")
        .addParameter("from", title));
  }

  @Override
  public void gotoSearchResult(Context context, String id, int type, String title, String url, String from) {
    JumpLauncher.startActivity(context,new JumpConfig("music://playsecondlist")
        .addParameter("id", id)
        .addParameter("type", type+"")
        .addParameter("url", url)
        .addParameter("title", title)
        .addParameter("copyright", String.valueOf(true))
        .addParameter("from", from));
  }
  @Override
  public void gotoSongList(Context context, String typeName) {
    JumpLauncher.startActivity(context,new JumpConfig("music://play")
        .addParameter("type", String.valueOf(11))
        .addParameter("id", typeName));
  }
  @Override
  public void gotoPlaylistPage(Context context, String isForciblyMv) {
    // Unlike buildPlayConfig, all four keys are added whatever the type: with no data source the
    // route gets type=0 and an empty id, and isForciblySongMusic is always empty.
    JumpConfig config = new JumpConfig("music://play");
    DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
    config.addParameter("type", String.valueOf(dataSource == null ? 0 : dataSource.type()));
    config.addParameter("id", dataSource == null ? "" : dataSource.getTypeName());
    config.addParameter("isForciblySongMusic", "");
    config.addParameter("isForciblyMv", isForciblyMv);
    JumpLauncher.startActivity(context, config);
  }

  @Override
  public void gotoCurrentPlaySong(Context context) {

    // Data source type 66 leads to the listen-to route; any other type, or no data source, goes
    // through gotoHistory to gotoVipPage with hideOpenBtn false, which may only show a toast.
    DataSource2<SongBean> songBeanDataSource = PlayerManager.getInstance().getDataSource();
    if (songBeanDataSource != null && songBeanDataSource.type() == 66) {
      gotoSettings(context,true);
    } else {
      gotoHistory(context,false);
    }
  }

  @Override
  public void gotoCurrentPlaySong(Context context, String enterFrom) {

    DataSource2<SongBean> songBeanDataSource = PlayerManager.getInstance().getDataSource();
    // Same split as the overload above, but the fallback goes through openPlayFrom to
    // gotoLoginPage, which also carries enterFrom and the reuse flags.
    if (songBeanDataSource != null && songBeanDataSource.type() == 66) {
      gotoSettings(context,true);
    } else {
      openPlayFrom(context,false, enterFrom);
    }
  }
  @Override
  public void gotoHistory(Context context, boolean hideOpenBtn) {
    // Passes a null FocusHandler; hideOpenBtn becomes the finish parameter of the play route.
    gotoVipPage(context,hideOpenBtn,null);
  }

  @Override
  public void gotoMvList(Context context,@Nullable VoidAction onStart ) {
    // Delegates with a null song, so buildPlayConfig sends an empty isForciblySongMusic when the
    // data source type is non-zero.
    gotoSongDetail(context,null,onStart);
  }

  @Override
  public void gotoUserProfile(Context context, String singerId) {
    JumpConfig config = new JumpConfig("music://play");
    PlayerManager.getInstance().getDataSource();
    // Fixed type 4 with the singer id as id, independent of the data source.
    config.addParameter("type", String.valueOf(4));
    config.addParameter("id",singerId);
    JumpLauncher.startActivity(context, config);

  }


  @Override
  public void gotoSongDetail(Context context, SongBean songBean, @Nullable VoidAction onStart) {
    XLog.e("lmorel startScreensaver " + AppCore.getInstance().getUserDataStore().getScreensaverType2());

    // The play page shows the chosen style; music://screensaver is ScreensaverActivity, which comes here once playback runs.
    JumpLauncher.startActivity(context, buildPlayConfigBySong("music://play", songBean));
    // onStart runs right after startActivity returns, on the caller's thread; a null onStart is
    // skipped.
    if (onStart != null) {
      onStart.call();
    }
  }
  public final void startScreensaverWithListener(FragmentActivity activity, SongBean songBean, @Nullable VoidAction onStart) {
    // Resets the stored screensaver type to 0 first, then opens the play page through gotoMvList,
    // which passes no song.
    AppCore.getInstance().getUserDataStore().setScreensaverType(0);
    gotoMvList(activity,onStart);
  }

  @Override
  public void gotoLoginPage(Context context, boolean autoFinish, FocusHandler focusHandler, String enterFrom) {
    // Navigation needs either a current song or a non-empty queue; with neither, only a toast with
    // the no-songs message is shown on the main thread.
    if (PlayerManager.getInstance().getCurrentSong() == null && MusicManager.getInstance().getQueueSize() == 0) {
      ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.no_songs_are_currently_playing));
    } else {
      JumpConfig config = new JumpConfig("music://play");
      config.addParameter("type", String.valueOf(0));
      config.addParameter("finish", String.valueOf(autoFinish));
      config.addParameter("enter_from",enterFrom);
      JumpRequest request = JumpRequest.builder(context)
        .focusHandler(focusHandler)
        .config(config);

      // Under standard Android rules, FLAG_ACTIVITY_SINGLE_TOP with FLAG_ACTIVITY_CLEAR_TOP brings
      // an existing play activity in the task forward and closes the activities above it. A new
      // copy is not stacked.
      Intent intent = new Intent();
      intent.addFlags(
        Intent.FLAG_ACTIVITY_SINGLE_TOP
          | Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
      request.setIntent(intent);
      JumpLauncher.startActivity(request);

    }
  }

  @Override
	public void gotoVipPage(Context context, boolean hideOpenBtn, FocusHandler focusHandler) {
		// Same guard as gotoLoginPage; this route has no enter_from and no intent flags, and
		// focusHandler may be null, as it is when called from gotoHistory.
		if (PlayerManager.getInstance().getCurrentSong() == null && MusicManager.getInstance().getQueueSize() == 0) {
			ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.no_songs_are_currently_playing));
		} else {
			JumpConfig config = new JumpConfig("music://play")
				.addParameter("type", String.valueOf(0))
				.addParameter("finish", String.valueOf(hideOpenBtn));
			JumpLauncher.startActivity(context,focusHandler,config);

		}
	}


  @Override
  public void gotoSongEditor(Context context, SongBean songBean) {
    JumpLauncher.startActivity(context, buildPlayConfigBySong("music://play", songBean));
  }

  @Override
  public void gotoSettings(Context context, boolean me) {
    // The boolean is sent as the text "true" or "false".
    JumpLauncher.startActivity(context, new JumpConfig("music://listento")
      .addParameter("listen_to", String.valueOf(me))
    );
  }

  @Override
  public void openSongShare(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {

    // Each open* method here opens its own screensaver route with the same parameters from
    // buildPlayConfigBySong; they differ only in the URL.
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-magnetic", songBean));
  }

  @Override
  public void openSongDownload(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-vinyl-white", songBean));

  }

  @Override
  public void openSongAddToList(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-picture", songBean));

  }

  @Override
  public void openSongRemove(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-lyric-play", songBean));

  }

  @Override
  public void openSongComment(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-effect", songBean));

  }

  @Override
  public void openSongCollect(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-album", songBean));

  }

  @Override
  public void openSongMenu(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ResultCallback callback) {
    JumpLauncher.startActivity(activity,buildPlayConfigBySong("music://screensaver-pure-simple", songBean));

  }

  public final JumpConfig buildPlayConfigByUrl(String url, String mv) {
    return buildPlayConfig(url, null, mv);
  }


  public final JumpConfig buildPlayConfigBySong(String url, SongBean songBean) {
    return buildPlayConfig(url, songBean, "");
  }

  /**
   * type is the player's data source type, or 0 with no data source. Only a non-zero type adds id
   * (the source's type name), isForciblySongMusic (the song id, empty for a null song) and
   * isForciblyMv. Example: source type 5 named "hot", song id "s1" and mv "" give type=5, id=hot,
   * isForciblySongMusic=s1, isForciblyMv empty.
   */
  public final JumpConfig buildPlayConfig(String url, SongBean songBean, String mv) {
    JumpConfig config = new JumpConfig(url);
    DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
    int type = dataSource == null ? 0 : dataSource.type();
    config.addParameter("type", String.valueOf(type));
    // A non-zero type can only come from a non-null data source, which the next line relies on.
    if (type != 0) {
      config.addParameter("id", dataSource.getTypeName());
      config.addParameter("isForciblySongMusic", songBean == null ? "" : songBean.getSongId());
      config.addParameter("isForciblyMv", mv);
    }
    return config;
  }


  public void openPlayFrom(Context context,boolean hideOpen, String from) {
    // Passes a null FocusHandler and uses hideOpen as the finish parameter.
    gotoLoginPage(context,hideOpen,null, from);
  }


}
