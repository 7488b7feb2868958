/*
 * Implements the trapezoid correction interface with defaults that change nothing. Each setter,
 * save, reset and correction call returns false to report failure, and each query returns a fixed
 * value. The eight corner arguments of setTrapezoidal and saveTrapezoidal are ignored, so nothing
 * that is set can be read back.
 */
package com.dalsaria.lerad.api.absframework;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;

import java.util.Map;

public class AbstractTrapezoidalApi implements PlatFormFrameworkApi.Display.Image.Trapezoidal {
    @Override
    public boolean setTrapezoidal(int ltx, int lty, int rtx, int rty, int rbx, int rby, int lbx, int lby) {
        return false;
    }

    @Override
    public void setTrapezoidalMode(boolean isEnable) {

    }

    @Override
    public boolean saveTrapezoidal(int ltx, int lty, int rtx, int rty, int rbx, int rby, int lbx, int lby) {
        return false;
    }

    @Override
    public Map<String, Integer> getTrapezoidalValues() {
        // The result is null rather than an empty map, so callers must check it before reading
        // corner values.
        return null;
    }

    @Override
    public boolean setTrapezoidalAuto(boolean isAuto) {
        return false;
    }

    @Override
    public boolean isAutoTrapezoidal() {
        return false;
    }

    @Override
    public boolean doAutoTrapezoidCorrection(int vkeyResult) {
        return false;
    }

    @Override
    public boolean resetTrapezoid() {
        return false;
    }

    @Override
    public boolean setTrapezoidCorrectionMainType(int number) {
        return false;
    }

    @Override
    public int getTrapezoidCorrectionMainType() {
        // The main correction type reads as 1, even though setTrapezoidCorrectionMainType stores
        // nothing and returns false.
        return 1;
    }

    @Override
    public boolean isShowTrapezoidCorrectionGraph() {
        return false;
    }

    @Override
    public boolean setShowTrapezoidCorrectionGraph(boolean show) {
        return false;
    }

    @Override
    public int getMaxTrapezoidalValue(EmTrapeOrientation emOrientation) {
        // The maximum is 0 for every orientation, so a range built from it, such as 0 to max,
        // holds only zero.
        return 0;
    }

    @Override
    public boolean isInstanceTrapezoidalOn() {
        return false;
    }

    @Override
    public boolean setInstanceTrapezoidal(boolean isInstance) {
        return false;
    }

    @Override
    public boolean isSensitiveAutomaticCorrectionPriorityOn() {
        return false;
    }

    @Override
    public boolean sensitiveAutomaticCorrectionPrioritySet(boolean isPriority) {
        return false;
    }

    @Override
    public void reboot() {

    }

    @Override
    public int getMaxReductionValue(EmTrapeOrientation emOrientation) {
        return 0;
    }

    @Override
    public boolean horizontalAlignment(float toTopYMultiple, float x, float toBottomYMultiple) {
        return false;
    }

    @Override
    public boolean showHorizontalAlignment() {
        // This is the only query here that returns true: horizontal alignment reads as shown,
        // although horizontalAlignment itself returns false.
        return true;
    }

    @Override
    public int getTrapezoidalPositionManaual() {
        return 0;
    }

    @Override
    public void setTrapezoidalPositionManaual(int value) {

    }
}
