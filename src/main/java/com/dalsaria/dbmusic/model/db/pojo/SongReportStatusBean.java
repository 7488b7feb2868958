package com.dalsaria.dbmusic.model.db.pojo;

import java.io.Serializable;

/**
 * The state of a song report order, as answered by the report polling request.
 */
public class SongReportStatusBean implements Serializable {
}
