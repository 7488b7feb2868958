/*
 * Serializable holder that pairs a list of ErrorEvent records with one SeverCode tally. Both
 * fields are public and start null, and toString prints them through the list's own toString and
 * SeverCode's toString.
 */
package com.dalsaria.alps.core.upload.error.entity;

import java.io.Serializable;
import java.util.List;

public class ErrorAction implements Serializable {

  public List<ErrorEvent> errorEventList;
  public SeverCode severCode;

  public List<ErrorEvent> getErrorEventList() {
    return errorEventList;
  }

  public SeverCode getSeverCode() {
    return severCode;
  }

  public void setErrorEventList(List<ErrorEvent> errorEventList) {
    this.errorEventList = errorEventList;
  }

  public void setSeverCode(SeverCode severCode) {
    this.severCode = severCode;
  }

  @Override public String toString() {
    return "ErrorAction{" +
            "errorEventList=" + errorEventList +
            ", severCode=" + severCode +
            '}';
  }
}
