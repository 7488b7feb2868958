/*
 * Holds three shared public string constants for use elsewhere in the program.
 */
package app.constants;

public class StringConstants {

    public static final String FIRST_VALUE = "";
    public static final String SECOND_VALUE = "";
    public static final String THIRD_VALUE = "";

}
