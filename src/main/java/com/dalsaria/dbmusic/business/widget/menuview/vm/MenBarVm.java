package com.dalsaria.dbmusic.business.widget.menuview.vm;

import java.util.ArrayList;
import java.util.List;

/**
 * One menu bar: its title tab, its items and its type (see MenuDataType).
 */
public class MenBarVm {

    private TitleVm titleVm;
    private List<BaseContentVm> contentVm = new ArrayList<>();
    private int type;

    public TitleVm getTitleVm() {
        return titleVm;
    }

    public void setTitleVm(TitleVm titleVm) {
        this.titleVm = titleVm;
    }

    public List<BaseContentVm> getContentVm() {
        return contentVm;
    }

    public void setContentVm(List<BaseContentVm> contentVm) {
        this.contentVm = contentVm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
