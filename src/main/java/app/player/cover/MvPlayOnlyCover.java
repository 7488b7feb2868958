/*
 * Next-play cover for MV playlists. The next title comes from a view model shared through the
 * hosting activity, and MV availability is a flag set when a source is bound and recomputed on
 * picture-quality changes. Receiver event -1118 resets the playlist index in that view model.
 */
package app.player.cover;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.prefs.GsonProvider;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.core2.UserHelper;

import callback2.Consumer;
import callback2.VoidAction;

import ixdetro.MvTryChecker;

public class MvPlayOnlyCover extends NextPlayCover {

    public final MVPlayOnlyPresenter presenter;
    public boolean sameDefinition;
    public MvItem content2;

    public MvPlayOnlyCover(Context context) {
        super(context);
        // binding must already exist once the super constructor returns, and the activity found
        // from its root view must be a FragmentActivity for the cast.
        presenter = ViewModelProviders.of((FragmentActivity) ViewHelper.getActivity(binding.getRoot())).get(MVPlayOnlyPresenter.class);
    }

    @Override
    public void findNextData(Consumer<String> consumer, VoidAction voidAction) {
        // The index advances before the lookup, so each call moves on by one even when no MV is
        // found there; a null MV takes the void path.
        int nextData = presenter.advanceNextIndex();
        XLog.i("findNextData nextData === " + nextData);
        MvBean mvBean = presenter.getMvBean(nextData);
        if (mvBean == null) {
            voidAction.call();
        } else {
            consumer.call(mvBean.getMv_name());
        }
    }

    @Override
    public PlayInfo createPlayInfo(DataSource dataSource) {
        sameDefinition = MvTryChecker.hasTriedMv(dataSource);
        content2 = new MvItem(GsonProvider.getPlainGson().fromJson(dataSource.getTag(), MvBean.class));
        content2.setMvPath(dataSource.getTag());
        return content2;
    }

    @Override
    public boolean isMvAvailable(PlayInfo playInfo) {
        return sameDefinition;
    }

    @Override
    public void updateDefinition(int dynamicPictureQuality) {
        // content2 is set by createPlayInfo, so this needs a bound source first.
        sameDefinition = UserHelper.isDefinitionRestricted(dynamicPictureQuality, content2.getDefinition());
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        XLog.i("onReceiverEvent eventCode = " + eventCode);
        if (eventCode == -1118) {
            presenter.resetNextIndex();
        }
    }

}
