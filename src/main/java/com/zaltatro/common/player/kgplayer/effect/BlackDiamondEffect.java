/*
 * Effect of type 12 that drives the vinyl engine and a V4A impulse-response stage. On enable it
 * turns both on, zeroes warp, dirt and wear, and resets V4A defaults. It then makes sure the two
 * IR files are in app storage, copying them from assets if needed. Finally it loads the headset or
 * speaker IR set according to the platform.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import fileutil.StreamFileUtil;

public class BlackDiamondEffect extends ViperNetEffectBase {

    private static final String LOG_TAG2 = "BlackDiamondSoundEffect";
    /**
     * Built once at class load from the app's files directory, so ContextProvider must already
     * hold a context when this class first loads.
     */
    private static final String irPath = ContextProvider.get().getContext().getFilesDir() + "/viper/files/black_diamond.irs";
    private static final String headsetIrPath = ContextProvider.get().getContext().getFilesDir() + "/viper/files/black_diamond_headset.irs";

    /**
     * Headset uses year 2000 and style 0.0; otherwise year 2010 and style -0.3. Disc year 2010 and
     * 78 RPM are the same for both, and the chosen IR file is passed with flag 0x08.
     */
    private void applyIrParams(boolean isHeadSet) {
        ((CoreEffectController) player.getAudioEffect()).setVinylYear(isHeadSet ? 2000f : 2010f);
        ((CoreEffectController) player.getAudioEffect()).setVinylDiscYear(2010f);
        ((CoreEffectController) player.getAudioEffect()).setVinylRPM(78f);
        ((CoreEffectController) player.getAudioEffect()).setVinylStyle(isHeadSet ? 0.0f : -0.3f);
        String ird = isHeadSet ? headsetIrPath : irPath;
        ((CoreEffectController) player.getAudioEffect()).setV4aVPFIRS(null, ird, 0x08);
        // Logging checks the files again, which shows whether the copy in onEnable worked.
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG2, "blackdiamond setParams : isExist=" + irFilesExist() + ", isHeadset=" + isHeadSet);
        }
    }

    /**
     * True only when both files exist, so if either is missing both get copied again.
     */
    private boolean irFilesExist() {
        File d_black_diamond = new File(irPath);
        File d_black_diamond_headset = new File(headsetIrPath);
        return d_black_diamond.exists() && d_black_diamond_headset.exists();
    }

    // 将 assets 中的 irs 文件复制到本地目录
    private boolean copyIrAssets() {

        InputStream is = null;
        InputStream ih = null;
        try {
            is = ContextProvider.get().getContext().getAssets().open("viper_blackdiamond.irs");
            StreamFileUtil.copyToFile(is, irPath);

            ih = ContextProvider.get().getContext().getAssets().open("viper_blackdiamond_headset.irs");
            StreamFileUtil.copyToFile(ih, headsetIrPath);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (ih != null) ih.close();
            } catch (IOException e) {
            }
        }
        return false;
    }

    @Override
    public void onDisable() {
        ((CoreEffectController) player.getAudioEffect()).setVinylEngineEnabled(false);
        ((CoreEffectController) player.getAudioEffect()).setV4aEnabled(false);
    }

    @Override
    public void onEnable() {
        ((CoreEffectController) player.getAudioEffect()).setVinylEngineEnabled(true);
        ((CoreEffectController) player.getAudioEffect()).setVinylWarp(0.f);
        ((CoreEffectController) player.getAudioEffect()).setVinylDirt(0.f);
        ((CoreEffectController) player.getAudioEffect()).setVinylWear(0.f);

        ((CoreEffectController) player.getAudioEffect()).setV4aEnabled(true);
        ((CoreEffectController) player.getAudioEffect()).resetV4aDefault();
        if (!irFilesExist()) {
            copyIrAssets();
        }
        // Platform codes 0 and 1 pick the headset IR set, and any other code picks the speaker
        // set.
        boolean isHeadphone = UltimateTv.getInstance().getPlatform() == 0 || UltimateTv.getInstance().getPlatform() == 1;
        applyIrParams(isHeadphone);
    }

    @Override
    public int getType() {
        return 12;
    }
}
