/*
 * Wraps an audio effect class that is loaded by name through reflection, so callers can build and
 * drive the effect without compiling against its class. The constructor loads the class, creates
 * an instance through a two-parameter public constructor and sets available when that works. Each
 * other method looks up a method by name on the loaded class and invokes it on the stored
 * instance. When available is false, or any reflective step throws, each method returns a fallback
 * (false, -1 or nothing) and never lets the exception out.
 */
package com.zaltatro.common.audiofx;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AudioEffectWrapper {
    /**
     * Loaded class, kept so the other methods can look up methods by name.
     */
    private Class<?> effectClass = null;
    /**
     * Set to true only when construction produced an instance; every other method checks it before
     * calling into effect.
     */
    private boolean available = false;
    private Object effect = null;
    public AudioEffectWrapper(String className, int priority, int audioSession){
        // Any exception is swallowed here, such as a missing class, no usable constructor or a
        // throwing constructor. If no two-parameter constructor succeeded first, available stays
        // false.
        try
        {
            effectClass = Class.forName(className);
            Constructor<?>[] constructors = effectClass.getConstructors();
            // Every public constructor with two parameters is tried with (priority, audioSession),
            // so with several matches the last one to succeed wins. An exception from a later one
            // leaves an earlier instance and available in place.
            for(int i=0; i<constructors.length; i++)
            {
                Class<?>[] parameters = constructors[i].getParameterTypes();
                if(parameters.length == 2)
                {
                    Constructor<?> effectConstructor = effectClass.getConstructor(parameters);
                    // The two ints are boxed for newInstance. A constructor whose two parameters
                    // cannot take int values throws IllegalArgumentException, and the catch below
                    // absorbs it.
                    effect = effectConstructor.newInstance(priority, audioSession);
                    if(effect != null)
                    {
                        available = true;
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
    }

    public boolean isEnabled(){
        boolean flag = false;
        if(available){
            try{
                Method method = effectClass.getMethod("getEnabled");
                // getMethod returns only public methods, but the accessible flag starts false on
                // each newly fetched Method, so setAccessible(true) runs on every call.
                if (!method.isAccessible()) method.setAccessible(true);
                // A null result would fail when unboxed, and the catch turns that into false.
                flag = (Boolean)method.invoke(effect);
            }catch(Exception e){
                flag = false;
            }
        }
        return flag;
    }

    public short getRoundedStrength(){
        // -1 is returned when the wrapper is unavailable or the reflective call fails.
        short strength = -1;
        if(available){
            try{
                Method method = effectClass.getMethod("getRoundedStrength");
                if (!method.isAccessible()) method.setAccessible(true);
                strength = (Short)method.invoke(effect);
            }catch(Exception e){
                strength = -1;
            }
        }
        return strength;
    }

    public boolean isStrengthSupported(){
        boolean supported = false;
        if(available){
            try{
                Method method = effectClass.getMethod("getStrengthSupported");
                if (!method.isAccessible()) method.setAccessible(true);
                supported = (Boolean)method.invoke(effect);
            }catch(Exception e){

            }
        }
        return supported;
    }

    public void release(){
        if(available){
            try{
                Method method = effectClass.getMethod("release");
                if (!method.isAccessible()) method.setAccessible(true);
                method.invoke(effect);
            }catch(Exception e){

            }
        }
    }

    public int setEnabled(boolean flag){
        // -1 means unavailable or failed; otherwise the wrapped setEnabled's own int result is
        // passed through.
        int code = -1;
        if(available){
            try{
                // The primitive boolean type is used, so the lookup matches setEnabled(boolean)
                // and not a Boolean overload.
                Class<?>[] parametersTypes = {boolean.class};
                Method method = effectClass.getMethod("setEnabled", parametersTypes);
                if (!method.isAccessible()) method.setAccessible(true);
                code = (Integer)method.invoke(effect, flag);
            }catch(Exception e){
            }
        }
        return code;
    }

    public void setStrength(short strength){
        if(available){
            try{
                // The primitive short type is used, so the lookup matches setStrength(short).
                Class<?>[] parametersTypes = {short.class};
                Method method = effectClass.getMethod("setStrength", parametersTypes);
                if (!method.isAccessible()) method.setAccessible(true);
                method.invoke(effect, strength);
            }catch(Exception e){

            }
        }
    }
}
