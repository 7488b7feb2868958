package sleep;

import android.content.Context;

public interface SleepService {

    /**
     * Opens the music library sub page of the given type: 1 leaderboard, 2 playlist square,
     * 3 singers, 4 radio.
     */
    void navigate(Context context, int type);
}
