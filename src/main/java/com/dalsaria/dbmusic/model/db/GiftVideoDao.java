/*
 * Gift video DAO type for this package, adding nothing to GiftVideoOperations.
 */
package com.dalsaria.dbmusic.model.db;

import app.gift.db.GiftVideoOperations;

public interface GiftVideoDao extends GiftVideoOperations {

}
