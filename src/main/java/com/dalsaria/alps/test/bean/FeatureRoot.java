/*
 * Serializable wrapper around a single list of FeatureBean. The list starts null and is stored by
 * reference, and toString prints it through the list's own toString.
 */
package com.dalsaria.alps.test.bean;

import java.io.Serializable;
import java.util.List;

public class FeatureRoot implements Serializable {

    public List<FeatureBean> list;

    public List<FeatureBean> getList() {
        return list;
    }

    public void setList(List<FeatureBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FeatureRoot{" +
                "list=" + list +
                '}';
    }
}
