package view.capture;

/**
 * The argument is a PixelCopy result code, or -1 when PixelCopy is unavailable.
 */
public interface OnPixelCopyListener {
    /**
     *
     * @param copyResult the result of the copy conversion
     */
    void onPixelCopyFinished(int copyResult);
}
