// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViPERCreativeCoreEffect extends AudioEffect {
    public ViPERCreativeCoreEffect() {
        super(0x76636363);
    }

    /**
     * Keeps a configuration that came from the network; false when there is none.
     */
    public boolean setConfigFromNet(com.zaltatro.ultimatetv.entity.ViPERNetCreativeCoreConfig config) {
        if (config == null) {
            return false;
        }
        put("netConfig", config);
        return true;
    }

    public int setConfigBytes(byte[] config) {
        return put("config", config == null ? null : config.clone());
    }

    public int setConfigFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        try (InputStream in = new FileInputStream(path)) {
            return setConfigInputStream(in);
        } catch (IOException e) {
            return -1;
        }
    }

    public int setConfigInputStream(InputStream in) {
        if (in == null) {
            return -1;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return setConfigBytes(out.toByteArray());
        } catch (IOException e) {
            return -1;
        }
    }
}
