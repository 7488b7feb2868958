/*
 * Holds a response whose data part carries an int status and two string lists, black and white,
 * each open to direct field access or getters and setters.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @description: MV状态返回实体
 */
public class MvStateInfoResponse extends BaseHttpResponse implements Serializable {

    /**
     * Has no default, so getData returns null until data is set.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so instances need no enclosing response object.
     */
    public static class DataBean implements Serializable {
        /**
         * Defaults to 0 when never assigned.
         */
        public int status;
        public List<String> black;
        public List<String> white;

        public List<String> getBlack() {
            return black;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getWhite() {
            return white;
        }

        public void setBlack(List<String> black) {
            this.black = black;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWhite(List<String> white) {
            this.white = white;
        }
    }
}
