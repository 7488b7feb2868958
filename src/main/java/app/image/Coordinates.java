package app.image;

/**
 * A pixel size read as a point: x is the width, y the height.
 */
public interface Coordinates {

    int getX();

    int getY();
}
