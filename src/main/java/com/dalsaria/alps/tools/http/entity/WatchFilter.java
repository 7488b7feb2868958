package com.dalsaria.alps.tools.http.entity;

import java.io.Serializable;

/**
 * One entry of a WatchConfig's "noreport" list.
 */
public class WatchFilter implements Serializable {
}
