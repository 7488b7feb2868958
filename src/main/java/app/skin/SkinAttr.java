package app.skin;

/**
 * One skinnable attribute of a view: the attribute name (e.g. "background"), the resource id it
 * refers to in the app, and the value to fall back to when the skin package has no such resource.
 */
public class SkinAttr {

    public String attrName;
    public int attrValueRefId;
    public Object attrDefaultObject;

    public SkinAttr(String attrName, int attrValueRefId, Object attrDefaultObject) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrDefaultObject = attrDefaultObject;
    }

    @Override
    public String toString() {
        return "SkinAttr{attrName='" + attrName + "', attrValueRefId=" + attrValueRefId
                + ", attrDefaultObject=" + attrDefaultObject + '}';
    }
}
