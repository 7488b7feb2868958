package style;

import com.dalsaria.dbmusic.R;

/**
 * Slot tables of the picture screensaver (PlayStylePictureFragment). A key is the three picture
 * orientations sorted ascending (1 landscape, 2 portrait). Each table holds three rows of three
 * slots: row 0 for the left layout, row 1 for the right layout with uniform orientations, row 2 for
 * the right layout with mixed ones. A: left margin, B: top margin, C: stacking order,
 * D: shape (the orientation the slot takes), E: size.
 */
public final class StyleConstants {
    private static final int L1 = R.dimen.picture_left_1, L2 = R.dimen.picture_left_2, L3 = R.dimen.picture_left_3;
    private static final int R1 = R.dimen.picture_right_1, R2 = R.dimen.picture_right_2, R3 = R.dimen.picture_right_3;
    private static final int T1 = R.dimen.picture_top_1, T2 = R.dimen.picture_top_2, T3 = R.dimen.picture_top_3;
    private static final int S = R.dimen.picture_size;

    private static final int[] LEFT = {L1, L2, L3, R1, R2, R3, R1, R2, R3};
    private static final int[] TOP = {T1, T2, T3, T1, T2, T3, T1, T2, T3};
    private static final int[] ORDER = {1, 2, 3, 1, 2, 3, 1, 2, 3};
    private static final int[] SIZE = {S, S, S, S, S, S, S, S, S};

    public static final int[] STYLE_A_111 = LEFT, STYLE_A_112 = LEFT, STYLE_A_122 = LEFT, STYLE_A_222 = LEFT;
    public static final int[] STYLE_B_111 = TOP, STYLE_B_112 = TOP, STYLE_B_122 = TOP, STYLE_B_222 = TOP;
    public static final int[] STYLE_C_111 = ORDER, STYLE_C_112 = ORDER, STYLE_C_122 = ORDER, STYLE_C_222 = ORDER;
    public static final int[] STYLE_D_111 = {1, 1, 1, 1, 1, 1, 1, 1, 1};
    public static final int[] STYLE_D_112 = {1, 1, 2, 1, 1, 2, 1, 1, 2};
    public static final int[] STYLE_D_122 = {1, 2, 2, 1, 2, 2, 1, 2, 2};
    public static final int[] STYLE_D_222 = {2, 2, 2, 2, 2, 2, 2, 2, 2};
    public static final int[] STYLE_E_111 = SIZE, STYLE_E_112 = SIZE, STYLE_E_122 = SIZE, STYLE_E_222 = SIZE;

    private StyleConstants() {
    }
}
