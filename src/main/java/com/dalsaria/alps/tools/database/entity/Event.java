/*
 * Serializable event row mapped by RapidORM annotations: @Table marks the class and each @Column
 * field becomes a column, with id as an auto-incremented primary key. The boxed types let any
 * column hold null.
 */
package com.dalsaria.alps.tools.database.entity;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 事件信息
 */
@Table public class Event implements Serializable {

  /**
   * autoincrement asks the database to generate the key, so a new Event can be built with id left
   * null.
   */
  @Column(primaryKey = true, autoincrement = true) public Integer id;
  @Column public Integer status;
  @Column public Long insertTime;
  @Column public String className;

  @Column public String content;

  @Column public String action;

  public String getAction() {
    return action;
  }

  public String getClassName() {
    return className;
  }

  public String getContent() {
    return content;
  }

  public Integer getId() {
    return id;
  }

  public Long getInsertTime() {
    return insertTime;
  }

  public Integer getStatus() {
    return status;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setInsertTime(Long insertTime) {
    this.insertTime = insertTime;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * Prints every column, with nulls shown as the text null. className, content and action are
   * quoted, while the numeric fields are not.
   */
  @Override public String toString() {
    return "Event{" +
            "id=" + id +
            ", status=" + status +
            ", insertTime=" + insertTime +
            ", className='" + className + '\'' +
            ", content='" + content + '\'' +
            ", action='" + action + '\'' +
            '}';
  }
}
