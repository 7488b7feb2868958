/*
 * Empty Serializable class with no fields or methods; instances carry no data.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class CloseAdEvent implements Serializable {
}
