package com.dalsaria.euthenia.provider.dal.db.model;

import java.io.Serializable;

/**
 * An app an ad pushed for install: its package, the md5 of its file and when it was opened and
 * closed; one row of the push_app table.
 */
public class PushApp implements Serializable {
    private Integer id;
    private String app_package;
    private String app_md5;
    private Long opendate;
    private Long closedate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public String getApp_md5() {
        return app_md5;
    }

    public void setApp_md5(String app_md5) {
        this.app_md5 = app_md5;
    }

    public Long getOpendate() {
        return opendate;
    }

    public void setOpendate(Long opendate) {
        this.opendate = opendate;
    }

    public Long getClosedate() {
        return closedate;
    }

    public void setClosedate(Long closedate) {
        this.closedate = closedate;
    }

    @Override
    public String toString() {
        return "PushApp{id=" + id + ", app_package='" + app_package + "', app_md5='" + app_md5 + "', opendate=" + opendate
                + ", closedate=" + closedate + '}';
    }
}
