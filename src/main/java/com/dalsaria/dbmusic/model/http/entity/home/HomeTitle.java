package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * A title row inserted before a titled module; only its title is shown.
 */
public class HomeTitle extends HomeBaseItem {
}
