package com.dalsaria.alps.test.bean;

import java.io.Serializable;

/**
 * One feature of a FeatureRoot's list.
 */
public class FeatureBean implements Serializable {
}
