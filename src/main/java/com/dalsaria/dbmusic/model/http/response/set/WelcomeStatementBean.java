package com.dalsaria.dbmusic.model.http.response.set;

import java.io.Serializable;

/**
 * A greeting text from the settings; type (1 to 5) names the place it is shown.
 */
public class WelcomeStatementBean implements Serializable {

    private int type;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
