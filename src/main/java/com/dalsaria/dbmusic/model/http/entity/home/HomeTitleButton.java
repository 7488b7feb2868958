/*
 * A home section type that adds nothing to HomeBaseItem.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

public class HomeTitleButton extends HomeBaseItem {
}
