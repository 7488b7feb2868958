/*
 * Maps an effect style string to one effect implementation and forwards a single query to it: a
 * speaker layout, a position, a location command, an animator, a delay, a period or a support
 * check. Each static method repeats the same switch, builds a fresh effect on every call and
 * returns that effect's answer, so nothing is cached or shared between calls. "voice" and
 * "accompaniment" both go to VocalEffect, which keeps the style string. Six escaped keys each pick
 * their own class, and any unknown key falls back to SurroundEffect. BaseEffect supplies the
 * defaults and the 1-based position lookup that the position-table effects share.
 */
package com.zaltatro.common.eq.multitrack;

import android.animation.ValueAnimator;

import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.LocationCommand;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

public class EffectRouter {

    /**
     * Returns the speaker array for an index. A null effectStyle throws NullPointerException,
     * because a switch on a String dereferences it. For the shown effects the result can also be
     * null: VocalEffect returns null for indices other than 1 and 2, and SurroundEffect and
     * WhisperEffect return null for their last two table slots. Callers must therefore handle null
     * as well as an empty array.
     */
    public static SpeakerObject[] getSpeakers(String effectStyle, int index) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                // The style string itself is passed on, because VocalEffect uses it only to decide
                // which index gets a delay.
                return new VocalEffect(effectStyle).getSpeakers(index);
            // Escaped keys are compared with String.equals like any other case label, so the
            // caller must pass exactly the same characters.
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().getSpeakers(index);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().getSpeakers(index);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().getSpeakers(index);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().getSpeakers(index);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().getSpeakers(index);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().getSpeakers(index);
            // An unrecognised style is not an error: it silently gets SurroundEffect's answer, and
            // the other six methods below do the same.
            default:
                return new SurroundEffect().getSpeakers(index);
        }
    }

    /**
     * Among the shown effects, only SurroundEffect at slot 0 yields a command; that slot is
     * reached with index 1 or any out-of-range index. BaseEffect and VocalEffect return null.
     */
    public static LocationCommand getLocationCommand(String effectStyle, int index) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).createLocationCommand(index);
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().createLocationCommand(index);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().createLocationCommand(index);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().createLocationCommand(index);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().createLocationCommand(index);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().createLocationCommand(index);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().createLocationCommand(index);
            default:
                return new SurroundEffect().createLocationCommand(index);
        }
    }

    /**
     * The result is null unless the effect overrides createAnimator. Among the shown effects, that
     * is only SurroundEffect at slot 0.
     */
    public static ValueAnimator createAnimator(String effectStyle, int index) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).createAnimator(index);
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().createAnimator(index);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().createAnimator(index);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().createAnimator(index);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().createAnimator(index);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().createAnimator(index);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().createAnimator(index);
            default:
                return new SurroundEffect().createAnimator(index);
        }
    }

    /**
     * Position-table effects clamp out-of-range indices, so index 0 and index 9 both give the
     * first row. VocalEffect instead returns three Float.MIN_VALUE sentinels, which
     * SpeakerPositions.setSpeakerPosition treats as "leave unchanged".
     */
    public static float[] getPosition(String effectStyle, int index) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).getPosition(index);
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().getPosition(index);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().getPosition(index);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().getPosition(index);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().getPosition(index);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().getPosition(index);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().getPosition(index);
            default:
                return new SurroundEffect().getPosition(index);
        }
    }

    /**
     * BaseEffect gives 100 for every index. VocalEffect is the only shown effect whose delay
     * depends on the index, returning 100 or 0.
     */
    public static int getDelay(String effectStyle, int index) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).getDelay(index);
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().getDelay(index);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().getDelay(index);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().getDelay(index);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().getDelay(index);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().getDelay(index);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().getDelay(index);
            default:
                return new SurroundEffect().getDelay(index);
        }
    }

    /**
     * Takes no index because the period is fixed per effect. For example, SurroundEffect gives
     * 300, WhisperEffect gives 200, and BaseEffect and VocalEffect give 400.
     */
    public static int getPeriod(String effectStyle) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).getPeriod();
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().getPeriod();
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().getPeriod();
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().getPeriod();
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().getPeriod();
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().getPeriod();
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().getPeriod();
            default:
                return new SurroundEffect().getPeriod();
        }
    }

    /**
     * state and unitType are passed through untouched. VocalEffect answers true for state 1 or 2
     * without consulting MultiTrackUtils, while the other shown effects defer to
     * MultiTrackUtils.supportAR.
     */
    public static boolean isSupported(String effectStyle, int state, int unitType) {
        switch (effectStyle) {
            case "voice":
            case "accompaniment":
                return new VocalEffect(effectStyle).isSupported(state, unitType);
            case "\u4eba\u58f0\u73af\u7ed5":
                return new SurroundEffect().isSupported(state, unitType);
            case "\u4e50\u961f\u73b0\u573a":
                return new BandLiveEffect().isSupported(state, unitType);
            case "\u52a8\u6001\u8ddd\u79bb":
                return new DynamicDistanceEffect().isSupported(state, unitType);
            case "\u53cd\u5411\u65cb\u8f6c":
                return new ReverseRotationEffect().isSupported(state, unitType);
            case "\u6c89\u6d78\u5168\u666f":
                return new ImmersivePanoramaEffect().isSupported(state, unitType);
            case "\u8033\u7554\u6d45\u5531":
                return new WhisperEffect().isSupported(state, unitType);
            default:
                return new SurroundEffect().isSupported(state, unitType);
        }
    }

    /**
     * Every routed effect implements this contract. The router calls exactly one method on a
     * throwaway instance per call, so state set by one call is never seen by the next router call.
     */
    public interface Effect {
        int getPeriod();

        SpeakerObject[] getSpeakers(int index);

        ValueAnimator createAnimator(int index);

        LocationCommand createLocationCommand(int index);

        boolean isSupported(int state, int unitType);

        float[] getPosition(int index);

        int getDelay(int index);
    }

    /**
     * Subclasses fill positions in their constructor and override only what differs. Every default
     * here ignores the index except getPosition.
     */
    public static class BaseEffect implements Effect {
        /**
         * Rows of {x, y, z}, one per selectable slot. It must be assigned before getPosition or
         * getPositionIndex runs, because both read its length.
         */
        public float[][] positions;

        @Override
        public int getPeriod() {
            return 400;
        }

        @Override
        public SpeakerObject[] getSpeakers(int index) {
            // Returns an empty array, not null, unlike the null that SurroundEffect and
            // WhisperEffect return for slots without a layout.
            return new SpeakerObject[]{};
        }

        @Override
        public int getDelay(int index) {
            return 100;
        }

        @Override
        public ValueAnimator createAnimator(int index) {
            // No animation by default, so callers get null for every index.
            return null;
        }

        @Override
        public LocationCommand createLocationCommand(int index) {
            return null;
        }

        @Override
        public boolean isSupported(int state, int unitType) {
            return MultiTrackUtils.supportAR(state, unitType);
        }

        @Override
        public float[] getPosition(int index) {
            // Out-of-range indices never throw here because getPositionIndex clamps them. The row
            // returned is the array held in positions itself, so writing to it changes this
            // instance's table.
            return positions[getPositionIndex(index)];
        }

        // 档位从1开始，越界时使用第一个位置
        public int getPositionIndex(int index) {
            // Shifts from 1-based to 0-based: with 8 rows, index 3 gives 2 and index 8 gives 7.
            int index1 = index - 1;
            index = index1;
            // Anything below 0 or past the last row falls back to 0. For example, index 0 gives -1
            // and index 9 gives 8, and both become 0, so an invalid index selects the first row
            // instead of failing.
            if (index < 0 || index > EffectRouter.BaseEffect.this.positions.length - 1) {
                index = 0;
            }
            return index;
        }

    }
}
