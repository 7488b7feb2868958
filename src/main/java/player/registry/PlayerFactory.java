package player.registry;

import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;

import java.lang.reflect.Constructor;

public class PlayerFactory {
    /**
     * getConstructor finds public constructors only, so a class without a public no-arg
     * constructor yields null.
     */
    public static Constructor getNoArgConstructor(Class cls) {
        Constructor constructor = null;
        try {
            return (Constructor) cls.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
            return constructor;
        }
    }

    /**
     * Returns null for an unregistered id, because the null descriptor throws inside the try.
     */
    public static Object createPlayerInstance(int i) {
        Object object = null;
        try {
            Class loadClass = loadClass(PlayerRegistry.getDescriptor(i).getClassName());
            if (loadClass != null) {
                Constructor constructor = getNoArgConstructor(loadClass);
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

    /**
     * Builds a new instance on every call; null when creation fails or the class is not a
     * BaseInternalPlayer.
     */
    public static BaseInternalPlayer createPlayer(int i) {
        BaseInternalPlayer baseInternalPlayer = null;
        try {
            Object createPlayerInstance = createPlayerInstance(i);
            if (createPlayerInstance instanceof BaseInternalPlayer) {
                baseInternalPlayer = (BaseInternalPlayer) createPlayerInstance;
            }
            return baseInternalPlayer;
        } catch (Exception e) {
            e.printStackTrace();
            return baseInternalPlayer;
        }
    }
}
