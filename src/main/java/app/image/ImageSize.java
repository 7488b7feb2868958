package app.image;

/**
 * The pixel size of a loaded image.
 */
public class ImageSize implements Coordinates {

    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getX() {
        return width;
    }

    @Override
    public int getY() {
        return height;
    }
}
