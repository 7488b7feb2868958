/*
 * Implements the VideoConfig interface with defaults: every setter and reset returns false, and
 * any video degree reads as 0. Noise reduction and colour temperature read as -1, and the current
 * mode is null.
 */
package com.dalsaria.lerad.api.absframework;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;

public class AbstractVideoConfigApi implements PlatFormFrameworkApi.Display.Image.VideoConfig {
    @Override
    public boolean setVideoDegree(int type, int value) {
        return false;
    }

    @Override
    public int getVideoDegree(int DEGREE_CONTRAST) {
        return 0;
    }

    @Override
    public boolean resetAllImageSet() {
        return false;
    }

    @Override
    public boolean setImageNoiseReduction(int level) {
        return false;
    }

    @Override
    public int getImageNoiseReduction() {
        return -1;
    }

    @Override
    public boolean setVideo3D(int mode) {
        return false;
    }

    @Override
    public PlatFormFrameworkApi.Display.Image.VideoConfig.EmVideoConfigMode getCurrentVideoConfigMode() {
        // The result is null, not an enum constant, so a switch on it throws NullPointerException.
        return null;
    }

    @Override
    public boolean setVideoConfigMode(PlatFormFrameworkApi.Display.Image.VideoConfig.EmVideoConfigMode mode) {
        return false;
    }

    @Override
    public boolean setColorTemperature(int dstTemperature) {
        return false;
    }

    @Override
    public int getColorTemperature() {
        return -1;
    }
}
