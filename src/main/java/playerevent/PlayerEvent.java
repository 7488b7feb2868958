package playerevent;

/**
 * One event of the cover player on its way to the receivers: where it comes from (the player, its
 * error channel or a receiver) and its code.
 */
public class PlayerEvent {

    public static final int TYPE_PLAYER = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_RECEIVER = 3;

    public final int type;
    public final int code;

    public PlayerEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
