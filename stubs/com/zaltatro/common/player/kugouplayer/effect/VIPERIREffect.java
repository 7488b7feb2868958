// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

import java.io.File;

public class VIPERIREffect extends AudioEffect {
    public VIPERIREffect() {
        super(0x76697265);
    }

    /**
     * Accepts a kernel file that exists; its content is not read.
     */
    public boolean loadKernelFromeFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        return put("kernel", path) == 0;
    }
}
