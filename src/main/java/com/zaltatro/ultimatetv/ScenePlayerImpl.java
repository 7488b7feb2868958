/*
 * Fronts the SceneManager singleton for a scene player: nearly every call is logged and forwarded
 * unchanged. The class itself keeps only two flags, a playing flag and a night-mode flag. The
 * playing flag is set by startPlay and resumeScene and cleared by pauseScene and release; the
 * music, MV, sound-effect and alarm calls do not touch it, and neither do listener events. Events
 * reach the caller only through the listener that init installs, which relays SceneManager events
 * to the ScenePlayerCallBack and maps all five kinds of load and play error to onPlayError. The
 * night-mode flag is recorded when an MV is prepared and compared when it completes, to detect
 * theme changes.
 */
package com.zaltatro.ultimatetv;

import android.opengl.GLSurfaceView;

import com.zaltatro.ultimatetv.entity.RelaxSpaceSceneInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.scene.SceneManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Calendar;
import java.util.List;

public class ScenePlayerImpl implements IUltimateScenePlayer {
    private static final String TAG = "UltimateScenePlayer";
    /**
     * Written by onMvPrepared and onMvPlayComplete. It starts false, so if an MV completes in
     * night mode with no prepare beforehand, that counts as a change.
     */
    private boolean mNightMode;
    /**
     * Reflects only this class's own calls, not what SceneManager is actually playing; for
     * example, pauseMusic leaves it true.
     */
    private boolean mPlaying;

    @Override
    public int getSceneMusicVolume() {
        return SceneManager.getInstance().getSceneMusicVolume();
    }

    @Override
    public int getSceneSoundEffectVolume(String soundId) {
        return SceneManager.getInstance().getSceneSoundEffectVolume(soundId);
    }

    @Override
    public String getGreetingMessage() {
        String greeting;
        // Calendar.getInstance uses the default time zone and locale, and HOUR_OF_DAY runs from 0
        // to 23.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Each band includes its start hour and excludes its end hour: 8 falls in the second band,
        // 11 as well, and 12 in the third.
        if (hourOfDay >= 5 && hourOfDay < 8) {
            greeting = "早安！";
        } else if (hourOfDay >= 8 && hourOfDay < 12) {
            greeting = "上午好！";
        } else if (hourOfDay >= 12 && hourOfDay < 14) {
            greeting = "午安！";
        } else if (hourOfDay >= 14 && hourOfDay < 17) {
            greeting = "下午好！";
        } else if (hourOfDay >= 17 && hourOfDay < 19) {
            greeting = "傍晚好！";
        } else if (hourOfDay >= 19 && hourOfDay < 21) {
            greeting = "晚上好！";
        } else if (hourOfDay >= 21 && hourOfDay < 23) {
            greeting = "夜深了！";
        } else {
            // Covers hour 23 and hours 0 to 4, so 23:30 and 02:00 both get this greeting.
            greeting = "晚安！";
        }
        return greeting;
    }

    @Override
    public void init(ScenePlayerCallBack callBack) {
        KGLog.d(TAG, "init");
        // Installs a new listener bound to this callback. A null callback is tolerated because
        // every relay checks for null.
        SceneManager.getInstance().setSceneListener(createSceneListener(callBack));
    }

    @Override
    public boolean isMvPlaying() {
        return SceneManager.getInstance().isMvPlaying();
    }

    @Override
    public boolean isPlaying() {
        // Returns the locally tracked flag rather than querying SceneManager, unlike isMvPlaying.
        return this.mPlaying;
    }

    @Override
    public void pauseMusic() {
        KGLog.d(TAG, "pauseMusic");
        SceneManager.getInstance().pauseMusic();
    }

    @Override
    public void pauseMv() {
        KGLog.d(TAG, "pauseMv");
        SceneManager.getInstance().pauseMv();
    }

    @Override
    public void pauseScene() {
        KGLog.d(TAG, "pauseScene");
        SceneManager.getInstance().pauseScene();
        // The flag is cleared only after the manager call returns; if that call throws, the flag
        // keeps its old value.
        this.mPlaying = false;
    }

    @Override
    public void pauseSoundEffect() {
        KGLog.d(TAG, "pauseSoundEffect");
        SceneManager.getInstance().pauseSoundEffect();
    }

    @Override
    public void refreshHomeData() {
        KGLog.d(TAG, "refreshHomeData");
        SceneManager.getInstance().refreshHomeData();
    }

