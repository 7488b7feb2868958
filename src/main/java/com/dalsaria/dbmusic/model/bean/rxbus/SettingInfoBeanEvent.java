package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The settings from the server were refreshed.
 */
public class SettingInfoBeanEvent implements Serializable {
}
