package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * A command in a relay message: its name, a value and its parameters (JSON or Base64).
 */
public class WanCommanderData implements Serializable {
    private String command;
    private String value;
    private String params;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
