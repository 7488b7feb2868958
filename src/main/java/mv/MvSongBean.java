package mv;

/**
 * The MV that the MV top menu bar's presenter is given.
 */
public class MvSongBean {
}
