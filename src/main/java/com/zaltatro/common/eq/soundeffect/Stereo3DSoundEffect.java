package com.zaltatro.common.eq.soundeffect;

/**
 * The 3D surround effect: the player's virtualizer.
 */
public class Stereo3DSoundEffect extends SoundEffect {
    public static final String EQ_ID = "A8";
    public static final int EQ_TYPE = 1;

    private static final Stereo3DSoundEffect INSTANCE = new Stereo3DSoundEffect();

    private Stereo3DSoundEffect() {
        super(EQ_ID, EQ_TYPE);
    }

    public static Stereo3DSoundEffect getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onEnable(boolean immediate) {
        if (playerManager != null) {
            playerManager.setVirtualizerEnabled(true);
        }
    }

    @Override
    protected void onDisable(boolean immediate) {
        if (playerManager != null) {
            playerManager.setVirtualizerEnabled(false);
        }
    }
}
