/*
 * Serializable pair of int counters, code300Count and code500Count, both starting at 0. Because
 * the fields are public, callers can change them directly or through the setters, and toString
 * prints both values.
 */
package com.dalsaria.alps.core.upload.error.entity;

import java.io.Serializable;

public class SeverCode implements Serializable {

  public int code300Count;
  public int code500Count;

  public int getCode300Count() {
    return code300Count;
  }

  public int getCode500Count() {
    return code500Count;
  }

  public void setCode300Count(int code300Count) {
    this.code300Count = code300Count;
  }

  public void setCode500Count(int code500Count) {
    this.code500Count = code500Count;
  }

  @Override public String toString() {
    return "SeverCode{" +
            "code300Count=" + code300Count +
            ", code500Count=" + code500Count +
            '}';
  }
}
