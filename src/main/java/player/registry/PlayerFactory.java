/*
 * Creates player objects by id through reflection: it looks up the id in PlayerRegistry, loads the
 * class named by that descriptor, and invokes the public no-argument constructor. Each failure
 * along the way is printed and turned into a null result instead of being thrown.
 */
package player.registry;

import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;

import java.lang.reflect.Constructor;

public class PlayerFactory {
    public static Constructor getNoArgConstructor(Class cls) {
        Constructor constructor = null;
        try {
            // Only a public constructor with no parameters qualifies; any other class gives null.
            return (Constructor) cls.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
            return constructor;
        }
    }

    public static Object createPlayerInstance(int id) {
        Object object = null;
        try {
            // An unregistered id gives a null descriptor, so getClassName throws and the catch
            // returns null.
            Class playerClass = loadClass(PlayerRegistry.getDescriptor(id).getClassName());
            if (playerClass != null) {
                Constructor constructor = getNoArgConstructor(playerClass);
                if (constructor != null) {
                    return constructor.newInstance();
                }
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return object;
        }
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BaseInternalPlayer createPlayer(int id) {
        BaseInternalPlayer baseInternalPlayer = null;
        try {
            Object instance = createPlayerInstance(id);
            // A null instance, or one that is not a BaseInternalPlayer, yields null.
            if (instance instanceof BaseInternalPlayer) {
                baseInternalPlayer = (BaseInternalPlayer) instance;
            }
            return baseInternalPlayer;
        } catch (Exception e) {
            e.printStackTrace();
            return baseInternalPlayer;
        }
    }
}
