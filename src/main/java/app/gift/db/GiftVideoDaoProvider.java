/*
 * Single accessor through which callers obtain the gift video DAO.
 */
package app.gift.db;

public interface GiftVideoDaoProvider {
    GiftVideoDao getGiftVideoDao();
}
