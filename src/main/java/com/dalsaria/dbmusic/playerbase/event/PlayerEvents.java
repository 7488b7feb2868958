package com.dalsaria.dbmusic.playerbase.event;

/**
 * Event codes that the players send and the keys of the bundles that go with them.
 */
public interface PlayerEvents {

    /** "serializable_data": the DataSource just set. */
    int ON_DATA_SOURCE_SET = -99001;
    int ON_START = -99004;
    int ON_PAUSE = -99005;
    int ON_RESUME = -99006;
    int ON_STOP = -99007;
    int ON_RESET = -99008;
    int ON_DESTROY = -99009;
    int ON_BUFFERING_START = -99010;
    int ON_BUFFERING_END = -99011;
    /** "int_data": buffered percent. */
    int ON_BUFFERING_UPDATE = -99012;
    /** "int_data": the position asked for. */
    int ON_SEEK_TO = -99013;
    int ON_SEEK_COMPLETE = -99014;
    int ON_VIDEO_RENDER_START = -99015;
    int ON_PLAY_COMPLETE = -99016;
    /** "int_arg1".."int_arg4": width, height, sample aspect ratio numerator and denominator. */
    int ON_VIDEO_SIZE_CHANGE = -99017;
    /** "int_arg1", "int_arg2": video width and height. */
    int ON_PREPARED = -99018;
    /** "int_arg1": position, "int_arg2": duration, "int_arg3": buffered percent. */
    int ON_TIMER_UPDATE = -99019;
    /** A DataProvider started, succeeded (bundle: "serializable_data") or failed. */
    int ON_PROVIDER_DATA_START = -99050;
    int ON_PROVIDER_DATA_ERROR = -99051;
    int ON_PROVIDER_DATA_SUCCESS = -99052;
    /** "int_data": the new state. */
    int ON_STATUS_CHANGE = -99031;

    /** Error raised by the engine; "int_arg1" holds its what, "int_arg2" its extra. */
    int ERROR_EVENT_COMMON = -88011;

    String INT_DATA = "int_data";
    String INT_ARG1 = "int_arg1";
    String INT_ARG2 = "int_arg2";
    String INT_ARG3 = "int_arg3";
    String INT_ARG4 = "int_arg4";
    String STRING_DATA = "string_data";
    String SERIALIZABLE_DATA = "serializable_data";
}
