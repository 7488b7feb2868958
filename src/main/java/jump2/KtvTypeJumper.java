package jump2;

import android.content.Context;

import app.jump2.JumpLauncher;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

public class KtvTypeJumper implements JumpAction {

    @Override
    public void start(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-type"));
    }
}
