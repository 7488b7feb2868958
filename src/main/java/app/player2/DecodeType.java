package app.player2;

/**
 * Values for setDecodeType. QuaviVio accepts only DECODE_ANIMATION.
 */
public interface DecodeType {
    int DECODE_DEFAULT = 0;
    int DECODE_SOFTWARE = 1;
    int DECODE_HARDWARE = 2;
    int DECODE_MEDIACODEC = 3;

    int DECODE_ANIMATION = 4;
}
