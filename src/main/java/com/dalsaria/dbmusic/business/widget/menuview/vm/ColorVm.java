package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * A colour swatch item of a menu bar: centre colours are colour resource ids (0 = none), stroke
 * colours are "#RRGGBB" texts; the select images make the tag of the selected swatch.
 */
public class ColorVm extends BaseContentVm {

    private String title;
    private boolean select;
    private int centerFocusColor;
    private int centerUnFocusColor;
    private String strokeFocusColor;
    private String strokeUnFocusColor;
    private int selectImage;
    private int unSelectImage;

    public ColorVm(int type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public ColorVm setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public ColorVm setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public int getCenterFocusColor() {
        return centerFocusColor;
    }

    public ColorVm setCenterFocusColor(int centerFocusColor) {
        this.centerFocusColor = centerFocusColor;
        return this;
    }

    public int getCenterUnFocusColor() {
        return centerUnFocusColor;
    }

    public ColorVm setCenterUnFocusColor(int centerUnFocusColor) {
        this.centerUnFocusColor = centerUnFocusColor;
        return this;
    }

    public String getStrokeFocusColor() {
        return strokeFocusColor;
    }

    public ColorVm setStrokeFocusColor(String strokeFocusColor) {
        this.strokeFocusColor = strokeFocusColor;
        return this;
    }

    public String getStrokeUnFocusColor() {
        return strokeUnFocusColor;
    }

    public ColorVm setStrokeUnFocusColor(String strokeUnFocusColor) {
        this.strokeUnFocusColor = strokeUnFocusColor;
        return this;
    }

    public int getSelectImage() {
        return selectImage;
    }

    public ColorVm setSelectImage(int selectImage) {
        this.selectImage = selectImage;
        return this;
    }

    public int getUnSelectImage() {
        return unSelectImage;
    }

    public ColorVm setUnSelectImage(int unSelectImage) {
        this.unSelectImage = unSelectImage;
        return this;
    }
}
