package descriptor;

/**
 * One engine in PlayerRegistry: its plan id, the class PlayerFactory instantiates and a name for
 * people.
 */
public class PlayerDescriptor {

    private final int id;
    private final String className;
    private final String desc;

    public PlayerDescriptor(int id, String className, String desc) {
        this.id = id;
        this.className = className;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getDesc() {
        return desc;
    }
}
