/*
 * Integer outcome codes with the same values as the constants in CsccPostEntity; 0 means no error
 * and the other six lie between 1201 and 1311.
 */
package com.zaltatro.ultimatetv.datacollect.apm.api;

public class ApmStatusCodes {

    public static final int CODE_NONE = 0;
    public static final int CODE_TIMEOUT = 1201;
    public static final int CODE_NETWORK = 1202;
    public static final int CODE_SERVER = 1203;
    public static final int CODE_UNKNOWN = 1299;
    public static final int CODE_STATUS_A = 1310;
    public static final int CODE_STATUS_B = 1311;

}
