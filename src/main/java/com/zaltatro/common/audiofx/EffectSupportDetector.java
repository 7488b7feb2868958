/*
 * Queries the platform's list of installed audio effects and records in static flags whether
 * either of two effect type UUIDs is present. For each UUID it also records whether that
 * descriptor's implementor string equals QUALCOMM_IMPLEMENTOR. detectEffects must run before the
 * query methods mean anything, because until then every flag reads false. The flags are only ever
 * set to true, so a later call can add results but never clear them.
 */
package com.zaltatro.common.audiofx;

import android.media.audiofx.AudioEffect;

import java.lang.reflect.Method;
import java.util.UUID;

public class EffectSupportDetector {
    public static final String VIPER_UUID = "0634f220-ddd4-11db-a0fc-0002a5d5c51b";
    public static final String QUALCOMM_UUID = "37cc2c00-dddd-11db-8577-0002a5d5c51b";
    public static final String QUALCOMM_IMPLEMENTOR = "Qualcomm Technologies, Inc.";
    public static final int EFFECT_TYPE_1 = 1;
    public static final int EFFECT_TYPE_2 = 2;
    public static final int EFFECT_TYPE_3 = 3;
    public static final int EFFECT_TYPE_4 = 4;
    private static boolean viperPresent;
    private static boolean viperQualcomm;
    private static boolean otherPresent;
    private static boolean otherQualcomm;

    public static void detectEffects(){
        try {
            // queryEffects is looked up reflectively. Because it is static, the receiver passed to
            // invoke is ignored.
            Class<?> audioEffect = Class.forName("android.media.audiofx.AudioEffect");
            Method queryEffectsMethod = audioEffect.getDeclaredMethod("queryEffects");
            Object result = queryEffectsMethod.invoke(audioEffect);
            AudioEffect.Descriptor[] descriptor = (AudioEffect.Descriptor[]) result;
            for (int i = 0; i < descriptor.length; i++) {
                final Object source = descriptor[i];
                // The public type and implementor fields of each Descriptor are read reflectively.
                final UUID type = (UUID) source.getClass().getField("type").get(source);
                final String implementor = (String) source.getClass().getField("implementor").get(source);
                // The else-if makes each descriptor count toward at most one of the two groups. A
                // null implementor would throw at equals, and the catch below stops the loop at
                // that point.
                if(type.toString().toLowerCase().equals(VIPER_UUID)){
                    viperPresent = true;
                    if(implementor.equals(QUALCOMM_IMPLEMENTOR)){
                        viperQualcomm = true;
                    }
                }else if(type.toString().toLowerCase().equals(QUALCOMM_UUID)){
                    otherPresent = true;
                    if(implementor.equals(QUALCOMM_IMPLEMENTOR)){
                        otherQualcomm = true;
                    }
                }
            }
        }catch (Exception e){
            // Errors such as linkage failures are caught as well as exceptions. A failed detection
            // leaves the flags as they were, with any matches found before the failure kept.
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }

    public static boolean isQualcommEffectPresent(){
        // True when either UUID group was found with the matching implementor.
        return viperQualcomm || otherQualcomm;
    }

    public static boolean isViperPresent() {
        return viperPresent;
    }

    public static boolean isOtherEffectPresent() {
        return otherPresent;
    }
}
