package app.jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump2.JumpLauncher;

/**
 * Opens the ktv-singer route through JumpLauncher and keeps no state of its own.
 */
public class KtvSingerJump implements ContextAction {
    @Override
    public void launch(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-singer"));
    }
}
