package app.jump4;

import android.content.Context;

import app.jump2.JumpLauncher;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

public class KtvSearchNavigator implements JumpNavigator {
    @Override
    public void openSearchWithParams(Context context, String fromFrag, String fromKey) {
        // fromFrag goes under the FROM key and fromKey under page_type.
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-search")
                .addParameter(EXTRA_FROM, fromFrag)
                .addParameter(EXTRA_PAGE_TYPE, fromKey)
        );
    }

    @Override
    public void openSearch(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-search"));
    }
}
