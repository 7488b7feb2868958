package entity;

/**
 * The row type of ItemDao.
 */
public class Entity2 {
}
