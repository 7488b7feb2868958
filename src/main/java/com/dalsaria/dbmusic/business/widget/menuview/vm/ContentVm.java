package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * A menu bar item with a title and icons. Drawable ids of 0 mean "none". The select images make
 * the tag of a selected item; the VIP images the tag of a VIP item. The setters return the item,
 * so it can be built in one expression.
 */
public class ContentVm extends BaseContentVm {

    private String title;
    private int focusImage;
    private int unFocusImage;
    private boolean select;
    private int selectImage;
    private int unSelectImage;
    private int vipSelectImage;
    private int unVipSelectImage;
    private int newImage;
    private String string_arg1;

    public ContentVm(int type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public ContentVm setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getFocusImage() {
        return focusImage;
    }

    public ContentVm setFocusImage(int focusImage) {
        this.focusImage = focusImage;
        return this;
    }

    public int getUnFocusImage() {
        return unFocusImage;
    }

    public ContentVm setUnFocusImage(int unFocusImage) {
        this.unFocusImage = unFocusImage;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public ContentVm setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public int getSelectImage() {
        return selectImage;
    }

    public ContentVm setSelectImage(int selectImage) {
        this.selectImage = selectImage;
        return this;
    }

    public int getUnSelectImage() {
        return unSelectImage;
    }

    public ContentVm setUnSelectImage(int unSelectImage) {
        this.unSelectImage = unSelectImage;
        return this;
    }

    public int getVipSelectImage() {
        return vipSelectImage;
    }

    public ContentVm setVipSelectImage(int vipSelectImage) {
        this.vipSelectImage = vipSelectImage;
        return this;
    }

    public int getUnVipSelectImage() {
        return unVipSelectImage;
    }

    public ContentVm setUnVipSelectImage(int unVipSelectImage) {
        this.unVipSelectImage = unVipSelectImage;
        return this;
    }

    /**
     * The "new" tag drawable of the item, 0 for none.
     */
    public int getNewImage() {
        return newImage;
    }

    public ContentVm setNewImage(int newImage) {
        this.newImage = newImage;
        return this;
    }

    /**
     * A free text argument of the item's action (e.g. the page address the item opens).
     */
    public String getString_arg1() {
        return string_arg1;
    }

    public ContentVm setString_arg1(String string_arg1) {
        this.string_arg1 = string_arg1;
        return this;
    }

    @Override
    public String toString() {
        return "ContentVm{type=" + getType() + ", title='" + title + "', select=" + select + '}';
    }
}
