/*
 * Building blocks for the multipart delimiter lines around the uploaded file.
 */
package http;

/**
 * file upload constants.
 */
public class UploadConstants {
    public static final String TWO_HYPHENS = "--";
    public static final String BOUNDARY = "*****";
    public static final String CRLF = "\r\n";
}
