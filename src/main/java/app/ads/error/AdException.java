package app.ads.error;

/**
 * Runtime exception carrying an error code, or -1 when none is given
 *
 */
public class AdException extends RuntimeException {
    /**
     * Stored by the two constructors that take no code. A caller passing -1 to the three-argument
     * constructor gets the same code, so the two cases cannot be told apart.
     */
    public static final int NO_CODE = -1;
    public int code;



    /**
     * Creation of Exception with provided code, message and cause
     *
     * @param code    Code of exception
     * @param message Message of exception
     * @param cause   Exception that has caused current Exception
     */
    public AdException(int code, String message, Throwable cause) {
        super(message, cause);
        // Stored as given, with no range check.
        this.code = code;
    }

    /**
     * Creation of Exception with provided message and cause
     *
     * @param message Message of exception
     * @param cause   Exception that has caused current Exception
     */
    public AdException(String message, Throwable cause) {
        super(message, cause);
        this.code = NO_CODE;
    }


    /**
     * Creation of Exception with provided message
     *
     * @param message Message of exception
     */
    public AdException(String message) {
        super(message);
        this.code = NO_CODE;
    }


    /**
     * Provide code of exception
     *
     * @return Code of exception
     */
    public int getCode() {
        return code;
    }
}
