package sleep;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import app.jump2.JumpLauncher;

public class SleepServiceImpl implements SleepService {

    @Override
    public void navigate(Context context, int type) {
        JumpLauncher.startActivity(context, new JumpConfig("music://talretra")
                .addParameter("type", String.valueOf(type)));
    }
}
