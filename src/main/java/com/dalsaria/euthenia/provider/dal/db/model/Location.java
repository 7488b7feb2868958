package com.dalsaria.euthenia.provider.dal.db.model;

import java.io.Serializable;

/**
 * A place the device reported (latitude and longitude), one row of the location table.
 */
public class Location implements Serializable {
    private Integer id;
    private Double lat;
    private Double lng;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "Location{id=" + id + ", lat=" + lat + ", lng=" + lng + '}';
    }
}
