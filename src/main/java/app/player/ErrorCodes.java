/*
 * Holds integer error codes as named compile-time constants, loosely grouped by value range:
 * six-digit, four-digit and negative. Each name only repeats its number, so what a code means
 * comes from the code that raises or checks it. Because these are static final primitives set from
 * constant expressions, callers get them inlined at compile time and can use them as switch
 * labels.
 */
package app.player;

public final class ErrorCodes {
    public static final int ERROR_CODE_200005 = 200005;
    public static final int ERROR_CODE_200006 = 200006;
    public static final int ERROR_CODE_200004 = 200004;
    public static final int ERROR_CODE_1306 = 1306;
    public static final int ERROR_CODE_509 = 509;
    public static final int ERROR_CODE_1401 = 1401;
    public static final int ERROR_CODE_1403 = 1403;
    public static final int ERROR_CODE_1404 = 1404;
    public static final int ERROR_CODE_1412 = 1412;

    public static final int ERROR_CODE_1303 = 1303;
    public static final int ERROR_CODE_1301 = 1301;
    public static final int ERROR_CODE_1302 = 1302;
    public static final int ERROR_CODE_1304 = 1304;
    public static final int ERROR_CODE_1305 = 1305;
    public static final int ERROR_CODE_1300 = 1300;

    public static final int ERROR_CODE_200000 = 200000;
    /**
     * Casting the double literal to int is still a constant expression and gives exactly -10002;
     * the other negative casts below work the same way.
     */
    public static final int ERROR_CODE_NEG_10002 = (int) -10002D;
    public static final int ERROR_CODE_NEG_10001 = (int) -10001D;
    public static final int ERROR_CODE_NEG_1000 = (int) -1000D;
    public static final int ERROR_CODE_1015 = 1015;
    public static final int ERROR_CODE_1001 = 1001;

    public static final int ERROR_CODE_NEG_1003 = (int) -1003D;
    public static final int ERROR_CODE_1604 = 1604;

    public static final int ERROR_CODE_1004 = 1004;
    public static final int ERROR_CODE_10041 = 10041;
    public static final int ERROR_CODE_1016 = 1016;
    public static final int ERROR_CODE_1017 = 1017;

    public static final int ERROR_CODE_1018 = 1018;
    public static final int ERROR_CODE_1020 = 1020;

    public static final int ERROR_CODE_NEG_44444 = -44444;
    public static final int ERROR_CODE_NEG_44446 = -44446;
    public static final int ERROR_CODE_NEG_44445 = -44445;
    public static final int ERROR_CODE_200401 = 200401;
    public static final int ERROR_CODE_200402 = 200402;
    /**
     * Shares the value 200401 with ERROR_CODE_200401, so comparisons treat both names alike and
     * they cannot both label cases in one switch.
     */
    public static final int ERROR_CODE_200401_ALT = 200401;
}
