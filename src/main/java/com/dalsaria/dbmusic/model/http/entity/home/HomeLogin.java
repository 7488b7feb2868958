package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * The login panel row shown at the top of a home page while no user is logged in.
 */
public class HomeLogin extends HomeBaseItem {
}
