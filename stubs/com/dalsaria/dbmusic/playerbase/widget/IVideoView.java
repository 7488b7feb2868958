// Stand-in for the player library's video view contract (the library is not in the tree): what a
// view that plays a DataSource offers its covers and screens.
package com.dalsaria.dbmusic.playerbase.widget;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.render.AspectRatio;
import com.dalsaria.dbmusic.playerbase.render.Render;

public interface IVideoView {

    void setDataSource(DataSource dataSource);

    void setRenderType(int renderType);

    void setAspectRatio(AspectRatio aspectRatio);

    Render getRender();

    boolean switchDecoder(int decoderPlanId);

    void setVolume(float leftVolume, float rightVolume);

    void setSpeed(float speed);

    boolean isInPlaybackState();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getAudioSessionId();

    int getBufferPercentage();

    int getState();

    void start();

    void start(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void stopPlayback();
}
