/*
 * Serializable pair of an int id and a long insertTime, readable as public fields or through
 * accessors; it has no toString override, so it prints in Object's default form.
 */
package com.dalsaria.alps.core.upload.error.entity;

import java.io.Serializable;

public class ErrorEvent implements Serializable {

  public int id;
  public long insertTime;

  public int getId() {
    return id;
  }

  public long getInsertTime() {
    return insertTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setInsertTime(long insertTime) {
    this.insertTime = insertTime;
  }
}
