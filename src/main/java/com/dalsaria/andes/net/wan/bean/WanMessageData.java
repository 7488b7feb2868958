package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * The "data" part of a relay message.
 */
public class WanMessageData implements Serializable {
    private WanCommanderData command;

    public WanCommanderData getCommand() {
        return command;
    }

    public void setCommand(WanCommanderData command) {
        this.command = command;
    }
}
