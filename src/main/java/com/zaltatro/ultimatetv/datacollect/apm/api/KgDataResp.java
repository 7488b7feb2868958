package com.zaltatro.ultimatetv.datacollect.apm.api;

/**
 * Reply of the random-key request of the data collection server.
 */
public class KgDataResp {

    public int status;

    public int errcode;

    public String data;
}
