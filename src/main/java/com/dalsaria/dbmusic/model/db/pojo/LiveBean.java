/*
 * Serializable holder of a room id and its form source, with no methods.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import java.io.Serializable;

public class LiveBean implements Serializable {
    public String formSource;
    public String roomId;

}
