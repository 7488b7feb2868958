package l.a.j;

/**
 * A view whose size, margins and padding are given in design pixels of a 1920-wide screen
 * ("gon" units) and scaled to the real screen.
 */
public interface GonView {
    int getGonHeight();

    int getGonMarginBottom();

    int getGonMarginLeft();

    int getGonMarginRight();

    int getGonMarginTop();

    int getGonPaddingBottom();

    int getGonPaddingLeft();

    int getGonPaddingRight();

    int getGonPaddingTop();

    int getGonWidth();

    void setGonHeight(int value);

    void setGonMarginBottom(int value);

    void setGonMarginLeft(int value);

    void setGonMarginRight(int value);

    void setGonMarginTop(int value);

    void setGonPaddingBottom(int value);

    void setGonPaddingLeft(int value);

    void setGonPaddingRight(int value);

    void setGonPaddingTop(int value);

    void setGonWidth(int value);

    void setGonMargin(int margin);

    void setGonMargin(int left, int top, int right, int bottom);

    void setGonPadding(int padding);

    void setGonPadding(int left, int top, int right, int bottom);

    void setGonSize(int width, int height);
}
