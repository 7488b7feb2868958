/*
 * Holds one group of files to upload together with a type code for that group.
 */
package com.dalsaria.dbmusic.test.vm;

import java.io.File;
import java.io.Serializable;

public class UploadFileVm implements Serializable {
  private File[] files;
  /**
   * Stays 0 until setLogCat sets it to 1 or setAnr sets it to 2.
   */
  private int type;

  public File[] getFiles() {
    return this.files;
  }

  public int getType() {
    return this.type;
  }

  public void setAnr() {
    this.type = 2;
  }

  public void setFiles(File[] files) {
    this.files = files;
  }

  public void setLogCat() {
    this.type = 1;
  }
}