    @Override
    public void refreshRelaxSpaceSceneData() {
        KGLog.d(TAG, "refreshRelaxSpaceData");
        SceneManager.getInstance().refreshRelaxSpaceSceneData();
    }

    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        SceneManager.getInstance().release();
        this.mPlaying = false;
    }

    @Override
    public void resumeScene() {
        KGLog.d(TAG, "resumeScene");
        SceneManager.getInstance().resumeScene();
        // Marks playing even though only the scene is resumed; music or MV may still be paused
        // separately.
        this.mPlaying = true;
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView gLSurfaceView) {
        KGLog.d(TAG, "setGLSurfaceView");
        SceneManager.getInstance().setGLSurfaceView(gLSurfaceView);
    }

    @Override
    public void setSceneMusicVolume(int i) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setCurrentSceneMusicVolume:" + i);
        }
        SceneManager.getInstance().setSceneMusicVolume(i);
    }

    @Override
    public void setSceneSoundEffectVolume(String str, int i) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setCurrentSceneSoundEffectVolume  soundId:" + str + "  percent:" + i);
        }
        // The sound id and percent are passed through as given.
        SceneManager.getInstance().setSceneSoundEffectVolume(str, i);
    }

    @Override
    public void startAlarm() {
        KGLog.d(TAG, "startAlarm");
        SceneManager.getInstance().startAlarm();
    }

    @Override
    public void startMusic() {
        KGLog.d(TAG, "startMusic");
        SceneManager.getInstance().startMusic();
    }

    @Override
    public void startMv() {
        KGLog.d(TAG, "startMv");
        SceneManager.getInstance().startMv();
    }

    @Override
    public void startPlay(String str, boolean z) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlay:" + str + "  onlyPlayMv:" + z);
        }
        // mPlaying becomes true whether or not the MV-only flag is set.
        SceneManager.getInstance().startPlay(str, z);
        this.mPlaying = true;
    }

    @Override
    public void startSoundEffect() {
        KGLog.d(TAG, "startSoundEffect");
        SceneManager.getInstance().startSoundEffect();
    }

    @Override
    public void stopAlarm() {
        KGLog.d(TAG, "stopAlarm");
        SceneManager.getInstance().stopAlarm();
    }

    @Override
    public void useMvCache(boolean z) {
        SceneManager.getInstance().useMvCache(z);
    }

    /**
     * Returns an anonymous listener that captures the callback and writes mNightMode of the
     * enclosing instance, so each listener is tied to the ScenePlayerImpl that created it.
     */
    private SceneManager.SceneListener createSceneListener(ScenePlayerCallBack scenePlayerCallBack) {
        return new SceneManager.SceneListener() {

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onSongModified(KGMusic kGMusic) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onSongModified");
                }
                // Passes the modified song straight to the caller; nothing is stored here.
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onMusicChanged(kGMusic);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onSongPlayPause() {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onSongPlayPause");
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onSoundEffectLoadError(int i, String str) {
                if (KGLog.DEBUG) {
                    KGLog.e(ScenePlayerImpl.TAG, "onSoundEffectLoadError code:" + i + " msg: " + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onPlayError(i, str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMusicLoadError(int i, String str) {
                if (KGLog.DEBUG) {
                    KGLog.e(ScenePlayerImpl.TAG, "onMusicLoadError code:" + i + " msg: " + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onPlayError(i, str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvBufferingEnd(String str) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvBufferingEnd  themeId:" + str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvBufferingStart(String str) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvBufferingStart  themeId:" + str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvFirstFrameRendered(String str) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvFirstFrameRendered  themeId:" + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onMvFirstFrameRendered(str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvPlayError(int i, String str) {
                if (KGLog.DEBUG) {
                    KGLog.e(ScenePlayerImpl.TAG, "onMvPlayError code:" + i + " msg: " + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onPlayError(i, str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvPlayStart(String str) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvPlayStart  themeId:" + str);
                }
            }

            // Start events are only logged and do not set mPlaying.
            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onSongPlayStart() {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onSongPlayStart");
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvLoadError(int i, String str) {
                if (KGLog.DEBUG) {
                    KGLog.e(ScenePlayerImpl.TAG, "onMvLoadError code:" + i + " msg: " + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onPlayError(i, str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onSongPlayError(int i, String str) {
                if (KGLog.DEBUG) {
                    KGLog.e(ScenePlayerImpl.TAG, "onSongPlayError code:" + i + " msg: " + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onPlayError(i, str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvPrepared(String str, boolean z) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvPrepared:" + z + "  themeId:" + str);
                }
                ScenePlayerImpl.this.mNightMode = z;
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onMvPrepared(str);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onMvPlayComplete(String str, boolean z, List<RelaxSpaceSceneInfo> list) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onMvPlayComplete isNightMode:" + z + "  themeId:" + str);
                }
                // Only a change triggers work. For example, prepared with false and completed with
                // true flips the flag, notifies SceneManager and sends the theme list. Completing
                // with the same value does nothing, and the list is dropped.
                if (z != ScenePlayerImpl.this.mNightMode) {
                    if (KGLog.DEBUG) {
                        KGLog.d(ScenePlayerImpl.TAG, "onMvPlayComplete NightMode changed:" + z + "  themeId:" + str);
                    }
                    // The flag is updated first, so a later completion with the same value does
                    // not repeat the notification.
                    ScenePlayerImpl.this.mNightMode = z;
                    SceneManager.getInstance().onNightModeChanged();
                    if (scenePlayerCallBack != null) {
                        scenePlayerCallBack.onSceneThemeInfoChange(list);
                    }
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onRelaxSpaceHomeDataLoad(int i, String str, String str2) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onRelaxSpaceHomeDataLoad code:" + i + "  videoUrl:" + str + "  msg:" + str2);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onSceneHomeDataLoad(i, str, str2);
                }
            }

            @Override // com.zaltatro.ultimatetv.scene.SceneManager.SceneListener
            public void onRelaxSpaceThemeInfoLoad(int i, List<RelaxSpaceSceneInfo> list, String str) {
                if (KGLog.DEBUG) {
                    KGLog.d(ScenePlayerImpl.TAG, "onRelaxSpaceThemeInfoLoad code:" + i + "  msg:" + str);
                }
                if (scenePlayerCallBack != null) {
                    scenePlayerCallBack.onSceneThemeInfoLoad(i, list, str);
                }
            }
        };
    }
}
